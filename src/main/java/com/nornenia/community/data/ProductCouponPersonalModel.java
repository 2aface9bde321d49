/*
 * Groups personal coupons into three lists whose meaning comes from their source. Each getter
 * returns its list as held, which can be null.
 */
package com.nornenia.community.data;

import java.util.List;

public class ProductCouponPersonalModel {

    private List<ProductCouponPersonalBaseModel> type1;
    private List<ProductCouponPersonalBaseModel> type2;
    private List<ProductCouponPersonalBaseModel> type3;

    public List<ProductCouponPersonalBaseModel> getType1() {
        return type1;
    }

    public List<ProductCouponPersonalBaseModel> getType2() {
        return type2;
    }

    public List<ProductCouponPersonalBaseModel> getType3() {
        return type3;
    }
}
