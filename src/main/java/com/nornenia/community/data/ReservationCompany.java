/*
 * One company entry in a booking list, with an id, enterprise id, name, image, deposit and a time
 * value. dataType is set only through the constructor and has no setter. getOverdueTime fills in
 * "30" when the value is missing and keeps that default in the field.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 预约信息企业列表 首页显示用
 */
public class ReservationCompany implements Serializable {
	private static final long serialVersionUID = 2703690589587363962L;
	
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it at 0.
	 */
	private int dataType;
	
	private String id;
	/**企业id*/
	private String enterpriseId;
	/**企业名称*/
	private String companyName;
	/**企业图片*/
	private String imgPath;
	/**定金*/
	private String deposit;
	
	private String overdueTime;
	
	public ReservationCompany(int dataType){
		this.dataType = dataType;
	}
	
	public ReservationCompany(){
		
	}

	public String getId() {
		return id;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public String getImgPath() {
		return imgPath;
	}
	
	public String getDeposit() {
		return deposit;
	}
	
	public int getDataType() {
		return dataType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	/**
	 * A null or empty overdueTime is replaced with "30" in the field itself, so later reads and
	 * serialization see "30" too.
	 */
	public String getOverdueTime() {
		if(TextUtils.isEmpty(overdueTime)){
			overdueTime = "30";
		}
		return overdueTime;
	}
	
}
