/*
 * Stores and reads per-user strings in Android SharedPreferences. The preference file name comes
 * from LoginCacheUtil.getLoginUser, which derives it from the logged-in account, so each account
 * gets its own store. It also keeps one process-wide boolean flag. init must run before the
 * context-free setter and getter, because they use the saved context.
 */
package com.nornenia.community.models;

import android.content.Context;
import android.content.SharedPreferences;

public class FunctionCacheUtil {
	private static Context mContext;
	private static boolean isHumor;
	public static void init(Context context) {
		mContext = context;
	}
	
	public static void setFunctionModule(String functionModule, String token) {
		saveFunctionModule(mContext, functionModule, token);
	}
	
	public static String getFunctionModule(String token) {
		return loadFunctionModule(mContext, token);
	}
	
	
	/**
	 * The token is the preference key. commit writes synchronously and returns whether the write
	 * succeeded.
	 */
	public static boolean saveFunctionModule(Context context, String functionModule, String token) {
		SharedPreferences preferences = context.getSharedPreferences(LoginCacheUtil.getLoginUser(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(token, functionModule);
		return editor.commit();
	}
	
	public static String loadFunctionModule(Context context, String token) {
		SharedPreferences preferences = context.getSharedPreferences(LoginCacheUtil.getLoginUser(), Context.MODE_PRIVATE);
		return preferences.getString(token, "");
	}
	
	public static void setIsHumor(boolean bool){
		isHumor=bool;
	}
	public static boolean getIsHumor(){
		return isHumor;
	}
}
