/*
 * Persists login data in SharedPreferences in two kinds of file. A fixed "logininfo" file holds
 * the last saved account and password. A per-user file, named "logininfo" plus that account, holds
 * the login profile and status. getLoginUser derives the per-user name and reads the account from
 * the fixed file when none is held in memory; FunctionCacheUtil uses the same name. init must be
 * called first, because the static helpers rely on the saved context. The profile is also cached
 * in a static field.
 */
package com.nornenia.community.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenia.community.data.RetLogin;
import com.nornenia.community.utils.CacheUtils;

public class LoginCacheUtil {
	private final static String FILENAME = "logininfo";
	/**
	 * The current account, set by saveLoginAccount or lazily by getLoginUser; it selects the
	 * per-user file.
	 */
	private static String mUser;
	private static Context mContext;
	private static RetLogin.LoginInfo mLoginInfo;
	
	public LoginCacheUtil() {
		
	}
	
	public static void init(Context context) {
		mContext = context;
	}
	
	public static void setLoginInfo(RetLogin.LoginInfo info) {
		mLoginInfo = info;
		// Storage and the identity-state update happen only for a non-null profile. Passing null
		// clears the in-memory copy and leaves the file untouched.
		if (mLoginInfo != null) {
			saveLoginInfo(mContext, mLoginInfo);
			CacheUtils.setIdentityState(CacheUtils.getLoginInfo().getCustList());
		}
	}
	
	public static RetLogin.LoginInfo getLoginInfo() {
		// Lazy load: the first call after a restart rebuilds the profile from the per-user file.
		// Missing keys come back as empty strings.
		if (mLoginInfo == null) {
			mLoginInfo =loadLoginInfo(mContext);
		}
		return mLoginInfo;
	}
	
	public static void setStatus(String status) {
		saveStatus(mContext, status);
	}
	
	public static boolean saveLoginInfo(Context context, RetLogin.LoginInfo info) {
		SharedPreferences preferences = context.getSharedPreferences(getLoginUser(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("id", info.getId());
		editor.putString("account", info.getAccount());
		editor.putString("userName", info.getUserName());
		editor.putString("nickName", info.getNickName());
		editor.putString("tel", info.getTel());
		editor.putString("pEmail", info.getPEmail());
		editor.putString("cEmail", info.getCEmail());
		editor.putString("status", info.getStatus());
		editor.putString("token", info.getToken());
		editor.putString("accType", info.getAccType());
		editor.putString("showPass", info.getShowPass());
		editor.putString("flag", info.getFlag());
		// The project list is stored as one JSON string and is turned back into a list by
		// projectFromJson when loading.
		editor.putString("projectList", RetLogin.LoginInfo.projectToJson(info.getProject()));
		return editor.commit();
	}
	
	public static RetLogin.LoginInfo loadLoginInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(getLoginUser(), Context.MODE_PRIVATE);
		RetLogin.LoginInfo info = new RetLogin.LoginInfo();
		info.setId(preferences.getString("id", ""));
		info.setAccount(preferences.getString("account", ""));
		info.setUserName(preferences.getString("userName", ""));
		info.setNickName(preferences.getString("nickName", ""));
		info.setTel(preferences.getString("tel", ""));
		info.setPEmail(preferences.getString("pEmail", ""));
		info.setCEmail(preferences.getString("cEmail", ""));
		info.setStatus(preferences.getString("status", ""));
		info.setToken(preferences.getString("token", ""));
		info.setAccType(preferences.getString("accType", ""));
		info.setShowPass(preferences.getString("showPass", ""));
		info.setFlag(preferences.getString("flag", ""));
		info.setProject(RetLogin.LoginInfo.projectFromJson(preferences.getString("projectList", "")));
		return info;
	}
	
	/**
	 * Also switches mUser, so later per-user reads and writes go to this account's file.
	 */
	public static boolean saveLoginAccount(Context context, String account, String password) {
		mUser = account;
		SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString("LOGINACCOUNT", account);
		editor.putString("LOGINPASSWORD", password);

		return editor.commit();
	}
	
	public static String[] loadLoginAccount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// Index 0 is the account and index 1 the password. Both default to "" when never saved.
		String[] arrays = new String[2];
				
		arrays[0] = preferences.getString("LOGINACCOUNT", "");
		arrays[1] = preferences.getString("LOGINPASSWORD", "");

		return arrays;
	}
	
	public static boolean saveStatus(Context context, String status) {
		SharedPreferences preferences = context.getSharedPreferences(getLoginUser(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString("status", status);

		return editor.commit();
	}
	
	public static String getLoginUser() {
		// A null or empty in-memory account is reloaded from the fixed file. For account "user1",
		// the per-user file name becomes "logininfouser1".
		if (mUser == null || mUser.equals("")) {
			String[] loginAccounts = loadLoginAccount(mContext);
			if (loginAccounts != null) {
				mUser = loginAccounts[0];
			}
		}
		return FILENAME + mUser;
	}
}
