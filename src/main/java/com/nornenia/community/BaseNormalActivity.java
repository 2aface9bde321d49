/*
 * Activity base class for pages without swipe-back. Each instance registers with ActivityUtils in
 * onCreate. It reports page start and end to StatService on resume and pause. Unless checkToken is
 * false, it checks on every resume that a login token is cached, and if not, runs
 * Utils.loginTimeout and finishes. Subclasses must set checkToken and the page name before
 * onResume for them to take effect.
 */
package com.nornenia.community;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;

/**
 * 普通页面的基类 (不可侧滑返回): 页面统计, 登录token检查.
 */
public class BaseNormalActivity extends Activity {
    private static final String TAG = "BaseActivity";

    /**
     * 离开页面时是否清除本页的Toast. 页面在关闭或跳转前弹出的Toast需要留着时置为false.
     */
    protected boolean clearToast = true;
    /**
     * 页面显示时是否检查登录token. 登录之前就显示的页面 (启动页) 置为false.
     */
    protected boolean checkToken = true;

    private String mPageName;//统计名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录页面, 退出登录或回到首页时由ActivityUtils统一关闭
        ActivityUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getStatPageName());
        // This runs on every resume, not only at creation, so a login cleared while the page was
        // in the background is caught when the user comes back.
        if (checkToken) {
            checkLoginToken();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getStatPageName());
    }

    /**
     * 设置统计页面名称
     */
    protected void setStatPageName(String pageName) {
        this.mPageName = pageName;
    }

    /**
     * 获取统计页面名称, 未设置时用类名
     */
    private String getStatPageName() {
        if (TextUtils.isEmpty(mPageName)) {
            return this.getClass().getName();
        } else {
            return mPageName;
        }
    }

    /**
     * 检查保存的登录token, 没有token则登录已失效: 清除保存的登录信息, 回到应用启动页
     */
    private void checkLoginToken() {
        RetLogin.LoginInfo info = CacheUtils.getLoginInfo();
        // Missing login info and an empty token are treated the same way.
        if (info == null || TextUtils.isEmpty(info.getToken())) {
            LogUtils.e(TAG, "token invalid: " + getClass().getSimpleName());
            Utils.loginTimeout(this);
            finish();
        }
    }
}
