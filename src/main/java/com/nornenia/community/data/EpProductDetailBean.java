/*
 * Read-only serializable product detail with a nested vendor entry. Callers reach the price
 * through getVendors(), which may return null.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 企业服务产品详情: 下单页 (ServiceMerchantActivity) 由此取订单号、产品、价格和服务名称
 */
public class EpProductDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 订单ID
	private String serviceName;// 服务名称
	private String productClassify;// 产品分类
	private VendorsBean vendors;// 服务商及产品

	public String getId() {
		return id;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getProductClassify() {
		return productClassify;
	}

	public VendorsBean getVendors() {
		return vendors;
	}

	/**
	 * Nested serializable entry holding the chosen product id and the total price as strings.
	 * Being static, it can be deserialized without an outer instance.
	 */
	public static class VendorsBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String productId;// 产品ID
		private String totalPrice;// 总价, "0" 为免费

		public String getProductId() {
			return productId;
		}

		public String getTotalPrice() {
			return totalPrice;
		}
	}
}
