/*
 * Describes a service ad slot that either rotates through a list of news entries or shows one
 * static cover, depending on the isEmpty flag. Both the slot and each rotating entry extend
 * ServiceItemBean and override print to log a one-line summary. Each ServiceNewsInfo stores its
 * click target as a linkType code, and its is* methods map each code to a page kind, so callers
 * can branch without comparing strings themselves.
 */
package com.nornenia.community.data;

import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;
import java.util.List;

/**
 * 服务广告位: isEmpty 为 1 时轮播 news 中的新闻, 为 0 时显示静态封面 staticCover, 点击打开 moduleCode 对应的模块
 */
public class ServiceADInfo extends ServiceItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "ServiceADInfo";
	private String id;
	private String isEmpty;// 1: 轮播新闻, 0: 静态封面
	private String staticCover;// 静态封面图
	private String defaultTitle;// 默认标题
	private String moduleCode;// 点击静态封面打开的模块
	private String moduleName;
	private String busCode;
	private String showType;
	/**
	 * May be null; print checks for this and logs the word null instead of a size.
	 */
	private List<ServiceNewsInfo> news;

	public String getId() {
		return id;
	}

	public String getIsEmpty() {
		return isEmpty;
	}

	public String getStaticCover() {
		return staticCover;
	}

	public String getDefaultTitle() {
		return defaultTitle;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getBusCode() {
		return busCode;
	}

	public String getShowType() {
		return showType;
	}

	public List<ServiceNewsInfo> getNews() {
		return news;
	}


	@Override
	public void print() {
		// Logs the news list by size only; for example, a list of three entries gives news=3.
		LogUtils.d(TAG, "ad:id=" + id + ",isEmpty=" + isEmpty + ",staticCover=" + staticCover + ",moduleCode=" + moduleCode
				+ ",news=" + (news == null ? "null" : news.size()));
	}

	/**
	 * 轮播中的一条: linkType 给出点击后打开的页面 (1 新闻, 2 抢购, 3 团购, 4 摇一摇, 5 抽奖, 6 活动, 7 外部链接)
	 */
	public static class ServiceNewsInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String title;
		private String newsCover;// 封面图
		private String newsUrl;// 链接
		private String linkType;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getNewsCover() {
			return newsCover;
		}

		public String getNewsUrl() {
			return newsUrl;
		}

		public String getLinkType() {
			return linkType;
		}


		/**
		 * Each is* check compares linkType with a fixed literal and calls equals on the literal,
		 * so a null linkType gives false instead of a NullPointerException. A null or unknown code
		 * makes all seven checks false.
		 */
		public boolean isNews() {
			return "1".equals(linkType);
		}

		public boolean isCrazyBuy() {
			return "2".equals(linkType);
		}

		public boolean isGroupon() {
			return "3".equals(linkType);
		}

		public boolean isShake() {
			return "4".equals(linkType);
		}

		public boolean isLottery() {
			return "5".equals(linkType);
		}

		public boolean isActivity() {
			return "6".equals(linkType);
		}

		public boolean isExternalLink() {
			return "7".equals(linkType);
		}

		@Override
		public void print() {
			// Logs under the literal tag ServiceNewsInfo, which is separate from the outer class's
			// tag.
			LogUtils.d("ServiceNewsInfo", "news:id=" + id + ",title=" + title + ",linkType=" + linkType + ",newsUrl=" + newsUrl);
		}
	}
}
