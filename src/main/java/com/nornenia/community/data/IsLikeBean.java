/*
 * Read-only like result. The flag and the count are both strings, so parse the count before doing
 * arithmetic.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 点赞结果: isLike 为 1 表示已点赞
 */
public class IsLikeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String isLike;
	private String likeNum;

	public String getIsLike() {
		return isLike;
	}

	public String getLikeNum() {
		return likeNum;
	}
}
