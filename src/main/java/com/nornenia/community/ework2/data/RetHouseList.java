/*
 * Wraps one page of house records together with the code and describe values that HouseListElement
 * sets through RetBase.
 */
package com.nornenia.community.ework2.data;

import com.nornenia.community.data.RetBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表的一页
 */
public class RetHouseList extends RetBase {
	private List<HouseBean> list = new ArrayList<>();

	public RetHouseList() {
		super("RetHouseList");
	}

	public List<HouseBean> getList() {
		return list;
	}

	public void setList(List<HouseBean> list) {
		this.list = list;
	}

	@Override
	public void clear() {
		super.clear();
		// The list can be null after setList(null), as on a parse failure in HouseListElement.
		// clear empties the list object itself, so any list taken earlier from getList is emptied
		// as well.
		if (list != null) {
			list.clear();
		}
	}
}
