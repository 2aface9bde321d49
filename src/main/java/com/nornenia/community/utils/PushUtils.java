/*
 * Reads a parsed push message to decide three things: whether to play the custom ringtone, whether
 * it is a news item, and which screen a tapped notification opens. filterPushInfo checks the page
 * string against the PAGE_ constants in order and passes the matching id field to one JumpUtils
 * method. The class holds no state.
 */
package com.nornenia.community.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.nornenia.community.push.ParserPushData;

/**
 * 推送消息的处理: 铃声、是否新闻, 以及点击通知后按 page 打开对应页面
 */
public class PushUtils {
	private static final String TAG = "PushUtils";
	public static final String PAGE_NEWS = "news";// 新闻 (h5Url)
	public static final String PAGE_NOTICE = "notice";// 物业公告
	public static final String PAGE_SUBSCRIBE = "subscribe";// 预约详情
	public static final String PAGE_REPAIR = "repair";// 报修详情
	public static final String PAGE_COMPLAIN = "complain";// 投诉详情
	public static final String PAGE_PRODUCT = "product";// 商品详情
	public static final String PAGE_ACTIVITY = "activity";// 活动详情
	public static final String PAGE_H5 = "h5";// 网页

	/**
	 * 1: 播放自定义铃声, 0: 系统默认提示
	 */
	public static int getPlaySound(ParserPushData.PushInfo pushInfo) {
		// Only the exact string "1" selects the custom sound. Null info, a null sound or any other
		// value falls back to 0.
		if (pushInfo != null && "1".equals(pushInfo.getSound())) {
			return 1;
		}
		return 0;
	}

	public static boolean isNews(ParserPushData.PushInfo pushInfo) {
		return pushInfo != null && PAGE_NEWS.equals(pushInfo.getPage());
	}

	/**
	 * 打开推送消息指向的页面; 不认识的 page 不做处理
	 */
	public static void filterPushInfo(Activity activity, ParserPushData.PushInfo pushInfo) {
		if (activity == null || pushInfo == null) {
			return;
		}
		String page = pushInfo.getPage();
		LogUtils.i(TAG, "page:" + page);
		if (PAGE_NEWS.equals(page) || PAGE_H5.equals(page)) {
			// News and generic web pages share this branch and open h5Url with the title. An empty
			// URL opens nothing.
			if (!TextUtils.isEmpty(pushInfo.getH5Url())) {
				JumpUtils.jumpExternalHtml(activity, pushInfo.getH5Url(), pushInfo.getTitle());
			}
		} else if (PAGE_NOTICE.equals(page)) {
			JumpUtils.jumpNoticeDetail(activity, pushInfo.getProInterface());
		} else if (PAGE_SUBSCRIBE.equals(page)) {
			JumpUtils.jumpSubDetail(activity, pushInfo.getSubId());
		} else if (PAGE_REPAIR.equals(page)) {
			// Repair and complain both read complainId. Only the jump target differs.
			JumpUtils.jumpRepairDetail(activity, pushInfo.getComplainId());
		} else if (PAGE_COMPLAIN.equals(page)) {
			JumpUtils.jumpComplainDetail(activity, pushInfo.getComplainId());
		} else if (PAGE_PRODUCT.equals(page)) {
			JumpUtils.jumpProductDetail(activity, pushInfo.getProductId());
		} else if (PAGE_ACTIVITY.equals(page)) {
			JumpUtils.jumpActivityDetail(activity, pushInfo.getActId());
		}
	}
}
