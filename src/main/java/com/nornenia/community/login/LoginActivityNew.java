/*
 * Extends the login screen with register and forgot-password links. Both open RegisterActivityNew
 * and differ only in the key_is_register extra, which is true for sign-up and false for a password
 * reset. The two links are made visible here after the parent has set up the layout and the login
 * handling.
 */
package com.nornenia.community.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 启动页和退出登录后打开的登录页: LoginActivity 的登录, 加上注册和忘记密码入口.
 */
public class LoginActivityNew extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View tvRegister = findViewById(R.id.tv_register_activity_login);
        View tvForgetPwd = findViewById(R.id.tv_forgetpwd_activity_login);
        ViewUtil.visiable(tvRegister);
        ViewUtil.visiable(tvForgetPwd);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double-tap guard, so one tap opens one register screen.
                if (Utils.isFastDoubleClick())
                    return;
                openRegister(true);
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick())
                    return;
                openRegister(false);
            }
        });
    }

    private void openRegister(boolean isRegister) {
        Intent intent = new Intent(this, RegisterActivityNew.class);
        // RegisterActivityNew reads this key and defaults to sign-up when it is absent.
        intent.putExtra("key_is_register", isRegister);
        startActivity(intent);
    }
}
