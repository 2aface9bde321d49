/*
 * Describes one product line of a pay request: id, price and quantity, plus an optional spec and
 * message id. Every field is a string.
 */
package com.nornenia.community.data;

import java.io.Serializable;

public class PayRequestProductModel implements Serializable {

    private static final long serialVersionUID = -8026644033043421883L;
    private String productId;
    private String price;
    private String num;

    //信息
    private String msgId;

    //商品规格id
    private String specId;
    //商品规格代码
    private String specCode;
    //商品规格名称
    private String specName;

    /**
     * Leaves the spec fields and msgId null. They can be filled later through the setters.
     */
    public PayRequestProductModel(String productId, String price, String num) {
        this.productId = productId;
        this.price = price;
        this.num = num;
    }

    /**
     * Sets every field except msgId, which is filled only through setMsgId.
     */
    public PayRequestProductModel(String productId, String price, String num, String specId, String specCode, String specName) {
        this.productId = productId;
        this.price = price;
        this.num = num;
        this.specId = specId;
        this.specCode = specCode;
        this.specName = specName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
