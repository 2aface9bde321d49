/*
 * Login result whose LoginInfo carries the account, token, projects and identities. LoginInfo also
 * converts the project list to and from one JSON string, so the list can be stored as a single
 * text value and restored later. projectToJson and projectFromJson undo each other, with null
 * mapped to "" and "" mapped back to null. ProjectInfo and CustIdentity are plain holders nested
 * in the same result.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 登录接口的返回. 结果的 data 部分为 LoginInfo, 由 GsonRequest 按字段名直接解析.
 */
public class RetLogin extends RetBase {
	private static final String TAG = "Login";

	public RetLogin() {
		super(TAG);
	}

	/**
	 * 登录用户信息 (data)
	 */
	public static class LoginInfo {
		/**
		 * Tag for the error log in projectFromJson, separate from the outer TAG.
		 */
		private final static String TAG = "LoginInfo";
		private String id;// 用户ID
		private String account;// 登录账号
		private String userName;// 用户名
		private String nickName;// 昵称
		private String individualName;// 真实姓名
		private String tel;// 手机号
		/**
		 * Gson maps JSON keys to field names by default, so renaming a field such as pEmail
		 * changes which key is read.
		 */
		private String pEmail;// 个人邮箱
		private String cEmail;// 公司邮箱
		private String status;// 账号状态
		private String token;
		private String accType;// 账号类型 enterp:企业账号 indivi:个人账号
		private String showPass;// 1:登录后直接显示通行码
		private String flag;// 1:可切换项目
		private String auditDesc;// 认证审核说明
		/**
		 * privateVal and privateNum have getters but no setters, so once parsed they cannot be
		 * changed through this class.
		 */
		private String privateVal;// 通行码私钥
		private String privateNum;// 通行码串号
		/**
		 * Null unless it was set or parsed, so check it before iterating.
		 */
		private List<ProjectInfo> project;// 用户所属项目
		private List<CustIdentity> custList;// 认证身份列表

		public LoginInfo() {

		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getIndividualName() {
			return individualName;
		}

		public void setIndividualName(String individualName) {
			this.individualName = individualName;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getPEmail() {
			return pEmail;
		}

		public void setPEmail(String pEmail) {
			this.pEmail = pEmail;
		}

		public String getCEmail() {
			return cEmail;
		}

		public void setCEmail(String cEmail) {
			this.cEmail = cEmail;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getAccType() {
			return accType;
		}

		public void setAccType(String accType) {
			this.accType = accType;
		}

		public String getShowPass() {
			return showPass;
		}

		public void setShowPass(String showPass) {
			this.showPass = showPass;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getAuditDesc() {
			return auditDesc;
		}

		public void setAuditDesc(String auditDesc) {
			this.auditDesc = auditDesc;
		}

		public String getPrivateVal() {
			return privateVal;
		}

		public String getPrivateNum() {
			return privateNum;
		}

		public List<ProjectInfo> getProject() {
			return project;
		}

		public void setProject(List<ProjectInfo> project) {
			this.project = project;
		}

		public List<CustIdentity> getCustList() {
			return custList;
		}

		/**
		 * 项目列表转为 JSON 保存, null 列表保存为 ""
		 */
		public static String projectToJson(List<ProjectInfo> list) {
			// Example: null gives "", an empty list gives "[]", and one project gives a
			// one-element JSON array of that project's fields.
			if (list == null) {
				return "";
			}
			return new Gson().toJson(list);
		}

		/**
		 * 从保存的 JSON 还原项目列表, 空串或无法解析时返回 null
		 */
		public static List<ProjectInfo> projectFromJson(String json) {
			// TextUtils.isEmpty covers both null and "", so the "" written for a null list comes
			// back as null.
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			try {
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// ProjectInfo objects instead of untyped maps.
				return new Gson().fromJson(json, new TypeToken<List<ProjectInfo>>(){}.getType());
			} catch (Exception e) {
				LogUtils.e(TAG, "projectFromJson:" + e.getMessage());
				return null;
			}
		}
	}

	/**
	 * 用户所属项目
	 */
	public static class ProjectInfo {
		private String id;// 项目ID
		private String projectCode;// 项目编码
		private String projectName;// 项目名称
		private String regionCode;// 项目所在城市名称, 与定位到的城市比较

		public ProjectInfo() {

		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * projectCode has a setter but no getter; it is read back only in toString.
		 */
		public void setProjectCode(String projectCode) {
			this.projectCode = projectCode;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getRegionCode() {
			return regionCode;
		}

		/**
		 * Lists all four fields, which makes it suitable for log output.
		 */
		@Override
		public String toString() {
			return "ProjectInfo{id=" + id + ",projectCode=" + projectCode
					+ ",projectName=" + projectName + ",regionCode=" + regionCode + "}";
		}
	}

	/**
	 * 认证身份: custIdentity 为 UIT001 个人业主, UIT002 车位业主, UIT003 手机认证;
	 * auditStatus 为审核状态
	 */
	public static class CustIdentity {
		/**
		 * Both fields are Strings with no setters; compare custIdentity with the UIT codes as
		 * text.
		 */
		private String custIdentity;
		private String auditStatus;

		public CustIdentity() {

		}

		public String getCustIdentity() {
			return custIdentity;
		}

		public String getAuditStatus() {
			return auditStatus;
		}
	}
}
