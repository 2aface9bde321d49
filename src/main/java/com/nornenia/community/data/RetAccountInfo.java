/*
 * Response holder for account data, built on RetBase with the log tag "AccountInfo". It keeps one
 * nested AccountInfo record, and print adds that record's fields to the base output. clear drops
 * the record reference.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;

@Deprecated
public class RetAccountInfo extends RetBase {
	private static final String TAG = "AccountInfo";
	private AccountInfo mInfo;
	/**
	 * Passes TAG to RetBase, which uses it for its own logging in super.print.
	 */
	public RetAccountInfo() {
		super(TAG);
	}
	
	public void setAccountInfo(AccountInfo info) {
		mInfo = info;
	}
	
	public AccountInfo getAccountInfo() {
		return mInfo;
	}
	
	/**
	 * Runs the base print first, then logs "data:null" and stops if no record was set, so the
	 * nested print is never called on null.
	 */
	@Override
	public void print() {
		super.print();
		if(mInfo == null) {
			LogUtils.d(TAG, "data:null");
			return;
		}
		mInfo.print();
	}
	
	/**
	 * Only clears the reference; the base class fields are left as they are.
	 */
	@Override
	public void clear() {
		mInfo = null;
	}
	
	@Deprecated
	public static class AccountInfo implements Serializable {
		private static final long serialVersionUID = -5001847912026489859L;
		/**
		 * Instance field rather than static, so each record carries its own copy of the tag
		 * string.
		 */
		private final String TAG = "AccountInfo";
		private String userId;
		private String sysAccount;
		private String tel;
		private String pEmail;
		private String cEmail;
		public AccountInfo() {
			
		}
		
		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}

		public void setSysAccount(String sysAccount) {
			this.sysAccount = sysAccount;
		}

		/**
		 * sysAccount, tel and both email getters turn null or empty into "", while getUserId
		 * returns the raw value.
		 */
		public String getSysAccount() {
			if(TextUtils.isEmpty(sysAccount)){
				return "";
			}
			return sysAccount;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getTel() {
			if (TextUtils.isEmpty(tel)) {
				return "";
			}
			return tel;
		}

		public void setPEmail(String pEmail) {
			this.pEmail = pEmail;
		}

		public String getPEmail() {
			if (TextUtils.isEmpty(pEmail)) {
				return "";
			}
			return pEmail;
		}

		public void setCEmail(String cEmail) {
			this.cEmail = cEmail;
		}

		public String getCEmail() {
			if (TextUtils.isEmpty(cEmail)) {
				return "";
			}
			return cEmail;
		}

		/**
		 * Logs the raw fields, not the getters, so unset values show as "null" in the log.
		 */
		public void print() {
			LogUtils.d(TAG,"info:userId="+userId);
			LogUtils.d(TAG,"    :sysAccount="+sysAccount);
			LogUtils.d(TAG,"    :tel="+tel);
			LogUtils.d(TAG,"    :pEmail="+pEmail);
			LogUtils.d(TAG,"    :cEmail="+cEmail);
		}
	}
}
