/*
 * Holds a serializable order-settlement summary: points, point value, actual and total prices, a
 * coupon amount, per-company paid items and the user's address. The getters format values for
 * display.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class OrderInteralModel implements Serializable {

    private static final long serialVersionUID = 8363944315659697960L;
    /**
     * Kept as a float but exposed as a rounded int by getInteral.
     */
    private float interal;
    private float interalPrice;
    private float actualPrice;
    private float totalPrice;
    @Deprecated
    private OrderContactModel address;
    private String currTime;
    private ShippingAddressListBean userAddrBean;
    private List<OrderPayItemModel> liqPaidItemsList;

    private String courtesyPrice;//优惠券金额

    public int getInteral() {
        // Math.rint rounds halves to the even neighbour, so 2.5 gives 2, 3.5 gives 4, and 2.4
        // gives 2, before the cast to int.
        return (int) Math.rint(interal);
    }

    /**
     * Formats with at least one integer digit and two decimals. For example, 3.456 becomes "3.46"
     * and 0 becomes "0.00". If formatting throws, "0.00" is returned.
     */
    public String getInteralPriceStr() {

        String result = "0.00";
        try {
            DecimalFormat df = new DecimalFormat("####0.00");
            result = df.format(interalPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public float getInteralPriceValue() {
        return interalPrice;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * Creates a default OrderContactModel with argument 0 on first access, so this getter never
     * returns null. The created object is kept and reused.
     */
    @Deprecated
    public OrderContactModel getContact() {
        if (address == null) {
            address = new OrderContactModel(0);
        }
        return address;
    }

    public void setInteralPrice(float interalPrice) {
        this.interalPrice = interalPrice;
    }

    public void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setAddress(OrderContactModel address) {
        this.address = address;
    }

    public String getCurrTime() {
        return currTime;
    }

    public List<OrderPayItemModel> getLiqPaidItemsList() {
        return liqPaidItemsList;
    }
    /**
     * Replaces the list reference as given, with no copy and no null check.
     */
    public void setLiqPaidItemsList(List<OrderPayItemModel> liqPaidItemsList){
        this.liqPaidItemsList = liqPaidItemsList;
    }

    public String getCourtesyPrice() {
        return courtesyPrice;
    }

    public void setCourtesyPrice(String courtesyPrice) {
        this.courtesyPrice = courtesyPrice;
    }

    public ShippingAddressListBean getUserAddrBean() {
        return userAddrBean;
    }
}
