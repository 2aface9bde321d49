package com.nornenia.community.data;
public class ProductSpecificationModel implements java.io.Serializable {
}
