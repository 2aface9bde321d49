/*
 * Groups the paid items of one company under its company id, for use in order settlement lists.
 */
package com.nornenia.community.data;

import java.util.List;

public class OrderPayItemModel {

    private String companyId;
    private List<OrderPayItemDetailModel> liqPaidItems;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<OrderPayItemDetailModel> getLiqPaidItems() {
        return liqPaidItems;
    }

    public void setLiqPaidItems(List<OrderPayItemDetailModel> liqPaidItems) {
        this.liqPaidItems = liqPaidItems;
    }
}
