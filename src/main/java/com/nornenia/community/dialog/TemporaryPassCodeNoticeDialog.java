/*
 * Shows a notice about a temporary pass code with two actions. One button just dismisses; the
 * other opens MyPassAreaListActivity and then dismisses. The second button ignores fast repeated
 * clicks and launches through the Activity given to the constructor when there is one, otherwise
 * through the dialog's own context.
 */
package com.nornenia.community.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nornenia.community.personal.MyPassAreaListActivity;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

public class TemporaryPassCodeNoticeDialog extends Dialog {

    /**
     * Only the Activity constructor sets this field, and the check button uses it when present.
     */
    private Activity mActivity;
    public TemporaryPassCodeNoticeDialog(Activity activity) {
        super(activity, R.style.inputDialogStyle);
        mActivity = activity;

    }
    public TemporaryPassCodeNoticeDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    public TemporaryPassCodeNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_temporary_pass_code);
        View root_dialog = findViewById(R.id.root_dialog);
        findViewById(R.id.tv_roger_dialog_notice_temporary_pass_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_check_jurisdiction_dialog_notice_temporary_pass_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops a quick second tap from starting the list screen twice; the
                // plain dismiss button has no such guard.
                if (Utils.isFastDoubleClick())return;
                // The intent names its target class explicitly, so building it from getContext()
                // resolves the same screen whichever context then launches it.
                Intent intent = new Intent(getContext(),MyPassAreaListActivity.class);
                // Started for a result with request code 0 when an activity was given, so the owning
                // activity receives it in onActivityResult.
                if (mActivity != null) mActivity.startActivityForResult(intent,0);
                else getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
