/*
 * Serializable shop record with mutable identity, delivery and invoice fields, and read-only
 * rating, cost and description fields. Two getters supply defaults. getAverageScore returns "0"
 * for null or empty. getProduct creates and stores an empty list on first access, so callers can
 * iterate or add without a null check. The dataType constructor marks rows that carry no shop
 * data.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一个商家(店铺): 名称、图片、评分、人均消费、配送信息和店内的几件商品. dataType 1 为列表末尾的提示行
 */
public class FoodCompanyModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String companyId;
	private String companyName;
	private String enterImgPath;
	private String averageScore;
	private String averageConsume;
	private String averageTime;
	private String projectName;
	private String cuisineName;
	private String productDesc;
	private String isInvoice;
	private String deliveryList;
	private String deliveryPrj;
	private String deliveryPrjName;
	private List<MailOrderAddressBean> vendorNoDeliveryRegion;
	private List<CompanyProductModel> product;
	/**
	 * Stays zero unless set through the constructor; there is no setter.
	 */
	private int dataType;

	public FoodCompanyModel() {
	}

	/**
	 * Sets only dataType and leaves every shop field null.
	 */
	public FoodCompanyModel(int dataType) {
		this.dataType = dataType;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getEnterImgPath() {
		return enterImgPath;
	}

	public void setEnterImgPath(String enterImgPath) {
		this.enterImgPath = enterImgPath;
	}

	/** 平均评分, 没有时为 "0" */
	public String getAverageScore() {
		// Only null and "" fall back to "0"; a blank " " score is returned as is.
		return averageScore == null || averageScore.length() == 0 ? "0" : averageScore;
	}

	public String getAverageConsume() {
		return averageConsume;
	}

	public String getAverageTime() {
		return averageTime;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getCuisineName() {
		return cuisineName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}

	public String getDeliveryList() {
		return deliveryList;
	}

	public void setDeliveryList(String deliveryList) {
		this.deliveryList = deliveryList;
	}

	public String getDeliveryPrj() {
		return deliveryPrj;
	}

	public void setDeliveryPrj(String deliveryPrj) {
		this.deliveryPrj = deliveryPrj;
	}

	public String getDeliveryPrjName() {
		return deliveryPrjName;
	}

	public void setDeliveryPrjName(String deliveryPrjName) {
		this.deliveryPrjName = deliveryPrjName;
	}

	public List<MailOrderAddressBean> getVendorNoDeliveryRegion() {
		return vendorNoDeliveryRegion;
	}

	public void setVendorNoDeliveryRegion(List<MailOrderAddressBean> vendorNoDeliveryRegion) {
		this.vendorNoDeliveryRegion = vendorNoDeliveryRegion;
	}

	/** 店内商品, 没有时为空列表 */
	public List<CompanyProductModel> getProduct() {
		// Replaces null with a stored empty list, so later calls return that same list and any
		// items added to it persist.
		if (product == null) {
			product = new java.util.ArrayList<>();
		}
		return product;
	}

	public int getDataType() {
		return dataType;
	}
}
