/*
 * Collects an 11-digit phone number one key at a time and requests an auth code for it. Each typed
 * character is moved out of the edit box into phoneBuilder and shown in one of eleven TextView
 * slots, and the delete key removes the last one. When the builder holds 11 characters the button
 * is enabled. Tapping it sends a Volley request, and on success two RegisterEvents carrying
 * scrollTo 1 are posted on the default EventBus. isRegister, read from arguments, picks the notice
 * text and is passed, negated, to the request element.
 */
package com.nornenia.community.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ToastUtil;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * View fields are filled by InputPhoneNumberFragment_ViewBinding during onCreateView and are null
 * again after onDestroyView, so they may only be used between those calls.
 */
public class InputPhoneNumberFragment extends BaseFragment {
    @BindView(R.id.tv_notice_fragment_input_phone)
    TextView tvNotice;
    @BindView(R.id.tv_phone_number1_fragment_input_phone)
    TextView tvPhoneNumber1;
    @BindView(R.id.tv_phone_number2_fragment_input_phone)
    TextView tvPhoneNumber2;
    @BindView(R.id.tv_phone_number3_fragment_input_phone)
    TextView tvPhoneNumber3;
    @BindView(R.id.tv_phone_number4_fragment_input_phone)
    TextView tvPhoneNumber4;
    @BindView(R.id.tv_phone_number5_fragment_input_phone)
    TextView tvPhoneNumber5;
    @BindView(R.id.tv_phone_number6_fragment_input_phone)
    TextView tvPhoneNumber6;
    @BindView(R.id.tv_phone_number7_fragment_input_phone)
    TextView tvPhoneNumber7;
    @BindView(R.id.tv_phone_number8_fragment_input_phone)
    TextView tvPhoneNumber8;
    @BindView(R.id.tv_phone_number9_fragment_input_phone)
    TextView tvPhoneNumber9;
    @BindView(R.id.tv_phone_number10_fragment_input_phone)
    TextView tvPhoneNumber10;
    @BindView(R.id.tv_phone_number11_fragment_input_phone)
    TextView tvPhoneNumber11;
    @BindView(R.id.ed_input_phone_number_fragment_input_phone)
    EditText edInputPhoneNumber;
    @BindView(R.id.btn_getauth_fragment_input_phone)
    Button btnGetauth;

    /**
     * Request description for the auth code call; it is also the key passed to
     * cancelPendingRequests in onDestroyView.
     */
    private GetAuthElement mGetAuthElement;
    /**
     * Digits entered so far; afterTextChanged caps it at 11 characters and delPhoneNumber trims it
     * from the end.
     */
    private StringBuilder phoneBuilder;
    private Unbinder mUnbinder;
    /**
     * Stays true when no arguments are set or the key is absent.
     */
    private boolean isRegister = true;

    /**
     * The flag is stored in arguments, so a fragment recreated through the no-arg constructor
     * keeps it.
     */
    public static InputPhoneNumberFragment getInstance(boolean isRegister){
        InputPhoneNumberFragment fragment = new InputPhoneNumberFragment();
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
        // Created in onCreate rather than onCreateView, so one builder serves every view this
        // fragment instance inflates.
        phoneBuilder = new StringBuilder();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_input_phone_number, container, false);
        // Binding must come first, because initView and initEvent use tvNotice and
        // edInputPhoneNumber, which are null until bind fills them.
        mUnbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edInputPhoneNumber.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager)edInputPhoneNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is made 500 ms later, on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                inputManager.showSoftInput(edInputPhoneNumber,0);
            }
        },500);
    }

    private void initData(){
        mGetAuthElement = new GetAuthElement();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView(){
        // Register mode shows notice_input_phone; otherwise the text for an already registered
        // number is shown.
        if(isRegister) {
            tvNotice.setText(R.string.notice_input_phone);
        }else{
            tvNotice.setText(R.string.notice_input_phone_registered);
        }
    }

    @OnClick(R.id.btn_getauth_fragment_input_phone)
    public void getAuth(){
        getAuthCode();
    }

    private void initEvent() {
        edInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Clearing the box below calls afterTextChanged again with empty text, and
                    // this early return ends that nested call.
                    if (TextUtils.isEmpty(editable.toString())) {
                        return;
                    }
                    // Only as many characters as the 11 slots still have room for are appended.
                    // Example: with 10 stored and 2 typed, Math.min(2, 1) appends one and the
                    // builder reaches 11.
                    if (phoneBuilder.length() < 11) {
                        phoneBuilder.append(editable, 0, Math.min(editable.length(), 11 - phoneBuilder.length()));
                        // The button is enabled only at exactly 11 characters; once full, further
                        // input is not appended but is still cleared from the box.
                        if(phoneBuilder.length() == 11){
                            btnGetauth.setEnabled(true);
                        }else{
                            btnGetauth.setEnabled(false);
                        }
                        // The new character is shown in the slot for the last index: typing 0
                        // after 138 gives length 4, so position 3 writes into tvPhoneNumber4.
                        inputPhoneNumber(phoneBuilder.length() - 1, editable);
                    }
                    // Each typed digit is moved into phoneBuilder, so the edit box stays empty
                    editable.delete(0, editable.length());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        edInputPhoneNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of delete is handled. Returning true consumes it so the edit box
                // does not act on it too, while other keys return false and proceed as usual.
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP){
                    delPhoneNumber();
                    return true;
                }
                return false;
            }
        });
    }

    private void getAuthCode(){
        showLoadingDialog();
        // Disabled while the request is pending so repeat taps send nothing; only the error path
        // turns it back on.
        btnGetauth.setEnabled(false);
        mGetAuthElement.setType(!isRegister);
        mGetAuthElement.setParams(phoneBuilder.toString(),"1");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mGetAuthElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // Two events are posted: the activity one carries only scrollTo 1, while the
                // fragment one also carries phoneBuilder.
                RegisterEvent activityEvent = new RegisterEvent(RegisterEvent.ACTIVITY_EVENT_TYPE);
                activityEvent.setScrollTo(1);
                EventBus.getDefault().post(activityEvent);
                RegisterEvent fragmentEvent = new RegisterEvent(RegisterEvent.FRAGMENT_EVENT_TYPE);
                fragmentEvent.setPhoneBuilder(phoneBuilder);
                fragmentEvent.setScrollTo(1);
                EventBus.getDefault().post(fragmentEvent);
                ToastUtil.shwoBottomToast(getActivity(),"验证码已发送,请注意查收");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                btnGetauth.setEnabled(true);
                // Unknown-status errors are split by their code: "101" shows the
                // already-registered toast, and any other code shows the user-not-found toast. All
                // other errors go to VolleyErrorHelper.handleError.
                if(VolleyErrorHelper.isUnkonwStatusProblem(error)){
                    if(((UnkonwStatusException)error).getCode().equals("101")) {
                        ToastUtil.shwoBottomToast(getActivity(), "手机号已注册");
                    }else{
                        ToastUtil.shwoBottomToast(getActivity(), "用户不存在!");
                    }
                }else {
                    VolleyErrorHelper.handleError(error,getActivity());
                }
            }
        }));
    }

    private void inputPhoneNumber(int position,CharSequence content){
        // Maps a 0-based position to one of the eleven slots; positions outside 0 to 10 change
        // nothing.
        switch (position){
            case 0:
                tvPhoneNumber1.setText(content);
                break;
            case 1:
                tvPhoneNumber2.setText(content);
                break;
            case 2:
                tvPhoneNumber3.setText(content);
                break;
            case 3:
                tvPhoneNumber4.setText(content);
                break;
            case 4:
                tvPhoneNumber5.setText(content);
                break;
            case 5:
                tvPhoneNumber6.setText(content);
                break;
            case 6:
                tvPhoneNumber7.setText(content);
                break;
            case 7:
                tvPhoneNumber8.setText(content);
                break;
            case 8:
                tvPhoneNumber9.setText(content);
                break;
            case 9:
                tvPhoneNumber10.setText(content);
                break;
            case 10:
                tvPhoneNumber11.setText(content);
                break;
        }
    }

    private void delPhoneNumber(){
        // Any deletion disables the button, since the builder can no longer hold 11 characters; on
        // an empty builder that is the only effect.
        btnGetauth.setEnabled(false);
        if(phoneBuilder.length() == 0){
            return;
        }else if(phoneBuilder.length() > 0 && phoneBuilder.length() < 12){
            phoneBuilder.delete(phoneBuilder.length() - 1,phoneBuilder.length());
            // The freed slot is reset to a star: deleting from 1380 leaves 138, so position 3
            // (tvPhoneNumber4) shows *.
            inputPhoneNumber(phoneBuilder.length(),"*");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mUnbinder != null){
            mUnbinder.unbind();
        }
        // Pending requests for mGetAuthElement are cancelled here because their listeners use
        // btnGetauth, which unbind has just set to null.
        MyApplication.getInstance().cancelPendingRequests(mGetAuthElement);
    }
}
