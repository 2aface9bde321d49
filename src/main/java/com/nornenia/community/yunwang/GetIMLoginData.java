/*
 * Fetches IM credentials from the app server, saves the user, group and service ids to shared
 * preferences, and logs into the IM SDK with them. loadIMData queues a Volley request, and its
 * success callback parses the JSON and calls loginIM. The login callbacks set the flag that
 * JumpYunWangUtils checks before opening a chat. One shared instance is reached through
 * getInstance.
 */
package com.nornenia.community.yunwang;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.IMLoginDataBean;
import com.nornenia.community.download.GetIMLoginDataElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 异步的方法获取IM那边请求数据，登录IM，然后使用
 */

public class GetIMLoginData {
    private final String TAG = "GetIMLoginData";
    /**
     * Only the login success callback sets this to true, and the error callback sets it to false.
     * It is read to skip a repeat login and to decide whether the chat screen may open.
     */
    private boolean imIsLoginSuccess;
    public static String USER_ID = "user_id";
    public static String GROUP_ID = "group_id";
    public static String SERVICE_ID = "service_id";
    private GetIMLoginDataElement mGetIMLoginDataElement = new GetIMLoginDataElement();

    public static GetIMLoginData getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and Java
     * class initialisation makes that thread safe.
     */
    private static class Holder {
        private static final GetIMLoginData instance = new GetIMLoginData();
    }

    public boolean isImIsLoginSuccess() {
        return imIsLoginSuccess;
    }

    public void setImIsLoginSuccess(boolean imIsLoginSuccess) {
        this.imIsLoginSuccess = imIsLoginSuccess;
    }

    /**
     * 加载IM的数据，然后登录IM
     */
    public void loadIMData() {
        ListStringRequest request = new ListStringRequest(mGetIMLoginDataElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 响应中含有IM登录密码，不记录原文
                LogUtils.i(TAG, "IM login data received");
                Gson gson = new Gson();
                IMLoginDataBean bean = gson.fromJson(response, new TypeToken<IMLoginDataBean>() {
                }.getType());
                // If parsing yields null, nothing is stored and no login happens.
                if (bean != null) {//存储数据，登录IM
                    SPUtils.setPrefString(USER_ID, bean.getUserid());
                    SPUtils.setPrefString(GROUP_ID, bean.getGroupId());
                    SPUtils.setPrefString(SERVICE_ID, bean.getCustomer());
                    // The password is used only for the login and is not written to preferences.
                    if (!imIsLoginSuccess) {
                        LogUtils.i(TAG, "执行了IM登录操作");
                        loginIM(bean.getUserid(), bean.getPassword());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs, so the stored ids and the login flag stay as they
                // were.
                LogUtils.i(TAG, "获取数据失败");
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void loginIM(String userid, String password) {
        LoginSampleHelper loginHelper = LoginSampleHelper.getInstance();
        // The IM kit for this user and app key is set up before the login call.
        loginHelper.initIMKit(userid, LoginSampleHelper.APP_KEY);
        loginHelper.login_Sample(userid, password, LoginSampleHelper.APP_KEY, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                imIsLoginSuccess = true;
                LogUtils.i(TAG, "阿里云旺登录成功: " + arg0);
            }

            @Override
            public void onProgress(int arg0) {
                LogUtils.i(TAG, "正在登录中...: " + arg0);
            }

            @Override
            public void onError(int arg0, String arg1) {
                imIsLoginSuccess = false;
                LogUtils.i(TAG, "阿里云旺登录失败: " + arg0 + arg1);
            }
        });
    }
}
