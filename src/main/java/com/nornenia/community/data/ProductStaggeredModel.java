/*
 * One product card in a staggered grid, carrying the seller's name, logo, invoice flag and
 * delivery list alongside the product itself. It extends ServiceItemBean, whose members are not
 * redeclared here, and its constructor takes only the row kind, leaving every other field to
 * deserialization.
 */
package com.nornenia.community.data;

import com.nornenia.community.supero.data.ServiceItemBean;

import java.io.Serializable;

/**
 * 瀑布流中的一件商品, 带着它所属商家的信息. dataType 1 为列表末尾的提示行
 */
public class ProductStaggeredModel extends ServiceItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String productName;
	private String productImgPath;
	/**
	 * price and sales are Strings, unlike the float prices in ProductSpecificationModel, so parse
	 * them before comparing or summing.
	 */
	private String price;
	private String priceDesc;
	private String sales;
	private String businessType;
	private String companyId;
	private String enterpriseName;
	private String enterImgPath;
	private String isInvoice;
	private String deliveryList;
	/**
	 * A field of its own, separate from the getItemType/setItemType pair that ServiceItemBean
	 * supplies (as RetFunctionModuleNavigate calls them); setting one does not change the other.
	 */
	private int dataType;

	public ProductStaggeredModel(int dataType) {
		this.dataType = dataType;
	}

	public String getId() {
		return id;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImgPath() {
		return productImgPath;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public String getSales() {
		return sales;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public String getEnterImgPath() {
		return enterImgPath;
	}

	public String getIsInvoice() {
		return isInvoice;
	}

	public String getDeliveryList() {
		return deliveryList;
	}

	public int getDataType() {
		return dataType;
	}
}
