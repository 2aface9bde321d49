/*
 * Same shape as the station result one level up: a list of districts or metro lines that print can
 * log and clear can release.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.util.List;

/**
 * 城市下的区县或地铁线路列表 (同一种结构, 由请求的类型区分)
 */
public class RetFlatTownMtro extends RetBase {
	private final static String TAG = "FlatTownMtro";

	/**
	 * Null until setList is called; print then logs "data:null" instead of a size.
	 */
	private List<FlatTownMtroInfo> mList = null;

	public RetFlatTownMtro() {
		super(TAG);
	}

	public void setList(List<FlatTownMtroInfo> list) {
		mList = list;
	}

	public List<FlatTownMtroInfo> getList() {
		return mList;
	}

	@Override
	public void print() {
		super.print();
		if (mList == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			LogUtils.d(TAG, "data:size=" + mList.size());
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).print();
			}
		}
	}

	/**
	 * Empties the stored list before nulling it, which also empties the caller's list that was
	 * passed to setList; a second call does nothing because of the null check.
	 */
	@Override
	public void clear() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	/**
	 * 一个区县或地铁线路: regionSubsort 为名称
	 */
	public static class FlatTownMtroInfo {
		private final String TAG = "FlatTownMtroInfo";

		private String id;
		private String regionSubsort;

		public String getId() {
			return this.id;
		}

		public String getRegionSubsort() {
			return this.regionSubsort;
		}

		/**
		 * Writes two log lines per entry: the id first, then the name on an indented continuation
		 * line.
		 */
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :regionSubsort=" + regionSubsort);
		}
	}
}
