/*
 * Builds one order line for a single cart product, combining the product, its spec, its parent
 * node's invoice, remark and service time, and an optional shipping address with province, city
 * and district parts. The project id always comes from CacheUtils, and only two getters expose the
 * result.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import com.nornenia.community.utils.CacheUtils;

public class OrderProductModel {

    // (预定)商品项目（主信息）
    private String productId;
    private String productName;

    private String price;
    private String num;


    //收货地址
    private String addressId;
    private String addr;
    private String areaId;
    private String buildId;
    private String contactUser;//收货人
    private String mobile; //收货电话
    private String procCode;
    private String procName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String shortAddr;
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


    //购物车id
    private String shoppingCartId;
    //商品规格id
    private String specId;
    //商品规格代码
    private String specCode;
    //商品规格名称
    private String specName;

    private String productNameExt;//购物车中扩展项

    private String expectedServiceTime;//期望送达时间

    /**
     * Needs m.getParaentNode() to be non-null, because it is called four times. A null address
     * leaves every address field and isDelivery null.
     */
    public OrderProductModel(ShoppingCartProductModel m, RetShippingAddress.ShippingAddressInfo item){
        this.productId = m.getProductId();
        this.productName = m.getProductName();
        this.price = m.getPrice()+"";
        this.num = m.getProductNum()+"";

        if (item != null) {
            // A company address maps to "0" (pick-up) and any other address maps to "1" (express).
            this.isDelivery = item.isCompanyAddress() ? "0" : "1";
            this.addressId = item.getId();
            this.addr = item.getViewAddList();
            this.areaId = item.getAreaId();
            this.buildId = item.getBuildingId();
            this.contactUser = item.getUserName();
            this.mobile = item.getUserPhone();

            this.procCode = item.getProcCode();
            this.procName = item.getProcName();
            this.cityCode = item.getCityCode();
            this.cityName = item.getCityName();
            this.districtCode = item.getDistrictCode();
            this.districtName = item.getDistrictName();
            this.shortAddr = item.getShortAddr();
        }

        this.projectId = CacheUtils.getProjectId();
        this.isInvoice = m.getParaentNode().getIsInvoice() + "";
        this.invoiceId = m.getParaentNode().getInvoiceId();
        this.desc = m.getParaentNode().getMessage();

        this.shoppingCartId = m.getId();
        this.specId = m.getSpecId();
        this.specCode = m.getSpecCode();
        this.specName = m.getSpecName();

        String date = m.getParaentNode().getExpectedSendDay();
        String time = m.getParaentNode().getExpectedSendHour();
        // Only the end of an hour range is kept. For example, "14:00-15:00" gives "15:00", which
        // is appended to the day after a space.
        if (time.contains("-")){
            time = time.split("-")[1];
        }
        // An empty extension leaves productNameExt null instead of an empty string.
        if (!TextUtils.isEmpty(m.getProductNameExt())){
            this.productNameExt = m.getProductNameExt();
        }
        expectedServiceTime = date+" "+time;
    }

    public String getProductName(){
        return productName;
    }

    public String getExpectedServiceTime() {
        return expectedServiceTime;
    }
}
