package com.nornenia.community.data;
public class BusProductClassifyBean implements java.io.Serializable {
}
