package com.nornenia.community.data;
public class RetFoodRate extends RetBase {
public RetFoodRate(){super("RetFoodRate");}
}
