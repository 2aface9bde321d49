/*
 * Holds the cities with rental service, each carrying its list of pick-up and return stores.
 * Cities extend SortBean and supply cityName as their sort key. print logs the list size, and
 * clear empties the list and then drops it.
 */
package com.nornenia.community.data;

import com.nornenia.community.sortlistview.SortBean;
import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 租车: 开通的城市及各城市的门店
 */
public class RetRentCity extends RetBase {
	private final static String TAG = "RentCity";

	private List<RentCityInfo> mList = null;

	public RetRentCity() {
		super(TAG);
	}

	public void setList(List<RentCityInfo> list) {
		mList = list;
	}

	public List<RentCityInfo> getList() {
		return mList;
	}

	@Override
	public void print() {
		super.print();
		LogUtils.d(TAG, "data:size=" + (mList == null ? 0 : mList.size()));
	}

	@Override
	public void clear() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	/**
	 * 一个城市 (按城市名的拼音排序) 及其门店
	 */
	public static class RentCityInfo extends SortBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String cityName;
		private List<RentParkInfo> parks;

		public String getId() {
			return id;
		}

		public String getCityName() {
			return cityName;
		}

		/**
		 * Never returns null: a missing parks list yields a fresh empty ArrayList on each call, so
		 * adding to that result stores nothing in this city.
		 */
		public List<RentParkInfo> getParks() {
			return parks == null ? new ArrayList<RentParkInfo>() : parks;
		}

		@Override
		public String getSortName() {
			return cityName;
		}
	}

	/**
	 * 一个取还车门店
	 */
	public static class RentParkInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String parkName;
		private String parkAddr;

		public String getId() {
			return id;
		}

		public String getParkName() {
			return parkName;
		}

		public String getParkAddr() {
			return parkAddr;
		}
	}
}
