package com.nornenia.community.data;
public class RetShippingAddress extends RetBase {
public RetShippingAddress(){super("RetShippingAddress");}
}
