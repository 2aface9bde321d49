package com.nornenia.community.food;

/**
 * 拼团商品的确认订单: 与普通订单一样选地址、提交、支付(商品带着拼团活动 actType/actId)
 */
public class FoodGroupOnOrderActivity extends FoodOrderActivity {
}
