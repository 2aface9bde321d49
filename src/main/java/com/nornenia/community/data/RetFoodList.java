/*
 * One page of food items whose list may mix server items with client-built tip and banner rows,
 * told apart by dataType.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 福利页美食列表 (一页商品)
 */
public class RetFoodList extends RetBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Non-null by default, so callers can add to getList right away; setList(null) makes it null.
	 */
	private List<FoodInfo> list = new ArrayList<>();

	public RetFoodList() {
		super("RetFoodList");
	}

	public List<FoodInfo> getList() {
		return list;
	}

	public void setList(List<FoodInfo> list) {
		this.list = list;
	}

	/**
	 * Keeps the same list object and empties it, so a reference obtained earlier from getList is
	 * emptied too.
	 */
	@Override
	public void clear() {
		super.clear();
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * 一件美食; dataType 0 为商品, 1 为列表末尾的提示行, 2 为顶部的广告图 (后两者不来自服务器)
	 */
	public static class FoodInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String productName;
		private String productImgPath;
		private String price;
		private String sales;
		private String enterpriseName;
		private int dataType;

		/**
		 * Leaves dataType at 0, an ordinary item; the int form is for the tip row (1) and the
		 * banner row (2).
		 */
		public FoodInfo() {
		}

		public FoodInfo(int dataType) {
			this.dataType = dataType;
		}

		public String getId() {
			return id;
		}

		public String getProductName() {
			return productName;
		}

		public String getProductImgPath() {
			return productImgPath;
		}

		public String getPrice() {
			return price;
		}

		public String getSales() {
			return sales;
		}

		public String getEnterpriseName() {
			return enterpriseName;
		}

		public int getDataType() {
			return dataType;
		}
	}
}
