/*
 * Holds one repair or maintenance booking: ids, the subject, contact and vendor data, ratings,
 * stage and status numbers, payment values and images. Many String getters turn a null or empty
 * field into "" or "0" so views can show them directly, while others return the raw field and may
 * give null. getWeekDay also writes its "" default back into the field. Only the subscribe code,
 * vendor phone, head photo, nickname and contact name have setters.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RepairSubscribeDetailModle implements Serializable {
	private static final long serialVersionUID = 5392751207035627932L;
	/** 维保事件id */
	private String id;
	/**预约订单id*/
	private String subId;
	/** 预约主题 */
	private String subject;
	/**预约订单号*/
	private String subscribeCode;
	private String isSelfOrder;
	private String createBy;
	private String actualId;
	private String notPay;
	private String payPrice;
	private List<RetRepairList.ImgInfo> imgList;
	/**
	 * 业务代码
	 */
	private String businessCode;
	/**业务编号*/
	private String busId;
	/**事件code*/
	private String incidentCode;
	private String areaId;
	/**IncidentType*/
	private String incidentType;
	private String description;
	private String vendor;
	private String vendorContactTel;
	private String contactTel;
	private String expectedServiceTime;
	private String woId;
	private String busStepId;
	/**weekDay*/
	private String weekDay;
	/**业务名称*/
	private String businessName;
	/**  业务地址  */
	private String addr;
	/** 评价等级 */
	private int grade;
	/** 步骤阶段  */
	private int incidentStage;
	/** 维保事件状态  */
	private int incidentState;
	/** 点赞数  */
	private int upnum;
	/** 差评数  */
	private int downnum;
	/** 图片Id  */
	private String imgId;
	/** 评价数量  */
	private int appraisalNum;
	/** 是否是共有区域  */
	private int isreleasepublicarea;
	/** 创建时间  */
	private String createTime;
	/**
	 * 状态0：未支付，1：已取消，2：等待商家接单，3：预约成功，4：待维修，5：维修中，6：维修完成
	 * -1	不合格，退回到维修中
	 * -2	已申报，提示该钱已申报，点确认提交关闭本页面，列表页面按钮保留着
	 * -3	部分返现，点击跳转到返现详情页面
	 * -4	全额返现，点击跳转到返现详情页面
	 */
	private int status;

	/** 客户名称  */
	private String cusName;
	/**联系方式*/
	private String contactVal;
	
	/** 令牌header旁边展示箭头 用于展示客户昵称 参照参数：维保客户经理信息[客户经理信息]*/
	private String cusNickName;
	
	/** 联系方式的名称*/
	private String custName;
	
	/** 用户头像 **/
	private String userHeadPhoto;
	
	/**
	 * Explicit empty constructor; all fields start as null or 0 until they are set.
	 */
	public RepairSubscribeDetailModle(){}


    public String getSubscribeCode() {
		return subscribeCode;
	}


	public void setSubscribeCode(String subscribeCode) {
		this.subscribeCode = subscribeCode;
	}


	public String getVendorContactTel() {
		return vendorContactTel;
	}


	public void setVendorContactTel(String vendorContactTel) {
		this.vendorContactTel = vendorContactTel;
	}


	/**
	 * Empty or null id becomes "", so string work on the result does not fail on null; busId,
	 * incidentCode and several other getters below follow the same rule.
	 */
	public String getId() {
    	if(TextUtils.isEmpty(id)){
    		return "";
    	}
        return id;
    }

    public String getBusId() {
    	if(TextUtils.isEmpty(busId)){
    		return "";
    	}
        return busId;
    }

    public String getIncidentCode() {
    	if(TextUtils.isEmpty(incidentCode)){
    		return "";
    	}
        return incidentCode;
    }
	
	/**
	 * Returned as stored, unlike getId, so this may be null.
	 */
	public String getAreaId(){
		return areaId;
	}
    
    
    
    public String getSubId(){
        return subId;
    }

    
    public String getSubject(){
        return subject;
    }

    
    public String getDescription(){
    	if(TextUtils.isEmpty(description)){
    		return "";
    	}
        return description;
    }

    
    public String getExpectedServiceTime(){
    	if(TextUtils.isEmpty(expectedServiceTime)){
    		return "";
    	}
        return expectedServiceTime;
    }

    
    /**
     * No empty-to-"" normalizing here, so callers must handle null.
     */
    public String getIncidentType(){
        return incidentType;
    }

    
    public String getBusinessCode(){
    	if(TextUtils.isEmpty(businessCode)){
    		return "";
    	}
        return businessCode;
    }


    public String getBusinessName(){
        return businessName;
    }

    
    public String getAddr(){
    	if(TextUtils.isEmpty(addr)){
    		return "";
    	}
        return addr;
    }

    
    public int getGrade(){
        return grade;
    }

    
    public int getIncidentStage(){
        return incidentStage;
    }

    
    public int getIncidentState(){
        return incidentState;
    }

    
    public int getUpnum(){
        return upnum;
    }

    
    public int getDownnum(){
        return downnum;
    }
    
    
    public String getImgId(){
    	if(TextUtils.isEmpty(imgId)){
    		return "";
    	}
        return imgId;
    }

    
    public int getAppraisalNum(){
        return appraisalNum;
    }

    
    public int getIsreleasepublicarea(){
        return isreleasepublicarea;
    }

    
    public String getCreateTime(){
        return createTime;
    }

    
    /**
     * Plain int, so a missing value reads as 0; per the field comment negative values such as -1
     * to -4 are valid states too.
     */
    public int getStatus(){
        return status;
    }

    
    public String getCusName(){
    	if(TextUtils.isEmpty(cusName)){
    		return "";
    	}
        return cusName;
    }
    
    public String getContactVal(){
        return contactVal;
    }
    
    public String getWoId(){
    	return woId;
    }
    
    public String getBusStepId(){
    	return busStepId;
    }
    
    /**
     * Falls back to "0" rather than "", so the result can be parsed as a number when no price was
     * set.
     */
    public String getPayPrice(){
    	if (TextUtils.isEmpty(payPrice)) {
    		return "0";
    	}
    	return payPrice;
    }
    
    public String getNotPay(){
    	return notPay;
    }
    
    public String getActualId(){
    	return actualId;
    }
    
    public String getCreateBy(){
    	return createBy;
    }
    
    /**
     * Defaults to "0" for a null or empty flag, the same fallback used by getPayPrice.
     */
    public String getIsSelfOrder() {
    	if(TextUtils.isEmpty(isSelfOrder)){
    		return "0";
    	}
		return isSelfOrder;
	}
    
    /**
     * Unlike the other getters, this one assigns "" to the field itself when it is empty. After
     * the first call, the object holds "" instead of null, and that is what gets serialized.
     */
    public String getWeekDay(){
    	if(TextUtils.isEmpty(weekDay)) {
    		weekDay = "";
    	}
    	return weekDay;
    }
    
    public String getVendor(){
    	return vendor;
    }  
    
      
    public String getContactTel(){
        return contactTel;
    }
    
    public String getUserHeadPhoto(){
        return userHeadPhoto;
    }
    
    public void setUserHeadPhoto(String userHeadPhoto) {
		this.userHeadPhoto = userHeadPhoto;
	}
    
    public String getCusNickName() {
		return cusNickName;
	}
    
    public void setCusNickName(String cusNickName) {
		this.cusNickName = cusNickName;
	}
    
    public String getCustName() {
		return custName;
	}
    
    public void setCustName(String custName) {
		this.custName = custName;
	}
    
    /**
     * Static access to the serial id constant; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
