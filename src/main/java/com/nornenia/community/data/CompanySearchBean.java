/*
 * Serializable search result that inherits its item type from BaseDataInfo and adds read-only
 * enterprise details. A print helper logs all of them.
 */
package com.nornenia.community.data;

import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;

/**
 * 企业搜索结果。dateType 0 为企业, 1 为列表底部的提示项
 */
public class CompanySearchBean extends BaseDataInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String custId;// 企业ID
	private String enterpriseName;// 企业名称
	private String buildName;// 所在楼宇
	private String addr;// 地址
	private String tel;// 电话

	/**
	 * Leaves the item type to BaseDataInfo's no-argument constructor.
	 */
	public CompanySearchBean() {
		super();
	}

	/**
	 * Passes the item type straight to BaseDataInfo; the enterprise fields stay null.
	 */
	public CompanySearchBean(int type) {
		super(type);
	}

	public String getCustId() {
		return custId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public String getBuildName() {
		return buildName;
	}

	public String getAddr() {
		return addr;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * String concatenation accepts null fields and logs them as the text null.
	 */
	public void print() {
		LogUtils.d("CompanySearchBean", "custId:" + custId + ",enterpriseName:" + enterpriseName + ",buildName:"
				+ buildName + ",addr:" + addr + ",tel:" + tel);
	}
}
