/*
 * Read-only industry entry with a code, a display name and an icon URL. It has no setters, so the
 * fields can only be filled reflectively.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 企业行业分类
 */
public class CompanyIndustryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String val;// 行业名称
	private String iconUrl;// 行业图标

	public String getCode() {
		return code;
	}

	public String getVal() {
		return val;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
