/*
 * Holds a count string and a list of MeetingRoomInfo entries. print logs the count, then the list
 * size, then each entry through the entry's own print. The count is stored apart from the list, so
 * nothing keeps it equal to the list size. clear empties the stored list and drops the reference.
 */
package com.nornenia.community.mifc.data;

import com.nornenia.community.utils.LogUtils;

import java.util.List;

public class MeetingRoomList {
	private static final String TAG = MeetingRoomList.class.getSimpleName();
	
	/**
	 * Set only through setCount and never derived from the list. It may therefore differ from
	 * list.size().
	 */
	private String count;
	private List<MeetingRoomInfo> list;
	
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<MeetingRoomInfo> getList() {
		return list;
	}

	/**
	 * Stores the caller's list reference as given. A later clear() empties that same list object.
	 */
	public void setList(List<MeetingRoomInfo> list) {
		this.list = list;
	}
	
	/**
	 * A null list is logged as "data:null" instead of a size, which keeps list.size() from being
	 * called on null.
	 */
	public void print() {
		LogUtils.d(TAG, "count:" + count);
		if (list == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			LogUtils.d(TAG, "data:size="+list.size());
			for( int i = 0; i < list.size(); i++) {
				list.get(i).print();
			}
			
		}
	}


	/**
	 * A nested static class, so its print uses the outer class's private static TAG. All room
	 * lines are therefore logged under "MeetingRoomList".
	 */
	public static class MeetingRoomInfo {
		private int dataType;
		private String id;
		private String meetingName;
		private String area;
		private String seat;
		private String capacityNumber;
		private String label;
		private String tel;
		private String meetingDesc;
		private String faceImage;
		private String choiceImage;
		private String contacts;
		private String publishStatus;

		public MeetingRoomInfo() {
		}
		/**
		 * Unlike CmplainAppraisalInfo, this type can also change dataType later through
		 * setDataType.
		 */
		public MeetingRoomInfo(int type) {
			dataType = type;
		}
		
		public int getDataType() {
			return dataType;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMeetingName() {
			return meetingName;
		}

		public void setMeetingName(String meetingName) {
			this.meetingName = meetingName;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getSeat() {
			return seat;
		}

		public void setSeat(String seat) {
			this.seat = seat;
		}

		public String getCapacityNumber() {
			return capacityNumber;
		}

		public void setCapacityNumber(String capacityNumber) {
			this.capacityNumber = capacityNumber;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getMeetingDesc() {
			return meetingDesc;
		}

		public void setMeetingDesc(String meetingDesc) {
			this.meetingDesc = meetingDesc;
		}

		public String getFaceImage() {
			return faceImage;
		}

		public void setFaceImage(String faceImage) {
			this.faceImage = faceImage;
		}

		public String getChoiceImage() {
			return choiceImage;
		}

		public void setChoiceImage(String choiceImage) {
			this.choiceImage = choiceImage;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public String getContacts() {
			return contacts;
		}

		public void setContacts(String contacts) {
			this.contacts = contacts;
		}

		public String getPublishStatus() {
			return publishStatus;
		}

		public void setPublishStatus(String publishStatus) {
			this.publishStatus = publishStatus;
		}

		public void setDataType(int dataType) {
			this.dataType = dataType;
		}

		/**
		 * Nulls print as "null". The label and tel fields each appear on two lines, and label's
		 * second line uses the key boardroomLabel2.
		 */
		public void print() {
			LogUtils.d(TAG, "info:id="+ id);
			LogUtils.d(TAG, "    :meetingName="+ meetingName);
			LogUtils.d(TAG, "    :area="+ area);
			LogUtils.d(TAG, "    :seat="+ seat);
			LogUtils.d(TAG, "    :capacityNumber="+ capacityNumber);
			LogUtils.d(TAG, "    :label="+ label);
			LogUtils.d(TAG, "    :tel="+ tel);
			LogUtils.d(TAG, "    :boardroomLabel2="+ label);
			LogUtils.d(TAG, "    :meetingDesc="+ meetingDesc);
			LogUtils.d(TAG, "    :faceImage="+ faceImage);
			LogUtils.d(TAG, "    :choiceImage="+ choiceImage);
			LogUtils.d(TAG, "    :tel="+ tel);
			LogUtils.d(TAG, "    :contacts="+ contacts);
			LogUtils.d(TAG, "    :publishStatus="+ publishStatus);
		}
	};
	
	/**
	 * Empties the list in place first, so any other holder of the same list reference also sees it
	 * emptied. Setting the field to null then makes getList return null and print log "data:null".
	 * When the list is already null, clear does nothing.
	 */
	public void clear() {
		if (list != null) {
			list.clear();
			list = null;
		}
	}
};
