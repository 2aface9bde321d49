/*
 * One entry in an activity or article category list: a template type string paired with a
 * HomeShowDataBean payload. Both have getters only.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 活动/文章分类列表中的一条
 */
public class ServiceActivityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String templetType;
	private HomeShowDataBean showData;

	public String getTempletType() {
		return templetType;
	}

	public HomeShowDataBean getShowData() {
		return showData;
	}
}
