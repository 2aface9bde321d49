/*
 * Read-only serializable ad entry with a title, a cover image and a detail URL. A print helper
 * logs the id, title and URL under a fixed tag.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;

/**
 * 企业服务广告: 点击后打开详情网页
 */
public class EnterpriceServiceADInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "EnterpriceServiceADInfo";
	private String id;
	private String title;
	private String cover;
	private String detailUrl;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getDetailUrl() {
		return detailUrl;
	}


	public void print() {
		LogUtils.d(TAG, "id=" + id + ",title=" + title + ",detailUrl=" + detailUrl);
	}
}
