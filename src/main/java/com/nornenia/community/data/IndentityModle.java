package com.nornenia.community.data;

/**
 * 当前账号的三种认证状态: UIT001 个人业主, UIT002 车位业主, UIT003 手机认证.
 * 状态值与登录返回的 custList 中的 auditStatus 相同 (2 审核中, 3 通过, 4 不通过).
 */
public class IndentityModle {
	private String stateUIT001 = "";
	private String stateUIT002 = "";
	private String stateUIT003 = "";

	public IndentityModle() {

	}

	public String getStateUIT001() {
		return stateUIT001;
	}

	public void setStateUIT001(String stateUIT001) {
		this.stateUIT001 = stateUIT001;
	}

	public String getStateUIT002() {
		return stateUIT002;
	}

	public void setStateUIT002(String stateUIT002) {
		this.stateUIT002 = stateUIT002;
	}

	public String getStateUIT003() {
		return stateUIT003;
	}

	public void setStateUIT003(String stateUIT003) {
		this.stateUIT003 = stateUIT003;
	}
}
