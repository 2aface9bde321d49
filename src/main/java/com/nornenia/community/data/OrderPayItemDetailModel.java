package com.nornenia.community.data;
public class OrderPayItemDetailModel implements java.io.Serializable {
}
