/*
 * Collects certification data for one identity type and sends it as a single form. A caller sets
 * identity, and otherType to split company from person, fills the fields through the setParams*
 * method that matches that identity, and for a renewal also sets the renewal flag and data. Each
 * setParams* begins with reset, so only the fields from the last such call are sent.
 * generateParams always sends every base field, empty ones as "", and adds the six renewal fields
 * only when renewal is true. parseResponse maps the reply's data object with Gson.
 */
package com.nornenia.community.download;

import android.text.TextUtils;

import com.nornenia.community.data.RetCertificate;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提交通行认证资料(申请证件)。
 * identity: UIT001 业主, UIT002 员工, UIT003 其他(otherType 1-公司, 0-个人), UIT005 家属, UIT006 租客。
 * 续证时另带上次的认证对象、图片及换了哪些图片。
 */
public class CertificateElement extends BaseElement {
	private final String TAG = "Certificate";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mAction;
	private RetCertificate mRetCertificate;

	private String identity;
	/**
	 * Sent as "" until setOtherType is called; setOtherType(1) stores "1".
	 */
	private String otherType = "";
	private String name = "";
	private String phone = "";
	private String unitId = "";// 物业(单元)ID, 业主/家属/租客
	private String enterpriseId = "";// 所属单位ID, 员工/其他公司
	private String areaIds = "";// 通行区域ID(逗号分隔), 其他个人
	private String job = "";
	private String email = "";
	private String cause = "";
	private String credentialsVal = "";// 身份证号
	private String images = "";// 已上传图片的ID, 逗号分隔(工作证,身份证)

	/**
	 * When false, generateParams sends renewal "0" and none of the renewal fields below.
	 */
	private boolean renewal = false;
	private String renewalObjectId = "";
	private String renewalImage = "";
	private String renewalImageId = "";
	private String renewalDocCode = "";
	private boolean renewalChangeWorkcard = false;
	private boolean renewalChangeIdentity = false;

	public CertificateElement() {
		// Appends the current millisecond count, so instances created in different milliseconds
		// get distinct action names.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	@Deprecated
	public void setFixedParams(String token) {
		mToken = token;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * 1-公司, 0-个人
	 */
	public void setOtherType(int otherType) {
		this.otherType = String.valueOf(otherType);
	}

	/**
	 * Empties every per-identity field so values from an earlier setParams* call are not sent;
	 * identity, otherType and the renewal fields are left untouched.
	 */
	private void reset() {
		name = "";
		phone = "";
		unitId = "";
		enterpriseId = "";
		areaIds = "";
		job = "";
		email = "";
		cause = "";
		credentialsVal = "";
		images = "";
	}

	public void setParamsOwner(String name, String phone, String unitId) {
		reset();
		this.name = name;
		this.phone = phone;
		this.unitId = unitId;
	}

	/**
	 * Staff send no phone: reset leaves it as "", and a null imageId also becomes "".
	 */
	public void setParamsStaff(String name, String job, String enterpriseId, String email, String imageId) {
		reset();
		this.name = name;
		this.job = job;
		this.enterpriseId = enterpriseId;
		this.email = email;
		this.images = imageId == null ? "" : imageId;
	}

	public void setParamsOtherCompany(String name, String phone, String enterpriseId, String credentialsVal, String images) {
		reset();
		this.name = name;
		this.phone = phone;
		this.enterpriseId = enterpriseId;
		this.credentialsVal = credentialsVal;
		this.images = images == null ? "" : images;
	}

	public void setParamsOtherCompany(String name, String phone, String enterpriseId, String credentialsVal, List<String> images) {
		// The list form joins the ids with commas, e.g. ["12", "34"] becomes "12,34"; a null list
		// becomes "".
		setParamsOtherCompany(name, phone, enterpriseId, credentialsVal, join(images));
	}

	public void setParamsOtherPerson(String name, String phone, String areaIds, String cause, String credentialsVal, String images) {
		reset();
		this.name = name;
		this.phone = phone;
		// Only areaIds and images are turned from null into "" here; the other arguments are
		// stored as passed.
		this.areaIds = areaIds == null ? "" : areaIds;
		this.cause = cause;
		this.credentialsVal = credentialsVal;
		this.images = images == null ? "" : images;
	}

	public void setParamsOtherPerson(String name, String phone, String areaIds, String cause, String credentialsVal, List<String> images) {
		setParamsOtherPerson(name, phone, areaIds, cause, credentialsVal, join(images));
	}

	public void setRenewal(boolean renewal) {
		this.renewal = renewal;
	}

	public void setRenewalObjectId(String objectId) {
		this.renewalObjectId = objectId;
	}

	/**
	 * Also sets renewalObjectId, so whichever runs last, this or setRenewalObjectId, decides the
	 * object id that is sent.
	 */
	public void setRenewalData(String image, String imageId, String docCode, String objectId) {
		this.renewalImage = image;
		this.renewalImageId = imageId;
		this.renewalDocCode = docCode;
		this.renewalObjectId = objectId;
	}

	public void setRenewalChangeWorkcard(boolean change) {
		this.renewalChangeWorkcard = change;
	}

	public void setRenewalChangeIdentity(boolean change) {
		this.renewalChangeIdentity = change;
	}

	private static String join(List<String> list) {
		if (list == null) {
			return "";
		}
		// An empty list joins to "".
		return TextUtils.join(",", list);
	}

	public RetCertificate getRet() {
		return mRetCertificate;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/identity/submitCertificate";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("identity", identity));
		params.add(new BasicNameValuePair("otherType", otherType));
		params.add(new BasicNameValuePair("custName", name));
		params.add(new BasicNameValuePair("custPhone", phone));
		params.add(new BasicNameValuePair("unitId", unitId));
		params.add(new BasicNameValuePair("enterpriseId", enterpriseId));
		params.add(new BasicNameValuePair("areaIds", areaIds));
		params.add(new BasicNameValuePair("job", job));
		params.add(new BasicNameValuePair("email", email));
		// The cause set through setParamsOtherPerson is sent under the name auditDesc.
		params.add(new BasicNameValuePair("auditDesc", cause));
		params.add(new BasicNameValuePair("credentialsVal", credentialsVal));
		params.add(new BasicNameValuePair("images", images));
		// Booleans are sent as "1" or "0".
		params.add(new BasicNameValuePair("renewal", renewal ? "1" : "0"));
		if (renewal) {
			params.add(new BasicNameValuePair("objectId", renewalObjectId));
			params.add(new BasicNameValuePair("oldImage", renewalImage));
			params.add(new BasicNameValuePair("oldImageId", renewalImageId));
			params.add(new BasicNameValuePair("docCode", renewalDocCode));
			params.add(new BasicNameValuePair("changeWorkcard", renewalChangeWorkcard ? "1" : "0"));
			params.add(new BasicNameValuePair("changeIdentity", renewalChangeIdentity ? "1" : "0"));
		}
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data 为证件信息)
	 */
	@Override
	public void parseResponse(String response) {
		// Created before parsing, so getRet is non-null after any parseResponse, even when the
		// reply fails to parse.
		mRetCertificate = new RetCertificate();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetCertificate.setCode(jsonObject.optString("code"));
			mRetCertificate.setDescribe(jsonObject.optString("describe"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				// Gson maps the data object onto CertificateInfo by field name, and any Gson
				// failure is caught by the Exception handler below.
				mRetCertificate.setCertificateInfo(new Gson().fromJson(data.toString(), RetCertificate.CertificateInfo.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		// Clears the result's contents and then drops it, so getRet returns null until the next
		// reply.
		if (mRetCertificate != null) {
			mRetCertificate.clear();
			mRetCertificate = null;
		}
	}
}
