/*
 * One name with its sort letter for alphabetical grouping. Both values are set by callers; this
 * class does not work out the letter itself.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 按拼音首字母排序的一项: 名称和它的首字母("#" 为非字母开头)
 */
public class SortModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sortName;
	private String sortLetter;

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
