/*
 * Builds one company's part of an order request, with a coupon, from a cart entry and an optional
 * delivery address. A constructor copies the address, company, invoice, remark and coupon fields,
 * and it also derives the expected service time. After that, callers attach each item through
 * addSubProductFood. The item list is created on the first add, so getSubProductFood returns null
 * until then, and getProductName falls back to "" until then.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponProductModel {

    private String addressId;
    private String addr;
    private String areaId;
    private String buildId;
    private String contactUser;//收货人
    private String mobile; //收货电话
    private String companyId;
    //(预定)1-快递 0-自取
    private String isDelivery;
    // 项目ID
    private String projectId;
    //是否需要发票 0-不需要 1-需要
    private String isInvoice;
    //发票抬头 id
    private String invoiceId;
    //备注信息
    private String desc;
    //优惠劵code
    private String courtesyCode;

    private String expectedServiceTime;//期望送达时间


    private List<OrderCouponSubProductModel> subProductFood;
    /**
     * Takes its address fields from an OrderContactModel and its project id from CacheUtils.
     * isDelivery is left unset here. A null contact leaves all six address fields null.
     */
    public OrderCouponProductModel(ShoppingCartProductModel p, OrderContactModel item) {
        if (item != null) {
            this.addressId = item.getId();
            this.addr = item.getViewAddList();
            this.areaId = item.getAreaId();
            this.buildId = item.getBuildingId();
            this.contactUser = item.getUserName();
            this.mobile = item.getUserPhone();
        }

        this.companyId = p.getCompanyId();
        // The project id comes from the cache here, while the other constructor takes it from the
        // address.
        projectId = CacheUtils.getProjectId();
        this.isInvoice = p.getIsInvoice() + "";
        this.invoiceId = p.getInvoiceId();
        this.desc = p.getMessage();

        //设置优惠劵
        ProductCouponPersonalBaseModel item1 = p.getCouponModel();
        // The code is copied only when a coupon is chosen. Because getCourtesyCardCode returns ""
        // for an empty code, courtesyCode is either null or a non-null string.
        if (item1!=null){
            this.courtesyCode = item1.getCourtesyCardCode();
        }

        String date = p.getExpectedSendDay();
        String time = p.getExpectedSendHour();
        // An hour range keeps only its end. For example, "09:00-10:00" splits into
        // ["09:00","10:00"] and gives "10:00", so the result is the day string, a space, then
        // "10:00". A value with no dash is used as it is.
        if (time.contains("-")){
            time = time.split("-")[1];
        }
        expectedServiceTime = date+" "+time;

    }
    /**
     * This address-based variant also sets isDelivery and projectId from the address, and it skips
     * the service time for mail orders.
     */
    public OrderCouponProductModel(ShoppingCartProductModel p, RetShippingAddress.ShippingAddressInfo item) {

        if (item != null) {
            // A company address maps to "0" (pick-up) and any other address maps to "1" (express).
            // A null address leaves isDelivery and projectId null.
            this.isDelivery = item.isCompanyAddress() ? "0" : "1";
            this.projectId = item.getProjectId();
            this.addressId = item.getId();
            this.addr = item.getViewAddList();
            this.areaId = item.getAreaId();
            this.buildId = item.getBuildingId();
            this.contactUser = item.getUserName();
            this.mobile = item.getUserPhone();
        }
        this.companyId = p.getCompanyId();
        this.isInvoice = p.getIsInvoice() + "";
        this.invoiceId = p.getInvoiceId();
        this.desc = p.getMessage();
        //设置优惠劵
        ProductCouponPersonalBaseModel item1 = p.getCouponModel();
        if (item1!=null){
            this.courtesyCode = item1.getCourtesyCardCode();
        }
        // Mail orders leave expectedServiceTime null, so no time is sent for them.
        if (!p.isMailOrder()){
            String date = p.getExpectedSendDay();
            String time = p.getExpectedSendHour();
            if (time.contains("-")){
                time = time.split("-")[1];
            }
            expectedServiceTime = date+" "+time;
        }


    }

    /**
     * A null entry is ignored. Each call appends one line built from the entry and the shared
     * msgId.
     */
    public void addSubProductFood(ShoppingCartProductModel m,String msgId) {
        if (m == null) {
            return;
        }
        if (subProductFood == null) {
            subProductFood = new ArrayList<>();
        }
        subProductFood.add(new OrderCouponSubProductModel(m,msgId));

    }

    /**
     * The name shown for the whole company order is that of its first item. With no items, the
     * result is "".
     */
    public String getProductName() {
        if (subProductFood!=null && !subProductFood.isEmpty()){
            return subProductFood.get(0).getProductName();
        }
        return "";
    }

    public List<OrderCouponSubProductModel> getSubProductFood() {
        return subProductFood;
    }
}
