/*
 * Wraps a list of ServiceItemBean items and defines HotelInfo, a subtype carrying hotel fields.
 * print logs the list size and then calls each item's print, so HotelInfo items log their own
 * fields.
 */
package com.nornenia.community.mifc.data;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class ServiceHotelInfo {
	private static final String TAG = ServiceHotelInfo.class.getSimpleName();
	
	/**
	 * The declared element type is the base class, so the list may mix HotelInfo with other
	 * ServiceItemBean subtypes. Each one prints through its own override.
	 */
	private List<ServiceItemBean> mList;
	
	public static class HotelInfo extends ServiceItemBean {
		/**
		 * This instance field hides the outer static TAG, so hotel lines are logged under
		 * "HotelInfo".
		 */
		private final String TAG = HotelInfo.class.getSimpleName();
		
		private String id;
		private String hotelFaceImage;
		private String hotelTheme;
		private String hotelName;

		public HotelInfo() {
		}

		public String getHotelFaceImage() {
			return hotelFaceImage;
		}
		public void setHotelFaceImage(String hotelFaceImage) {
			this.hotelFaceImage = hotelFaceImage;
		}
		
		public String getHotelTheme() {
			return hotelTheme;
		}
		public void setHotelTheme(String hotelTheme) {
			this.hotelTheme = hotelTheme;
		}
		
		public String getHotelName() {
			return hotelName;
		}
		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		@Override
		public void print() {
			LogUtils.d(TAG, "info:id="+ id);
			LogUtils.d(TAG, "    :hotelFaceImage="+ hotelFaceImage);
			LogUtils.d(TAG, "    :hotelName="+ hotelName);
			LogUtils.d(TAG, "    :hotelTheme="+ hotelTheme);
		}
	};
	
	public List<ServiceItemBean> getList() {
		return mList;
	}
	public void setList(List<ServiceItemBean> list) {
		this.mList = list;
	}

	public void print() {
		// A null list logs "null" instead of a size, and the loop below is skipped.
		LogUtils.d(TAG, "    :hotel size=" + (mList == null? "null": mList.size()));
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).print();
			}
		}
	}

};
