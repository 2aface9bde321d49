package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 会员卡包的跳转类型: type 0 只有一种卡 (直接绑定), 1 多种卡, 2 已绑定 (看卡列表)
 */
public class CardTypeOneBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String cardTypeId;// 卡种ID
	private String cardTypeName;// 卡种名称

	public String getType() {
		return type;
	}

	public String getCardTypeId() {
		return cardTypeId;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}
}
