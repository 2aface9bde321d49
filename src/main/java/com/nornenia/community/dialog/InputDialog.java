/*
 * Shows a titled single text field with cancel and confirm buttons and reports the outcome to one
 * OnInputClickListener. Callers set the title, initial text and optional input type through the
 * setters. Those values are copied into the views each time the dialog is shown, so they can
 * change between shows of the same instance. Either button first notifies the listener, if one is
 * set, and then dismisses the dialog.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mifc.o.R;

public class InputDialog extends Dialog {
    private TextView tv_title;
    private EditText et_info;
    private Button btn_cancel, btn_ok;

    private String mTitle;
    private String mInfo;
    //请设置这个字段为手机信息如果请设置为-1，此时EditText的输入类型为自动。
    private int mInputType = -1;

    private OnInputClickListener mListener;

    public void setOnInputClickListener(OnInputClickListener listener){
        this.mListener = listener;
    }

    public InputDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        View root_dialog = findViewById(R.id.root_dialog);
        tv_title = (TextView) findViewById(R.id.tv_input_title);
        et_info = (EditText) findViewById(R.id.et_input_info);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    //0:取消
                    mListener.onInputClick(0, null);
                }
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is handed over, so "  abc " arrives as "abc" and
                // an all-space entry arrives as an empty string. The listener runs before dismiss,
                // while the dialog is still showing.
                if (mListener != null) {
                    //1:确定
                    mListener.onInputClick(1, et_info.getText().toString().trim());
                }
                dismiss();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                tv_title.setText(mTitle);
                et_info.setText(mInfo);
                if (mInputType != -1){
                    et_info.setInputType(mInputType);
                }
            }
        });
    }

    /**
     * A String argument picks this overload over Dialog's setTitle(CharSequence), so the text goes
     * to the title view on the next show rather than to the window title.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public void setInputType(int type){
        this.mInputType = type;
    }

    public interface OnInputClickListener {
        //标志，确定或者取消；Info信息
        public void onInputClick(int flag, String info);
    }
}
