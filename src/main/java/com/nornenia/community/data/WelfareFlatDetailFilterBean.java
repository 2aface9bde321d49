/*
 * key and val have getters only; select is the only field that can change and starts as false.
 */
package com.nornenia.community.data;

/**
 * 公寓筛选的一个选项: key 为提交给服务器的值, val 为显示的文字
 */
public class WelfareFlatDetailFilterBean {
	private String key;
	private String val;
	private boolean select;

	public String getKey() {
		return key;
	}

	public String getVal() {
		return val;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
