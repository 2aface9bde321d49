/*
 * Groups a product detail with the merchant record that belongs to it, as one Serializable push
 * payload; both parts are returned as stored and may be null.
 */
package com.nornenia.community.data;

import java.io.Serializable;

public class PushProductDetailModel implements Serializable{
	
	/**商品详情*/
	private ProductDetailModel productDetail;
	/**商家信息*/
	private FoodCompanyModel company;
	
	public ProductDetailModel getProductDetail() {
		return productDetail;
	}
	
	public FoodCompanyModel getCompany() {
		return company;
	}
}
