/*
 * Holds a list of FlatCityInfo records, each an id plus a region sort string, under the tag
 * "FlatCity". print follows RetBase's output with a size line and each record, or with "data:null"
 * when no list is set.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class RetFlatCity extends RetBase {
	private final static String TAG = "FlatCity";
	
	private List<FlatCityInfo> mList = null;

	public RetFlatCity() {
		super(TAG);
	}
	
	public void setList(List<FlatCityInfo> list) {
		mList = list;
	}
	
	public List<FlatCityInfo> getList() {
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
	 * Empties the list before dropping it, so a list passed to setList is left empty for its other
	 * holders; a null list is skipped.
	 */
	@Override
	public void clear() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	public static class FlatCityInfo {
		private final String TAG = "FlatCityInfo";
		
		private String id;
		private String regionSort;
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return this.id;
		}
		
		public void setRegionSort(String regionSort) {
			this.regionSort = regionSort;
		}
		
		public String getRegionSort() {
			return this.regionSort;
		}
		
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :regionSort=" + regionSort);
		}
	}
}
