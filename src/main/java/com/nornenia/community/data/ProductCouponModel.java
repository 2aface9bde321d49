/*
 * Wraps a single coupon code, and the getter never returns null.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;

public class ProductCouponModel implements Serializable {

    private static final long serialVersionUID = -657888872890405664L;
    //优惠券编码
    private String courtesyCode;

    public String getCourtesyCode() {
        // Both null and empty codes come back as "", so callers can compare or concatenate without
        // a null check.
        if (TextUtils.isEmpty(courtesyCode)){
            return "";
        }
        return courtesyCode;
    }

    public void setCourtesyCode(String courtesyCode) {
        this.courtesyCode = courtesyCode;
    }
}
