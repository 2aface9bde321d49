/*
 * Tells the user they lack passage permission, in one of two wordings chosen by a type string.
 * onCreate picks the default text, button label and colour from dialogType. onShow then swaps in a
 * caller-supplied description when one was set. The confirm button ignores fast double clicks,
 * opens MyPassAreaListActivity only for the home type, and dismisses in every case.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nornenia.community.personal.MyPassAreaListActivity;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

public class NoPassJurisdictionDialog extends Dialog {

    public static final String DIALOG_TYPE_IN_HOME = "1";
    public static final String DIALOG_TYPE_IN_SHOW_CODE = "2";

    private TextView tvDescription;
    private TextView tvConfirm;//：去看看;我知道了
    private String dialogType = DIALOG_TYPE_IN_HOME;
    private String mDescription;

    public NoPassJurisdictionDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    public NoPassJurisdictionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaolg_no_pass_jurisdiction);
        View root_dialog = findViewById(R.id.root_dialog);

        tvDescription = (TextView) findViewById(R.id.tv_notice_dialog_no_pass_jurisdiction);
        tvConfirm = (TextView) findViewById(R.id.tv_check_jurisdiction_dialog_no_pass_jurisdiction);

        // onCreate runs once per instance, before the first show, so setType must be called before
        // that show to affect the wording. Any value other than "1" selects the second wording.
        if (dialogType.equals(DIALOG_TYPE_IN_HOME)) {
            tvDescription.setText("您没有通行权限");
            tvConfirm.setText("去看看");
            tvConfirm.setTextColor(getContext().getResources().getColor(R.color.selector_theme_black));
        } else {
            tvDescription.setText("您没有通行权限\n如需查询原因,请在【个人】一【我的通行区域】查看");
            tvConfirm.setText("我知道了");
            tvConfirm.setTextColor(getContext().getResources().getColor(R.color.selector_theme_blue));
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                // The type is checked again at click time, so a type changed after creation alters
                // whether the list screen opens but not the labels already set.
                if (dialogType.equals(DIALOG_TYPE_IN_HOME)) {
                    Intent intent = new Intent(getContext(), MyPassAreaListActivity.class);
                    getContext().startActivity(intent);
                }
                dismiss();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // A null or empty description keeps the text set in onCreate; otherwise it
                // replaces that text on every show.
                if (mDescription != null && !mDescription.equals("")){
                    tvDescription.setText(mDescription);
                }

            }
        });
    }

    public void setType(String type) {
        this.dialogType = type;
    }

    public void setInfo(String info){
        this.mDescription = info;
    }
}
