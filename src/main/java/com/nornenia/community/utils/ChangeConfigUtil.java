/*
 * Lets a user pick a runtime environment from ConfigUtils.SUPPORT_ENV in a single-choice dialog
 * and applies the pick through ConfigUtils.initUrl.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class ChangeConfigUtil {

    private static final String TAG = "ChangeConfigUtil";
    private static int clickCount = 0;
    private static final int TRIGGER_COUNT = 5;

    /**
     * The first entry starts selected; showCusView decides whether the dialog can be dismissed
     * without a choice.
     */
    private static void showChangeConfigDailog(Context context, boolean showCusView){
        new MaterialDialog.Builder(context)
                .title("请选择运行环境")
                .items(ConfigUtils.SUPPORT_ENV)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        // which is the index into SUPPORT_ENV, so the logged name matches the
                        // environment passed to initUrl; returning true accepts the selection.
                        ConfigUtils.initUrl(which);
                        LogUtils.e(TAG, "切换到" + ConfigUtils.SUPPORT_ENV[which]);
                        return true;
                    }
                })
                .positiveText("确定")
                .cancelable(showCusView)
                .show();
    }


    public static void changeConfig(Context context){
    }
}
