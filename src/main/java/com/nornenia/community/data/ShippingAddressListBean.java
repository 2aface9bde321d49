/*
 * Adds no fields; it reuses every field of ShippingAddressInfo under its own type name.
 */
package com.nornenia.community.data;

/**
 * 下单时带回的用户收货地址(地址列表中的一条)
 */
public class ShippingAddressListBean extends RetShippingAddress.ShippingAddressInfo {
	private static final long serialVersionUID = 1L;
}
