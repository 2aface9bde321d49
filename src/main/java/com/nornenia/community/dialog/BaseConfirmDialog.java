/*
 * Shows a confirm dialog with either two buttons or one, whose texts can be set before or after
 * show(). Each setter stores its text in a field and calls applyTexts, which returns early until
 * onCreate has looked up the views; onCreate then calls applyTexts itself, so values set earlier
 * still appear. Every button click goes through onButtonClick, which dismisses the dialog and then
 * reports which side was pressed. askLocation wires this dialog to a WebView geolocation prompt.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 确认弹窗: 标题、提示内容，以及左右两个按钮或一个单独按钮。
 * 点击任一按钮都会关闭弹窗并回调监听: 右边按钮(或单独按钮)为true，左边按钮为false。
 * 文字可在show()之前或之后设置。
 */
public class BaseConfirmDialog extends Dialog {
    /**
     * These stay null until onCreate runs; applyTexts treats a null tv_title as the sign that none
     * of the views exist yet.
     */
    private TextView tv_title, tv_info, tv_cancel, tv_ok, tv_single;
    private View v_two; //左右两个按钮

    private String mTitle;
    private String mInfo;
    private String mLeftText;
    private String mRightText;
    private String mSingleText;
    /**
     * Chooses which button group applyTexts shows; whichever of setConfirmButton or
     * setSingleButton was called last decides.
     */
    private boolean isSingle = false;

    private OnConfirmClickListener mListener;

    public BaseConfirmDialog(Context context) {
        super(context);
    }

    /**
     * 网页请求定位时先问用户: 右边"允许"才把位置给 origin
     */
    public static void askLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        BaseConfirmDialog dialog = new BaseConfirmDialog(context);
        dialog.setConfirmTitle("位置权限");
        dialog.setConfirmInfo(origin + " 请求获取您的位置");
        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean confirm) {
                // Passing false as the last argument asks WebView not to keep this answer beyond
                // the page now shown.
                callback.invoke(origin, confirm, false);
            }
        });
        // The left button reports false and the right one true, so only the right button grants
        // the origin its location.
        dialog.setConfirmButton("拒绝", "允许");
        dialog.show();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 标题，为空时不显示标题
     */
    public void setConfirmTitle(String title) {
        mTitle = title;
        applyTexts();
    }

    public void setConfirmInfo(String info) {
        mInfo = info;
        applyTexts();
    }

    /**
     * 两个按钮: 左边(一般为取消)和右边(一般为确定)的文字
     */
    public void setConfirmButton(String left, String right) {
        isSingle = false;
        mLeftText = left;
        mRightText = right;
        applyTexts();
    }

    /**
     * 只显示一个按钮
     */
    public void setSingleButton(String text) {
        isSingle = true;
        mSingleText = text;
        applyTexts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_confirm);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Integer math: on a 1080-pixel-wide screen, 1080 * 4 / 5 gives 864 pixels, while the
            // height follows the content.
            window.setLayout(dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        tv_title = (TextView) findViewById(R.id.tv_confirm_title);
        tv_info = (TextView) findViewById(R.id.tv_confirm_info);
        tv_cancel = (TextView) findViewById(R.id.tv_confirm_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_confirm_ok);
        tv_single = (TextView) findViewById(R.id.tv_confirm_single);
        v_two = findViewById(R.id.layout_confirm_two);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(false);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(true);
            }
        });
        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(true);
            }
        });
        // Applies any texts set before show(), when the setters had no views to update.
        applyTexts();
    }

    private void onButtonClick(boolean right) {
        // Dismisses before the callback runs. Only the three button handlers call this, so closing
        // the dialog any other way reports nothing to the listener.
        dismiss();
        if (mListener != null) {
            mListener.onConfirmClick(right);
        }
    }

    /**
     * 把设置的文字放到控件上; 控件还没创建时(show()之前)在onCreate里再放
     */
    private void applyTexts() {
        if (tv_title == null) {
            return;
        }
        // Three title cases: null (never set) shows the default title string, an empty string
        // hides the title, and any other text is shown as given.
        if (mTitle == null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.confirm_dialog_title);
        } else if (TextUtils.isEmpty(mTitle)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(mTitle);
        }
        // A null info is shown as empty text.
        tv_info.setText(mInfo == null ? "" : mInfo);
        if (isSingle) {
            v_two.setVisibility(View.GONE);
            tv_single.setVisibility(View.VISIBLE);
            // A null button text keeps whatever the layout or an earlier call already put there.
            if (mSingleText != null) {
                tv_single.setText(mSingleText);
            }
        } else {
            v_two.setVisibility(View.VISIBLE);
            tv_single.setVisibility(View.GONE);
            if (mLeftText != null) {
                tv_cancel.setText(mLeftText);
            }
            if (mRightText != null) {
                tv_ok.setText(mRightText);
            }
        }
    }

    public interface OnConfirmClickListener {
        /**
         * @param confirm 点击的是右边按钮(或单独按钮)为true, 左边按钮为false
         */
        void onConfirmClick(boolean confirm);
    }
}
