/*
 * Groups pay-request product lines under one company, with an optional coupon code.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayRequestCompanyModel implements Serializable {

    private static final long serialVersionUID = -1625346990363679615L;
    private String companyId;
    private String courtesyCode;//优惠券code
    private List<PayRequestProductModel> subProductFood;

    public PayRequestCompanyModel(String companyId){
        this.companyId = companyId;
        // The list is created here, so getSubProductFood is non-null right after construction.
        subProductFood = new ArrayList<>();
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCourtesyCode(String courtesyCode) {
        this.courtesyCode = courtesyCode;
    }

    /**
     * Returns the live list rather than a copy, so callers add product lines directly through it.
     */
    public List<PayRequestProductModel> getSubProductFood() {
        return subProductFood;
    }
}
