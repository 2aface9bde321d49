package com.nornenia.community.data;
public class SortModel implements java.io.Serializable {
}
