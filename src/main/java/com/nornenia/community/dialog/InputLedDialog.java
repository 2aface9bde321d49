/*
 * Collects three trimmed text entries in one dialog and passes them, with a confirm or cancel
 * flag, to an OnInputLedClickListener. setTitle stores the title, and it is written to the title
 * view on each show. At the same moment all three fields are emptied, so every opening starts
 * blank. Cancel reports flag 0 with three nulls, confirm reports flag 1 with the fields' text, and
 * both then dismiss.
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

public class InputLedDialog extends Dialog {
    private TextView tv_title;
    private EditText et_vcompany, et_vleader, et_company;
    private Button btn_cancel, btn_ok;

    private String mTitle;

    private OnInputLedClickListener mListener;

    public void setOnInputLedClickListener(OnInputLedClickListener listener) {
        this.mListener = listener;
    }

    public InputLedDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    private InputLedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_led);
        View root_dialog = findViewById(R.id.root_dialog);
        tv_title = (TextView) findViewById(R.id.tv_input_title);
        et_vcompany = (EditText) findViewById(R.id.et_input_vcompany);
        et_vleader = (EditText) findViewById(R.id.et_input_vleader);
        et_company = (EditText) findViewById(R.id.et_input_company);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    //0:取消
                    mListener.onInputLedClick(0, null, null, null);
                }
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments follow the order vcompany, vleader, company. Each is trimmed, so a
                // field left untouched arrives as an empty string, not null.
                if (mListener != null) {
                    //1:确定
                    mListener.onInputLedClick(1, et_vcompany.getText().toString().trim(), et_vleader.getText().toString().trim(), et_company.getText().toString().trim());
                }
                dismiss();
            }
        });
        // Clearing here rather than in onCreate means text typed before an earlier dismiss is not
        // shown again when the same instance is reopened.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                tv_title.setText(mTitle);
                et_vcompany.setText("");
                et_vleader.setText("");
                et_company.setText("");
            }
        });
    }

    /**
     * This overloads Dialog's setTitle; a String argument lands here and only takes effect on the
     * next show.
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public interface OnInputLedClickListener {
        //标志，确定或者取消；用户输入信息
        public void onInputLedClick(int flag, String vCompany, String vLeader, String company);
    }
}
