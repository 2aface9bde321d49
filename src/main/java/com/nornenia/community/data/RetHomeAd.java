/*
 * Holds one ad slot's list, which starts empty; clear empties that same list in place.
 */
package com.nornenia.community.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位的广告列表
 */
public class RetHomeAd extends RetBase {
	private List<AdvInfo> list = new ArrayList<>();

	public RetHomeAd() {
		super("RetHomeAd");
	}

	public List<AdvInfo> getList() {
		return list;
	}

	public void setList(List<AdvInfo> list) {
		this.list = list;
	}

	/**
	 * Keeps the list object, so code that kept the reference sees it emptied; a null left by
	 * setList(null) is skipped.
	 */
	@Override
	public void clear() {
		super.clear();
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * 一条广告: 标题、图片地址、跳转地址
	 */
	public static class AdvInfo {
		/**
		 * Read-only; all four fields are Strings with no setters.
		 */
		private String id;
		private String advertisingTitle;
		private String advertisingImg;
		private String advertisingUrl;

		public String getId() {
			return id;
		}

		public String getAdvertisingTitle() {
			return advertisingTitle;
		}

		public String getAdvertisingImg() {
			return advertisingImg;
		}

		public String getAdvertisingUrl() {
			return advertisingUrl;
		}
	}
}
