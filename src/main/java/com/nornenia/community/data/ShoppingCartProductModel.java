/*
 * Models a two-level cart tree: a company node whose productList holds product nodes, with
 * dataType telling the two apart. Product nodes carry price, quantity and spec data. Company nodes
 * carry the order options: invoice, message, coupon and expected delivery time. getProductList
 * creates the list when it is missing and points every child's transient parent link at the node
 * it was read from, so getParaentNode only works after the children have been fetched through it.
 * buyNow builds the same tree for a single item bought without a cart.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中的一项. 商家一项(dataType 0)下挂着它的商品(productList, dataType 1), 商家一项还带着
 * 下单时选的发票、备注、优惠券和期望送达时间
 */
public class ShoppingCartProductModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int TYPE_COMPANY = 0;
	public static final int TYPE_PRODUCT = 1;

	private String id;//购物车记录id
	private String companyId;
	private String companyName;
	private String productId;
	private String productName;
	private String productNameExt;
	private String productImage;
	private float price;
	private int productNum;
	private String unit;
	private String specId;
	private String specCode;
	private String specName;
	private String actId;
	private String actType;
	private String isDelivery;//1-快递
	private List<ShoppingCartProductModel> productList;
	/**
	 * Set only by the constructor, to TYPE_COMPANY or TYPE_PRODUCT; there is no setter.
	 */
	private int dataType;

	private boolean select;
	private int isInvoice;
	private String invoiceId;
	private String message;
	private ProductCouponPersonalBaseModel couponModel;
	private String expectedSendDay;
	private String expectedSendHour;
	/**
	 * Marked transient, so Java serialization and Gson both skip this back link, which would
	 * otherwise form a parent-child-parent cycle. After a copy it is null until getProductList
	 * runs on the parent again.
	 */
	private transient ShoppingCartProductModel paraentNode;

	public ShoppingCartProductModel(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * 直接购买(不经购物车)时的一个商家一项, 下挂所买的一件商品; spec 为 null 时按商品价格
	 */
	public static ShoppingCartProductModel buyNow(FoodCompanyModel company, ProductModel product,
			ProductSpecificationModel spec, int num) {
		// The company node gets only the company id and name. Its cart record id stays null
		// because a direct purchase has no cart record.
		ShoppingCartProductModel node = new ShoppingCartProductModel(TYPE_COMPANY);
		node.companyId = company.getCompanyId();
		node.companyName = company.getCompanyName();
		ShoppingCartProductModel item = new ShoppingCartProductModel(TYPE_PRODUCT);
		item.companyId = company.getCompanyId();
		item.productId = product.getId();
		item.productName = product.getProductName();
		item.productImage = product.getProductImage();
		item.isDelivery = product.getIsDelivery();
		item.actId = product.getActId();
		item.actType = product.getActType();
		item.productNum = num;
		// A chosen spec supplies the price, unit and spec fields; for example, a spec priced 12.5
		// with num 2 gives getTotalPrice 25.0. Without a spec, the product's own price and unit
		// are used and the spec fields stay null.
		if (spec != null) {
			item.price = spec.getPrice();
			item.specId = spec.getId();
			item.specCode = spec.getSpecCode();
			item.specName = spec.getSpecName();
			item.unit = spec.getUnit();
		} else {
			item.price = product.getPrice();
			item.unit = product.getUnit();
		}
		// getProductList creates the empty list, and its linking loop runs before this add, so
		// item's parent link stays null until getProductList is called on node again.
		node.getProductList().add(item);
		return node;
	}

	public String getId() {
		return id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNameExt() {
		return productNameExt;
	}

	public String getProductImage() {
		return productImage;
	}

	public float getPrice() {
		return price;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public String getUnit() {
		return unit;
	}

	public String getSpecId() {
		return specId;
	}

	public String getSpecCode() {
		return specCode;
	}

	public String getSpecName() {
		return specName;
	}

	public String getActId() {
		return actId;
	}

	public String getActType() {
		return actType;
	}

	public String getIsDelivery() {
		// A null or empty isDelivery reads as "0", so callers always get a non-empty code.
		return TextUtils.isEmpty(isDelivery) ? "0" : isDelivery;
	}

	/** 商家的商品都是快递(邮寄)的 */
	public boolean isMailOrder() {
		// A company node with at least one product is a mail order only if every product is; for
		// example, products with isDelivery 1 and 0 give false. A company node with no products,
		// or any product node, falls back to its own raw isDelivery, which is null on company
		// nodes built by buyNow, so they give false.
		if (dataType == TYPE_COMPANY && productList != null && !productList.isEmpty()) {
			for (ShoppingCartProductModel product : productList) {
				if (!product.isMailOrder()) {
					return false;
				}
			}
			return true;
		}
		return "1".equals(isDelivery);
	}

	/** 商家一项下的商品, 每件商品的 getParaentNode 指回这一项 */
	public List<ShoppingCartProductModel> getProductList() {
		if (productList == null) {
			productList = new ArrayList<>();
		}
		// Runs on every call, so children added or deserialized since the last call get their
		// parent link set here.
		for (ShoppingCartProductModel product : productList) {
			product.paraentNode = this;
		}
		return productList;
	}

	public ShoppingCartProductModel getParaentNode() {
		return paraentNode;
	}

	public int getDataType() {
		return dataType;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/** 小计: 单价 x 数量 */
	public float getTotalPrice() {
		// Multiplies in float; for example, 19.9 x 3 gives about 59.7, subject to float rounding.
		return price * productNum;
	}

	public int getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(int isInvoice) {
		this.isInvoice = isInvoice;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ProductCouponPersonalBaseModel getCouponModel() {
		return couponModel;
	}

	public void setCouponModel(ProductCouponPersonalBaseModel couponModel) {
		this.couponModel = couponModel;
	}

	public String getExpectedSendDay() {
		// A null value reads as an empty string, so callers can concatenate or compare without a
		// null check; getExpectedSendHour below does the same.
		return expectedSendDay == null ? "" : expectedSendDay;
	}

	public void setExpectedSendDay(String expectedSendDay) {
		this.expectedSendDay = expectedSendDay;
	}

	public String getExpectedSendHour() {
		return expectedSendHour == null ? "" : expectedSendHour;
	}

	public void setExpectedSendHour(String expectedSendHour) {
		this.expectedSendHour = expectedSendHour;
	}
}
