/*
 * Holds process-wide static state for the logged-in session: area nodes, project, cart count, push
 * data, device id and the identity audit states. Most login details are read from LoginCacheUtil
 * on each call. Project id and status are cached here and filled from that login on first read.
 * setLoginInfo passes the login's customer identity list to setIdentityState, which writes the
 * shared IndentityModle. The checkIdentityStatus overloads then read that model to pick a toast, a
 * dialog or a listener callback. The addStatParams methods append common request parameters built
 * from these values.
 */
package com.nornenia.community.utils;

import android.app.Activity;
import android.os.Build;

import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.IndentityModle;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.push.ParserPushData;
import com.mifc.o.R;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CacheUtils {

	private static AreaNode mAreaNode;
	private static AreaNode mAreaRoot;
	private static String appVersion = ""; // 应用程序版本号
	private static String loacationCtivty = "";
	private static RetLogin.LoginInfo mLoginInfo;
	/**
	 * Empty means no project chosen yet; getProjectId then falls back to the login's first
	 * project.
	 */
	private static String mProjectId = "",mProjectName ="";
	private static String trolleyNumber = "";
	/**
	 * Null or empty makes getStatus fall back to the cached login's status.
	 */
	private static String mStatus ;
	/**
	 * Audit status codes compared against IndentityModle states; several constants share a value,
	 * so "2", "3" and "4" play different roles depending on which check uses them.
	 */
	public static final String STATE_PASS_UIT001 = "2";
	private static final String STATE_IDENTITY_PASS = "3";
	public static final String STATE_AUDITING_UIT001 = "3";
	public static final String STATE_NOT_PASS_UIT001 = "4";
	private static final String STATE_IDENTITY_AUDITING = "2";
	private static final String STATE_IDENTITY_NOT_PASS = "4";
	public static final String STATE_PASS_UIT003 = "1";
	private static IndentityModle indentityModle;
	private static ParserPushData.PushInfo mPushInfo;

	private static boolean isOfflineLogin;
	/**
	 * The null check reads LoginCacheUtil rather than the argument, so identity states are rebuilt
	 * only when a cached login exists; a null customer list there resets all three states to "4".
	 */
	public static void setLoginInfo(RetLogin.LoginInfo info) {
		mLoginInfo = info;
		if(getLoginInfo() == null){
			return;
		}
			setIdentityState(getLoginInfo().getCustList());

	}

	public static void setAppVersion(String version) {
		appVersion = version;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static RetLogin.LoginInfo getLoginInfo() {
		return LoginCacheUtil.getLoginInfo();
	}

	public static boolean isLogin() {
		return getLoginInfo() != null;
	}


	public static void setAreaNode(AreaNode node) {
		mAreaNode = node;
	}

	public static AreaNode getAreaNode() {
		return mAreaNode;
	}

	public static String getLoacationCtivty() {
		return loacationCtivty;
	}

	public static void setLoacationCtivty(String loacationCtivty) {
		CacheUtils.loacationCtivty = loacationCtivty;
	}

	public static void setAreaRoot(AreaNode areaRoot) {
		mAreaRoot=areaRoot;
		
	}
	public static AreaNode getAreaRoot() {
		return mAreaRoot;
		
	}
	
	public static String getTrolleyNumber() {
		return  trolleyNumber;
	}
	
	/**
	 * The argument must be non-null because equals is called on it; "0" is stored as empty, e.g.
	 * "0" gives "" while "3" stays "3".
	 */
	public static void setTrolleyNumber(String trolleyNumber) {
		if(trolleyNumber.equals("0")){
			CacheUtils.trolleyNumber = "";
		}else{
			CacheUtils.trolleyNumber = trolleyNumber;
		}
	}
	
	public static void setStatus(String status){
		mStatus = status;
	}
	
	public static String getStatus(){
		// When no status is set, the fallback dereferences the cached login, so one must exist.
		if(mStatus == null||mStatus.equals("")){
			mStatus = LoginCacheUtil.getLoginInfo().getStatus();
		}
		return mStatus;
	}
	public static void setProjectId(String id){
		mProjectId = id;
		LogUtils.e("PPP", "setProjectId..." + mProjectId);
	}
	
	public static void setProjectName(String name){
		mProjectName = name;
	}
	
	public static String getProjectName(){
		return mProjectName;
	}

	public static String getProjectId(){
		// Lazy fill: with no id set and a login whose first project has id "p1" and name "A", both
		// fields become "p1" and "A"; with no login or no projects the id stays empty.
		if (mProjectId==null||mProjectId.equals("")) {
			mLoginInfo=LoginCacheUtil.getLoginInfo();
			if (mLoginInfo!=null) {
				if ( mLoginInfo.getProject() != null && mLoginInfo.getProject().size()>0) {
					mProjectId=mLoginInfo.getProject().get(0).getId();
					mProjectName=mLoginInfo.getProject().get(0).getProjectName();
				}
				
			} 
			
		}
		LogUtils.e("PPP", "getProjectId..." + mProjectId);
		return mProjectId;
	}

	public static String getToken() {
		// Assumes a cached login; the result is dereferenced without a null check.
		return LoginCacheUtil.getLoginInfo().getToken();
	}
	
	public static String getUserId() {
		return LoginCacheUtil.getLoginInfo().getId();
	}

	public static void setOfflineLogin( boolean offlineLogin){
		CacheUtils.isOfflineLogin = offlineLogin;
		boolean b = isOfflineLogin;
	}

	public static boolean getOfflineLogin(){
		return LoginModel.getInstance().isOfflineLogin();
	}
	/**
	 * 判断当前帐号是否企业帐号
	 */
	public static boolean isEnterpriseAccount(){
		mLoginInfo = LoginCacheUtil.getLoginInfo();
		// Calling equals on the constant means a null account type yields false instead of
		// throwing.
		return mLoginInfo != null && "enterp".equals(mLoginInfo.getAccType());
	}

	/**
	 * 判断当前帐号是否个人帐号
	 */
	public static boolean isIndividualAccount(){
		mLoginInfo = LoginCacheUtil.getLoginInfo();
		return mLoginInfo != null && "indivi".equals(mLoginInfo.getAccType());
	}

	/**
	 * Appends five pairs to a non-null list and ignores a null list; sys_projectId goes through
	 * getProjectId, so it may trigger the lazy project fill.
	 */
	public static void addStatParams(List<NameValuePair> params) {
		if (params != null) {
			mLoginInfo=LoginCacheUtil.getLoginInfo();
			params.add(new BasicNameValuePair("sys_source",
					"2"));
			params.add(new BasicNameValuePair("sys_userId",
					mLoginInfo != null ? mLoginInfo.getId() : ""));
			params.add(new BasicNameValuePair("sys_projectId",
					CacheUtils.getProjectId()));
			params.add(new BasicNameValuePair("sys_language",
					CacheUtils.getCurLanguage()));
			// Produces e.g. "Android MIFC|<OS release>|<appVersion>|<device model>"; appVersion is
			// empty until setAppVersion is called.
			final StringBuilder info = new StringBuilder("Android MIFC");
			info.append("|").append(Build.VERSION.RELEASE);
			// 应用程序版本号
			info.append("|").append(appVersion);
			info.append("|").append(Build.MODEL);
			params.add(new BasicNameValuePair("info", info.toString()));
		}

	}
	/**
	 * Same as addStatParams, except sys_projectId is always empty, so no project lookup happens.
	 */
	public static void addStatParams1(List<NameValuePair> params) {
		if (params != null) {
			mLoginInfo=LoginCacheUtil.getLoginInfo();
			params.add(new BasicNameValuePair("sys_source",
					"2"));
			params.add(new BasicNameValuePair("sys_userId",
					mLoginInfo != null ? mLoginInfo.getId() : ""));
			params.add(new BasicNameValuePair("sys_projectId",
					""));
			params.add(new BasicNameValuePair("sys_language",
					CacheUtils.getCurLanguage()));
			final StringBuilder info = new StringBuilder("Android MIFC");
			info.append("|").append(Build.VERSION.RELEASE);
			// 应用程序版本号
			info.append("|").append(appVersion);
			info.append("|").append(Build.MODEL);
			params.add(new BasicNameValuePair("info", info.toString()));
		}

	}

	public static void setLoginInfoName(String name) {
		mLoginInfo = LoginCacheUtil.getLoginInfo();
		if(null != mLoginInfo){
			mLoginInfo.setUserName(name);
		}
	}
	
	
	/**
	 * 检查账号状态
	 * 
	 * @return
	 */
	public static String checkIdentityStatus() {
		// Checks run in order: UIT003 at "3" gives "1"; otherwise UIT001 or UIT002 at "3" gives
		// "2"; otherwise both at "4" gives "4"; anything else gives "3". For example, UIT001 "2",
		// UIT002 "4", UIT003 "4" fails all three tests and returns "3". The field is read
		// directly, so the model must already exist.
		String status = "";
		if (indentityModle.getStateUIT003().equals(STATE_IDENTITY_PASS)) {// 手机认证通过
			status = STATE_PASS_UIT003;
		}else if(indentityModle.getStateUIT001().equals(STATE_AUDITING_UIT001) || indentityModle.getStateUIT002().equals(STATE_AUDITING_UIT001)){
			status = STATE_PASS_UIT001;
		}else if (indentityModle.getStateUIT001().equals(STATE_NOT_PASS_UIT001)&&indentityModle.getStateUIT002().equals(STATE_NOT_PASS_UIT001)) {//个人和车位业主认证不通过
			status = STATE_IDENTITY_NOT_PASS;
		} else {
			status = STATE_AUDITING_UIT001;
		}
		LogUtils.i("CacheUtils", "当前账号状态:"+status);
		return status;
	}


	public static void checkIdentityStatus(Activity activity, PromptDialog verificationDialog, NoticeUIT003Dialog UIT003Dialog, IPassListener passListener) {
		// An offline session stops here with an error toast, before any identity state is read.
		if(getOfflineLogin()){
			ToastUtil.shwoBottomToast(activity, R.string.error_failed);
			return;
		}
		// With no model yet, enterprise accounts get a toast and all others get the verification
		// dialog.
		if(indentityModle == null){
			if (isEnterpriseAccount()){
				ToastUtil.shwoBottomToast(activity, R.string.error_enterprise_account);
			}else{
				verificationDialog.show();
			}
			return;
		}

		//只要有一种为审核通过，即可
		if (indentityModle.getStateUIT001().equals(STATE_IDENTITY_PASS) || indentityModle.getStateUIT002().equals(STATE_IDENTITY_PASS)) {
			// Either owner type at "3" wins first, whatever the phone state is.
			passListener.onIdentityPass();
		} else  if(indentityModle.getStateUIT001().equals(STATE_PASS_UIT001) || indentityModle.getStateUIT002().equals(STATE_PASS_UIT001) || indentityModle.getStateUIT003().equals(STATE_PASS_UIT001)){
			passListener.onIdentyAuditting();
		}else if (indentityModle.getStateUIT001().equals(STATE_NOT_PASS_UIT001)&&indentityModle.getStateUIT002().equals(STATE_NOT_PASS_UIT001)) {//个人和车位业主认证不通过
			if (indentityModle.getStateUIT003().equals(STATE_IDENTITY_PASS)) {// 手机认证通过
				UIT003Dialog.show();
			} else {
				if (isEnterpriseAccount()){
					ToastUtil.shwoBottomToast(activity, R.string.error_enterprise_account);
				}else{
					verificationDialog.show();
				}

			}
		}else{
			// Remaining mixes, e.g. UIT001 "4" with UIT002 "1", get the same enterprise toast or
			// verification dialog.
			if(isEnterpriseAccount()){
				ToastUtil.shwoBottomToast(activity, R.string.error_enterprise_account);
			}else{
				verificationDialog.show();
			}

		}
	}

	/**
	 * Returns silently when no model exists. It calls onIdentyAuditting when any state is "2", or
	 * when all three are "4"; otherwise it makes no callback.
	 */
	public static void checkIdentityStatus(IPassListener passListener) {
		if(indentityModle == null)
			return;

		if (indentityModle.getStateUIT001().equals(STATE_PASS_UIT001) || indentityModle.getStateUIT002().equals(STATE_PASS_UIT001) || indentityModle.getStateUIT003().equals(STATE_PASS_UIT001)) {
			passListener.onIdentyAuditting();
		}else if (indentityModle.getStateUIT001().equals(STATE_NOT_PASS_UIT001)&&indentityModle.getStateUIT002().equals(STATE_NOT_PASS_UIT001)&&indentityModle.getStateUIT003().equals(STATE_NOT_PASS_UIT001)) {//个人和车位业主认证不通过
			passListener.onIdentyAuditting();
		}
	}

	
	/**
	 * 设置个人业主车位业主手机认证状态
	 */
	public static void setIdentityState(List<RetLogin.CustIdentity> custList){
			// Codes are matched exactly: unknown codes are skipped, and a repeated code lets the
			// later entry overwrite the earlier one. Each entry's identity code must be non-null.
			if (custList != null && !custList.isEmpty()) {
				for (int i = 0; i < custList.size(); i++) {
					RetLogin.CustIdentity identity = custList.get(i);
					if (identity.getCustIdentity().equals("UIT001")) {
						//个人业主
						CacheUtils.getIndentityModle().setStateUIT001(identity.getAuditStatus());
						
					}else if(identity.getCustIdentity().equals("UIT002")){
						//车位业主
						CacheUtils.getIndentityModle().setStateUIT002(identity.getAuditStatus());
					}else if(identity.getCustIdentity().equals("UIT003")){
						//手机认证
						CacheUtils.getIndentityModle().setStateUIT003(identity.getAuditStatus());
					}
				}
			} else {
				// A null or empty list sets all three states to "4", the value that
				// checkIdentityStatus() maps to "4" when both owner states hold it.
				getIndentityModle().setStateUIT001("4");//不通过
				getIndentityModle().setStateUIT002("4");
				getIndentityModle().setStateUIT003("4");
			}

	}


	/**
	 * The model is created on first access, so setIdentityState never sees null; after
	 * setIndentityModle(null), the next call creates a fresh model.
	 */
	public static IndentityModle getIndentityModle() {
		if (indentityModle ==null) {
			indentityModle = new IndentityModle();
		}
		return indentityModle;
	}
	
	public static void setIndentityModle(IndentityModle info) {
		indentityModle = info;
	}
	
	/**
	 * 保存推送返回的数据
	 * @param info
	 */
	public  static  void setPushInfo(ParserPushData.PushInfo info){
		mPushInfo=info;
	}

	public static ParserPushData.PushInfo getPushInfo(){
		return mPushInfo;
	}
	
	/**
	 * Empty until setDeviceID is called.
	 */
	private static String deviceID = "";
	public static String getDeviceID() {
		return deviceID;
	}
	
	public static void setDeviceID(String d){
		deviceID = d;
	}

	private static String curLanguage = "";

	public static void setCurLanguage(String lang) {
		curLanguage = lang;
	}

	public static String getCurLanguage() {
		return "zh_CN";
	}


}
