/*
 * Shows the user's current pass QR code together with parking availability and the door results
 * pushed over a connection. showView chooses between the verification prompt and the live code.
 * openConnection starts GenerateCodeUtil, whose passCodeChangedListener draws each new code in
 * DrawPassCodeTask and reports it through refreshPassCode, while CodeConnectUtil messages reach
 * refreshFragment and become success, failure or activity notices through showPassNotice. Parking
 * state comes from a Volley request answered by ParkingStateResponseListener, which drives
 * doAnimation. onStop and onResume close and reopen the connection for the visible page, and
 * onDestroyView cancels timers, requests, animations and the EventBus registration.
 */
package com.nornenia.community.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.data.PassCodeActivitiesBean;
import com.nornenia.community.data.PassCodePushModel;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.dialog.NoPassJurisdictionDialog;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.dialog.PromptDialogFailed;
import com.nornenia.community.dialog.TemporaryPassCodeNoticeDialog;
import com.nornenia.community.download.ParkStateElement;
import com.nornenia.community.download.PassCodeActivitiesElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.home.callback.IRefreshFragment;
import com.nornenia.community.invite.InviteActivity;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.parking.ParkPayActivity;
import com.nornenia.community.passphrase.CodeConnectUtil;
import com.nornenia.community.passphrase.EncodeUtil;
import com.nornenia.community.passphrase.GenerateCodeUtil;
import com.nornenia.community.passphrase.PassCodeRefreshElement;
import com.nornenia.community.personal.MyPassAreaListActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.droidflakes.FlakeView;
import com.nornenia.qrcode.EncodingHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketHandler;

import java.util.List;

/**
 * Both prompt interfaces are served by the single onPromptClick below; in this class only the
 * PromptDialog instance is registered with it.
 */
public class PassCodeFragment extends BaseFragment implements IRefreshFragment,
        PromptDialog.OnPromptClickListener, PromptDialogFailed.OnPromptClickListener {

    // UI references.
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    @BindView(R.id.iv_parking_status)
    ImageView iv_parking_state;

    @BindView(R.id.tv_parking_status)
    TextView tv_parking_state;

    /**
     * Package-private because ParkingStateResponseListener parses each reply into it;
     * getParkingState sets its project-id parameter and onDestroyView passes it to
     * cancelPendingRequests.
     */
    ParkStateElement mParkStateElement;

    /**
     * Kept invisible by initView until a parking reply arrives; the response listener shows it, or
     * hides it again for code "-1", and a click on it runs parkingPay.
     */
    @BindView(R.id.id_parking)
    View v_parking;

    /**
     * Receives the four-step scale pulse when the count-through timer finishes.
     */
    @BindView(R.id.id_parking_status)
    View v_parking_state;

    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;

    @BindView(R.id.iv_pass_code_out_date)
    ImageView mIvPassCodeOutDate;

    @BindView(R.id.tv_pass_success_notice)
    TextView mTvPassSuccessNotice;

    @BindView(R.id.tv_pass_fail_notice)
    TextView mTvPassFailNotice;

    @BindView(R.id.ll_container_pass_fail_info)
    LinearLayout mLlContainerPassFailInfo;

    @BindView(R.id.rl_container_pass_success_info)
    RelativeLayout mLlContainerPassSuccessInfo;

    @BindView(R.id.ll_container_activities)
    LinearLayout mLlContainerActivities;

    @BindView(R.id.tv_activities)
    TextView mTvActivities;

    @BindView(R.id.ll_pass_notice)
    LinearLayout mLlPassNotice;

    @BindView(R.id.star_container)
    RelativeLayout starLayout;

    private Unbinder mUnbinder;
    private PassCodeActivitiesElement mPassCodeActivitiesElement;
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;

    private static final String KEY_VALUE_CERTIFICATTE_INFO = "key_value_certificate_info";

    /**
     * mAnimationSet is the pulse, mAnimationTimer is the 1.6 s count-through that runs before it,
     * and mType is the park code from the last doAnimation call, which the timer's onFinish reads
     * to choose the final icon and label.
     */
    private AnimationSet mAnimationSet;
    private CountDownTimer mAnimationTimer;
    private int mType;

    private FlakeView mFlakeView;
    /**
     * Latest code reported by GenerateCodeUtil; the login listener redraws the QR from it and
     * refreshPassCode sends it as the request parameter.
     */
    private String mPassCode;
    /**
     * Created at construction so onDestroyView can pass it to cancelPendingRequests even if no
     * refresh was ever queued.
     */
    PassCodeRefreshElement mPassCodeRefreshElement = new PassCodeRefreshElement();

    private WebSocketConnection mConnection;
    private String socketUri;
    private WebSocketHandler webSocketHandler;
    /**
     * reOpenConnectionCountDownTimer delays a reopen by 60 s; webSocketTimeOutCountDownTimer gives
     * up after 5 s without a push. Both are built in initEvent, so they stay null until initView
     * has run.
     */
    private CountDownTimer reOpenConnectionCountDownTimer, webSocketTimeOutCountDownTimer;
    private ImageView ivBackground;
    private Gson gson;
    private static final String TAG = "PassCodeFragment";
    /**
     * False only from a manual refresh tap until the next refreshPassCode, which copies it and
     * resets it to true; a false copy makes the refresh reply show a success toast.
     */
    private boolean isAuto = true;

    private final int passAnimationTag = 100;

    private int passSuccessAnimationDuration = 1000;
    private int tvPassSuccessVisiableDuration = 5000;

    /**
     * Set by any push message; the 5 s timeout timer only closes the connection while this is
     * still false.
     */
    private boolean openWebSocketSuccess = false;
    private boolean closeConnectionBySelf = false;

    /**
     * Notice state shared by getThemeActivities and refreshFragment and passed to every
     * showPassNotice call. A false havePassCode means the pass code is out of date; that blocks
     * manual refresh and enables the fail-panel click.
     */
    private boolean havePassCode = true;
    private boolean haveActivities = false;
    private String activitiesDescription = "";
    private String passFailDescription = "";
    private String passSuccessDescription = "";

    /**
     * 频道传值关键字;
     */
    private static final String KEY_LOAD_PASSCODE = "key_load_passcode";
    /**
     * Set when parking pay is tapped while identity is under audit, so the next getLatestState(3)
     * opens ParkPayActivity rather than the invite flow; each use clears it.
     */
    private boolean isParking = false;//是否是停车支付

    /**
     * 项目专属图
     */
    private String projectPicturePath;

    /**
     * Verification prompt whose retry choice arrives in onPromptClick; onCreate makes it ignore
     * outside touches, and onDestroyView dismisses it.
     */
    private PromptDialog mPromptDialog;
    private String mAccount;
    private NoticeUIT003Dialog noticeUIT003Dialog;
    @Deprecated
    private NoPassJurisdictionDialog noPassJurisdictionDialog;
    @Deprecated
    private TemporaryPassCodeNoticeDialog temporaryPassCodeNoticeDialog;

    /**
     * @return A new instance of fragment PassCodeFragment.
     */
    public static PassCodeFragment newInstance(String param) {
        PassCodeFragment fragment = new PassCodeFragment();
        return fragment;
    }

    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    public PassCodeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.e(TAG, "onAttach...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");
        setStatPageName("通行码界面");
        // Dialogs, request elements and Gson are built once here, before any view exists, so
        // callbacks after onCreateView can rely on them being non-null.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(false);

        noPassJurisdictionDialog = new NoPassJurisdictionDialog(getActivity());
        noPassJurisdictionDialog.setType("1");

        temporaryPassCodeNoticeDialog = new TemporaryPassCodeNoticeDialog(getActivity());
        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
        mParkStateElement = new ParkStateElement();
        mPassCodeActivitiesElement = new PassCodeActivitiesElement();
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView...");
        View view = inflater.inflate(R.layout.fragment_pass_code, container, false);
        // Binding must happen before any use of the @BindView fields; mUnbinder releases them in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, since greenrobot EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
        // The first element of the account info is the key for the per-account project picture
        // read next and used by initView.
        mAccount=Utils.getAccountInfo(getActivity())[0];
        projectPicturePath=PreferencesUtils.getCurrentProjectPicture(getActivity(),mAccount);
        return view;
    }

    /**
     * 在 {@link #onCreateView} 之后调用，初始化界面并显示。
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");
        // initView runs initEvent, which builds the timers that push handling cancels, so it has
        // to come before showView can open the connection.
        initView();
        showView(0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the page the user is viewing closes its connection here, and isStoped tells
        // onResume to reopen it.
        if (getUserVisibleHint()) {
            closeConnection();
            isStoped = true;
        }
    }

    /**
     * 引用按钮的监听事件
     */
    @Override
    public void initView() {
        LogUtils.e(TAG, "initView...");
        ivBackground = (ImageView) getView().findViewById(R.id.iv_bg_activity_code_indentity);
        // With no stored project picture the default background is used; otherwise the picture
        // loads with the default as placeholder and result-level disk caching.
        if (TextUtils.isEmpty(projectPicturePath)) {
            Glide.with(this).load(R.drawable.bg_times_square).crossFade().into(ivBackground);
        } else {
            Glide.with(this)
                    .load(projectPicturePath)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.bg_times_square)
                    .crossFade().into(ivBackground);
        }
        // The success notice starts as the formatted greeting with the nickname; push messages
        // replace it later.
        mTvPassSuccessNotice.setText(String.format(getString(R.string.tv_pass_code_user_notice)
                , CacheUtils.getLoginInfo().getNickName()));
        Button button = (Button) getView().findViewById(R.id.btn_invite);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteVisitor();
            }
        });
        v_parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parkingPay();
            }
        });

        // Timers and click handlers from initEvent and the pulse from initAnimation must exist
        // before parking replies or pushes arrive.
        initEvent();
        initAnimation();
        ViewUtil.invisible(v_parking);

        // The invite button is shown when any child module of the configured module is a pass-code
        // invite; with no module info it keeps its layout visibility.
        if (mModuleInfo!=null) {
            List<RetFunctionModuleNavigate.FunctionModuleInfo> childModules=mModuleInfo.getModules();
            if (childModules!=null&&childModules.size()>0) {
                for (int i = 0; i < childModules.size(); i++) {
                    if (JumpUtils.isPassCodeInvite(childModules.get(i))) {
                        ViewUtil.visiable(button);
                    }
                }
            }
        }
    }


    /**
     * 开始下雨动画
     */
    private void startRainAnimation() {
        // Any earlier flake view is removed first, so repeated calls never stack several rain
        // layers in the container.
        if (mFlakeView != null) {
            uiContainer.removeView(mFlakeView);
            mFlakeView = null;
        }
        // Failures while creating or starting the flake view are only printed, so the notice
        // update that called this carries on.
        try {
            mFlakeView = new FlakeView(getActivity());
            uiContainer.addView(mFlakeView);
            mFlakeView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示View
     */
    @Override
    public void showView(int mode) {
        LogUtils.e(TAG, "showView...");
        // Status "0" blocks the code unless JumpUtils.isShowPassCode holds for the module.
        // Enterprise accounts then get a toast instead of the prompt, and a prompt that is already
        // showing is not shown again.
        if (CacheUtils.getStatus().equals("0") //该用户还没有验证
                && !JumpUtils.isShowPassCode(mModuleInfo))
        {
            ViewUtil.gone(uiContainer);
            ViewUtil.visiable(mLoadStateView);
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
            } else if (!mPromptDialog.isShowing()) {
                mPromptDialog.show();
            }
            mLoadStateView.loadEmptyVerification();
        } else {
            // Verified path: the greeting is reset and parking state is requested. The push
            // listener is attached before openConnection, so the first message from the new
            // connection reaches codeConnectListener.
            passSuccessDescription = String.format(getString(R.string.tv_pass_code_user_notice)
                    , CacheUtils.getLoginInfo().getNickName());
            getParkingState();
            CodeConnectUtil.getInstance().setCodeType(1);
            CodeConnectUtil.getInstance().setCodeConnectListener(codeConnectListener);
            openConnection();
        }
    }

    /**
     * 重置View
     */
    @Override
    public void resetView() {
        LogUtils.e(TAG, "resetView...");
        // The null checks cover calls made before binding or after onDestroyView unbinds the
        // views; the connection is closed either way.
        if (mLoadStateView != null) {
            if (uiContainer != null) {
                ViewUtil.gone(uiContainer);
            }
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
        }
        closeConnection();
    }


    @OnClick(R.id.iv_refresh)
    public void clickRefreshPassCode() {
        // Ignored on a fast double tap or while the pass code is out of date. Otherwise isAuto is
        // cleared, so the following refreshPassCode reports success with a toast.
        if (Utils.isFastDoubleClick()) return;
        if (!havePassCode) return;
        isAuto = false;
        GenerateCodeUtil.updateForce();
    }

    private void initEvent() {
        mConnection = new WebSocketConnection();
        // The push address is the configured server path, then "/02/", then the current token;
        // updateView rebuilds it the same way.
        socketUri = ConfigUtils.SERVER_PASS_CODE_PUSH + "/02/" + CacheUtils.getToken();
        webSocketHandler = new WebSocketHandler() {
            @Override
            public void onOpen() {
                super.onOpen();
                LogUtils.i(TAG, "打开长连接>>>>>>");
            }

            @Override
            public void onClose(int code, String reason) {
                super.onClose(code, reason);
                LogUtils.e(TAG, "<<<<<<关闭长连接,code:" + code + ",reason:" + reason);
                if (!closeConnectionBySelf) {
                    if (webSocketTimeOutCountDownTimer != null) {
                        webSocketTimeOutCountDownTimer.cancel();
                    }
                    offlineCode();
                } else {
                    LogUtils.i(TAG, "onClose:主动断开长连接");
                }
            }

            @Override
            public void onTextMessage(String payload) {
                super.onTextMessage(payload);
                LogUtils.i(TAG, "<<<<<<收到推送>>>>>>,内容为:" + payload);
                openWebSocketSuccess = true;
                webSocketTimeOutCountDownTimer.cancel();
                if (mLoadStateView != null && mLoadStateView.getVisibility() == View.VISIBLE) {
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(uiContainer);
                }
                try {
                    PassCodePushModel passCodePushModel =
                            gson.fromJson(payload, PassCodePushModel.class);
                    if (passCodePushModel != null) {
                        if (passCodePushModel.getAct().equals("connect")) {
                            Utils.savePassCode(getActivity(), passCodePushModel.getPrivateVal(), passCodePushModel.getPrivateNum());
                        }
                        Bundle b = new Bundle();
                        b.putSerializable("key_data_refresh_fragment", passCodePushModel);
                        refreshFragment(true, b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // One-shot 60 s delay that runs openConnection when it finishes; its ticks only log.
        // reloadFragment(3) restarts it, and setConnectionOpen and onDestroyView cancel it.
        reOpenConnectionCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.i(TAG, "millisUntilFinished:" + millisUntilFinished + ",倒计时:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                openConnection();
            }
        };

        // Five-second wait for a first push. On finish, if no message has set
        // openWebSocketSuccess, the connection is closed and offlineCode runs.
        webSocketTimeOutCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.d(TAG, "长连接超时剩余时间:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (!openWebSocketSuccess) {
                    closeConnection();
                    offlineCode();
                }
            }
        };
        // Tapping the activities banner posts a HomeRefreshEvent carrying
        // "type_return_good_welfare" for other subscribers to act on.
        mLlContainerActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new HomeRefreshEvent("", "type_return_good_welfare"));
            }
        });
        // The fail panel opens the pass area list only while the pass code is out of date; with a
        // valid code the tap does nothing.
        mLlContainerPassFailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (havePassCode) return;
                startActivity(new Intent(getActivity(), MyPassAreaListActivity.class));
            }
        });

    }


    /**
     * greenrobot EventBus calls an onEvent method on the posting thread. Three event kinds are
     * handled: a new background URL, a latest-status request naming this fragment (which runs
     * getLatestState(3)), and a refresh that re-queries the current activities.
     */
    public void onEvent(HomeRefreshEvent homeRefreshEvent) {
        if (homeRefreshEvent.isPasscodeBackgroundRefresh()) {
            String url = homeRefreshEvent.getEventData();
            // The background view is null before initView, so a URL event that arrives that early
            // is dropped.
            if (ivBackground != null) {
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(ivBackground);
            }
        } else if (homeRefreshEvent.isRefreshLatestStatus()) {
            if (homeRefreshEvent.getEventData().equals("PassCodeFragment")) {
                getLatestState(3);
            }
        } else if (homeRefreshEvent.isRefreshPassCodeFragment()) {
            // When JumpUtils.isShowPassCode holds for the module, the activities query is skipped
            // and the notices stay as they are.
            if (JumpUtils.isShowPassCode(mModuleInfo)) return;
            // 更新当前社区存在的热门活动
            getThemeActivities();
        }
    }

    /**
     * 点击提示重试，进入实名制界面；
     */
    @Override
    public void onPromptClick(boolean isRetry) {
        LogUtils.e(TAG, "onPromptClick..." + isRetry);
        // Only the retry choice acts. A fast double tap is ignored, enterprise accounts get a
        // toast, and other users open identity verification with request code 0, whose OK result
        // reruns showView.
        if (isRetry) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (CacheUtils.isEnterpriseAccount()) {//判断账户;
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
            } else {
                Intent mIntent = new Intent(getActivity(), CodeIdentityActivityNew.class);
                startActivityForResult(mIntent, 0);
            }
        }
    }

    /**
     * True after onStop has closed the visible page's connection; onResume reopens it and clears
     * the flag.
     */
    private boolean isStoped = false;

    @Override
    public void onResume() {
        super.onResume();
        // One-shot toast after a pass area was submitted; the flag is cleared at once, so the
        // toast appears only once.
        if (PreferencesUtils.getAddPassArea(getActivity())) {
            ToastUtil.shwoBottomToast(getActivity(), "您的资料已经提交，我们会尽快审核");
            PreferencesUtils.putAddPassArea(getActivity(), false);
        }
        // For a stopped, visible page, the connection and parking state are restored only when the
        // same test as in showView lets the code show; isStoped is cleared either way.
        if (getUserVisibleHint() && isStoped) {
            if (!CacheUtils.getStatus().equals("0") || JumpUtils.isShowPassCode(mModuleInfo)) {
                openConnection();
                getParkingState();
            }
            isStoped = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reopen timer is cancelled before closing so it cannot reopen the connection after
        // teardown. Pending parking, activities and refresh requests are then cancelled so their
        // callbacks do not run against unbound views.
        if (reOpenConnectionCountDownTimer != null) reOpenConnectionCountDownTimer.cancel();
        closeConnection();
        CodeConnectUtil.getInstance().close();
        // Unbinding nulls the @BindView fields, which is why later callbacks check the views for
        // null.
        if (mUnbinder != null) mUnbinder.unbind();
        MyApplication.getInstance().cancelPendingRequests(mParkStateElement);
        MyApplication.getInstance().cancelPendingRequests(TAG);
        MyApplication.getInstance().cancelPendingRequests(mPassCodeActivitiesElement);
        EventBus.getDefault().unregister(this);
        if (mAnimationTimer != null) mAnimationTimer.cancel();
        if (mAnimationSet != null && !mAnimationSet.hasEnded()) mAnimationSet.cancel();
        if (mPromptDialog.isShowing()) {
            mPromptDialog.dismiss();
        }
        // The rain view is stopped and detached before the reference is dropped.
        if (mFlakeView != null) {
            mFlakeView.onDestory();
            if (uiContainer != null) {
                uiContainer.removeView(mFlakeView);
            }
            mFlakeView = null;
        }

        MyApplication.getInstance().cancelPendingRequests(mPassCodeRefreshElement);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新fragment;
     *
     * @param status
     * @param bundle
     */
    @Override
    public void refreshFragment(boolean status, Bundle bundle) {
        // A failed refresh shows the load-failure state, guarded because the view may already be
        // unbound.
        if (!status) {
            if (mLoadStateView != null) {
                mLoadStateView.loadDataFail();
                offlineCode();
            }
        } else {
            // Only bundles that carry a PassCodePushModel under this key are treated as push
            // results; any other bundle shows the empty-invitation state.
            if (bundle.containsKey("key_data_refresh_fragment")) {
                PassCodePushModel passCodePushModel =
                        (PassCodePushModel)
                                bundle.getSerializable("key_data_refresh_fragment");
                // "connect" and "updateQrVal" restore the greeting and show the success layout
                // without rain.
                if (passCodePushModel.getAct().equals("connect")
                        || passCodePushModel.getAct().equals("updateQrVal")) {
                    passSuccessDescription = String.format(getString(R.string.tv_pass_code_user_notice)
                            , CacheUtils.getLoginInfo().getNickName());
                    showPassNotice(haveActivities, activitiesDescription
                            , havePassCode, passFailDescription, passSuccessDescription, false, true);
                } else if (passCodePushModel.getAct().equals("openDoor")) {
                    // For "openDoor", every result forces a new code. Code "000" vibrates, shows
                    // the server's description as a success and asks for rain; "001" and any other
                    // code show the description on the fail panel, and the other codes are also
                    // logged.
                    if (passCodePushModel.getCode().equals("000")) {

                        GenerateCodeUtil.updateForce();
                        Utils.callVibrate(getActivity());
                        passSuccessDescription = passCodePushModel.getDescribe();
                        showPassNotice(haveActivities, activitiesDescription
                                , havePassCode, passFailDescription, passSuccessDescription, true, true);
                    } else if (passCodePushModel.getCode().equals("001")) {
                        GenerateCodeUtil.updateForce();
                        passFailDescription = passCodePushModel.getDescribe();
                        showPassNotice(haveActivities, activitiesDescription
                                , havePassCode, passFailDescription, passSuccessDescription, false, false);
                    } else {
                        LogUtils.e(TAG, "开门失败:" + passCodePushModel.getCode());
                        GenerateCodeUtil.updateForce();
                        passFailDescription = passCodePushModel.getDescribe();
                        showPassNotice(haveActivities, activitiesDescription
                                , havePassCode, passFailDescription, passSuccessDescription, false, false);
                    }
                } else {
                    LogUtils.e(TAG, "未知的推送类型,passCodePushModel.getAct():" + passCodePushModel.getAct());
                }
            } else {
                mLoadStateView.loadEmptyInvitation();
            }
        }


    }

    /**
     * 重新加载fragment;
     *
     * @param type 认证状态
     */
    @Override
    public void reloadFragment(int type) {
        LogUtils.i(TAG, "reloadFragment()");
        // Maps a status to a screen: 0 and unknown values show the verification prompt (a toast
        // for enterprise accounts), 1 opens the connection behind a loading view, 2 closes it, and
        // 3 schedules a reopen in 60 s.
        switch (type) {
            case 0:
                if (!mPromptDialog.isShowing()) {
                    if (CacheUtils.isEnterpriseAccount()) {//如果是企业号的
                        ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                    } else {
                        mPromptDialog.show();
                    }
                }
                mLoadStateView.loadEmptyVerification();
                break;
            case 1:
                // The loading view stays until DrawPassCodeTask or a push message swaps it back to
                // the code.
                setConnectionOpen(true);
                ViewUtil.gone(uiContainer);
                mLoadStateView.loading();
                ViewUtil.visiable(mLoadStateView);
                break;
            case 2:
                setConnectionOpen(false);
                break;
            case 3:
                // Cancelling and then starting restarts the full 60 s even if a countdown was
                // already running.
                reOpenConnectionCountDownTimer.cancel();
                reOpenConnectionCountDownTimer.start();
                break;
            default:
                if (!mPromptDialog.isShowing()) {
                    if (CacheUtils.isEnterpriseAccount()) {//如果是企业号的
                        ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                    } else {
                        mPromptDialog.show();
                    }
                }
                mLoadStateView.loadEmptyVerification();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @OnClick(R.id.btn_reload)
    public void reload() {

    }

    /**
     * 针对带访客采用的方法;
     */
    @Override
    public void inviteVisitor() {
        LogUtils.i(TAG, "邀请访客");
        // A verified user goes straight to the invite screen. While identity is under audit, a
        // latest-status event naming this fragment is posted instead, and onEvent turns it into
        // getLatestState(3).
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                Intent mIntent = new Intent(getActivity(), InviteActivity.class);
                getActivity().startActivity(mIntent);
            }

            @Override
            public void onIdentyAuditting() {
                EventBus.getDefault().post(new HomeRefreshEvent("PassCodeFragment", "type_get_latest_status"));
            }
        });
    }

    /**
     * 针对带访客采用的方法
     */
    @Override
    public void getLatestState(int type) {
        // Only type 3 is handled. Identity is checked again and isParking chooses the target: a
        // pending parking request opens ParkPayActivity (request 28) whether verified or still
        // under audit, while the invite path shows a toast during audit.
        if (type == 3) {
            CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
                @Override
                public void onIdentityPass() {
                    if (isParking) {
                        isParking = false;
                        Intent mIntent = new Intent(getActivity(), ParkPayActivity.class);
                        startActivityForResult(mIntent, 28);
                    } else {
                        Intent mIntent = new Intent(getActivity(), InviteActivity.class);
                        getActivity().startActivity(mIntent);
                    }
                }

                @Override
                public void onIdentyAuditting() {
                    if (isParking) {
                        isParking = false;
                        Intent mIntent = new Intent(getActivity(), ParkPayActivity.class);
                        startActivityForResult(mIntent, 28);
                    } else {
                        ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                    }
                }
            });
        }
    }

    @Override
    public void changerWelfareFragment(int controlType) {
    }

    @Override
    public void addFragmentListener(int pageIndex, IRefreshFragment refreshFragment) {
    }

    @Override
    public void changeFoodSortType(int sortType) {
    }

    /**
     * Receives the push connection's events; a failure or an unclean close asks CodeConnectUtil to
     * reconnect, and a clean close does nothing.
     */
    private CodeConnectUtil.CodeConnectListener codeConnectListener = new CodeConnectUtil.CodeConnectListener() {
        @Override
        public void onFailed() {
            LogUtils.e(TAG,"onFailed");
            CodeConnectUtil.getInstance().tryReconnection();
        }

        @Override
        public void onClose(boolean wasClean) {
            LogUtils.e(TAG,"onClose:"+wasClean);
            if (!wasClean){
                CodeConnectUtil.getInstance().tryReconnection();
            }
        }

        @Override
        public void onTextMessage(String payload) {
            LogUtils.e(TAG,"onTextMessage:"+payload);
            // Any message marks the connection as working, stops the 5 s timeout and swaps the
            // loading view for the code.
            openWebSocketSuccess = true;
            webSocketTimeOutCountDownTimer.cancel();
            if (mLoadStateView != null && mLoadStateView.getVisibility() == View.VISIBLE) {
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(uiContainer);
            }
            try {
                // Parse errors, like any other exception here, are only printed, so a bad payload
                // leaves the screen unchanged.
                PassCodePushModel passCodePushModel =
                        gson.fromJson(payload, PassCodePushModel.class);
                if (passCodePushModel != null) {
                    passCodePushModel.getAct().equals("connect");
                    Bundle b = new Bundle();
                    b.putSerializable("key_data_refresh_fragment", passCodePushModel);
                    refreshFragment(true, b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts the code generator with passCodeChangedListener, then opens the push connection as
     * type 1; reloadFragment(1), onResume, the 60 s timer and showView all come through here.
     */
    private void openConnection(){
        //获取二维码后打开socket
        GenerateCodeUtil.updatePassCode(passCodeChangedListener);
        CodeConnectUtil.getInstance().setCodeType(1);
        CodeConnectUtil.getInstance().openConnection();
    }

    /**
     * The login listener is removed first because its callback reopens the connection and would
     * undo this close; then code generation and the connection are stopped.
     */
    private void closeConnection(){
        //移除登录状态监听
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        //关闭二维码生成
        GenerateCodeUtil.destroy();
        //关闭socket
        CodeConnectUtil.getInstance().closeConnection();
    }

    private void getPassCodeQrInfo(boolean success) {
        if (success) {
            reloadFragment(Integer.parseInt(CacheUtils.getStatus()));
        } else {
            reloadFragment(2);
        }
    }

    /**
     * Any scheduled reopen is cancelled first so it cannot override the explicit open or close.
     */
    public void setConnectionOpen(boolean open) {
        if (reOpenConnectionCountDownTimer != null) {
            reOpenConnectionCountDownTimer.cancel();
        }
        if (open) {
            openConnection();
        } else {
            closeConnection();
        }
    }

    /**
     * Rebuilds the push address from the current token and reruns showView.
     */
    public void updateView() {
        socketUri = ConfigUtils.SERVER_PASS_CODE_PUSH + "/02/" + CacheUtils.getToken();
        showView(0);
    }

    /**
     * Called with each new code. It stores the code, encodes it with the user id, "B" and the app
     * version, draws the QR off the main thread and reports the code through refreshPassCode.
     */
    private GenerateCodeUtil.PassCodeChangedListener passCodeChangedListener = new GenerateCodeUtil.PassCodeChangedListener() {
        @Override
        public void onPassCodeChanged(String passCode) {
            mPassCode = passCode;
            // While login is still running, the login listener is registered as well, so the QR is
            // redrawn and the connection reopened once login finishes.
            if (LoginModel.getInstance().isLoading()){
                LogUtils.e(TAG, "isLoading");
                LoginModel.getInstance().addLoginStatusChangedListener(listener);
            }
            String s = EncodeUtil.encodeKey(CacheUtils.getUserId(), mPassCode
                    , "B", CacheUtils.getAppVersion());
            LogUtils.e(TAG, "onPassCodeChanged");
            new DrawPassCodeTask().execute(s);
            refreshPassCode();
        }
    };

    /**
     * Removes itself first so that one registration fires once; only a logged-in result redraws
     * the QR from mPassCode and restarts the connection as type 1.
     */
    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(int status, int errorno, String msg) {
            LoginModel.getInstance().removeLoginStatusChangedListener(this);
            if (LoginModel.getInstance().isLogin()) {
                String s = EncodeUtil.encodeKey(CacheUtils.getUserId(), mPassCode
                        , "B", CacheUtils.getAppVersion());
                LogUtils.e(TAG, "onLoginStatusChanged");
                new DrawPassCodeTask().execute(s);
                CodeConnectUtil.getInstance().closeConnection();
                CodeConnectUtil.getInstance().setCodeType(1);
                CodeConnectUtil.getInstance().openConnection();
            }
        }
    };

    /**
     * Builds the QR bitmap in the background and shows it on the main thread.
     */
    private class DrawPassCodeTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtils.d(TAG, "绘制通行二维码");
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The QR side is 200 dp converted to pixels for the current activity.
            return EncodingHandler.createQRCode(params[0], Utils.getDip(200, getActivity()));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap or an unbound view leaves the loading state as it is.
            if (bitmap != null && iv_qrcode != null) {
                iv_qrcode.setImageBitmap(bitmap);
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(uiContainer);
                // The temporary-pass notice shows once, because its preference is cleared right
                // after the dialog opens; the parking state is then fetched again.
                if (PreferencesUtils.getTemporaryPassCodeNotice(getActivity())) {
                    temporaryPassCodeNoticeDialog.show();
                    PreferencesUtils.putTemporaryPassCodeNotice(getActivity(), false);
                    getParkingState();

                }
            }
        }
    }

    /**
     * Queues a Volley request for the current project; replies go to ParkingStateResponseListener
     * and failures to ParkingStateErrorListener, both holding this fragment.
     */
    private void getParkingState() {
        mParkStateElement.setParams(CacheUtils.getProjectId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkStateElement,
                new ParkingStateResponseListener(this), new ParkingStateErrorListener(this)));
    }

    private void offlineCode() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 28 is parking pay, and an OK result refreshes the parking state; request 0 is
        // identity verification, and an OK result reruns showView.
        if (requestCode == 28 && resultCode == Activity.RESULT_OK) {
            getParkingState();
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            showView(0);
        }
    }

    private void initAnimation() {
        // A 1600 ms countdown that ticks every 400 ms, where the remaining time divided by 400
        // picks the frame. For ticks near 1200, 800 and 400 ms left the quotient is 3, 2 and 1,
        // showing lots, limited and none in turn; other quotients change nothing.
        mAnimationTimer = new CountDownTimer(1000 + 600, 400) {
            public void onTick(long millisUntilFinished) {
                if ((millisUntilFinished / 400) == 1) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus3);
                    tv_parking_state.setText(R.string.label_no_parking);
                } else if ((millisUntilFinished / 400) == 2) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus2);
                    tv_parking_state.setText(R.string.label_parking_limited);
                } else if ((millisUntilFinished / 400) == 3) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus1);
                    tv_parking_state.setText(R.string.label_parking_lots);
                }
            }

            public void onFinish() {
                // On finish, the real state from mType replaces the last frame and the pulse
                // starts.
                if (mType == 1) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus1);
                    tv_parking_state.setText(R.string.label_parking_lots);
                } else if (mType == 2) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus2);
                    tv_parking_state.setText(R.string.label_parking_limited);
                } else if (mType == 3) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus3);
                    tv_parking_state.setText(R.string.label_no_parking);
                }
                v_parking_state.startAnimation(mAnimationSet);
            }
        };

        // Four 250 ms steps at offsets 0, 250, 500 and 750 ms, each pivoting at the left edge and
        // vertical middle: grow to 1.2, shrink by 0.83, grow, shrink. The set composes the steps
        // and each keeps its end state, so the view ends near 1.2 × 0.83 × 1.2 × 0.83 ≈ 0.99 of
        // its size.
        Animation scaleAnimation1 = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(250);
        scaleAnimation1.setFillAfter(true);

        Animation scaleAnimation2 = new ScaleAnimation(1, 0.83f, 1, 0.83f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(250);
        scaleAnimation2.setStartOffset(250);
        scaleAnimation2.setFillAfter(true);

        Animation scaleAnimation3 = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setDuration(250);
        scaleAnimation3.setStartOffset(500);
        scaleAnimation3.setFillAfter(true);

        Animation scaleAnimation4 = new ScaleAnimation(1, 0.83f, 1, 0.83f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation4.setDuration(250);
        scaleAnimation4.setStartOffset(750);
        scaleAnimation4.setFillAfter(true);

        // Passing false lets each step keep its own default interpolator instead of sharing one
        // from the set.
        mAnimationSet = new AnimationSet(false);
        mAnimationSet.addAnimation(scaleAnimation1);
        mAnimationSet.addAnimation(scaleAnimation2);
        mAnimationSet.addAnimation(scaleAnimation3);
        mAnimationSet.addAnimation(scaleAnimation4);
    }


    /**
     * Called by ParkingStateResponseListener with codes 1 to 3. The type is stored before the
     * timer restarts because onFinish reads it, and the pulse is cancelled and reset so it can run
     * again from the start.
     */
    final void doAnimation(int type) {
        mType = type;
        if (mAnimationSet != null) {
            mAnimationSet.cancel();
            mAnimationSet.reset();
        }
        if (mAnimationTimer != null) {
            mAnimationTimer.cancel();
            mAnimationTimer.start();
        }
    }

    /**
     * Verified users open parking pay with request 28. During audit, isParking is set and a
     * latest-status event is posted, which still reaches parking pay through onEvent and
     * getLatestState(3).
     */
    private void parkingPay() {
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                Intent mIntent = new Intent(getActivity(), ParkPayActivity.class);
                startActivityForResult(mIntent, 28);
            }

            @Override
            public void onIdentyAuditting() {
                isParking = true;
                EventBus.getDefault()
                        .post(new HomeRefreshEvent("PassCodeFragment", "type_get_latest_status"));
            }
        });
    }
    /**
     * Queries current activities and pass-code validity, updates the shared notice state and
     * redraws the notices as a success without rain.
     */
    private void getThemeActivities() {
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mPassCodeActivitiesElement
                        , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(TAG, "查询主题活动:" + response);
                        // An empty reply, a null bean and malformed JSON all reset to no
                        // activities and a valid pass code with empty texts.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PassCodeActivitiesBean activitiesBean = gson.fromJson(response, PassCodeActivitiesBean.class);
                                if (activitiesBean != null) {
                                    // Both flags come from the same response and share its
                                    // message, so one message can serve as both the activity text
                                    // and the fail text.
                                    if (activitiesBean.existActivities()) {
                                        haveActivities = true;
                                        activitiesDescription = activitiesBean.getMsg();
                                    } else {
                                        haveActivities = false;
                                        activitiesDescription = "";
                                    }
                                    if (activitiesBean.passCodeOutDate()) {
                                        havePassCode = false;
                                        passFailDescription = activitiesBean.getMsg();
                                    } else {
                                        havePassCode = true;
                                        passFailDescription = "";
                                    }
                                } else {
                                    haveActivities = false;
                                    activitiesDescription = "";
                                    havePassCode = true;
                                    passFailDescription = "";
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                activitiesDescription = "";
                                haveActivities = false;
                                havePassCode = true;
                                passFailDescription = "";
                            }
                        } else {
                            haveActivities = false;
                            activitiesDescription = "";
                            havePassCode = true;
                            passFailDescription = "";
                        }
                        showPassNotice(haveActivities, activitiesDescription
                                , havePassCode, passFailDescription, passSuccessDescription, false, true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the helper reports the error; the notice state is left
                        // unchanged.
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                }
                ));
    }

    /**
     * The parameters shadow the fields of the same names. The activities banner wins over both
     * pass panels; without it, a valid code shows the success or fail panel according to success,
     * and an out-of-date code shows the expired icon with the fail panel whatever success says.
     */
    private void showPassNotice(boolean haveActivities, String activitiesDescription
            , boolean havePassCode, String passFailDescription, String passSuccessDescription
            , boolean rain, boolean success) {
        if (haveActivities) {
            ViewUtil.visiable(mLlContainerActivities);
            mTvActivities.setText(activitiesDescription);
            ViewUtil.gone(mLlContainerPassSuccessInfo);
            ViewUtil.gone(mLlContainerPassFailInfo);
            if (havePassCode) {
                ViewUtil.gone(mIvPassCodeOutDate);
            } else {
                ViewUtil.visiable(mIvPassCodeOutDate);
            }
            // Rain is only started in the activities branch, so a door success with no activity
            // shows no rain.
            if (rain) {
                startRainAnimation();
            }
        } else {
            if (havePassCode) {
                if (success) {
                    ViewUtil.gone(mIvPassCodeOutDate);
                    ViewUtil.gone(mLlContainerActivities);
                    ViewUtil.visiable(mLlContainerPassSuccessInfo);
                    ViewUtil.gone(mLlContainerPassFailInfo);
                    mTvPassSuccessNotice.setText(passSuccessDescription);
                } else {
                    ViewUtil.gone(mIvPassCodeOutDate);
                    ViewUtil.gone(mLlContainerActivities);
                    ViewUtil.gone(mLlContainerPassSuccessInfo);
                    ViewUtil.visiable(mLlContainerPassFailInfo);
                    mTvPassFailNotice.setText(passFailDescription);
                }
            } else {
                ViewUtil.visiable(mIvPassCodeOutDate);
                ViewUtil.gone(mLlContainerActivities);
                ViewUtil.gone(mLlContainerPassSuccessInfo);
                ViewUtil.visiable(mLlContainerPassFailInfo);
                mTvPassFailNotice.setText(passFailDescription);
            }


        }
    }

    /**
     * Sends the current code to the server. The isAuto copy is taken and reset before queueing, so
     * only the refresh that follows a manual tap shows the toast.
     */
    private void refreshPassCode() {
        boolean targetIsAuto = isAuto;
        isAuto = true;
        mPassCodeRefreshElement.setParams(mPassCode);
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mPassCodeRefreshElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The reply is parsed into the element; a toast confirms success
                                // only for a manual refresh.
                                mPassCodeRefreshElement.parseResponse(response);
                                if (targetIsAuto == false) {
                                    ToastUtil.shwoCenterToast(getActivity(), "刷新成功");
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                }));

    }
}
