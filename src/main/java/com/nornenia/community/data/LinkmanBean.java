/*
 * Holds one attendee's contact details and, after submission, the server's id, reply state and
 * sign-in flag. Being Serializable and Cloneable, an attendee can be passed between components or
 * copied and edited apart from the original.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 参会人: 姓名、电话; 提交后服务器给出 id 和回复状态 state
 * (0 未回复, 1 已接受, 2 已拒绝)及是否已签到 signIn("1" 已签到)
 */
public class LinkmanBean implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String tel;
	private String state;
	private String signIn;

	public LinkmanBean() {
	}

	/**
	 * Builds an unsubmitted attendee: only name and tel are set, leaving id, state and signIn
	 * null.
	 */
	public LinkmanBean(String name, String tel) {
		this.name = name;
		this.tel = tel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSignIn() {
		return signIn;
	}

	public void setSignIn(String signIn) {
		this.signIn = signIn;
	}

	/**
	 * Field-by-field copy through the inherited clone; every instance field is an immutable
	 * String, so the copy shares no mutable state with the original.
	 */
	@Override
	public LinkmanBean clone() throws CloneNotSupportedException {
		return (LinkmanBean) super.clone();
	}

	/**
	 * signIn is left out of the text, so two attendees that differ only in sign-in print the same.
	 */
	@Override
	public String toString() {
		return "LinkmanBean{name=" + name + ", tel=" + tel + ", id=" + id + ", state=" + state + "}";
	}
}
