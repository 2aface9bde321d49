/*
 * Presents four share targets in a bottom-anchored dialog and reports which one was tapped as an
 * integer code. onCreate wires the four row layouts to this class's own onClick and hides the SMS
 * row when the dialog was built with isNeedSms false. onClick maps the tapped row to its code,
 * switches that row's icon to a selected drawable and calls the optional OnShareClickListener. The
 * dialog does not dismiss itself on a tap, so closing it is left to the code behind the listener.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_msg, iv_weixin, iv_email, iv_download;
    private LinearLayout rtly_msg, rtly_weixin, rtly_email, rtly_download;

    private OnShareClickListener mShareClickListener;
    /**
     * Defaults to true, so the single-argument constructor keeps the SMS row visible.
     */
    private boolean mIsNeedSms = true;

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.mShareClickListener = listener;
    }

    public ShareDialog(Context context) {
        super(context, R.style.shareDialogStyle);

    }

    public ShareDialog(Context context, boolean isNeedSms) {
        super(context, R.style.shareDialogStyle);
        this.mIsNeedSms = isNeedSms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        View root_dialog = findViewById(R.id.root_dialog);
        // Gravity is set on the window, so the dialog sits at the bottom of the screen rather than
        // in the default centre.
        getWindow().setGravity(Gravity.BOTTOM);

        iv_msg = (ImageView) findViewById(R.id.msg_icon);
        iv_weixin = (ImageView) findViewById(R.id.weixin_icon);
        iv_email = (ImageView) findViewById(R.id.email_icon);
        iv_download = (ImageView) findViewById(R.id.download_icon);
        rtly_msg = (LinearLayout) findViewById(R.id.msg);
        rtly_weixin = (LinearLayout) findViewById(R.id.weixin);
        rtly_email = (LinearLayout) findViewById(R.id.email);
        rtly_download = (LinearLayout) findViewById(R.id.download);

        rtly_msg.setOnClickListener(this);
        rtly_weixin.setOnClickListener(this);
        rtly_email.setOnClickListener(this);
        rtly_download.setOnClickListener(this);

        if (!mIsNeedSms) {
            ViewUtil.gone(rtly_msg);
        }
    }


    @Override
    public void onClick(View v) {
        // Ids are matched against the row layouts that received this listener. The selected
        // drawable is never reset within this instance, so a row stays highlighted after it has
        // been tapped, even if another row is tapped later.
        switch (v.getId()) {
            case R.id.msg:
                iv_msg.setImageResource(R.drawable.btn_sms_select);
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick(0);//0:SMS
                }
                break;
            case R.id.weixin:
                iv_weixin.setImageResource(R.drawable.btn_weixin_select);
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick(1);//1:WEIXIN
                }
                break;
            case R.id.email:
                iv_email.setImageResource(R.drawable.btn_email_select);
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick(2);//2:EMAIL
                }
                break;
            case R.id.download:
                iv_download.setImageResource(R.drawable.btn_download_select);
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClick(3);//3:DOWNLOAD
                }
                break;
            default:
                break;
        }
    }

    public interface OnShareClickListener {
        //[0,3]:SMS,WEIXIN,EMAIL,DOWNLOAD
        public void onShareClick(int type);
    }
}
