/*
 * Holds a product id, price and quantity for a pay request, and this class has no accessors.
 */
package com.nornenia.community.data;

@Deprecated
public class PayRequestSubProductModel {

    private String productId;
    private String price;
    private String num;

    public PayRequestSubProductModel(String productId, String price, String num) {
        this.productId = productId;
        this.price = price;
        this.num = num;
    }
}
