package com.nornenia.community.data;
public class FoodCompanyModel implements java.io.Serializable {
}
