/*
 * Holds a product's detail view: the product, its company, labels, evaluations and specs, delivery
 * areas, reminder settings and the group-buy timing and status. Several getters replace empty
 * strings with "" or "0" so callers can show or parse them without null checks. The formatted
 * begin and end times are computed on first use and kept.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import com.nornenia.community.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class ProductDetailModel implements Serializable {

    private ProductModel product;

    private FoodCompanyModel company;

    private List<RetFoodDetails.LabelInfo> label;
    /**
     * Both label and labels are held, each with its own getter and setter.
     */
    private List<RetFoodDetails.LabelInfo> labels;
    private List<RetFoodDetails.EvaluationInfo> evaluation;
    private String evaluationCount;

    //	当前商品规格
    private List<ProductSpecificationModel> spec;

    private String isRemind;
    private String remindMinite;

    private String isDesc;//是否显示楼层面积
    private String deliveryPrj;//配送小区区域code（多个逗号分隔）
    private String deliveryPrjName;//配送小区名称

    private boolean hasCourtesy;

    private String begTime;
    private String endTime;
    private String nowTime;
    private String groupStatus;
    private String joinedTotal;

    private String beginStr;
    private String endStr;

    /**
     * Group-buy status codes: 0 not started, 1 in progress, 2 ended, 3 full and 4 unknown.
     */
    public static final int STATUS_GROUP_ON_NOT_START = 0;//0-未开始
    public static final int STATUS_GROUP_ON = 1;//1-拼团中
    public static final int STATUS_GROUP_ON_END = 2;//2-拼团已结束
    public static final int STATUS_GROUP_ON_FULL = 3;//3-拼团已满
    public static final int STATUS_GROUP_ON_UNKNOW = 4;//未知

    public ProductModel getProduct() {
        return product;
    }

    public void setProduct(ProductModel product) {
        this.product = product;
    }

    public List<RetFoodDetails.LabelInfo> getLabel() {
        return label;
    }

    public void setLabel(List<RetFoodDetails.LabelInfo> label) {
        this.label = label;
    }

    public List<RetFoodDetails.LabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<RetFoodDetails.LabelInfo> labels) {
        this.labels = labels;
    }

    public List<RetFoodDetails.EvaluationInfo> getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(List<RetFoodDetails.EvaluationInfo> evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationCount() {
        // An empty count is shown as "0".
        if (TextUtils.isEmpty(evaluationCount)){
            return "0";
        }
        return evaluationCount;
    }

    public void setEvaluationCount(String evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public List<ProductSpecificationModel> getSpec() {
        return spec;
    }

    public void setSpec(List<ProductSpecificationModel> spec) {
        this.spec = spec;
    }

    public boolean isDesc(){
        if (TextUtils.isEmpty(isDesc)){
            return false;
        }

        // Only the exact string "1" turns the floor-area display on. Null, empty or any other
        // value turns it off.
        return isDesc.equals("1");
    }

    public String getDeliveryPrj() {
        if (TextUtils.isEmpty(deliveryPrj)){
            return "";
        }
        return deliveryPrj;
    }
    public String getDeliveryPrjName() {
        if (TextUtils.isEmpty(deliveryPrjName)){
            return "";
        }
        return deliveryPrjName;
    }

    public boolean isHasCourtesy() {
        return hasCourtesy;
    }

    /**
     * The formatted time is computed once from begTime through Utils.formatTime and then cached in
     * beginStr. If begTime is empty, the result is whatever beginStr holds, which can be null.
     */
    public String getBegTime() {
        if (TextUtils.isEmpty(beginStr)){
            if (!TextUtils.isEmpty(begTime)){
                beginStr = Utils.formatTime(begTime);
            }
        }
        return beginStr;
    }

    public String getBeginMillisecond() {
        // Returns the raw begTime, or "0" when it is empty, so the caller always gets a string to
        // parse.
        if (TextUtils.isEmpty(begTime)){
            return "0";
        }
        return begTime;
    }

    public String getEndTime() {
        // Formats once and caches the result in endStr, the same way as getBegTime.
        if (TextUtils.isEmpty(endStr)){
            if (!TextUtils.isEmpty(endTime)){
                endStr = Utils.formatTime(endTime);
            }
        }
        return endStr;
    }

    public String getEndMillisecond() {
        if (TextUtils.isEmpty(endTime)){
            return "0";
        }
        return endTime;
    }

    public String getNowMillisecond() {
        // An empty current time gives "0", as the begin and end millisecond getters do.
        if (TextUtils.isEmpty(nowTime)){
            return "0";
        }
        return nowTime;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public String getJoinedTotal() {
        return joinedTotal;
    }

    public FoodCompanyModel getCompany() {
        return company;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public String getRemindMinite() {
        return remindMinite;
    }

    public void setRemindMinite(String remindMinite) {
        this.remindMinite = remindMinite;
    }

    private List<MailOrderAddressBean> vendorNoDeliveryRegion;

    public List<MailOrderAddressBean> getVendorNoDeliveryRegion() {
        return vendorNoDeliveryRegion;
    }

    /**
     * True when the no-delivery list is null or has no entries.
     */
    public boolean isEmptyMailAddress(){
        return vendorNoDeliveryRegion == null || vendorNoDeliveryRegion.isEmpty();
    }
}
