/*
 * Wraps the user's personal profile in one nested object. Unlike most result classes here, the
 * wrapper itself also implements Serializable. clear drops the profile reference.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 个人信息
 */
public class RetPersonalInfo extends RetBase implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "RetPersonalInfo";

	private PersonalInfo mInfo;

	public RetPersonalInfo() {
		super(TAG);
	}

	public void setPersonalInfo(PersonalInfo info) {
		mInfo = info;
	}

	public PersonalInfo getPersonalInfo() {
		return mInfo;
	}

	@Override
	public void clear() {
		mInfo = null;
	}

	/**
	 * 个人信息 (data 部分): 昵称、姓名、头像、签名、账号、电话、邮箱及证件信息
	 */
	public static class PersonalInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String sysAccount;// 账号
		private String nickName;// 昵称
		private String individualName;// 姓名
		private String headPhoto;// 头像
		private String personalitySignature;// 个性签名
		private String tel;
		private String docCode;// 证件号
		private String imgId;// 头像图片ID
		private String regId;// 注册ID
		private String pEmail;// 个人邮箱
		private String cEmail;// 企业邮箱

		public String getSysAccount() {
			return sysAccount;
		}

		public String getNickName() {
			return nickName;
		}

		/**
		 * nickName and personalitySignature are the only profile fields with setters, so they are
		 * the only ones this class lets code change after construction.
		 */
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getIndividualName() {
			return individualName;
		}

		public String getHeadPhoto() {
			return headPhoto;
		}

		public String getPersonalitySignature() {
			return personalitySignature;
		}

		public void setPersonalitySignature(String personalitySignature) {
			this.personalitySignature = personalitySignature;
		}

		public String getTel() {
			return tel;
		}

		public String getDocCode() {
			return docCode;
		}

		public String getImgId() {
			return imgId;
		}

		public String getRegId() {
			return regId;
		}


		/**
		 * The getter names keep the lower-case p and c prefixes of pEmail and cEmail as they
		 * stand.
		 */
		public String getpEmail() {
			return pEmail;
		}

		public String getcEmail() {
			return cEmail;
		}
	}
}
