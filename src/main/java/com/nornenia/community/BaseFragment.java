/*
 * Fragment base class that reports page start on resume and page end on pause to StatService. It
 * uses the name a subclass sets, or the class name. It also owns one LoadingDialogFragment,
 * created in onCreate, which it shows and dismisses; isLoadingShown and isAdded together keep that
 * dialog from being shown twice.
 */
package com.nornenia.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.nornenia.community.dialog.LoadingDialogFragment;

/**
 * Fragment基类: 页面统计, 加载对话框.
 */
public class BaseFragment extends Fragment {
    private static final String TAG_LOADING = "loading";

    private String mPageName;//统计名称
    private LoadingDialogFragment loadingDialog;
    /**
     * Set before show() returns, so a second call made before the dialog is attached still sees it
     * as shown.
     */
    private boolean isLoadingShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialogFragment();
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
     * 显示加载对话框, 已显示时不再重复显示
     */
    public void showLoadingDialog() {
        // getFragmentManager is null while the fragment is not attached, and then nothing is
        // shown.
        if (loadingDialog != null && !isLoadingShown && !loadingDialog.isAdded()
                && getFragmentManager() != null) {
            isLoadingShown = true;
            loadingDialog.show(getFragmentManager(), TAG_LOADING);
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dissmissLoadingDialog() {
        if (loadingDialog != null && (isLoadingShown || loadingDialog.isAdded())) {
            isLoadingShown = false;
            // The flag is cleared either way, so a later showLoadingDialog can run again; the
            // dismiss happens only while the dialog has a manager.
            if (loadingDialog.getFragmentManager() != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        }
    }
}
