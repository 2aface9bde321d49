/*
 * Carries the parameters that come with a push message that opens an app page. Depending on the
 * message, either the order and maintenance ids or the prize and activity fields are filled.
 * Almost every field can only be read; carPlate is the one value that can also be set.
 */
package com.nornenia.community.data;

import java.io.Serializable;

public class PushAppPageParams implements Serializable {
	/** 预约订单id*/
	private String subscribeId;
	/** 维保事件id */
	private String id;
	/** 预约订单子表id */
	private String subId;
	/** 车牌号 */
	private String carPlate;
	/** 中奖Id*/
	private String actId;
	/** 中奖类型 */
	private String actType;
	/** 中奖商品ID */
	private String productId;
	/** 中奖名称 */
	private String name;
	/** 业务类型编码 */
	private String busCode;
	
	/** 中奖名称 某些不具备产品id 根据此id类型判断*/
	private String prizeType;
	
	/** 事件类型*/
	@Deprecated
	private String incidentType;
	
	/**
	 * Returned as stored; per its field comment it is the value to branch on when a prize has no
	 * productId.
	 */
	public String getPrizeType() {
		return prizeType;
	}
	
	public String getBusCode() {
		return busCode;
	}
	
	public String getName() {
		return name;
	}

	@Deprecated
	public String getIncidentType() {
		return incidentType;
	}

	public String getSubscribeId() {
		return subscribeId;
	}

	public String getId() {
		return id;
	}

	public String getSubId() {
		return subId;
	}

	public String getActType() {
		return actType;
	}

	public String getActId() {
		return actId;
	}
	
	public String getProductId() {
		return productId;
	}

	public String getCarPlate() {
		return carPlate;
	}
	
	/**
	 * The only setter here, so carPlate is the one field callers can change after the object is
	 * built.
	 */
	public void setCarPlate(String carPlate) {
		this.carPlate = carPlate;
	}
}
