/*
 * Holds one home-page news or event entry, with every field, counts and times included, kept as a
 * string. The itemType constructor hands a list row type to ServiceItemBean, so one list can carry
 * rows with no content. print writes the id, title and view count to the debug log.
 */
package com.nornenia.community.mifc2.home.data;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;

/**
 * 首页的新闻或活动 (列表中条目类型 0 为内容, 1 为底部提示)
 */
public class HomeNewsInfo extends ServiceItemBean implements Serializable {
	/**
	 * A fixed version keeps serialized instances readable while the fields keep their shape.
	 */
	private static final long serialVersionUID = 1L;
	private static final String TAG = "HomeNewsInfo";
	private String id;
	private String title;
	private String cover;// 封面
	private String bigPicture;// 大图
	private String viewNum;// 阅读数
	private String createTime;
	private String startTime;// 活动开始时间
	private String endTime;// 活动结束时间
	private String actAdd;// 活动地址
	private String activityStatus;// 活动状态 1报名中 2进行中 3已结束

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getBigPicture() {
		return bigPicture;
	}

	public String getViewNum() {
		return viewNum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getActAdd() {
		return actAdd;
	}

	public String getActivityStatus() {
		return activityStatus;
	}


	public HomeNewsInfo() {
	}

	/**
	 * Row-type constructor: all data fields stay null, so readers of such rows must not expect
	 * content.
	 */
	public HomeNewsInfo(int itemType) {
		super(itemType);
	}


	@Override
	public void print() {
		// Null fields print as the text null rather than failing.
		LogUtils.d(TAG, "id=" + id + ",title=" + title + ",viewNum=" + viewNum);
	}
}
