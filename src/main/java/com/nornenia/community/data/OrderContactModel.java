package com.nornenia.community.data;
public class OrderContactModel implements java.io.Serializable {
}
