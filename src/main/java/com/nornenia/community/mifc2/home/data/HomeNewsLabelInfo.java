/*
 * Read-only news category label: a code and its display value, with no setters or constructor
 * arguments.
 */
package com.nornenia.community.mifc2.home.data;

import java.io.Serializable;

/**
 * 新闻分类标签: code 为分类编码, val 为名称
 */
public class HomeNewsLabelInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String val;

	public String getCode() {
		return code;
	}

	public String getVal() {
		return val;
	}
}
