/*
 * Plain Activity base class with left-edge swipe-back. It registers itself with ActivityUtils,
 * then creates a SwipeBackActivityHelper and forwards onCreate and onPostCreate to it. Each
 * SwipeBackActivityBase method acts on the helper's SwipeBackLayout. It has no page statistics or
 * token check.
 */
package com.nornenia.community;

import android.app.Activity;
import android.os.Bundle;

import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.views.swipeback.SwipeBackActivityHelper;
import com.nornenia.community.views.swipeback.SwipeBackLayout;
import com.nornenia.community.views.swipeback.base.SwipeBackActivityBase;

/**
 * 可从左边缘侧滑返回的Activity基类.
 */
public class BaseSwipeBackActivity extends Activity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录页面, 退出登录或回到首页时由ActivityUtils统一关闭
        ActivityUtils.getInstance().addActivity(this);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper finishes setup here, after onCreate has set the content view.
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
