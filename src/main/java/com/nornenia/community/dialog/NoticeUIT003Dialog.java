/*
 * Shows a fixed notice from its layout with no title bar; its one button only dismisses the dialog
 * and reports nothing back.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mifc.o.R;

/**
 * 只通过了手机认证 (UIT003) 而个人业主、车位业主认证都未通过时的提示, 点击"我知道了"关闭.
 */
public class NoticeUIT003Dialog extends Dialog {

    public NoticeUIT003Dialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since a window feature cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice_uit003);
        findViewById(R.id.tv_confirm_dialog_notice_uit003).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
