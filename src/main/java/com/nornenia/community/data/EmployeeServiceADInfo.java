package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;

/**
 * 员工服务广告: 点击后打开商家 (companyInfo 为商家ID)
 */
public class EmployeeServiceADInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "EmployeeServiceADInfo";
	private String id;
	private String title;
	private String cover;
	private String companyInfo;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getCompanyInfo() {
		return companyInfo;
	}


	public void print() {
		LogUtils.d(TAG, "id=" + id + ",title=" + title + ",companyInfo=" + companyInfo);
	}
}
