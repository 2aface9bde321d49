/*
 * Groups the filter option lists for the apartment list: one list of cities and five of detail
 * options. Every getter replaces a missing list with a new empty one, so callers can iterate
 * without null checks.
 */
package com.nornenia.community.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 公寓列表的筛选条件: 城市及区域、租金、租房类型、户型、面积、配套
 */
public class WelfareFlatFilterBean {
	private List<WelfareFlatFilterCityBean> cityList;
	private List<WelfareFlatDetailFilterBean> options;// 租金
	private List<WelfareFlatDetailFilterBean> houseTypeList;// 租房类型
	private List<WelfareFlatDetailFilterBean> houseHoldList;// 户型
	private List<WelfareFlatDetailFilterBean> houseAreaList;// 面积
	private List<WelfareFlatDetailFilterBean> roomConfigList;// 配套

	public List<WelfareFlatFilterCityBean> getCityList() {
		// The empty list is not stored back, so anything added to it is lost: the field stays null
		// and each call returns a new list.
		return cityList == null ? new ArrayList<WelfareFlatFilterCityBean>() : cityList;
	}

	public List<WelfareFlatDetailFilterBean> getOptions() {
		return nonNull(options);
	}

	public List<WelfareFlatDetailFilterBean> getHouseTypeList() {
		return nonNull(houseTypeList);
	}

	public List<WelfareFlatDetailFilterBean> getHouseHoldList() {
		return nonNull(houseHoldList);
	}

	public List<WelfareFlatDetailFilterBean> getHouseAreaList() {
		return nonNull(houseAreaList);
	}

	public List<WelfareFlatDetailFilterBean> getRoomConfigList() {
		return nonNull(roomConfigList);
	}

	private static List<WelfareFlatDetailFilterBean> nonNull(List<WelfareFlatDetailFilterBean> list) {
		return list == null ? new ArrayList<WelfareFlatDetailFilterBean>() : list;
	}
}
