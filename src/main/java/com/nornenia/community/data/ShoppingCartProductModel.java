package com.nornenia.community.data;
public class ShoppingCartProductModel implements java.io.Serializable {
}
