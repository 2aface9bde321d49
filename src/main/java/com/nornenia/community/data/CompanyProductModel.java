package com.nornenia.community.data;
public class CompanyProductModel implements java.io.Serializable {
}
