/*
 * Holds one complaint, repair or appraisal record as strings that callers fill through setters and
 * read back through getters. The only non-string value is dataType, which is fixed when the object
 * is built. print writes every string field to the debug log.
 */
package com.nornenia.community.mifc.data;

import com.nornenia.community.utils.LogUtils;

public class CmplainAppraisalInfo {
	/**
	 * An instance field rather than a static one, so every object carries its own copy of the tag.
	 * print uses it as the log tag, which is the class's simple name.
	 */
	private final String TAG = CmplainAppraisalInfo.class
			.getSimpleName();

	// 维修类型标题
	private String busName;
	// 投诉|物业报修|紧急报修|等类型无用数据 新添加维修类型判断页面 1为新添加类型页面
	private String woStep;
	// 投诉|物业报修|紧急报修|等类型无用数据
	private String stepName;
	// 维修人姓名 line3
	private String individualName;
	// 房屋
	private String contactVal;
	// 报修id|物业报修id
	private String appraisalId;
	// 无用数据物业报修为0
	private String appraisalVal;
	// 评价语句
	private String appraisalComment;
	// 评价时间|维修时间
	private String createTime;

	// 评价图片|维修图片
	private String appraisalImg;
	// 投诉|物业报修|报修维修状态：无用数据，紧急保修为完成的标志位7
	private String woStatus;
	// 业主头像
	private String headImg;

	// 已评次数
	private String appraisalCount;
	// 评价总次数
	private String appraisalsTotalCount;

	/**
	 * Has no setter, so only the one-argument constructor can set it. An object built with the
	 * no-argument constructor keeps the int default of 0, which getDataType then returns.
	 */
	private int dataType;

	/**
	 * Leaves every string field null and dataType at 0. The fields are meant to be filled
	 * afterwards through the setters.
	 */
	public CmplainAppraisalInfo () {
	}
	/**
	 * The type given here is stored once and can never be changed later, because this class offers
	 * no setDataType.
	 */
	public CmplainAppraisalInfo (int type) {
		dataType = type;
	}
	
	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getWoStep() {
		return woStep;
	}

	public void setWoStep(String woStep) {
		this.woStep = woStep;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getIndividualName() {
		return individualName;
	}

	public void setIndividualName(String individualName) {
		this.individualName = individualName;
	}

	public String getContactVal() {
		return contactVal;
	}

	public void setContactVal(String contactVal) {
		this.contactVal = contactVal;
	}

	public String getAppraisalId() {
		return appraisalId;
	}

	public void setAppraisalId(String appraisalId) {
		this.appraisalId = appraisalId;
	}

	public String getAppraisalVal() {
		return appraisalVal;
	}

	public void setAppraisalVal(String appraisalVal) {
		this.appraisalVal = appraisalVal;
	}

	public String getAppraisalComment() {
		return appraisalComment;
	}

	public void setAppraisalComment(String appraisalComment) {
		this.appraisalComment = appraisalComment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAppraisalImg() {
		return appraisalImg;
	}

	public void setAppraisalImg(String appraisalImg) {
		this.appraisalImg = appraisalImg;
	}

	public String getWoStatus() {
		return woStatus;
	}

	public void setWoStatus(String woStatus) {
		this.woStatus = woStatus;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	/**
	 * Both counts are kept as strings. A caller that compares the done count with the total must
	 * parse them, and Integer.parseInt throws on a null or non-numeric value.
	 */
	public String getAppraisalCount() {
		return appraisalCount;
	}

	public void setAppraisalCount(String appraisalCount) {
		this.appraisalCount = appraisalCount;
	}

	public String getAppraisalsTotalCount() {
		return appraisalsTotalCount;
	}

	public void setAppraisalsTotalCount(String appraisalsTotalCount) {
		this.appraisalsTotalCount = appraisalsTotalCount;
	}
	
	public int getDataType() {
		return dataType;
	}


	/**
	 * Writes one debug line per string field, with only the first line labelled "info:". Null
	 * fields appear as "null" through string concatenation, and dataType is not logged.
	 */
	public void print() {
		LogUtils.d(TAG, "info:busName="+ busName);
		LogUtils.d(TAG, "    :woStep="+ woStep);
		LogUtils.d(TAG, "    :stepName="+ stepName);
		LogUtils.d(TAG, "    :individualName="+ individualName);
		LogUtils.d(TAG, "    :contactVal="+ contactVal);
		LogUtils.d(TAG, "    :appraisalId="+ appraisalId);
		LogUtils.d(TAG, "    :appraisalVal="+ appraisalVal);
		LogUtils.d(TAG, "    :appraisalComment="+ appraisalComment);
		LogUtils.d(TAG, "    :createTime="+ createTime);
		LogUtils.d(TAG, "    :appraisalImg="+ appraisalImg);
		LogUtils.d(TAG, "    :woStatus="+ woStatus);
		LogUtils.d(TAG, "    :headImg="+ headImg);
		LogUtils.d(TAG, "    :appraisalCount="+ appraisalCount);
		LogUtils.d(TAG, "    :appraisalsTotalCount="+ appraisalsTotalCount);
	}
	
};
