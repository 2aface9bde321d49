/*
 * One page of apartments; the list starts empty rather than null, and tip rows built by the client
 * (dataType 1) use the same FlatInfo type as server rows.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 福利页的公寓列表 (一页)
 */
public class RetFlatList extends RetBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so getList returns non-null unless setList was given null.
	 */
	private List<FlatInfo> list = new ArrayList<>();

	public RetFlatList() {
		super("RetFlatList");
	}

	public List<FlatInfo> getList() {
		return list;
	}

	public void setList(List<FlatInfo> list) {
		this.list = list;
	}

	/**
	 * Empties the list in place and keeps the reference, so any caller holding the list sees it
	 * empty too; the null check covers an earlier setList(null).
	 */
	@Override
	public void clear() {
		super.clear();
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * 一套公寓; dataType 0 为公寓, 1 为列表末尾的提示行 (不来自服务器)
	 */
	public static class FlatInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String houseName;
		private String houseAddr;
		private String price;
		private String houseHoldName;
		private String area;
		private String image;
		private int dataType;

		/**
		 * The no-arg form leaves dataType at 0, the apartment kind.
		 */
		public FlatInfo() {
		}

		public FlatInfo(int dataType) {
			this.dataType = dataType;
		}

		public String getId() {
			return id;
		}

		public String getHouseName() {
			return houseName;
		}

		public String getHouseAddr() {
			return houseAddr;
		}

		public String getPrice() {
			return price;
		}

		public String getHouseHoldName() {
			return houseHoldName;
		}

		public String getArea() {
			return area;
		}

		public String getImage() {
			return image;
		}

		public int getDataType() {
			return dataType;
		}
	}
}
