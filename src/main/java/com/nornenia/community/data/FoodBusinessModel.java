package com.nornenia.community.data;
public class FoodBusinessModel implements java.io.Serializable {
}
