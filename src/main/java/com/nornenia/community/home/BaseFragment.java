/*
 * Base fragment that delays view setup until the fragment is both attached to a created activity
 * and visible to the user, and reports page start and end to Baidu's StatService on resume and
 * pause. onActivityCreated and setUserVisibleHint run the same check, so whichever comes second
 * calls initView once and then showView. Losing visibility after setup calls resetView. A status
 * given to setViewByStatus while the page is hidden is parked in mViewStatus and replayed by the
 * next showView. onDestroyView clears the created and init flags, so a rebuilt view is set up
 * again.
 */
package com.nornenia.community.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;

public abstract class BaseFragment extends Fragment {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_CHECKING = 4;
    public static final int STATUS_PASS = 5;
    public static final int STATUS_OTHER = 6;

    private String mPageName;//统计名称
    private boolean isCreate = false;
    private boolean isVisible = false;
    private boolean isInit = false;
    /**
     * Pending status waiting for the page to show. STATUS_NONE means nothing is queued.
     */
    private int mViewStatus = STATUS_NONE;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreate = true;
        // isCreate was just set, so this only passes when the visible hint arrived before the
        // activity was created.
        if (isVisible && isCreate) {
            if (!isInit) {
                initView();
                isInit = true;
            }
            showView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), getStatPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), getStatPageName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreate = false;
        // Resetting this makes the next visible, created state call initView again on the new
        // view.
        isInit = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible && isCreate) {
            if (!isInit) {
                initView();
                isInit = true;
            }
            showView();
        }

        // Requires isInit, so resetView never runs on a page whose initView has not run.
        if (!isVisible && isInit) {
            resetView();
        }
    }

    /**
     * 根据状态操作Page状态
     */
    public void setViewByStatus(int status) {
        // For example, setViewByStatus(STATUS_LOADING) while hidden stores 1. The next visible
        // hint then calls showView(1) and resets mViewStatus to 0.
        if (isShow()) {
            // Clearing here also drops any status parked earlier, because the new one is shown
            // directly.
            mViewStatus = STATUS_NONE;
            showView(status);
        } else {
            mViewStatus = status;
        }
    }

    /**
     * 页面是否可见
     */
    private boolean isShow() {
        return isVisible && isInit;
    }

    /**
     * 显示页面
     */
    private void showView() {
        int status = mViewStatus;
        mViewStatus = STATUS_NONE;
        showView(status);
    }

    /**
     * 页面初始化
     */
    public abstract void initView();

    /**
     * 显示页面
     */
    public abstract void showView(int status);

    /**
     * 页面不可见
     */
    public abstract void resetView();

    /**
     * 设置统计页面名称
     */
    protected void setStatPageName(String pageName) {
        this.mPageName = pageName;
    }

    /**
     * 获取统计页面名称
     */
    private String getStatPageName() {
        // With no name set, the class name is used, so StatService always gets a non-empty page
        // name.
        if (TextUtils.isEmpty(mPageName)) {
            return this.getClass().getName();
        } else {
            return mPageName;
        }
    }

}
