/*
 * Holds one process-wide helper around the YWAPI SDK: initSDK_Sample registers the application
 * with the fixed key, and login_Sample logs a user in through an IMKit it creates, or re-creates,
 * for that user id, passing the outcome to the given callback.
 */
package com.nornenia.community.yunwang;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginParam;
import com.nornenia.community.utils.LogUtils;

/**
 * @Description: 云旺SDK的初始化与登录
 */
public class LoginSampleHelper {
    private static final String TAG = "LoginSampleHelper";
    public static final String APP_KEY = "23015524";
    private static LoginSampleHelper sInstance = new LoginSampleHelper();
    private YWIMKit mIMKit;
    private String mUserId;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    /**
     * 初始化SDK (InitHelper 在主进程调用)
     */
    public void initSDK_Sample(Application application) {
        YWAPI.init(application, APP_KEY);
    }

    /**
     * 为这个IM用户准备IMKit, 登录与打开会话都用它
     */
    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
        mUserId = userId;
    }

    /**
     * 登录IM, 结果交给 callback
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        // A new kit is made when none exists or the user id differs; the null-aware comparison
        // treats two null ids as the same user.
        if (mIMKit == null || (userId == null ? mUserId != null : !userId.equals(mUserId))) {
            initIMKit(userId, appKey);
        }
        LogUtils.i(TAG, "IM login: " + userId);
        mIMKit.getLoginService().login(YWLoginParam.createLoginParam(userId, password), callback);
    }
}
