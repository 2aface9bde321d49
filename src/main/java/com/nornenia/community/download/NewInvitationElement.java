/*
 * Creates a visitor invitation and reads back its id, payment id and price. Callers fill the
 * element through setFixedParams, setParams and the setExtra methods, and generateParams then
 * turns those fields into the form body. The concierge flag decides whether the six extra fields
 * are sent. The reply is read either whole by parseResponse or as its data object alone by
 * parseResponseStr. Both replace the RetNewInvitation that getRet returns and that clear releases.
 */
package com.nornenia.community.download;

import com.nornenia.community.data.RetNewInvitation;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 新建访客邀请; 开通礼宾服务时另带预约车位、电子大屏幕欢迎语及电梯服务
 */
public class NewInvitationElement extends BaseElement {
	private final String TAG = "NewInvitation";
	private String mUrl;
	@Deprecated
	private String mToken;
	private String mUserId;
	private String mAction;
	private RetNewInvitation mRetNewInvitation;

	private String title;
	private String guest;
	private String contactPhone;
	private String guestNum;
	private String subscribeTime;
	private String unitId;
	private String buildId;
	private String addr;
	private String host;
	private String hostPhone;
	private String projectId;
	private String description;

	/**
	 * The concierge extras start as empty strings and false. An invitation with concierge on but
	 * no extras set therefore sends park, the led fields and remark as "" and lift as "0".
	 */
	private boolean concierge = false;
	private String park = "";
	private String ledCompany = "";
	private String ledLeader = "";
	private String ledGuestCompany = "";
	private String remark = "";
	private boolean lift = false;

	public NewInvitationElement() {
		// Each instance gets its own action by appending the current time in milliseconds, so two
		// invitations created in different milliseconds have different action strings.
		mAction = "Action." + TAG + System.currentTimeMillis();
	}

	/**
	 * The stored token is never sent; generateParams uses CacheUtils.getToken().
	 */
	public void setFixedParams(String token, String userId) {
		mToken = token;
		mUserId = userId;
	}

	public void setParams(String title, String guest, String contactPhone, String guestNum, String subscribeTime,
			String unitId, String buildId, String addr, String host, String hostPhone, String projectId,
			String description) {
		this.title = title;
		this.guest = guest;
		this.contactPhone = contactPhone;
		this.guestNum = guestNum;
		this.subscribeTime = subscribeTime;
		this.unitId = unitId;
		this.buildId = buildId;
		this.addr = addr;
		this.host = host;
		this.hostPhone = hostPhone;
		this.projectId = projectId;
		this.description = description;
	}

	/**
	 * 是否开通礼宾服务; 关闭时清除礼宾服务的附加项
	 */
	public void setExtraConcierge(boolean concierge) {
		this.concierge = concierge;
		// Turning concierge off wipes every extra, so calling this with false after
		// setExtraParking, setExtraLed or setExtraLift discards them. Turn it on first, then set
		// the extras.
		if (!concierge) {
			park = "";
			ledCompany = "";
			ledLeader = "";
			ledGuestCompany = "";
			remark = "";
			lift = false;
		}
	}

	public void setExtraParking(String carNum) {
		// A null plate number is stored as "", so the park parameter is never null.
		this.park = carNum == null ? "" : carNum;
	}

	public void setExtraLed(String company, String leader, String guestCompany, String welcomes) {
		this.ledCompany = company;
		this.ledLeader = leader;
		this.ledGuestCompany = guestCompany;
		// Only the welcome text is null-guarded; company, leader and guest company are stored as
		// passed.
		this.remark = welcomes == null ? "" : welcomes;
	}

	public void setExtraLift() {
		// lift can only be set to true here; only setExtraConcierge(false) resets it.
		this.lift = true;
	}

	public RetNewInvitation getRet() {
		return mRetNewInvitation;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_IDENTITY + "/invitation/addInvitation";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		params.add(new BasicNameValuePair("userId", mUserId));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("guest", guest));
		params.add(new BasicNameValuePair("contactPhone", contactPhone));
		params.add(new BasicNameValuePair("guestNum", guestNum));
		params.add(new BasicNameValuePair("subscribeTime", subscribeTime));
		params.add(new BasicNameValuePair("unitId", unitId));
		params.add(new BasicNameValuePair("buildId", buildId));
		params.add(new BasicNameValuePair("addr", addr));
		params.add(new BasicNameValuePair("host", host));
		params.add(new BasicNameValuePair("hostPhone", hostPhone));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("description", description));
		// concierge goes out as "1" or "0", and with "0" none of the extra fields below are added.
		params.add(new BasicNameValuePair("concierge", concierge ? "1" : "0"));
		if (concierge) {
			params.add(new BasicNameValuePair("park", park));
			params.add(new BasicNameValuePair("ledCompany", ledCompany));
			params.add(new BasicNameValuePair("ledLeader", ledLeader));
			params.add(new BasicNameValuePair("ledGuestCompany", ledGuestCompany));
			params.add(new BasicNameValuePair("remark", remark));
			params.add(new BasicNameValuePair("lift", lift ? "1" : "0"));
		}
		CacheUtils.addStatParams(params);
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	/**
	 * 解析整个返回(code, describe, data)
	 */
	@Override
	public void parseResponse(String response) {
		mRetNewInvitation = new RetNewInvitation();
		try {
			JSONObject jsonObject = new JSONObject(response);
			mRetNewInvitation.setCode(jsonObject.optString("code"));
			mRetNewInvitation.setDescribe(jsonObject.optString("describe"));
			// A missing or non-object data value makes optJSONObject return null, and readData
			// then leaves id, payId and price unset.
			readData(jsonObject.optJSONObject("data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 data 部分(id, payId, price); 成功时结果码为 "000"
	 */
	public void parseResponseStr(String data) {
		mRetNewInvitation = new RetNewInvitation();
		// The code is set to "000" before parsing, so it stays "000" even when data is not valid
		// JSON and only the fields are left unset.
		mRetNewInvitation.setCode("000");
		try {
			readData(new JSONObject(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readData(JSONObject data) {
		if (data == null) {
			return;
		}
		mRetNewInvitation.setId(data.optString("id"));
		mRetNewInvitation.setPayId(data.optString("payId"));
		mRetNewInvitation.setPrice(data.optString("price"));
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
		if (mRetNewInvitation != null) {
			mRetNewInvitation.clear();
			mRetNewInvitation = null;
		}
	}
}
