package com.nornenia.community.data;
public class ProductStaggeredModel implements java.io.Serializable {
}
