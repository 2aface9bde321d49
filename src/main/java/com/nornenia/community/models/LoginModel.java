/*
 * Drives login as a process-wide singleton with five status values: none, offline, loading,
 * success and failure. An automatic login with no network falls back to cached data. Otherwise
 * login sends a request whose callbacks store the profile through LoginCacheUtil, set the project
 * cache and start the function navigation load. Each change is passed to every registered listener
 * with the old status, the new status and an optional message. connectivityChanged retries an
 * offline login once the network returns, and a successful retry then calls refresh. init must be
 * called with a context before login.
 */
package com.nornenia.community.models;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.download.LoginElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.LoginUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class LoginModel {
	private final String TAG = "LoginModel";
	private final int STATUS_NONE = 0;
	//离线
	private final int STATUS_OFFLINE = 1;
	private final int STATUS_LOADING = 2;
	private final int STATUS_SUCCESS = 3;
	private final int STATUS_FAILURE = 4;
	private LoginElement mLoginElement = new LoginElement();
	/**
	 * Listeners are kept in registration order, and each is added at most once.
	 */
	private List<LoginStatusChangedListener> mListeners;
	private String mAccount, mPassword;
	/**
	 * isAuto is the mode of the latest login call. isRefresh makes the next successful login call
	 * refresh. isLoaded records that a login has succeeded since init or logout.
	 */
	private boolean isAuto, isRefresh, isLoaded;
	private Context mContext;
	private int mStatus;
	private static class Holder {
		private static final LoginModel instance = new LoginModel();
	}
	
	public static LoginModel getInstance() {
		return Holder.instance;
	}
	
	public LoginModel(){
		mListeners = new ArrayList<LoginStatusChangedListener>();
	}
	
	/**
	 * Resets the status and drops all listeners, so listeners registered before init are lost.
	 */
	public void init(Context context) {
		mContext = context;
		mStatus = STATUS_NONE;
		isLoaded = false;
		mListeners.clear();
	}
	
	public boolean isNone() {
		return mStatus == STATUS_NONE;
	}
	
	public boolean isLogin() {
		return mStatus == STATUS_SUCCESS;
	}
	
	public boolean isOfflineLogin() {
		return mStatus == STATUS_OFFLINE;
	}
	
	public boolean isLoginFailed() {
		return mStatus == STATUS_FAILURE;
	}
	
	public boolean isLoading() {
		return mStatus == STATUS_LOADING;
	}
	
	public void addLoginStatusChangedListener(LoginStatusChangedListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}
	
	public void removeLoginStatusChangedListener(LoginStatusChangedListener listener) {
		mListeners.remove(listener);
	}
	
	public void clearLoginStatusChangedListener() {
		mListeners.clear();
	}
	
	public void connectivityChanged(boolean isConnected) {
		// Only an offline status with no successful login yet triggers a retry, reusing the last
		// account and password.
		if (isConnected && !isLoaded && mStatus == STATUS_OFFLINE) {
			isRefresh = true;
			login(mAccount, mPassword);
		}
	}
	
	/**
	 * The two-argument form is an automatic login.
	 */
	public void login(String account, String password) {
		login(account, password, true);
	}
	
	public void login(String account, String password, boolean isAuto) {
		LogUtils.e(TAG, account + "," + isAuto + "," + mStatus);
		mAccount = account;
		mPassword = password;
		this.isAuto = isAuto;
		// Captured before any change, so every callback reports the transition from the status at
		// call time, such as offline to success after a retry.
		final int oldStatus = mStatus;
		if(oldStatus == STATUS_LOADING) {
			MyApplication.getInstance().cancelPendingRequests(mLoginElement);
		}
		// An automatic login with no network skips the request. The cached profile is loaded into
		// memory, and listeners are told offline with no message.
		if (this.isAuto && !Utils.isNetworkConnected(mContext)) {
			LoginCacheUtil.getLoginInfo();
			setProjectCache();
			mStatus = STATUS_OFFLINE;
			loginStatusChange(oldStatus, mStatus, null);
		} else {
			mStatus = STATUS_LOADING;
			mLoginElement.setParams(mAccount, mPassword);
			mLoginElement.setcVersion(CacheUtils.getAppVersion());
			GsonRequest<RetLogin.LoginInfo> request = new GsonRequest<RetLogin.LoginInfo>(mLoginElement, RetLogin.LoginInfo.class, new Response.Listener<RetLogin.LoginInfo>(){
	
				@Override
				public void onResponse(RetLogin.LoginInfo response) {
					// Only a manual login saves the credentials; an automatic login keeps the
					// previously stored ones.
					if (!LoginModel.this.isAuto) {
						LoginCacheUtil.saveLoginAccount(mContext, mAccount, mPassword);
						Utils.saveAccountInfo(mContext, mAccount, mPassword);
					}
					LoginCacheUtil.setLoginInfo(response);
					/**
					 * 设置项目信息
					 */
					setProjectCache();
					isLoaded = true;
					mStatus = STATUS_SUCCESS;
					// The function navigation load starts before listeners hear about success.
					loginSucceed();
					loginStatusChange(oldStatus, mStatus, null);
					if (isRefresh) {
						isRefresh = false;
						refresh();
					}
				}
				
			}, new Response.ErrorListener() {
	
				@Override
				public void onErrorResponse(VolleyError error) {
					// An UnkonwStatusException fails an automatic login with the account-info
					// message. Other errors fall back to offline if no login has succeeded yet, or
					// report success again if one has.
					if (LoginModel.this.isAuto) {
						if (error instanceof UnkonwStatusException) {

							String msg = mContext.getResources().getString(R.string.error_account_info);
							mStatus = STATUS_FAILURE;
							loginStatusChange(oldStatus, mStatus, msg);
						} else {
							if (!isLoaded) {
								LoginCacheUtil.getLoginInfo();
								setProjectCache();
								mStatus = STATUS_OFFLINE;
								loginStatusChange(oldStatus, mStatus, null);
							} else {
								mStatus = STATUS_SUCCESS;
								loginStatusChange(oldStatus, mStatus, null);
							}
						}
					} else {
						// A manual login always ends in failure, with the message chosen by error
						// type.
						String msg = null;
						if (error instanceof UnkonwStatusException) {
							msg = mContext.getResources().getString(R.string.error_account_info);
						} else {
							msg = mContext.getResources().getString(R.string.error_network);
						}
						mStatus = STATUS_FAILURE;
						loginStatusChange(oldStatus, mStatus, msg);
					}
				}
			});
			MyApplication.getInstance().addToRequestQueue(request);
		}
	}
	
	public void logout() {
		if(mStatus == STATUS_LOADING) {
			MyApplication.getInstance().cancelPendingRequests(mLoginElement);
		}
		mStatus = STATUS_NONE;
		isLoaded = false;
		// Listeners registered before logout stop receiving changes.
		mListeners.clear();
	}
	
	private void loginStatusChange(int oldStatus, int newStatus, String msg) {
		LogUtils.e(TAG, oldStatus + "," + newStatus + "," + msg + "," + mListeners.size());
		// The loop indexes the live list and catches IndexOutOfBoundsException, so a list that
		// shrinks during notification does not end the loop with an exception.
		for (int i = 0; i < mListeners.size(); i++) {
			try {
				LoginStatusChangedListener listener = mListeners.get(i);
				if (listener != null) {
					listener.onLoginStatusChanged(oldStatus, newStatus, msg);
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void refresh() {
		LoginUtils.getInstance().update();
	}
	
	private void loginSucceed() {
		FunctionModel.getInstance().loadFuncNav();
	}
	
	private void setProjectCache() {
		String projectId = PreferencesUtils.getUserProjectId(mContext);
		LogUtils.e(TAG, "setProjectCache:" + projectId);
		if (!TextUtils.isEmpty(projectId)) {
			CacheUtils.setProjectId(projectId);
			CacheUtils.setProjectName(PreferencesUtils.getUserProjectName(mContext));
		}
	}
	
	/**
	 * These helpers let listeners interpret the int status passed to onLoginStatusChanged without
	 * access to the private constants.
	 */
	public boolean isFailureStatus(int status) {
		return status == STATUS_FAILURE;
	}

	public boolean isLoadingStatus(int status) {
		return status == STATUS_LOADING;
	}

	public boolean isNoneStatus(int status) {
		return status == STATUS_NONE;
	}

	public boolean isOfflineStatus(int status) {
		return status == STATUS_OFFLINE;
	}
	
	public boolean isSuccessStatus(int status) {
		return status == STATUS_SUCCESS;
	}

	
	public interface LoginStatusChangedListener {
		void onLoginStatusChanged(int oldStatus, int newStatus, String msg);
	}
}
