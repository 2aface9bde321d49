/*
 * Describes one personal coupon assigned to a user, with its card, its code and its status fields.
 * dataType is fixed at construction, and an unset value of 0 is reported as 4. The code getter
 * turns null into "".
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;

public class ProductCouponPersonalBaseModel implements Serializable {

    private static final long serialVersionUID = 6785843615729184232L;

    private String id;//个人定向卡id
    private String subId;//卡子id
    private String isUse;//是否生效  1-初始（未生效）,2-立即生效,3-手动生效',
    private String status;//是否有效 1-有效,2-过期',
    private String timeStamp;//时间戳
    private String createBy;//创建人(push)
    private String createTime;//创建时间(yyyyMMddHHmmss)
    private String userId;// 用户ID
    /**
     * Uses 1 for usable or in use, 2 for used, 3 for expired or voided and 4 for unusable.
     */
    private int useStatus;//惠订，惠送，惠购状态1：可使用，使用中，2,已使用，3，过期，作废，4，不可用
    private int dataType;

    public ProductCouponPersonalBaseModel(int dataType) {
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    private CouponBaseModel courtesyCardBean;//卡内容
    private String courtesyCardCode;//卡编码

    public CouponBaseModel getCourtesyCardBean() {
        return courtesyCardBean;
    }

    /**
     * Returns "" for a null or empty code. OrderCouponProductModel copies this value into its
     * courtesyCode.
     */
    public String getCourtesyCardCode() {
        if (TextUtils.isEmpty(courtesyCardCode)){
            return "";
        }
        return courtesyCardCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubId() {
        return subId;
    }

    public String getIsUse() {
        return isUse;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }
    /**
     * For example, an instance built with 0 reports 4, and one built with 2 reports 2.
     */
    public int getDataType() {
        // 未设置类型时按 4 处理
        if (dataType==0){
            return 4;
        }
        return dataType;
    }
}
