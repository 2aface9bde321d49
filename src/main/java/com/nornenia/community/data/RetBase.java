/*
 * Common base for result types: each subclass passes a log tag up to this class, and may override
 * print and clear to cover its own data.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

/**
 * 接口返回结果的公共部分: 结果码和描述
 */
public class RetBase {
	private String mTag;
	private String code;
	private String describe;

	public RetBase(String tag) {
		mTag = tag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void print() {
		LogUtils.d(mTag, "code:" + code + ",describe:" + describe);
	}

	/**
	 * Does nothing here; subclasses that hold data override it to drop or empty that data.
	 */
	public void clear() {
	}
}
