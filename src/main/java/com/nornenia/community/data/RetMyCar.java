/*
 * Holds the user's car list, whose CarInfo rows implement Serializable; clear only drops the list
 * reference and does not empty the list.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 我的车辆
 */
public class RetMyCar extends RetBase {
	private static final String TAG = "MyCar";
	private List<CarInfo> mList;

	public RetMyCar() {
		super(TAG);
	}

	public List<CarInfo> getList() {
		return mList;
	}

	public void setList(List<CarInfo> list) {
		mList = list;
	}

	@Override
	public void clear() {
		mList = null;
	}

	/**
	 * A full plate reads as carCode followed by carNo. Only getters are shown, so nothing in this
	 * class assigns these fields.
	 */
	public static class CarInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		/** 省份简称, 如 "沪" */
		private String carCode;
		/** 省份简称之后的车牌号, 如 "A12345" */
		private String carNo;

		public String getId() {
			return id;
		}

		public String getCarCode() {
			return carCode;
		}

		public String getCarNo() {
			return carNo;
		}
	}
}
