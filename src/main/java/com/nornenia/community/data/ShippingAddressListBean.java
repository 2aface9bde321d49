package com.nornenia.community.data;
public class ShippingAddressListBean implements java.io.Serializable {
}
