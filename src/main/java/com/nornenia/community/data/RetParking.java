/*
 * Holds the project's parking lot id and name in one Serializable object, left null when the
 * project has none; clear drops that object.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 项目的停车场信息, 项目没有停车场时 info 为 null
 */
public class RetParking extends RetBase {
	private static final String TAG = "Parking";
	private ParkInfo mInfo;

	public RetParking() {
		super(TAG);
	}

	public ParkInfo getInfo() {
		return mInfo;
	}

	public void setInfo(ParkInfo info) {
		mInfo = info;
	}

	@Override
	public void clear() {
		mInfo = null;
	}

	/**
	 * Has getters only, so no code in this class assigns the two fields.
	 */
	public static class ParkInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String parkingId;
		private String parkingName;

		public String getParkingId() {
			return parkingId;
		}

		public String getParkingName() {
			return parkingName;
		}
	}
}
