/*
 * Confirms sign-out and, if accepted, clears the session and restarts at an entry screen. The
 * confirm button ignores fast double clicks, dismisses the dialog and runs quitCurrentAccount;
 * cancel only dismisses. quitCurrentAccount logs out through LoginModel, blanks the cached login
 * info, project and status, and clears the stored password. It then closes every tracked activity
 * and launches either LoginActivityTF or GuideActivity1.
 */
package com.nornenia.community.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nornenia.community.guide.GuideActivity1;
import com.nornenia.community.login.LoginActivityTF;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

public class QuitNoticeDialog extends Dialog {
    /**
     * Only the Activity constructor sets this field. quitCurrentAccount uses it as the context for
     * clearing the password and for starting the next screen.
     */
    private Activity activity;

    public QuitNoticeDialog(Activity activity) {
        super(activity, R.style.inputDialogStyle);
        this.activity = activity;
    }

    public QuitNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaolg_quit_notice);
        View root_dialog = findViewById(R.id.root_dialog_quit_notice);
        findViewById(R.id.tv_confirm_quit_notice_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                dismiss();
                quitCurrentAccount();
            }
        });
        findViewById(R.id.tv_cancel_quit_notice_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void quitCurrentAccount() {
        //登录退出，清除或者置空数据
        LoginModel.getInstance().logout();
        // The cached values are blanked before the activities are closed and the next screen is
        // started, so the new screen is launched after the session data is gone.
        CacheUtils.setLoginInfo(null);
        CacheUtils.setProjectId("");
        CacheUtils.setProjectName("");
        CacheUtils.setStatus("");
        //不再快速登录
        Utils.clearPassword(activity);
        //务必要清栈
        ActivityUtils.getInstance().exitAllActivity();
        Intent intent = null;
        // ConfigUtils.isASAP picks the target: true opens LoginActivityTF, false opens
        // GuideActivity1.
        if (ConfigUtils.isASAP()){
            intent = new Intent(activity, LoginActivityTF.class);
        }else{
            intent = new Intent(activity, GuideActivity1.class);
        }
        // The extra is set on whichever intent was chosen, so both entry screens receive
        // key_login_out_by_self as true.
        intent.putExtra("key_login_out_by_self", true);
        activity.startActivity(intent);
        dismiss();
    }
}
