/*
 * Builds the fields a share needs. Home detail shares read shareTitle, shareText, shareImg and
 * shareUrl from the detail link's query string through one lenient helper. Welfare shares turn an
 * image ID or a relative path into an absolute address on the configured servers, and pass through
 * anything that already starts with "http".
 */
package com.nornenia.community.share;

import android.net.Uri;
import android.text.TextUtils;

import com.nornenia.community.utils.ConfigUtils;

/**
 * 分享内容: 首页详情的分享信息取自详情链接的参数 (shareTitle, shareText, shareImg, shareUrl), 福利页的图片和链接由ID/相对地址补全
 */
public class ShareUrlUtil {

	/**
	 * An empty URL, an absent parameter and any parse failure all give "", never null.
	 */
	private static String query(String url, String name) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			String value = Uri.parse(url).getQueryParameter(name);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getHomeShareTitle(String url) {
		return query(url, "shareTitle");
	}

	public static String getHomeShareText(String url) {
		return query(url, "shareText");
	}

	public static String getHomeShareImgUrl(String url) {
		return query(url, "shareImg");
	}

	/**
	 * 分享出去的链接; 没有 shareUrl 参数时分享详情链接本身
	 */
	public static String getHomeShareUrl(String url) {
		String shareUrl = query(url, "shareUrl");
		return TextUtils.isEmpty(shareUrl) ? url : shareUrl;
	}

	/**
	 * 图片ID对应的图片地址
	 */
	public static String getWelfareShareImgUrl(String imgId) {
		// Null or empty IDs are returned as they are, so the result may be null; the "http" check
		// also matches "https".
		if (TextUtils.isEmpty(imgId) || imgId.startsWith("http")) {
			return imgId;
		}
		return ConfigUtils.SERVER_HOME + "/file/getImage?id=" + imgId;
	}

	/**
	 * 福利页的完整链接 (相对地址加上福利网页的地址)
	 */
	public static String getWelfareShareUrl(String url) {
		if (TextUtils.isEmpty(url) || url.startsWith("http")) {
			return url;
		}
		// Adds a slash only if one is missing: "a.html" and "/a.html" both become
		// SERVER_WELFARE_HTML + "/a.html".
		return ConfigUtils.SERVER_WELFARE_HTML + (url.startsWith("/") ? "" : "/") + url;
	}
}
