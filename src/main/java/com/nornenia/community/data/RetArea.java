/*
 * Response holder for a list of area nodes, built on RetBase with the log tag "Area". Each
 * AreaInfo is one node in a place tree that runs from country down to unit. A node has an id, a
 * parent id, a name, a type code and a numeric level, and the name doubles as its sort key for
 * SortBean. print logs the list size and then each node in turn. clear empties the stored list and
 * drops it.
 */
package com.nornenia.community.data;

import com.nornenia.community.sortlistview.SortBean;
import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class RetArea extends RetBase {
	private static final String TAG = "Area";
	/**
	 * Holds the exact list passed to setList, not a copy, so changes to that list show here.
	 */
	private List<AreaInfo> mList;
	public RetArea() {
		super(TAG);
	}
	
	public void setList(List<AreaInfo> infos) {
		this.mList = infos;
	}
	
	public List<AreaInfo> getList() {
		return mList;
	}
	
	/**
	 * After the base print, a null list logs "data:null" and stops; otherwise it logs the size and
	 * then prints each node in order.
	 */
	@Override
	public void print() {
		super.print();
		if(mList == null) {
			LogUtils.d(TAG, "data:null");
			return;
		}
		LogUtils.d(TAG, "data:size="+mList.size());
		for(int i = 0; i < mList.size(); i ++ ) {
			mList.get(i).print();
		}
	}
	
	/**
	 * Calls clear on the stored list before dropping it. The list given to setList, and any list
	 * taken from getList, is emptied too.
	 */
	@Override
	public void clear() {
		if(mList != null) {
			mList.clear();
			mList = null;
		}
	}
	
	/**
	 * One area node. SortBean gets its sort key from getSortName, which returns buildName, so
	 * lists of nodes sort by name.
	 */
	public static class AreaInfo extends SortBean implements Serializable {
		private static final long serialVersionUID = -6333049501118416632L;
		/**
		 * Levels run 1 to 8 from country to unit. The type codes below follow the same order (for
		 * example level 3 goes with "OBT003"), but nothing in this class converts between the two.
		 */
		public static final int LEVEL_COUNTRY = 1;//国
		public static final int LEVEL_PROVINCE = 2;//省
		public static final int LEVEL_CITY = 3;//市
		public static final int LEVEL_AREA = 4;//区
		public static final int LEVEL_PROJECT = 5;//项目
		public static final int LEVEL_STAGE = 6;//期区
		public static final int LEVEL_BULDING = 7;//楼栋
		public static final int LEVEL_OWNE_SHIP = 8;//单元
		public static final String TPYE_COUNTRY = "OBT001";
		public static final String TPYE_PROVINCE = "OBT002";
		public static final String TPYE_CITY = "OBT003";
		public static final String TPYE_AREA = "OBT004";
		public static final String TPYE_PROJECT = "OBT005";
		public static final String TPYE_STAGE = "OBT006";
		public static final String TPYE_BULDING = "OBT007";
		public static final String TPYE_OWNE_SHIP = "OBT008";
		private final String TAG = "AreaInfo";
		private String id;//小区ID
		private String pid;//上级ID
		private String buildName;//小区名称
		private String buildCode;//小区code
		private String type;//小区类型	国(OBT001),省(OBT002),市(OBT003),区(OBT004),项目(OBT005),期区(OBT006),楼栋(OBT007),单元(OBT008)
		private String operationType;//操作类型	0：新增，1：修改
		private String version;//同步版本号	与同步版本号相同才能进行修改
		private String status;//状态	数据状态（0：无效、1：有效）
		private String timeStamp;
		private String createBy;
		private String createTime;
		private String modifyBy;
		private String modifyTime;
		/**
		 * Kept separately from the type code, and set and read only through setLevel and getLevel.
		 */
		private int level;//数据等级
		private boolean isCheck;
		/**
		 * Written by setIsLastChild; no getter for it is shown here.
		 */
		private boolean isLastChild;//判断是否最后节点
		/**
		 * Two name fields with their own setters and getters; neither is used by getSortName,
		 * which uses buildName.
		 */
		private String   ipingyinName;
		private String   pingyinName;

		public AreaInfo() {

		}

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPid() {
			return pid;
		}

		public void setBuildName(String buildName) {
			this.buildName = buildName;
		}

		public String getBuildName() {
			return buildName;
		}

		public void setBuildCode(String buildCode) {
			this.buildCode = buildCode;
		}

		public String getBuildCode() {
			return buildCode;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		public void setOperationType(String operationType) {
			this.operationType = operationType;
		}

		public String getOperationType() {
			return operationType;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getVersion() {
			return version;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setCreateBy(String createBy) {
			this.createBy = createBy;
		}

		public String getCreateBy() {
			return createBy;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setModifyBy(String modifyBy) {
			this.modifyBy = modifyBy;
		}

		public String getModifyBy() {
			return modifyBy;
		}

		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}

		public String getModifyTime() {
			return modifyTime;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setIsCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public void setIsLastChild(boolean isLastChild) {
			this.isLastChild = isLastChild;
		}
		/**
		 * An area with a null buildName gives a null sort key.
		 */
		@Override
		public String getSortName() {
			return buildName;
		}

		public String getIpingyinName() {
			return ipingyinName;
		}

		public void setIpingyinName(String ipingyinName) {
			this.ipingyinName = ipingyinName;
		}

		public String getPingyinName() {
			return pingyinName;
		}

		public void setPingyinName(String pingyinName) {
			this.pingyinName = pingyinName;
		}

		/**
		 * Logs the id, naming, type, sync and audit fields only. level, isCheck, isLastChild and
		 * the two pinyin names are not written out.
		 */
		public void print() {
			LogUtils.d(TAG,"info:id="+id);
			LogUtils.d(TAG,"    :pid="+pid);
			LogUtils.d(TAG,"    :buildName="+buildName);
			LogUtils.d(TAG,"    :buildCode="+buildCode);
			LogUtils.d(TAG,"    :type="+type);
			LogUtils.d(TAG,"    :operationType="+operationType);
			LogUtils.d(TAG,"    :version="+version);
			LogUtils.d(TAG,"    :status="+status);
			LogUtils.d(TAG,"    :timeStamp="+timeStamp);
			LogUtils.d(TAG,"    :createBy="+createBy);
			LogUtils.d(TAG,"    :createTime="+createTime);
			LogUtils.d(TAG,"    :modifyBy="+modifyBy);
			LogUtils.d(TAG,"    :modifyTime="+modifyTime);
		}
	}
}
