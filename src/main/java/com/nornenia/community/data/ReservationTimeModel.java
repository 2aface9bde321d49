/*
 * A selectable booking time slot: an id and a period text plus a selected flag that callers
 * toggle.
 */
package com.nornenia.community.data;

import java.io.Serializable;

public class ReservationTimeModel implements Serializable {
	private static final long serialVersionUID = 1369236151349353822L;
	private String id;
	private String periodTime;
	/**
	 * Starts false; only setSelected changes it.
	 */
	private boolean isSelected = false;
	
	public String getId() {
		return id;
	}
	public String getPeriodTime() {
		return periodTime;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
