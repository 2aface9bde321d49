package com.nornenia.community.data;
public class MailOrderAddressBean implements java.io.Serializable {
}
