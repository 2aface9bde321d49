/*
 * Read-only record of the previous certification, returned when a certificate is renewed; all ten
 * fields are Strings with no setters.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 续证时带回的上一次认证资料
 */
public class RenewalIdentificationModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String objectId;// 认证对象ID
	private String custName;// 姓名
	private String custPhone;// 手机号
	private String job;// 职务
	private String email;// 邮箱
	private String credentialsVal;// 身份证号
	private String auditDesc;// 通行事由
	private String image;// 图片地址, 双证时以逗号分隔(工作证,身份证)
	private String imageId;// 图片ID
	private String docCode;// 证件编码

	public String getObjectId() {
		return objectId;
	}

	public String getCustName() {
		return custName;
	}

	public String getCustPhone() {
		return custPhone;
	}

	public String getJob() {
		return job;
	}

	public String getEmail() {
		return email;
	}

	public String getCredentialsVal() {
		return credentialsVal;
	}

	public String getAuditDesc() {
		return auditDesc;
	}

	/**
	 * For a two-certificate record, split on the comma: "a.jpg,b.jpg" yields the work card first
	 * and then the ID card.
	 */
	public String getImage() {
		return image;
	}

	public String getImageId() {
		return imageId;
	}

	public String getDocCode() {
		return docCode;
	}
}
