/*
 * Submits a new repair or complaint incident to the repair server. Callers fill the form through
 * the setters, any subset in any order. generateParams then adds every field in a fixed order,
 * with the cached token first and the stat params last. A field that was never set goes into the
 * list with a null value. getUrl returns the release endpoint, and the reply is not parsed here.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交报修或投诉
 */
public class ReleaseRepairOrComplainElement extends BaseElement {
	private final String TAG = "ReleaseRepairOrComplain";
	private String mUrl;
	private String mAction;
	/**
	 * Every form field is held as the string the server receives. Nothing is checked or converted
	 * here, except the public-area flag, which setIsreleasepublicarea turns from a boolean into a
	 * string.
	 */
	private String addr;
	private String archiveType;
	private String areaId;
	private String buildId;
	private String businessCode;
	private String businessName;
	private String description;
	private String expectedServiceTime;
	private String imgId;
	private String incidentType;
	private String isreleasepublicarea;
	private String projectId;
	private String subject;
	private String weekDay;

	public ReleaseRepairOrComplainElement() {
		super();
		mAction = "Action.ReleaseRepairOrComplain";
	}

	public void setmToken(String token) {
		// 令牌由 CacheUtils 提供
	}

	/**
	 * Sent under the key incidentType, the same key RepairAndComplainListElement uses to filter
	 * its list by type.
	 */
	public void setIncidentType(String incidentType) {
		this.incidentType = incidentType;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setArchiveType(String archiveType) {
		this.archiveType = archiveType;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExpectedServiceTime(String expectedServiceTime) {
		this.expectedServiceTime = expectedServiceTime;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	/**
	 * Turns the boolean into its wire form: true becomes "1" and false becomes "0". If this is
	 * never called, the field stays null.
	 */
	public void setIsreleasepublicarea(boolean isPublic) {
		this.isreleasepublicarea = isPublic ? "1" : "0";
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/incident/release";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token comes from CacheUtils at the moment the list is built, not from any value
		// passed to setmToken.
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("incidentType", incidentType));
		params.add(new BasicNameValuePair("subject", subject));
		params.add(new BasicNameValuePair("archiveType", archiveType));
		params.add(new BasicNameValuePair("weekDay", weekDay));
		params.add(new BasicNameValuePair("description", description));
		params.add(new BasicNameValuePair("expectedServiceTime", expectedServiceTime));
		params.add(new BasicNameValuePair("addr", addr));
		params.add(new BasicNameValuePair("areaId", areaId));
		params.add(new BasicNameValuePair("buildId", buildId));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("businessName", businessName));
		params.add(new BasicNameValuePair("businessCode", businessCode));
		// Holds "1", "0" or null, depending on whether setIsreleasepublicarea was called.
		params.add(new BasicNameValuePair("isreleasepublicarea", isreleasepublicarea));
		params.add(new BasicNameValuePair("imgId", imgId));
		// Stat params are appended after all the form fields.
		CacheUtils.addStatParams(params);
		// The log shows the URL only when getUrl was called before generateParams.
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}


	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
