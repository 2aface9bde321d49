/*
 * Holds a metro line's stations; print dumps them to the log one by one, and clear releases them.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.util.List;

/**
 * 一条地铁线路的站点列表
 */
public class RetFlatMetro extends RetBase {
	private final static String TAG = "FlatMetro";

	/**
	 * Null until setList is called, unlike the page lists that start empty; both print and clear
	 * check for this.
	 */
	private List<FlatMetroInfo> mList = null;

	public RetFlatMetro() {
		super(TAG);
	}

	public void setList(List<FlatMetroInfo> list) {
		mList = list;
	}

	public List<FlatMetroInfo> getList() {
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
	 * Empties the list in place before dropping it, so a list passed to setList is also emptied
	 * for its other holders; the null check makes a second call a no-op.
	 */
	@Override
	public void clear() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	/**
	 * 一个地铁站: regionSpecifictype 为站名
	 */
	public static class FlatMetroInfo {
		/**
		 * An instance field, not static, so each station carries its own copy of the tag.
		 */
		private final String TAG = "FlatMetroInfo";

		private String id;
		private String regionSpecifictype;

		public String getId() {
			return this.id;
		}

		public String getRegionSpecifictype() {
			return this.regionSpecifictype;
		}

		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :regionSpecifictype=" + regionSpecifictype);
		}
	}
}
