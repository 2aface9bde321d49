/*
 * Carries the project's parking-space status as one code string; only clear writes to it here,
 * setting it to null.
 */
package com.nornenia.community.data;

/**
 * 项目停车场的车位状态: "1" 充足, "2" 紧张, "3" 已满, "-1" 没有停车场设备
 */
public class RetParkState extends RetBase {
	private static final String TAG = "ParkState";
	private String parkFree;

	public RetParkState() {
		super(TAG);
	}

	public String getParkFree() {
		return parkFree;
	}

	@Override
	public void clear() {
		parkFree = null;
	}
}
