/*
 * Holds one product entry as the app receives it, covering prices, sales figures, delivery flags
 * and any running activity. Most getters return fields as stored. A few fill in a default when the
 * stored string is null or empty, so callers get "0", "30" or a parsed int instead of null.
 * isMailOrder and getIsDelivery both read the same isDelivery string, so they stay in step with
 * each other.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ProductModel implements Serializable {
	/**
	 * Fixed serial id, so a stored or passed instance still deserializes as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 6154520915731274705L;
	/** 商品id */
	private String id;
	/** 商品标题 */
	private String productName;
	/** 图片路径 */
	private String productImage;
	/** 原价 */
	private float originalPrice;
	/** 最低价 */
	private float lowestPrice;
	/** 秒杀价 */
	private float price;
	/** 单位 */
	private String unit;
	/** 销量 */
	private String sales;
	/** 平均送货时间 */
	private String averageTime;
	/** 商家名称 */
	private String enterpriseName;
	/** 企业ID(牵出改为空) */
	@Deprecated
	private String companyId;
	/** 是否有收藏，0，无收藏，1 有收藏 */
	private int isLike;
	/** 平均评分值 */
	private String averageVal;
	/** 次日达 */
	private String isNextDay;
	/** 公司头像路径(牵出改为空) */
	@Deprecated
	private String enterImgPath;
	/** 商品数量(购物车) */
	private int productNum;
	/** 收藏人数 */
	private int likeNum;
	/** 活动类型，0 没有活动，1 秒杀中，2 秒杀前 */
	private String actType;
	/** 活动ID */
	private String actId;
	
	/**限时购买数量*/
	private List<OrderPayItemDetailModel> paidItemList;
	
	/** 是否支持配送，0 否，1 是 */
	private String isDelivery;
	
	/** 价格描述*/
	private String priceDesc;
	
	/**订单类型,1 普通商品,2 一元天天疯抢,3 团购*/
	private String businessType;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}

	public float getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(float lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * An unset or empty sales value is shown as "0" rather than null, so callers can show or parse
	 * it without a null check.
	 */
	public String getSales() {
		if(TextUtils.isEmpty(sales)){
			return "0";
		}
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	/**
	 * Falls back to "30" when no average time came in; a null field and an empty string both give
	 * "30".
	 */
	public String getAverageTime() {
		if (TextUtils.isEmpty(averageTime)) {
			return "30";
		}
		return averageTime;
	}

	public void setAverageTime(String averageTime) {
		this.averageTime = averageTime;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	/**
	 * Like getSales, an empty or null rating reads as "0".
	 */
	public String getAverageVal() {
		if (TextUtils.isEmpty(averageVal)) {
			return "0";
		}
		return averageVal;
	}

	public void setAverageVal(String averageVal) {
		this.averageVal = averageVal;
	}

	/**
	 * Parses the stored string on each call. Integer.parseInt throws NumberFormatException for
	 * null, empty or non-numeric text such as "yes". That exception is caught and logged, so the
	 * result stays 0; for example "1" gives 1 and null gives 0.
	 */
	public int getIsNextDay() {
		int nextDay = 0;
		try{
			nextDay = Integer.parseInt(isNextDay);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return nextDay;
	}

	public int getProductNum() {
		return productNum;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public String getActType() {
		return actType;
	}

	public String getActId() {
		return actId;
	}

	public List<OrderPayItemDetailModel> getPaidItemList() {
		return paidItemList;
	}

	public void setPaidItemList(List<OrderPayItemDetailModel> paidItemList) {
		this.paidItemList = paidItemList;
	}
	
	/**
	 * True only for the exact string "1". Null, empty, "0" or any other text gives false, which
	 * matches getIsDelivery returning "0" for the empty case.
	 */
	public boolean isMailOrder() {
		if (TextUtils.isEmpty(isDelivery)) {
			return false;
		}
		return 	isDelivery.equals("1") ? true : false;
	}

	/**
	 * Normalizes an empty value to "0", so this getter and isMailOrder agree on what an unset flag
	 * means.
	 */
	public String getIsDelivery() {
		if(TextUtils.isEmpty(isDelivery)){
			return "0";
		}
		return isDelivery;
	}

	public void setIsDelivery(String isDelivery) {
		this.isDelivery = isDelivery;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
}
