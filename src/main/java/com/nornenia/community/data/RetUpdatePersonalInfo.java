/*
 * Holds the result of a personal-info or account update: the base code and description from
 * RetBase, plus three data fields that are filled through setters and written to the debug log by
 * print.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

/**
 * 修改个人信息/账号信息的结果: 结果码、描述, 修改个人信息时 data 另有 docCode、imgId、regId
 */
public class RetUpdatePersonalInfo extends RetBase {
	private static final String TAG = "UpdatePersonalInfo";
	private String docCode;
	private String imgId;
	private String regId;

	public RetUpdatePersonalInfo() {
		super(TAG);
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	@Override
	public void print() {
		super.print();
		// print first logs the base result through super.print and then adds this line; any field
		// that was never set logs as null.
		LogUtils.d(TAG, "data:docCode=" + docCode + ",imgId=" + imgId + ",regId=" + regId);
	}
}
