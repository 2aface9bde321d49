/*
 * Final step of the sign-up or reset pager. It receives the phone and the verified code from the
 * code step through a RegisterEvent, checks that the two passwords match, and submits all three
 * through mRegisterElement. isRegister, read from the arguments, picks the notice text, the
 * request mode and the success message. On success the whole host activity is finished; on failure
 * the error helper reports the problem and the user can submit again.
 */
package com.nornenia.community.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.RegisterElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

/**
 * 注册第三步: 设置密码. 带上前两步的手机号和验证码提交注册 (或找回密码), 成功后回到登录页.
 */
public class InputPasswordFragment extends BaseFragment {
    /**
     * Defaults to sign-up when no arguments are given.
     */
    private boolean isRegister = true;
    /**
     * Both stay null until the code step posts its event, and submit refuses to send until then.
     */
    private String mPhone;
    private String mAuthCode;
    private TextView tvNotice;
    private EditText edPassword;
    private EditText edPasswordConfirm;
    private Button btnSubmit;
    private RegisterElement mRegisterElement;

    public static InputPasswordFragment getInstance(boolean isRegister) {
        InputPasswordFragment fragment = new InputPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRegister", isRegister);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isRegister = getArguments().getBoolean("isRegister", true);
        }
        mRegisterElement = new RegisterElement();
        // Registered in onCreate rather than with the view, so the event is caught even if this
        // page's view has not been created yet.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_input_password, container, false);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice_fragment_input_password);
        edPassword = (EditText) view.findViewById(R.id.ed_password_fragment_input_password);
        edPasswordConfirm = (EditText) view.findViewById(R.id.ed_password_confirm_fragment_input_password);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit_fragment_input_password);
        tvNotice.setText(isRegister ? R.string.start_notice_set_password : R.string.start_notice_reset_password);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that Utils.isFastDoubleClick reports as repeats, so one tap sends
                // one request.
                if (Utils.isFastDoubleClick())
                    return;
                submit();
            }
        });
        return view;
    }

    /**
     * 验证码校验通过后带来手机号和验证码
     */
    public void onEventMainThread(RegisterEvent event) {
        // Only an event meant for step 2 that carries a phone is taken. The auth code can still be
        // null if the event carries none, and submit rejects that case.
        if (event.getEventType() == RegisterEvent.FRAGMENT_EVENT_TYPE && event.getScrollTo() == 2
                && event.getPhoneBuilder() != null) {
            mPhone = event.getPhoneBuilder().toString();
            mAuthCode = event.getAuthCode();
        }
    }

    private void submit() {
        // Both inputs are trimmed, so surrounding spaces are never sent and a password made only
        // of spaces counts as empty.
        String password = edPassword.getText().toString().trim();
        String confirm = edPasswordConfirm.getText().toString().trim();
        // Checks run in order and stop at the first failure: missing phone or code, then an empty
        // password, then a mismatch.
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mAuthCode)) {
            ToastUtil.shwoBottomToast(getActivity(), R.string.start_error_no_auth_code);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            edPassword.setError(getString(R.string.start_error_empty_password));
            return;
        }
        if (!password.equals(confirm)) {
            edPasswordConfirm.setError(getString(R.string.start_error_password_not_same));
            return;
        }
        showLoadingDialog();
        mRegisterElement.setRegister(isRegister);
        mRegisterElement.setParams(mPhone, mAuthCode, password);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRegisterElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // Uses the application context for the toast because the activity is finished
                // right afterwards.
                ToastUtil.shwoBottomToast(MyApplication.getInstance(),
                        isRegister ? R.string.start_register_success : R.string.start_reset_password_success);
                // Finishing the host activity closes the whole pager, not just this page.
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending submit so its callback does not run after the view is gone.
        MyApplication.getInstance().cancelPendingRequests(mRegisterElement);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
