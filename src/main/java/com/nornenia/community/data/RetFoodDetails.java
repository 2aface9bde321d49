package com.nornenia.community.data;
public class RetFoodDetails extends RetBase {
public RetFoodDetails(){super("RetFoodDetails");}
}
