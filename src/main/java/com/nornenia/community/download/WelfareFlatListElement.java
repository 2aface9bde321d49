/*
 * Builds the paged apartment-list request from the filter beans the page hands in. generateParams
 * turns each filter into one form value: a selected bean gives its key (or its id, for the
 * region), and an unset or unselected bean gives "". The selected room-config beans are joined
 * into one comma list. Paging starts at page 1 with 10 per page unless changed.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.WelfareFlatDetailFilterBean;
import com.nornenia.community.data.WelfareFlatFilterAreaBean;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 公寓列表 (分页). 筛选项只在选中 (isSelect) 时提交; 取消选中的项不再作为条件
 */
public class WelfareFlatListElement extends BaseElement {
	private String mUrl;
	/**
	 * The creation time in milliseconds is appended, so elements created at different moments get
	 * different action strings.
	 */
	private String mAction = "Action.WelfareFlatListElement" + System.currentTimeMillis();
	private WelfareFlatFilterAreaBean houseRegion;
	private WelfareFlatDetailFilterBean roomType;
	private WelfareFlatDetailFilterBean houseType;
	private List<WelfareFlatDetailFilterBean> roomConfig;
	private WelfareFlatDetailFilterBean area;
	private WelfareFlatDetailFilterBean price;
	private int pageIndex = 1;
	private int pageSize = 10;

	public void setHouseRegion(WelfareFlatFilterAreaBean houseRegion) {
		this.houseRegion = houseRegion;
	}

	public void setRoomType(WelfareFlatDetailFilterBean roomType) {
		this.roomType = roomType;
	}

	public void setHouseType(WelfareFlatDetailFilterBean houseType) {
		this.houseType = houseType;
	}

	public void setRoomConfig(List<WelfareFlatDetailFilterBean> roomConfig) {
		this.roomConfig = roomConfig;
	}

	public void setArea(WelfareFlatDetailFilterBean area) {
		this.area = area;
	}

	public void setPrice(WelfareFlatDetailFilterBean price) {
		this.price = price;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/house/list";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// The region bean is read through getId, unlike the other single filters, which use
		// getKey.
		params.add(new BasicNameValuePair("houseRegion", houseRegion != null && houseRegion.isSelect() ? houseRegion.getId() : ""));
		params.add(new BasicNameValuePair("roomType", keyOf(roomType)));
		params.add(new BasicNameValuePair("houseType", keyOf(houseType)));
		params.add(new BasicNameValuePair("area", keyOf(area)));
		params.add(new BasicNameValuePair("price", keyOf(price)));
		// Joins the keys of selected beans in list order with commas and no trailing comma; keys
		// a, b, c with only a and c selected give "a,c", and no selected bean gives "".
		StringBuilder configs = new StringBuilder();
		if (roomConfig != null) {
			for (WelfareFlatDetailFilterBean bean : roomConfig) {
				if (bean.isSelect()) {
					if (configs.length() > 0) {
						configs.append(",");
					}
					configs.append(bean.getKey());
				}
			}
		}
		params.add(new BasicNameValuePair("roomConfig", configs.toString()));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));

		CacheUtils.addStatParams(params);

		return params;
	}

	/**
	 * Null or unselected beans give "", so a cleared filter is still sent, as an empty value,
	 * rather than left out.
	 */
	private static String keyOf(WelfareFlatDetailFilterBean bean) {
		return bean != null && bean.isSelect() ? bean.getKey() : "";
	}

	@Override
	public void parseResponse(String response) {
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
