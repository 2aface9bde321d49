/*
 * Shows an app update prompt built from a JSON update description. It either hands the download to
 * ApkDownLoadUtils or, for a forced update, downloads the APK itself with OkHttp, shows progress
 * in a donut view and opens the system installer. Callers set code, describe and updateInfo, or
 * pass a VolleyError, before the dialog is shown. onCreateDialog then runs initData, initView,
 * fillInfoContainer and initEvent in that order, because each step reads fields or views set by
 * the one before. mustUpdate, isDownloading and the request tag TAG are shared by the download
 * callback and onDismiss, which cancels a running forced download and finishes the host activity.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.UpdateInfo;
import com.nornenia.community.download.volley.OldVersionException;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.utils.ApkDownLoadUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.mifc.o.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UpdateNoticeDialog extends DialogFragment {

    public static final String TAG = "UpdateNoticeDialog";
    /**
     * Set to true only by setVolleyError, when an UnkonwStatusException carries code "001". It
     * selects the in-dialog download path and makes any dismissal finish the activity.
     */
    private boolean mustUpdate = false;
    /**
     * 更新的状态码 001 强制更新
     */
    private String code;
    /**
     * 更新弹窗的标题和提示信息
     */
    private String describe, updateInfo, lastVersion;
    /**
     * 更新弹窗的展示样式
     */
    private View noticeView, downloadView;
    private TextView tvDissmissDialog,  tvUpdateNow, tvUpdateNextTime, tvCancelDownload;
    private DonutProgress downloadProgress;
    private TextView tv_version;
    private LinearLayout infoContainer;
    private String downloadURL;
    /**
     * True from the start of downloadAPK until onError or onResponse runs; onDismiss checks it to
     * decide whether the tagged request must be cancelled.
     */
    private boolean isDownloading = false;

    /**
     * Stays null if the JSON has no list or parsing fails; fillInfoContainer swaps null for an
     * empty list.
     */
    private List<String> updateTips;

    /**
     * 初始化一些设置
     */
    private void initData() {
        Gson gson = new Gson();
        // Any exception is printed and swallowed. Because the font is loaded first, a failure
        // there leaves lastVersion, downloadURL, updateTips and apkSize at their previous values.
        try {
            mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LantingXihei.ttf");
            // Gson returns null for a null updateInfo, so the getter calls below throw and land in
            // the catch.
            UpdateInfo info = gson.fromJson(updateInfo, UpdateInfo.class);
            lastVersion = info.getLastVersion();
            downloadURL = info.getUrl();
            updateTips = info.getUpdateList();
            apkSize = info.getAppFileSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化控件
     */
    private void initView(View dialog) {
        noticeView = dialog.findViewById(R.id.container_update_description);
        downloadView = dialog.findViewById(R.id.container_download);
        tvDissmissDialog = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvUpdateNow = (TextView) dialog.findViewById(R.id.tv_ok);
        tvUpdateNextTime = (TextView) dialog.findViewById(R.id.tv_delay);
        tvCancelDownload = (TextView) dialog.findViewById(R.id.tv_cancel_download);
        downloadProgress = (DonutProgress) dialog.findViewById(R.id.progressview_dialog_update);
        downloadProgress.setMax(100);
        downloadProgress.setStartingDegree(-90);
        tv_version = (TextView) dialog.findViewById(R.id.tv_version_code);
        infoContainer = (LinearLayout)dialog.findViewById(R.id.ll_update_info_container);
        infoContainer.setGravity(Gravity.CENTER);
        // If lastVersion was never set, string concatenation shows the literal text "null" after
        // the label.
        tv_version.setText("最新版本"+":" + lastVersion);
        // Code "001" hides the later button, leaving only cancel and update.
        if(!TextUtils.isEmpty(code) && ("001".equals(code))){//强制更新
            ViewUtil.gone(tvUpdateNextTime);
        }
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        tvDissmissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.shwoBottomToast(MyApplication.getInstance(), "开始下载");

                try {


                    // Forced updates download inside this dialog so progress stays visible;
                    // otherwise the download is handed off and the dialog closes.
                    if (mustUpdate) {
                        downloadAPK();
                        LogUtils.i(TAG,"自定义下载");
                    } else {
                        LogUtils.i(TAG,"系统自带下载");
                        // Uses the application context, so the helper does not hold the activity;
                        // the title is the new_version string followed by lastVersion.
                        ApkDownLoadUtils downloadDialog = new ApkDownLoadUtils(getActivity().getApplicationContext(),
                                downloadURL, Utils.getString(R.string.new_version) +
                                lastVersion, "版本升级,新版本下载中");
                        downloadDialog.execute();
                        dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.shwoBottomToast(MyApplication.getInstance(), "下载失败...");
                    dismiss();
                }
            }
        });

        tvUpdateNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 下载apk
     */
    private void downloadAPK() throws Exception {
        // Swaps the notice view for the progress view and hides both update buttons, so the update
        // cannot be started twice from here.
        ViewUtil.gone(noticeView);
        ViewUtil.gone(tvUpdateNow);
        ViewUtil.visiable(downloadView);
        ViewUtil.visiable(tvCancelDownload);
        ViewUtil.gone(tvUpdateNextTime);
        isDownloading = true;
        OkHttpUtils.get().url(downloadURL)
                .addHeader("Content-Encoding", "identity")
                .tag(TAG)
                .build()
                .execute(new FileCallBack(ConfigUtils.FILE_APK_CUSTOMER_DOWNLOAD, "国金圈.apk") {

                    @Override
                    public void inProgress(float progress, long total) {
                        LogUtils.i(TAG, "progress:" + progress+",total:"+total+",apkSize:"+apkSize);
                        // Scales progress against apkSize into 0..100. A progress equal to a
                        // quarter of apkSize gives 25, and Math.abs keeps the value non-negative
                        // when the two have opposite signs.
                        int progressInt = (int) Math.abs(progress/apkSize*100);
                        downloadProgress.setProgress(progressInt);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.e(TAG, "下载失败:" + e.toString());
                        // The flag is cleared before dismissing, so onDismiss does not try to
                        // cancel a request that has already ended.
                        isDownloading = false;
                        ToastUtil.shwoBottomToast(MyApplication.getInstance(), "下载失败...");
                        UpdateNoticeDialog.this.dismiss();
                    }

                    @Override
                    public void onResponse(File file) {
                        try {
                            if (file != null) {
                                boolean result = true;
                                //安装apk
                                result = install(getActivity(), file.getAbsolutePath());
                                if(result) {
                                    LogUtils.i(TAG, "安装成功,file:" + file.getAbsolutePath());
                                }else{
                                    LogUtils.e(TAG, "安装失败,file:" + file.getAbsolutePath());
                                    ToastUtil.shwoBottomToast(MyApplication.getInstance(), "安装失败...");
                                }

                            } else {
                                LogUtils.e(TAG, "下载失败:file==null");
                                ToastUtil.shwoBottomToast(MyApplication.getInstance(), "下载失败...");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.shwoBottomToast(MyApplication.getInstance(), "下载失败...");
                        }
                        // Runs after every outcome, so the dialog closes once the installer
                        // starts; for a forced update, onDismiss then finishes the activity.
                        isDownloading = false;
                        UpdateNoticeDialog.this.dismiss();
                    }
                });

    }


    /**
     * 填写更新信息
     */
    private Typeface mTypeface;
    /**
     * Adds one full-width TextView per tip, at 14sp, with 1dp top and bottom padding and the
     * custom font when it loaded. An empty list adds nothing.
     */
    private void fillInfoContainer() {
        if (updateTips==null) {//为空时给个空列表
            updateTips = new ArrayList<>();
        }
        for(int i=0;i<updateTips.size();i++){
            TextView tv = new TextView(getActivity());
            tv.setText(updateTips.get(i));
            tv.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (mTypeface != null) {
                tv.setTypeface(mTypeface);
            }
            tv.setTextColor(getActivity().getResources().getColor(R.color.theme_black));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(0, Utils.getDip(1,getContext()),0,Utils.getDip(1,getContext()));
            infoContainer.addView(tv);
        }
    }


    /**
     * 调起系统安装界面
     *
     * @param context
     * @param filePath
     * @return 是否已调起安装
     */
    public boolean install(Context context, String filePath) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // File.length() returns 0 for a path that does not exist, so the first test already
        // rejects missing files.
        if(file.length()<=0 || !file.exists() || !file.isFile()){
            return false;
        }
        LogUtils.i(TAG,"文件路径:"+filePath);

        Uri uri = Uri.parse("file://" + filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(filePath));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when the given context is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.style_loading_dialog_check_update);
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_check_update, null);
        initData();
        initView(dialog);
        fillInfoContainer();
        initEvent();
        builder.setView(dialog);
        // Not cancellable, so the dialog closes only through its buttons or the download
        // callbacks, each of which reaches onDismiss.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
    /**
     * OldVersionException copies only data and description, leaving code and mustUpdate unchanged.
     * UnkonwStatusException also copies the code and sets mustUpdate from it. Any other error type
     * changes nothing.
     */
    public void setVolleyError( VolleyError volleyError){
        if(volleyError instanceof OldVersionException){
            OldVersionException e = (OldVersionException)volleyError;
            this.updateInfo = e.getData();
            this.describe = e.getDescribe();
        }else if(volleyError instanceof UnkonwStatusException){
            UnkonwStatusException e = (UnkonwStatusException)volleyError;
            this.updateInfo = e.getData();
            this.describe = e.getDescribe();
            this.code = e.getCode();
            if(code.equals("001")){
                mustUpdate = true;
            }else{
                mustUpdate = false;
            }
        }
    }
    private VolleyError mVolleyError;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // For a forced update, closing the dialog means the user cannot continue, so any running
        // tagged download is cancelled and the host activity is finished.
        if(mustUpdate ){
            if(isDownloading){
                OkHttpUtils.getInstance().cancelTag(TAG);
            }
            dismissAllowingStateLoss();
            getActivity().finish();
        }else{

            dismissAllowingStateLoss();
        }

    }

    /**
     * Opens a browser chooser only when the URL is non-empty and contains "http"; otherwise it
     * does nothing, and any exception from starting the activity is swallowed.
     */
    private void browserDownload(String url) {
        LogUtils.i(TAG, "跳转到浏览器下载: "+url);
        Intent intent;
        try {
            if(!TextUtils.isEmpty(url) && url.contains("http")){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                final String TITLE = "选择浏览器";
                intent = Intent.createChooser(intent, TITLE);
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaced by the app file size from the JSON when initData succeeds; used as the divisor when
     * scaling download progress.
     */
    private float apkSize = -2.3253916E7f;


    /**
     * Declares a progress callback taking bytes read so far, the total content length and whether
     * the transfer has finished.
     */
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

}
