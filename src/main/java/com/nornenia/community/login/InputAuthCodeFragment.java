/*
 * Second step of the sign-up or reset pager. It waits for a RegisterEvent carrying the phone
 * number, shows it one digit per box, and collects a four-digit code through an input that is
 * emptied after every change. The digits live in codeBuilder, which the text watcher, the
 * delete-key listener, the event handler and the verify call all share. A successful check posts
 * two events: one pages the activity to step 2, the other hands phone and code to the password
 * step. The resend timer and the EventBus registration last from onCreate to onDestroy, while
 * views and requests last only as long as the view.
 */
package com.nornenia.community.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.GetAuthElement;
import com.nornenia.community.download.VerifyAuthElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

/**
 * 注册第二步: 显示上一步的手机号, 输入4位验证码并向服务器校验, 通过后翻到设置密码页.
 * 验证码和手机号一样逐位输入, 输入框总是清空. 验证码发出后60秒内不能重发.
 */
public class InputAuthCodeFragment extends BaseFragment {
    /**
     * Number of code digits, which is also the number of tvCode boxes that showCode fills.
     */
    private static final int CODE_LENGTH = 4;
    /**
     * Resend lock-out of 60 000 ms, counted down one second per tick.
     */
    private static final long RESEND_INTERVAL = 60 * 1000L;

    /**
     * Eleven phone-digit boxes; showPhone leaves any box past the phone's length blank.
     */
    @BindView(R.id.tv_number1_fragment_input_auth) TextView tvNumber1;
    @BindView(R.id.tv_number2_fragment_input_auth) TextView tvNumber2;
    @BindView(R.id.tv_number3_fragment_input_auth) TextView tvNumber3;
    @BindView(R.id.tv_number4_fragment_input_auth) TextView tvNumber4;
    @BindView(R.id.tv_number5_fragment_input_auth) TextView tvNumber5;
    @BindView(R.id.tv_number6_fragment_input_auth) TextView tvNumber6;
    @BindView(R.id.tv_number7_fragment_input_auth) TextView tvNumber7;
    @BindView(R.id.tv_number8_fragment_input_auth) TextView tvNumber8;
    @BindView(R.id.tv_number9_fragment_input_auth) TextView tvNumber9;
    @BindView(R.id.tv_number10_fragment_input_auth) TextView tvNumber10;
    @BindView(R.id.tv_number11_fragment_input_auth) TextView tvNumber11;
    @BindView(R.id.tv_code1_fragment_input_auth) TextView tvCode1;
    @BindView(R.id.divider1_fragment_input_auth) View divider1;
    @BindView(R.id.tv_code2_fragment_input_auth) TextView tvCode2;
    @BindView(R.id.divider2_fragment_input_auth) View divider2;
    @BindView(R.id.tv_code3_fragment_input_auth) TextView tvCode3;
    @BindView(R.id.divider3_fragment_input_auth) View divider3;
    @BindView(R.id.tv_code4_fragment_input_auth) TextView tvCode4;
    @BindView(R.id.divider4_fragment_input_auth) View divider4;
    @BindView(R.id.tv_error_fragment_input_auth) TextView tvError;
    @BindView(R.id.ll_container_resend_fragment_input_auth) LinearLayout resendLayout;
    @BindView(R.id.tv_count_down_fragment_input_auth) TextView tvCountDown;
    @BindView(R.id.tv_resend_fragment_input_auth) TextView tvResend;
    @BindView(R.id.ed_input_auth_code_fragment_input_auth) EditText edInputAuthCode;
    @BindView(R.id.btn_next_fragment_input_auth) Button btnNext;

    private Unbinder mUnbinder;
    /**
     * Passed inverted to mGetAuthElement.setType when a code is resent.
     */
    private boolean isRegister = true;
    private String mPhone;
    /**
     * Digits entered so far, from 0 to CODE_LENGTH chars; the EditText itself never keeps any
     * text.
     */
    private StringBuilder codeBuilder = new StringBuilder();
    private VerifyAuthElement mVerifyAuthElement;
    private GetAuthElement mGetAuthElement;
    private CountDownTimer mTimer;
    /**
     * True while the resend timer runs; resendAuthCode does nothing while it is set.
     */
    private boolean isCounting = false;

    public static InputAuthCodeFragment getInstance(boolean isRegister) {
        InputAuthCodeFragment fragment = new InputAuthCodeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRegister", isRegister);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment stays in sign-up mode.
        if (getArguments() != null) {
            isRegister = getArguments().getBoolean("isRegister", true);
        }
        mVerifyAuthElement = new VerifyAuthElement();
        mGetAuthElement = new GetAuthElement();
        // Registered here and unregistered in onDestroy, so an event that arrives while the view
        // is gone still updates mPhone and starts the timer.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_input_auth_code, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initEvent();
        // If the phone event arrived before the view existed, the stored number is shown now.
        if (!TextUtils.isEmpty(mPhone)) {
            showPhone();
        }
        return view;
    }

    private void initEvent() {
        edInputAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text below calls this method again with an empty editable; this
                // return ends that second pass.
                if (TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                if (codeBuilder.length() < CODE_LENGTH) {
                    // Takes only as many chars as still fit. With 2 digits stored and "3456"
                    // pasted, min(4, 4 - 2) = 2 chars are added, giving 4 digits.
                    codeBuilder.append(editable, 0, Math.min(editable.length(), CODE_LENGTH - codeBuilder.length()));
                    ViewUtil.gone(tvError);
                    // Next is enabled only once exactly four digits are stored.
                    btnNext.setEnabled(codeBuilder.length() == CODE_LENGTH);
                    showCode();
                }
                // Input beyond four digits is simply lost, because the field is cleared in every
                // case.
                editable.delete(0, editable.length());
            }
        });
        edInputAuthCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Because the field is always empty, a delete key has nothing to remove there, so
                // the last stored digit is dropped instead when the key is released.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    if (codeBuilder.length() > 0) {
                        codeBuilder.delete(codeBuilder.length() - 1, codeBuilder.length());
                    }
                    // After any delete fewer than four digits remain, so Next is always disabled
                    // here.
                    btnNext.setEnabled(false);
                    showCode();
                    // Consuming the event keeps it from reaching the empty field.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 上一步发出验证码后带来手机号: 显示手机号, 清空验证码, 开始重发倒计时
     */
    public void onEventMainThread(RegisterEvent event) {
        // Only fragment events that carry a phone and have scrollTo 1, which marks events meant
        // for this step, are handled.
        if (event.getEventType() == RegisterEvent.FRAGMENT_EVENT_TYPE && event.getScrollTo() == 1
                && event.getPhoneBuilder() != null) {
            mPhone = event.getPhoneBuilder().toString();
            // A new phone clears any digits from an earlier attempt.
            codeBuilder.delete(0, codeBuilder.length());
            // tvNumber1 is null before onCreateView and after unbind. In that case only the state
            // is updated, and onCreateView shows the phone later.
            if (tvNumber1 != null) {
                showPhone();
                showCode();
                btnNext.setEnabled(false);
                ViewUtil.gone(tvError);
                edInputAuthCode.requestFocus();
            }
            // The timer starts even when there is no view, because a code has just been sent for
            // this phone.
            startCountDown();
        }
    }

    private void showPhone() {
        TextView[] numbers = {tvNumber1, tvNumber2, tvNumber3, tvNumber4, tvNumber5, tvNumber6,
                tvNumber7, tvNumber8, tvNumber9, tvNumber10, tvNumber11};
        for (int i = 0; i < numbers.length; i++) {
            // A phone longer than 11 chars is cut to the available boxes; a shorter one leaves the
            // trailing boxes blank.
            numbers[i].setText(i < mPhone.length() ? String.valueOf(mPhone.charAt(i)) : "");
        }
    }

    private void showCode() {
        TextView[] codes = {tvCode1, tvCode2, tvCode3, tvCode4};
        for (int i = 0; i < codes.length; i++) {
            codes[i].setText(i < codeBuilder.length() ? String.valueOf(codeBuilder.charAt(i)) : "");
        }
    }

    private void startCountDown() {
        // Cancelling first stops two timers from both changing isCounting and the countdown text.
        if (mTimer != null) {
            mTimer.cancel();
        }
        isCounting = true;
        // The views may already be unbound; the timer state changes either way.
        if (tvResend != null) {
            tvResend.setEnabled(false);
            ViewUtil.visiable(tvCountDown);
        }
        mTimer = new CountDownTimer(RESEND_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCountDown != null) {
                    // Shows whole seconds left using integer division, so 59 400 ms gives 59.
                    tvCountDown.setText(getString(R.string.start_auth_count_down, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                isCounting = false;
                if (tvResend != null) {
                    tvResend.setEnabled(true);
                    ViewUtil.gone(tvCountDown);
                }
            }
        };
        mTimer.start();
    }

    @OnClick(R.id.tv_resend_fragment_input_auth)
    public void resendAuthCode() {
        // Also skipped before any phone has arrived.
        if (isCounting || TextUtils.isEmpty(mPhone)) {
            return;
        }
        showLoadingDialog();
        // setType and setParams configure the request element before it is queued; the "1" is
        // passed exactly as given.
        mGetAuthElement.setType(!isRegister);
        mGetAuthElement.setParams(mPhone, "1");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mGetAuthElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // The lock-out restarts only after the server accepts the resend, so after an
                // error the user can try again at once.
                startCountDown();
                ToastUtil.shwoBottomToast(getActivity(), "验证码已发送,请注意查收");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    /**
     * 向服务器校验验证码, 通过后翻到设置密码页并把手机号和验证码交给它
     */
    @OnClick(R.id.btn_next_fragment_input_auth)
    public void nexStep() {
        // Guards against calls with fewer than four digits, even though the button is disabled
        // then.
        if (codeBuilder.length() < CODE_LENGTH) {
            return;
        }
        // Taken as a final copy, so the callback passes on the code that was actually verified
        // even if the digits change in the meantime.
        final String code = codeBuilder.toString();
        showLoadingDialog();
        // Disabled during the request to block repeat submits; each outcome decides whether it is
        // enabled again.
        btnNext.setEnabled(false);
        mVerifyAuthElement.setParams(mPhone, code);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mVerifyAuthElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                btnNext.setEnabled(true);
                // Two separate events: the activity pages the pager to index 2, and the password
                // step stores the phone and code. The phone goes in a new StringBuilder, so the
                // receiver does not share a buffer.
                RegisterEvent activityEvent = new RegisterEvent(RegisterEvent.ACTIVITY_EVENT_TYPE);
                activityEvent.setScrollTo(2);
                EventBus.getDefault().post(activityEvent);
                RegisterEvent fragmentEvent = new RegisterEvent(RegisterEvent.FRAGMENT_EVENT_TYPE);
                fragmentEvent.setScrollTo(2);
                fragmentEvent.setPhoneBuilder(new StringBuilder(mPhone));
                fragmentEvent.setAuthCode(code);
                EventBus.getDefault().post(fragmentEvent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // The isUnkonwStatusProblem case is treated as a wrong code, and Next stays
                // disabled until four new digits are typed. Every other error enables Next again,
                // so the same code can be sent again.
                if (VolleyErrorHelper.isUnkonwStatusProblem(error)) {
                    // 验证码不对: 提示并清空, 重新输入
                    tvError.setText(R.string.start_error_auth_code);
                    ViewUtil.visiable(tvError);
                    codeBuilder.delete(0, codeBuilder.length());
                    showCode();
                } else {
                    btnNext.setEnabled(true);
                    VolleyErrorHelper.handleError(error, getActivity());
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the event and timer code checks
        // them for null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Requests are cancelled by their element tag, so no callback touches views that are gone.
        MyApplication.getInstance().cancelPendingRequests(mVerifyAuthElement);
        MyApplication.getInstance().cancelPendingRequests(mGetAuthElement);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer outlives onDestroyView and is stopped only here, so its callbacks check the
        // views for null.
        if (mTimer != null) {
            mTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
