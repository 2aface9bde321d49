/*
 * Holds one CertificateInfo record under the tag "Certificate", passing that tag to the RetBase
 * constructor. The record comes in through setCertificateInfo and goes out unchanged through
 * getCertificateInfo, and nothing here builds or edits it. print first runs RetBase.print and then
 * passes either a "data:null" line or all 22 of the record's string fields to LogUtils.d. clear
 * drops the record, so a later print takes the null branch.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;

public class RetCertificate extends RetBase {
	private final static String TAG = "Certificate";
	
	/**
	 * Null until setCertificateInfo runs, and getCertificateInfo hands it back as is, so callers
	 * must check for null before use.
	 */
	private CertificateInfo mCertificateInfo = null;
	
	public RetCertificate() {
		super(TAG);
	}
	
	/**
	 * Stores the given reference itself, so later changes through that reference show up in print;
	 * passing null has the same effect as clear.
	 */
	public void setCertificateInfo(CertificateInfo info) {
		mCertificateInfo = info;
	}
	
	public CertificateInfo getCertificateInfo() {
		return mCertificateInfo;
	}

	/**
	 * A plain holder of strings with a get/set pair for each field. Nothing parses or checks the
	 * values, so times and counts keep whatever text the setter received, and unset fields read as
	 * null. The fixed serialVersionUID keeps serialized instances compatible while the number
	 * stays the same.
	 */
	public static class CertificateInfo implements Serializable {
		private final String TAG = "CertificateInfo";
		private static final long serialVersionUID = 6970698740235478801L;

		private String id;
		private String objectType;
		private String objectId;
		private String qrType;
		private String qrNum;
		private String qrVal;
		private String effTime;
		private String loseTime;
		private String validTims;
		private String useTimes;
		private String surTimes;
		private String preUseTime;
		private String goUrl;
		private String goType;
		private String goPara;
		private String status;
		private String timeStamp;
		private String createBy;
		private String createTime;;
		private String modifyBy;
		private String modifyTime;
		private String auditDesc;
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getId() {
			return id;
		}
		
		public void setObjectType(String type) {
			this.objectType = type;
		}
		
		public String getObjectType() {
			return this.objectType;
		}
		
		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}
		
		public String getObjectId() {
			return this.objectId;
		}
		
		public void setQrType(String qrType) {
			this.qrType = qrType;
		}
		
		public String getQrType() {
			return this.qrType;
		}
		
		public void setQrNum(String num) {
			this.qrNum = num;
		}
		
		public String getQrNum() {
			return this.qrNum;
		}
		
		public void setQrVal(String val) {
			this.qrVal = val;
		}
		
		public String getQrVal() {
			return this.qrVal;
		}
		
		public void setEffTime(String effTime) {
			this.effTime = effTime;
		}
		
		public String getEffTime() {
			return this.effTime;
		}
		
		public void setLoseTime(String loseTime) {
			this.loseTime = loseTime;
		}
		
		public String getLoseTime() {
			return this.loseTime;
		}
		
		public void setValidTims(String validTims) {
			this.validTims = validTims;
		}
		
		public String getValidTims() {
			return this.validTims;
		}
		
		public void setUseTimes(String useTimes) {
			this.useTimes = useTimes;
		}
		
		public String getUseTimes() {
			return this.useTimes;
		}
		
		public void setSurTimes(String surTimes) {
			this.surTimes = surTimes;
		}
		
		public String getSurTimes() {
			return this.surTimes;
		}
		
		public void setPreUseTime(String preUseTime) {
			this.preUseTime = preUseTime;
		}
		
		public String getPreUseTime() {
			return this.preUseTime;
		}
		
		public void setGoUrl(String goUrl) {
			this.goUrl = goUrl;
		}
		
		public String getGoUrl() {
			return this.goUrl;
		}
		
		/**
		 * This pair is spelled setgoType/getgoType, with a lower-case g, unlike the other pairs,
		 * and callers must use that exact spelling.
		 */
		public void setgoType(String goType) {
			this.goType = goType;
		}
		
		public String getgoType() {
			return this.goType;
		}
		
		public void setGoPara(String para) {
			this.goPara = para;
		}
		
		public String getGoPara() {
			return this.goPara;
		}
		
		public void setStatus(String status) {
			this.status = status;
		}
		
		public String getStatus() {
			return this.status;
		}
		
		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}
		
		public String getTimeStamp() {
			return this.timeStamp;
		}
		
		public void setCreateBy(String createBy) {
			this.createBy = createBy;
		}
		
		public String getCreateBy() {
			return this.createBy;
		}
		
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		
		public String getCreateTime() {
			return this.createTime;
		}
		
		public void setModifyBy(String modifyBy) {
			this.modifyBy = modifyBy;
		}
		
		public String getModifyBy() {
			return this.modifyBy;
		}
		
		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}
		
		public String getModifyTime() {
			return this.modifyTime;
		}
		
		public void setAuditDesc(String auditDesc) {
			this.auditDesc = auditDesc;
		}
		
		public String getAuditDesc() {
			return this.auditDesc;
		}
		
		/**
		 * Sends one line per field in declaration order: the first line is prefixed "info:" and
		 * the rest are indented. A null field appears as the text "null" because string
		 * concatenation converts it.
		 */
		public void print() {
			LogUtils.d(TAG, "info:id=" + id);
			LogUtils.d(TAG, "    :objectType=" + objectType);
			LogUtils.d(TAG, "    :objectId=" + objectId);
			LogUtils.d(TAG, "    :qrType=" + qrType);
			LogUtils.d(TAG, "    :qrNum=" + qrNum);
			LogUtils.d(TAG, "    :qrVal=" + qrVal);
			LogUtils.d(TAG, "    :effTime=" + effTime);
			LogUtils.d(TAG, "    :loseTime=" + loseTime);
			LogUtils.d(TAG, "    :validTims=" + validTims);
			LogUtils.d(TAG, "    :useTimes=" + useTimes);
			LogUtils.d(TAG, "    :surTimes=" + surTimes);
			LogUtils.d(TAG, "    :preUseTime=" + preUseTime);
			LogUtils.d(TAG, "    :goUrl=" + goUrl);
			LogUtils.d(TAG, "    :goType=" + goType);
			LogUtils.d(TAG, "    :goPara=" + goPara);
			LogUtils.d(TAG, "    :status=" + status);
			LogUtils.d(TAG, "    :timeStamp=" + timeStamp);
			LogUtils.d(TAG, "    :createBy=" + createBy);
			LogUtils.d(TAG, "    :createTime=" + createTime);
			LogUtils.d(TAG, "    :modifyBy=" + modifyBy);
			LogUtils.d(TAG, "    :modifyTime=" + modifyTime);
			LogUtils.d(TAG, "    :auditDesc=" + auditDesc);
		}
	}

	@Override
	public void print() {
		super.print();
		// Reads the field once into a local, so the null test and the print call act on the same
		// reference even if the field is reassigned in between.
		CertificateInfo info = mCertificateInfo;
		if (info == null) {
			LogUtils.d(TAG, "data:null");
		} else {
			info.print();
		}
	}

	/**
	 * Only drops the reference. The CertificateInfo object itself is untouched, so a caller that
	 * got it from getCertificateInfo keeps its values.
	 */
	@Override
	public void clear() {
		mCertificateInfo = null;
	}
}
