/*
 * Base type for rows sorted by pinyin: subclasses supply the name, and SortBaseAdapter writes the
 * spelling, initial and sort letter through the setters. imgUrl has no setter in this class.
 */
package com.nornenia.community.sortlistview;

/**
 * 可按拼音排序的列表项: 名称由子类给出, 拼音、首字母和分组字母由排序时填入
 */
public abstract class SortBean {
	private String spelling;
	private String initial;
	private String sortLetter;
	private String imgUrl;

	public abstract String getSortName();

	public String getSpelling() {
		return spelling;
	}

	public void setSpelling(String spelling) {
		this.spelling = spelling;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
