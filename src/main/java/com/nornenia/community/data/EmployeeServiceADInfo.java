/*
 * Read-only serializable ad entry carrying a title, a cover and a nested product model. print logs
 * its fields.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;

/**
 * 员工服务广告: 点击后打开 companyInfo 中的商品详情
 */
public class EmployeeServiceADInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "EmployeeServiceADInfo";
	private String id;
	private String title;
	private String cover;
	private ProductStaggeredModel companyInfo;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public ProductStaggeredModel getCompanyInfo() {
		return companyInfo;
	}


	public void print() {
		// Logs only the nested product's id, or the text null when there is no product, so print
		// never dereferences a missing product.
		LogUtils.d(TAG, "id=" + id + ",title=" + title + ",product=" + (companyInfo == null ? "null" : companyInfo.getId()));
	}
}
