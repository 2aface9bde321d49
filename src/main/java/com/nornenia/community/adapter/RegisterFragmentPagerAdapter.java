/*
 * Supplies the three pages of the register or password-recovery flow, passing the same isRegister
 * flag to each page's factory.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nornenia.community.login.InputAuthCodeFragment;
import com.nornenia.community.login.InputPasswordFragment;
import com.nornenia.community.login.InputPhoneNumberFragment;

/**
 * 注册 / 找回密码的三步: 输入手机号, 输入验证码, 设置密码.
 */
public class RegisterFragmentPagerAdapter extends FragmentPagerAdapter {
    private final boolean isRegister;

    public RegisterFragmentPagerAdapter(FragmentManager fm, boolean isRegister) {
        super(fm);
        this.isRegister = isRegister;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position past 1 gives the password page, which with getCount fixed at 3 means
        // position 2 only. FragmentPagerAdapter calls this only when no fragment for the position
        // is already held by the manager.
        switch (position) {
            case 0:
                return InputPhoneNumberFragment.getInstance(isRegister);
            case 1:
                return InputAuthCodeFragment.getInstance(isRegister);
            default:
                return InputPasswordFragment.getInstance(isRegister);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
