/*
 * Serializable holder of one feed entry's ID and template type. Both fields start null and change
 * only through the setters.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 按ID刷新一条首页动态时提交的条目 (ID 与模板类型)
 */
public class ActRefreshBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String templetType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTempletType() {
		return templetType;
	}

	public void setTempletType(String templetType) {
		this.templetType = templetType;
	}
}
