package com.nornenia.community.data;
public class WelfareBean implements java.io.Serializable {
}
