/*
 * Read-only leaderboard row plus a row-kind flag; ordinary rows come from deserialization and the
 * trailing tip row comes from the int constructor.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 红花榜的一行: 员工、职务、部门与收到的小红花数, 名次从 1 起; viewType 1 为列表末尾的提示行
 */
public class RedFlowerTopTenListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String userName;
	private String headPhoto;
	private String duty;
	private String department;
	/**
	 * flowerCount is a String while rank is an int, so counts must be parsed before any numeric
	 * sorting.
	 */
	private String flowerCount;
	private int rank;
	private int viewType;

	/**
	 * Leaves viewType at its int default of 0, which differs from the tip-row value 1.
	 */
	public RedFlowerTopTenListBean() {
	}

	public RedFlowerTopTenListBean(int viewType) {
		this.viewType = viewType;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getDuty() {
		return duty;
	}

	public String getDepartment() {
		return department;
	}

	public String getFlowerCount() {
		return flowerCount;
	}

	public int getRank() {
		return rank;
	}

	public int getViewType() {
		return viewType;
	}
}
