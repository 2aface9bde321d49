/*
 * Read-only serializable credentials and routing values for the chat login; none of them has a
 * setter and all are plain strings.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 登录云旺IM的数据: IM账号与密码, 客服账号 (customer) 与客服分组
 */
public class IMLoginDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;
	private String password;
	private String groupId;
	private String customer;

	public String getUserid() {
		return userid;
	}

	public String getPassword() {
		return password;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getCustomer() {
		return customer;
	}
}
