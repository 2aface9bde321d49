package com.nornenia.community.download;
public class FoodRateElement extends BaseElement {
public String getUrl(){return null;}
public java.util.List<org.apache.http.NameValuePair> generateParams(){return null;}
public void parseResponse(String r){}
public String getAction(){return null;}
public void clear(){}
}
