/*
 * Read-only specification of a product; prices are floats, and the minimum order count is clamped
 * when it is read.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 商品的一个规格: 名称、价格、单位、图片和起购数量
 */
public class ProductSpecificationModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String specCode;
	private String specName;
	/**
	 * Float amounts such as 0.1 are held only approximately, so format them to a fixed number of
	 * decimals before display.
	 */
	private float price;
	private float originalPrice;
	private String priceDesc;
	private String unit;
	private String productImage;
	private int lowestNum;//起购数量

	public String getId() {
		return id;
	}

	public String getSpecCode() {
		return specCode;
	}

	public String getSpecName() {
		return specName;
	}

	public float getPrice() {
		return price;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public String getUnit() {
		return unit;
	}

	public String getProductImage() {
		return productImage;
	}

	/** 起购数量, 至少为 1 */
	public int getLowestNum() {
		// Example: a missing lowestNum (the int default 0) gives 1, -2 gives 1, and 6 gives 6.
		return lowestNum < 1 ? 1 : lowestNum;
	}
}
