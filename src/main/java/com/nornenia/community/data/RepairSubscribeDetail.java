/*
 * Collects everything a repair booking detail view needs into one Serializable object. This is the
 * main booking record plus three lists (buttons, appraisals and comment records) that come from
 * nested types of RetSubscribeDetails. Each member is a plain setter and getter pair, and each
 * list is stored and returned as the same reference that was passed in.
 */
package com.nornenia.community.data;

import java.io.Serializable;
import java.util.List;

public class RepairSubscribeDetail implements Serializable {
	/**
	 * Main booking record; every getter here returns the lists or record as set, so null means it
	 * was never set.
	 */
	private RepairSubscribeDetailModle subscribeDetailModle;
	//业务按钮列表
	private List<RetSubscribeDetails.ButtonInfo> buttons;
	//评价信息列表
	private List<RetSubscribeDetails.AppraisalInfo> appraisalInfos;
	
	/**实际描述列表*/
	private List<RetSubscribeDetails.CommentInfo> commentRecords;
	
	public List<RetSubscribeDetails.CommentInfo> getCommentRecords() {
		return commentRecords;
	}
	public void setCommentRecords(List<RetSubscribeDetails.CommentInfo> commentRecords) {
		this.commentRecords = commentRecords;
	}
	public void setSubscribeDetailModle(
			RepairSubscribeDetailModle subscribeDetailModle) {
		this.subscribeDetailModle = subscribeDetailModle;
	}

	public void setAppraisalInfos(List<RetSubscribeDetails.AppraisalInfo> appraisalInfos) {
		this.appraisalInfos = appraisalInfos;
	}
	public RepairSubscribeDetailModle getSubscribeDetailModle() {
		return subscribeDetailModle;
	}
	public List<RetSubscribeDetails.AppraisalInfo> getAppraisalInfos() {
		return appraisalInfos;
	}
	
	/**
	 * Writes the buttons field; the accessor names use "ButtonList" while the field is called
	 * buttons.
	 */
	public void setButtonList(List<RetSubscribeDetails.ButtonInfo> buttons){
		this.buttons = buttons;
	}
	
	/**
	 * 获取按钮列表
	 */
	public List<RetSubscribeDetails.ButtonInfo> getButtonList(){
		return buttons;
	}
	
}
