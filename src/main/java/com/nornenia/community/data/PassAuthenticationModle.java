/*
 * Holds a user's pass authentication and site-leave record, passed through Serializable and built
 * on BaseDataInfo with a type. The int constants decode the lleave, lstatus and aStatus fields.
 * The name and description getters turn comma-separated lists into lines for display.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;

import java.io.Serializable;

public class PassAuthenticationModle extends BaseDataInfo implements Serializable {

    //	cid 返回企业 id
    //	identity 客户类型
//	lleave 离场状态：0-已离场,1-未离场（-1未知）
    //	lstatus 离场操作状态 1-已离场，0-续签
//	aStatus 认证状态 1-有效、2-审核中、3-审核通过，4-审核不通过
//	description 楼层 房屋号
    //	cname 离场企业 多个时以逗号分隔，取出时换行
//	loseTime 离场时间



    public static final int STATUS_LEAVE = 0;//已离场

    /**
     * The leave-state constants are compared with lleave. STATUS_LEAVE is 0, STATUS_NOT_LEAVE is
     * 1, and -1 means unknown.
     */
    public static final int STATUS_LEAVE_UNKONW = -1;//未知状态
    public static final int STATUS_NOT_LEAVE = 1;//现场


    /**
     * STATUS_RENEWAL and STATUS_UNAUDIT are compared with lstatus. They share the values 0 and 1
     * with the leave constants, so meaning depends on which field is checked.
     */
    public static final int STATUS_RENEWAL = 0;//续签
    public static final int STATUS_UNAUDIT = 1;//未审核


    /**
     * These values apply to aStatus. STATUS_EFFECTIVE and STATUS_NOT_LEAVE are both 1, so a
     * constant must be matched to the field it describes.
     */
    public static final int STATUS_EFFECTIVE = 1;//有效状态
    public static final int STATUS_AUDITING = 2;//审核中
    public static final int STATUS_AUDIT_PASS = 3;//审核通过
    public static final int STATUS_AUDIT_NOT_PASS = 4;//审核不通过
    public static final int STATUS_OUT_OF_DATE = 5;//过期


    private static final long serialVersionUID = 3058004839384408510L;

    private String custIdentity;//识别后的客户身份
    private String description;//项目描述

    private String projectName;
    private String cname;//离场企业
    private String loseTime;//离场时间
    private int aStatus;//认证状态
    private String cid;//企业id
    private int lleave;//离场状态：0-已离场,1-未离场
    private int lstatus;//离场操作状态 1-已离场，0-续签
    private String identity; //客户类型

    private RenewalIdentificationModel cusReview;//续签

    /**
     * The type value is only handed to the BaseDataInfo constructor.
     */
    public PassAuthenticationModle(int type) {
        super(type);
    }

    /**
     * A null or empty name gives "". Otherwise commas are replaced by newlines and the result is
     * stored back, so "A,B" becomes "A\nB" and later calls return the same text.
     */
    public String getProjectName() {
        if (TextUtils.isEmpty(projectName)){
            return "";
        }
        if (projectName.contains(",")){
            projectName = projectName.replace(",","\n");
        }
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Deprecated
    public String getDescription() {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        if (description.contains(",")){
            description = description.replace(",","\n");
        }
        return description;
    }

    @Deprecated
    public void setDescription(String description) {
        this.description = description;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }


    public int getaStatus() {
        return aStatus;
    }

    public void setaStatus(int aStatus) {
        this.aStatus = aStatus;
    }

    @Deprecated
    public String getCustIdentity() {
        return custIdentity;
    }

    @Deprecated
    public void setCustIdentity(String custIdentity) {
        this.custIdentity = custIdentity;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Several leaving companies separated by commas are shown one per line. The rewritten text
     * replaces the stored field, and an empty value gives "".
     */
    public String getCname() {

        if (TextUtils.isEmpty(cname)){
            return "";
        }

        if (cname.contains(",")){
            cname = cname.replace(",","\n");
        }
        return  cname;
    }

    public int getLleave() {
        return lleave;
    }

    public int getLstatus() {
        return lstatus;
    }

    public String getIdentity() {
        return identity;
    }

    public RenewalIdentificationModel getCusReview() {
        return cusReview;
    }

}
