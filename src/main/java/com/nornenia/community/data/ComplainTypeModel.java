/*
 * Read-only serializable dictionary entry for a complaint or repair type.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 投诉/报修类型: 字典项
 */
public class ComplainTypeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 类型id */
	private String id;
	/** 类型编码 */
	private String code;
	/** 类型名称 */
	private String val;
	/** 报修业务名称 */
	private String busName;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getVal() {
		return val;
	}

	public String getBusName() {
		return busName;
	}

	@Override
	public String toString() {
		// Concatenation prints missing fields as the text null, for example
		// ComplainTypeModel{id=7, code=null, val=null, busName=null}.
		return "ComplainTypeModel{id=" + id + ", code=" + code + ", val=" + val + ", busName=" + busName + "}";
	}
}
