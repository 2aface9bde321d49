/*
 * Serializable product entry. Only the id has a setter; the other display fields are read-only.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 商家列表中的一件商品(进入商品详情时只用到它的 id). dataType 1 为列表末尾的提示行
 */
public class CompanyProductModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String productName;
	private String productImgPath;
	private float price;
	private String sales;
	private int dataType;

	/**
	 * This is the only constructor, so every instance states its dataType. The other fields start
	 * as null or zero.
	 */
	public CompanyProductModel(int dataType) {
		this.dataType = dataType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImgPath() {
		return productImgPath;
	}

	public float getPrice() {
		return price;
	}

	public String getSales() {
		return sales;
	}

	public int getDataType() {
		return dataType;
	}
}
