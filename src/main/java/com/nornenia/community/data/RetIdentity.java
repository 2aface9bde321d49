/*
 * Wraps the identity choices; each IdentityInfo pairs a code with a display name.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 可申请的身份列表, 如 UIT001-业主, UIT002-员工, UIT003-其他
 */
public class RetIdentity extends RetBase {
	private static final String TAG = "Identity";
	private List<IdentityInfo> mList;

	public RetIdentity() {
		super(TAG);
	}

	public List<IdentityInfo> getList() {
		return mList;
	}

	public void setList(List<IdentityInfo> list) {
		mList = list;
	}

	/**
	 * Drops the reference instead of emptying the list, so a list that a caller already holds
	 * keeps its entries.
	 */
	@Override
	public void clear() {
		mList = null;
	}

	public static class IdentityInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String code;// 身份编码
		private String val;// 身份名称

		public String getCode() {
			return code;
		}

		public String getVal() {
			return val;
		}
	}
}
