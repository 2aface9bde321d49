/*
 * Holds one identity-verification application for the audit list as read-only strings. The int
 * constructor gives BaseDataInfo a row type for rows that are not applications; the fields of
 * those rows stay null.
 */
package com.nornenia.community.mifc2.tenement.data;

import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;

import java.io.Serializable;

/**
 * 审核列表中的一条认证申请。dateType 0 为申请, 1 为列表底部的提示项。
 * auditStatus: 1-待审核, 2-审核通过, 3-审核拒绝
 */
public class AuditInfo extends BaseDataInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String custName;//申请人
    private String custPhone;//申请人电话
    /**
     * identityType has no getter; only its display name, identityTypeStr, is exposed.
     */
    private String identityType;//申请身份
    private String identityTypeStr;//申请身份名称
    private String addr;//申请的房屋
    private String reviewTime;//申请时间
    private String auditStatus;//审核状态
    private String auditStatusStr;//审核状态名称

    public AuditInfo() {
        super();
    }

    public AuditInfo(int type) {
        super(type);
    }

    public String getId() {
        return id;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public String getIdentityTypeStr() {
        return identityTypeStr;
    }

    public String getAddr() {
        return addr;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditStatusStr() {
        return auditStatusStr;
    }
}
