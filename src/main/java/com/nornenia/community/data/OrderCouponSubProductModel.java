/*
 * Flattens one cart entry into a single order line for the coupon order request. Price and
 * quantity are converted to strings through concatenation.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

public class OrderCouponSubProductModel {
    // (预定)商品项目（主信息）
    private String productId;
    private String productName;
    private String price;
    private String num;
    //购物车id
    private String shoppingCartId;
    //商品规格id
    private String specId;
    //商品规格代码
    private String specCode;
    //商品规格名称
    private String specName;
    //惠购活动id
    private String actId;
    //惠购活动类型 0-常规 ，1-拼购, 2-秒杀, 3-优惠券分类 4-标签
    private String actType;
    private String isDelivery;

    private String msgId;
    public OrderCouponSubProductModel(ShoppingCartProductModel m, String msgId){
        this.productId = m.getProductId();
        this.productName = m.getProductName();
        this.price = m.getPrice()+"";
        this.num = m.getProductNum()+"";
        this.shoppingCartId = m.getId();
        this.specId = m.getSpecId();
        this.specCode = m.getSpecCode();
        this.specName = m.getSpecName();
        this.actId = m.getActId();
        this.actType = m.getActType();
        this.isDelivery = m.getIsDelivery();

        // A null or empty msgId leaves the field null rather than holding an empty string.
        if (!TextUtils.isEmpty(msgId)){
            this.msgId= msgId;
        }
    }

    public String getProductName() {
        return productName;
    }
}
