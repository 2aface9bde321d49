package com.nornenia.community.data;
public class HtmlDetailModel implements java.io.Serializable {
}
