/*
 * Carries a list of visit, repair or complaint addresses, each a serializable VisitAddrInfo with
 * id, unit, building, display name and project fields. The list is written with setList and read
 * with getList. clear overrides the base version and only drops the list.
 */
package com.nornenia.community.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 来访/报修/投诉地址列表
 */
public class RetVisitAddr extends RetBase {
	private static final String TAG = "VisitAddr";
	/**
	 * Stays null until setList is called and becomes null again after clear, so code that calls
	 * getList must check for null.
	 */
	private List<VisitAddrInfo> mList;

	public RetVisitAddr() {
		super(TAG);
	}

	public List<VisitAddrInfo> getList() {
		return mList;
	}

	public void setList(List<VisitAddrInfo> list) {
		mList = list;
	}

	@Override
	public void clear() {
		// Only the list is reset here; this override does not call super.clear.
		mList = null;
	}

	/**
	 * One address entry. Most of the private fields have no getter and are only set through the
	 * setters or filled in directly by deserialization.
	 */
	public static class VisitAddrInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		/** 单元(区域)id */
		private String unitId;
		/** 楼栋id, 服务器字段为 bulidId */
		@SerializedName(value = "buildId", alternate = {"bulidId"})
		private String buildId;
		/** 单元名称, 即显示的地址 */
		private String unitName;
		private String position;
		private String regionName;
		private String pingyinName;
		private String ipingyinName;
		private String projectId;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUnitId() {
			return unitId;
		}

		public void setUnitId(String unitId) {
			this.unitId = unitId;
		}

		public String getBuildId() {
			return buildId;
		}

		public void setBuildId(String buildId) {
			this.buildId = buildId;
		}

		public String getUnitName() {
			return unitName;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setRegionName(String regionName) {
			this.regionName = regionName;
		}

		public void setPingyinName(String pingyinName) {
			this.pingyinName = pingyinName;
		}

		public void setIpingyinName(String ipingyinName) {
			this.ipingyinName = ipingyinName;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		@Override
		public String toString() {
			// Prints only the id, unit, building, name and project fields; position, regionName,
			// pingyinName and ipingyinName are left out.
			return "VisitAddrInfo{id=" + id + ", unitId=" + unitId + ", buildId=" + buildId + ", unitName=" + unitName
					+ ", projectId=" + projectId + "}";
		}
	}
}
