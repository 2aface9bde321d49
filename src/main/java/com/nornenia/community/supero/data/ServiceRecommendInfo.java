/*
 * Describes one recommended business, with its scratch-card game ID and its products. Its fields
 * have only getters here, so their values come from outside these methods. print() logs the name,
 * the code and the product count, and shows "null" when the product list is missing.
 */
package com.nornenia.community.supero.data;

import com.nornenia.community.utils.LogUtils;
import java.io.Serializable;
import java.util.List;

/**
 * 推荐的商家及其商品
 */
public class ServiceRecommendInfo extends ServiceItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "ServiceRecommendInfo";
	private String busName;
	private String busCode;
	private String gameId;// 刮刮卡游戏ID
	/**
	 * May be null, so check it before iterating.
	 */
	private List<RecommendProductInfo> recommondProducts;

	public String getBusName() {
		return busName;
	}

	public String getBusCode() {
		return busCode;
	}

	public String getGameId() {
		return gameId;
	}

	public List<RecommendProductInfo> getRecommondProducts() {
		return recommondProducts;
	}


	@Override
	public void print() {
		LogUtils.d(TAG, "recommend:busName=" + busName + ",busCode=" + busCode + ",products="
				+ (recommondProducts == null ? "null" : recommondProducts.size()));
	}

	/**
	 * 推荐的商品
	 */
	public static class RecommendProductInfo extends ServiceItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String productName;
		private String coverUrl;
		/**
		 * Price and sales are strings as received, so parse them before any arithmetic.
		 */
		private String price;
		private String sales;// 销量

		public String getId() {
			return id;
		}

		public String getProductName() {
			return productName;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public String getPrice() {
			return price;
		}

		public String getSales() {
			return sales;
		}
	}
}
