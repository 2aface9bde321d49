/*
 * Serializable list of card kinds. Each kind extends SortBean and supplies its card name as the
 * sort key.
 */
package com.nornenia.community.data;

import com.nornenia.community.sortlistview.SortBean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡包的跳转类型 1 (多种卡): 可绑定的卡种列表, 按卡名拼音排序显示
 */
public class CardTypeTwoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private List<BusCardPackageBean> busCardPackage;

	public List<BusCardPackageBean> getBusCardPackage() {
		return busCardPackage;
	}

	/**
	 * 一种会员卡: 卡种ID、卡种名称, 卡面图片在 SortBean 的 imgUrl
	 */
	public static class BusCardPackageBean extends SortBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cardTypeId;
		private String cardTypeName;

		/**
		 * Returns cardTypeName as the sort key, which stays null when the field was never filled.
		 */
		@Override
		public String getSortName() {
			return cardTypeName;
		}
	}
}
