/*
 * Wraps a list of ServiceItemBean items and defines HouseInfo, a subtype with project fields.
 * print logs the size and then calls each item's overridden print.
 */
package com.nornenia.community.mifc.data;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class ServiceHouseInfo {
	private static final String TAG = ServiceHouseInfo.class.getSimpleName();
	
	private List<ServiceItemBean> mList;

	/**
	 * Has no explicit constructor, so it gets only the implicit no-argument one. Its own TAG makes
	 * its lines log under "HouseInfo".
	 */
	public static class HouseInfo extends ServiceItemBean {
		private final String TAG = HouseInfo.class.getSimpleName();
		
		private String id;
		private String projectFaceImage;
		private String projectName;
		public String getProjectFaceImage() {
			return projectFaceImage;
		}
		public void setProjectFaceImage(String projectFaceImage) {
			this.projectFaceImage = projectFaceImage;
		}
		
		public String getProjectName() {
			return projectName;
		}
		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		/**
		 * Overrides ServiceItemBean.print, so the outer print loop reaches this through the base
		 * type.
		 */
		@Override
		public void print() {
			LogUtils.d(TAG, "info:id="+ id);
			LogUtils.d(TAG, "    :projectFaceImage="+ projectFaceImage);
			LogUtils.d(TAG, "    :projectName="+ projectName);
		}
	};
	
	public void setList(List<ServiceItemBean> list) {
		this.mList = list;
	}
	public List<ServiceItemBean> getList() {
		return mList;
	}
	
	public void print() {
		// When the list is null, "null" is logged instead of a size and no items are printed.
		LogUtils.d(TAG, "    :house size=" + (mList == null? "null": mList.size()));
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).print();
			}
		}
	}
};
