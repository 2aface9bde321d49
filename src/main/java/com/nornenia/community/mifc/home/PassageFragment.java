/*
 * Shows the user's pass code as a QR image and keeps it current while the screen is visible.
 * showView checks the cached identity status and module info, then either shows a verification
 * prompt or starts everything else: the parking-state request, the pass-area request, the
 * pass-code generator and the push socket. Each new code from GenerateCodeUtil is encoded, drawn
 * to a bitmap in the background and reported to the server. Socket messages become
 * PassCodePushModel objects that refreshFragment turns into notice text through showPassNotice.
 * The flags havePassCode and haveActivities and the three description strings are shared by the
 * socket, activity and click paths, so whichever updates them last decides what the notice shows.
 */
package com.nornenia.community.mifc.home;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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
import com.nornenia.community.home.BaseFragment;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.invite.InviteActivity;
import com.nornenia.community.mifc.data.PassCodeInfo;
import com.nornenia.community.mifc.download.GetPassInfoElement;
import com.nornenia.community.mifc.view.TextSwitcherAnimation;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.passphrase.CodeConnectUtil;
import com.nornenia.community.passphrase.EncodeUtil;
import com.nornenia.community.passphrase.GenerateCodeUtil;
import com.nornenia.community.passphrase.PassCodeRefreshElement;
import com.nornenia.community.personal.MyPassAreaListActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.droidflakes.FlakeView;
import com.nornenia.qrcode.EncodingHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  通行界面(首页)
 */
public class PassageFragment extends BaseFragment implements PromptDialog.OnPromptClickListener, PromptDialogFailed.OnPromptClickListener {
    private final static String TAG = "PassageFragment";
    @BindView(R.id.iv_bg_activity_code_indentity)
    ImageView ivBackground;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.iv_pass_code_out_date)
    ImageView ivPassCodeOutDate;
    @BindView(R.id.id_invite)
    View vInvite;
    @BindView(R.id.id_notice)
    View vNotice;
    @BindView(R.id.iv_parking_sign1)
    ImageView iv_parking_sign1;
    @BindView(R.id.iv_parking_sign2)
    ImageView iv_parking_sign2;
    @BindView(R.id.iv_parking_sign3)
    ImageView iv_parking_sign3;
    @BindView(R.id.tv_parking)
    TextView tv_parking;
    @BindView(R.id.iv_parking_sign)
    ImageView iv_parking_state;
    @BindView(R.id.id_parking)
    View v_parking;
    @BindView(R.id.id_action_bar_cutline)
    View vActionCutline;
    @BindView(R.id.tv_pass_area)
    TextView tvPassArea;
    @BindView(R.id.ts_pass_area)
    TextSwitcher tsPassArea;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields are null, which is why the async callbacks check iv_qrcode before using
     * it.
     */
    private Unbinder mUnbinder;
    private String mAccount;
    private FlakeView mFlakeView;
    private PromptDialog mPromptDialog;
    private ParkStateElement mParkStateElement;
    //亲友团活动
    private PassCodeActivitiesElement mPassCodeActivitiesElement;
    private Gson gson;
    private String projectPicturePath;
    //模块参数
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;

    private PassCodeRefreshElement mPassCodeRefreshElement;

    private GetPassInfoElement mGetPassInfoElement;
    @Deprecated
    private TemporaryPassCodeNoticeDialog temporaryPassCodeNoticeDialog;
    /**
     * Set true by the first socket text message; the timeout timer reads it to decide whether the
     * connection counts as failed.
     */
    private boolean openWebSocketSuccess = false;
    /**
     * Five-second countdown that ticks once per second; if it finishes before any socket message
     * has set openWebSocketSuccess, it closes the connection.
     */
    private CountDownTimer webSocketTimeOutCountDownTimer;

    /**
     * Starts true so the refresh button and the notice treat the code as valid until the
     * activities response says it has expired.
     */
    private boolean havePassCode = true;//有无通行码
    private boolean haveActivities = false;//有无亲友团主题活动
    private String activitiesDescription = "";//活动文本
    private String passFailDescription = "";//通行失败的文本
    private String passSuccessDescription = "";//通行成功文本

    /**
     * Remembers that the parking entry was tapped while identity was under audit, so the later
     * latest-status callback opens the parking module instead of the invite screen.
     */
    private boolean isParking = false;
    /**
     * Set by onStop only when the page was visible; onResume uses it to restart the connection
     * once and then clears it.
     */
    private boolean isStoped = false;
    /**
     * Notice kind last drawn by showPassNotice: 1 activity, 2 open success, 3 open failure, 4
     * expired code; the notice click handler acts only on 1 and on 4.
     */
    private int mNoticeType = 0;
    //缺少对应模块
    @Deprecated
    private NoPassJurisdictionDialog noPassJurisdictionDialog;
    //身份认证
    private NoticeUIT003Dialog noticeUIT003Dialog;

    /**
     * Module info is not passed here; callers hand it over through setFunctionModule before the
     * view logic reads mModuleInfo.
     */
    public static PassageFragment newInstance(String account) {
        PassageFragment fragment = new PassageFragment();
        return fragment;
    }

    //首页传递
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo info) {
        this.mModuleInfo = info;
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
        // This fragment listens to the prompt; a confirm starts identity verification through
        // onPromptClick, and tapping outside does not dismiss it.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(false);

        //无开门权
        noPassJurisdictionDialog = new NoPassJurisdictionDialog(getActivity());
        noPassJurisdictionDialog.setType("1");

        //临时通行码提示
        temporaryPassCodeNoticeDialog = new TemporaryPassCodeNoticeDialog(getActivity());

        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
        //获取停车状态
        mParkStateElement = new ParkStateElement();

        //获取推荐活动数据
        mPassCodeActivitiesElement = new PassCodeActivitiesElement();
        // One Gson instance is shared by the socket message parser and the activities response
        // parser.
        gson = new Gson();

        mPassCodeRefreshElement = new PassCodeRefreshElement();
        mGetPassInfoElement = new GetPassInfoElement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView...");
        View view = inflater.inflate(R.layout.fragment_mifc_passage, container, false);
        // Binding must happen before any use of the annotated views; every callback that runs
        // after onDestroyView's unbind sees null fields.
        mUnbinder = ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // registers exactly once for HomeRefreshEvent.
        EventBus.getDefault().register(this);
        // The first element of the stored account info is used as the key for the per-account
        // project picture preference.
        mAccount = Utils.getAccountInfo(getActivity())[0];
        projectPicturePath = PreferencesUtils.getCurrentProjectPicture(getActivity(), mAccount);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");
        tvTitle.setText("通行");
        ViewUtil.gone(vActionCutline);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a visible page closes its connection and marks itself stopped, so a hidden tab that
        // stops does not trigger a reconnect in onResume.
        if(getUserVisibleHint()){
            closeConnection();
            isStoped = true;
        }
    }

    @Override
    public void initView() {
        LogUtils.e(TAG, "initView...");
        ivNotice.setImageResource(R.drawable.pic_smile_black);
        // The default notice greets the user by nickname; showPassNotice later replaces both icon
        // and text.
        tvNotice.setText(String.format(getString(R.string.tv_pass_code_user_notice), CacheUtils.getLoginInfo().getNickName()));
        vInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteVisitor();
            }
        });
        v_parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parkingPay();
            }
        });
        initEvent();
        initAnimation();
        // The invite entry is shown if any sub-module passes JumpUtils.isPassCodeInvite; it is
        // never hidden here, so it stays as the layout declares when no module matches.
        if (null != mModuleInfo) {
            List<RetFunctionModuleNavigate.FunctionModuleInfo> list = mModuleInfo.getModules();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (JumpUtils.isPassCodeInvite(list.get(i))) {
                        ViewUtil.visiable(vInvite);
                    }
                }
            }
        }
    }


    /**
     * 开启降雨特效
     */
    private void startRainAnimation() {
        // Any earlier flake overlay is removed first, so repeated successes never stack more than
        // one rain view in the container.
        if (null != mFlakeView) {
            uiContainer.removeView(mFlakeView);
            mFlakeView = null;
        }
        try {
            mFlakeView = new FlakeView(getActivity());
            uiContainer.addView(mFlakeView);
            mFlakeView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showView(int status) {
        LogUtils.e(TAG, "showView...");
        // With cached status "0" and no module that allows the pass code, the content is hidden
        // and the empty-verification state is shown instead of connecting.
        if (CacheUtils.getStatus().equals("0") && !JumpUtils.isShowPassCode(mModuleInfo)) {
            ViewUtil.gone(uiContainer);
            ViewUtil.visiable(mLoadStateView);
            //企业用户
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
            } else if (!mPromptDialog.isShowing()) {
                mPromptDialog.show();
            }
            mLoadStateView.loadEmptyVerification();
        } else {
            String mNickName = CacheUtils.getLoginInfo().getNickName();
            // The success text is rebuilt from the nickname on each show so a later push of act
            // "connect" or a theme-activity refresh has current text to display.
            passSuccessDescription = String.format(getString(R.string.tv_pass_code_user_notice), mNickName);
            //请求停车数据
            getParkingState();
            // Code type 1 is set before the listener and again inside openConnection, so the
            // socket always opens with that type whichever path starts it.
            CodeConnectUtil.getInstance().setCodeType(1);
            //请求websocket
            CodeConnectUtil.getInstance().setCodeConnectListener(codeConnectListener);
            openConnection();
            getPassInfo();
        }
    }

    @Override
    public void resetView() {
        LogUtils.e(TAG, "resetView...");
        // The loading view is only switched on if the views are still bound; the connection is
        // closed either way.
        if (null != mLoadStateView) {
            if (null != uiContainer) {
                ViewUtil.gone(uiContainer);
            }
            ViewUtil.visiable(mLoadStateView);
            mLoadStateView.loading();
        }
        closeConnection();
    }

    @OnClick(R.id.iv_refresh)
    public void clickRefreshPassCode() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // With an expired code the refresh button does nothing, since showPassNotice already shows
        // the expired notice.
        if (!havePassCode) {
            return;
        }
        // Clearing isAuto marks the next server refresh as user-triggered so refreshPassCode shows
        // a success toast for it.
        isAuto = false;
        GenerateCodeUtil.updateForce();
    }


    @OnClick(R.id.btn_reload)
    public void reload() {
    }

    private void initEvent() {
        // 5 * 1000 ms total with a 1000 ms interval gives about five ticks that only log the
        // remaining seconds.
        webSocketTimeOutCountDownTimer = new CountDownTimer(5 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.d(TAG, "长连接超时剩余时间:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // A socket message arriving earlier cancels this timer, so this branch runs only
                // when no message came within the five seconds.
                if (!openWebSocketSuccess) {
                    closeConnection();
                    offlineCode();
                }
            }
        };
        vNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Type 1 asks the home screen to open the activity page; type 4 with no valid code
                // opens the pass-area list so the user can apply again.
                if (mNoticeType == 1) {
                    EventBus.getDefault().post(new HomeRefreshEvent("", "type_return_good_welfare"));
                } else if (mNoticeType == 4 && !havePassCode) {
                    Intent intent = new Intent(getActivity(), MyPassAreaListActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    public void onEvent(HomeRefreshEvent event) {
        // Background pass-code refresh events are ignored here; only foreground status and refresh
        // requests are handled.
        if (!event.isPasscodeBackgroundRefresh()) {
            if (event.isRefreshLatestStatus()) {
                // Only latest-status events whose data is this class's simple name are handled,
                // which matches the events inviteVisitor and parkingPay post.
                if (event.getEventData().equals(PassageFragment.class.getSimpleName())) {
                    getLatestState(3);
                }
            } else if (event.isRefreshPassCodeFragment()) {
                // Theme activities are fetched only when the module does not show the pass code
                // directly.
                if (!JumpUtils.isShowPassCode(mModuleInfo)) {
                    getThemeActivities();
                }
            }
        }
    }

    @Override
    public void onPromptClick(boolean isConfirm) {
        LogUtils.e(TAG, "onPromptClick..." + isConfirm);
        // A cancel needs no action; a confirm is guarded against double taps and blocked for
        // enterprise accounts.
        if (isConfirm) {//立即认证
            if (Utils.isFastDoubleClick()) {
                return;
            }
            //企业用户
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }
            Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
            // Request code 0 is handled in onActivityResult, where a successful verification
            // rebuilds the page through showView.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference is cleared right after the toast so the message appears only once per
        // submission.
        if (PreferencesUtils.getAddPassArea(getActivity())) {
            ToastUtil.shwoBottomToast(getActivity(), "您的资料已经提交，我们会尽快审核");
            PreferencesUtils.putAddPassArea(getActivity(), false);
        }
        if (getUserVisibleHint()) {
            // The reconnect uses the same gate as showView: status not "0" or a module that shows
            // the pass code; the pass-area request is not repeated.
            if (isStoped) {
                if (!CacheUtils.getStatus().equals("0") || JumpUtils.isShowPassCode(mModuleInfo)) {
                    openConnection();
                    getParkingState();
                }
                isStoped = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first nulls the view fields, so late network and background callbacks skip
        // their view work through their null checks.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        //关闭连接
        CodeConnectUtil.getInstance().close();
        MyApplication.getInstance().cancelPendingRequests(mParkStateElement);
        MyApplication.getInstance().cancelPendingRequests(PassageFragment.class.getSimpleName());
        MyApplication.getInstance().cancelPendingRequests(mPassCodeActivitiesElement);
        // Must match the register in onCreateView, otherwise a recreated view would register twice
        // with EventBus.
        EventBus.getDefault().unregister(this);
        // Timers and the animation set are stopped so no tick or frame touches the unbound parking
        // image.
        if (null != mAnimationTimer) {
            mAnimationTimer.cancel();
        }
        if (null != mAnimationSet && !mAnimationSet.hasEnded()) {
            mAnimationSet.cancel();
        }
        if (mPromptDialog.isShowing()) {
            mPromptDialog.dismiss();
        }

        // The flake overlay is stopped before removal, and the container check covers the case
        // where unbinding already nulled it.
        if (mFlakeView != null) {
            mFlakeView.onDestory();
            if (null != uiContainer) {
                uiContainer.removeView(mFlakeView);
            }
            mFlakeView = null;
        }
        MyApplication.getInstance().cancelPendingRequests(mPassCodeRefreshElement);
        MyApplication.getInstance().cancelPendingRequests(mGetPassInfoElement);
        // Reset so the next view's TextSwitcher gets its factory installed again by textSwitch.
        add = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshFragment(boolean success, Bundle bundle) {
        // A failed refresh shows the load-failure state only when the view is still bound.
        if (!success) {
            if (null != mLoadStateView) {
                mLoadStateView.loadDataFail();
                offlineCode();
            }
            return;
        }
        // Bundles come from onTextMessage under this key; a bundle without it shows the
        // empty-invitation state.
        if (bundle.containsKey("key_data_refresh_fragment")) {
            PassCodePushModel passCodePushModel = (PassCodePushModel) bundle.getSerializable("key_data_refresh_fragment");
            // Both connect and updateQrVal are treated as a successful open state with the
            // nickname greeting and no animation.
            if (passCodePushModel.getAct().equals("connect")||passCodePushModel.getAct().equals("updateQrVal")) {
                String mNickName = CacheUtils.getLoginInfo().getNickName();
                passSuccessDescription = String.format(getString(R.string.tv_pass_code_user_notice), mNickName);
                showPassNotice(haveActivities, activitiesDescription, havePassCode, passFailDescription, passSuccessDescription, false, true);
            } else {
                if (passCodePushModel.getAct().equals("openDoor")) {
                    // Code "000" forces a new code, vibrates, shows the server's success text with
                    // animation and tells the home screen to return; every other code forces a new
                    // code and shows the server text as a failure.
                    if (passCodePushModel.getCode().equals("000")) {//开门成功
                        GenerateCodeUtil.updateForce();
                        Utils.callVibrate(getActivity());
                        passSuccessDescription = passCodePushModel.getDescribe();
                        // Passing isAnimation true only starts rain when there is an active theme
                        // activity, because showPassNotice checks the activity branch first.
                        showPassNotice(haveActivities, activitiesDescription, havePassCode, passFailDescription, passSuccessDescription, true, true);
                        EventBus.getDefault().post(new HomeRefreshEvent("", "type_return_home"));
                    } else if (passCodePushModel.getCode().equals("001")) {//开门失败
                        GenerateCodeUtil.updateForce();
                        passFailDescription = passCodePushModel.getDescribe();
                        showPassNotice(haveActivities, activitiesDescription, havePassCode, passFailDescription, passSuccessDescription, false, false);
                    } else {//开门失败
                        LogUtils.e(TAG, "开门失败:" + passCodePushModel.getCode());
                        GenerateCodeUtil.updateForce();
                        passFailDescription = passCodePushModel.getDescribe();
                        showPassNotice(haveActivities, activitiesDescription, havePassCode, passFailDescription, passSuccessDescription, false, false);
                    }
                } else {
                    LogUtils.e(TAG, "未知的推送类型,passCodePushModel.getAct():" + passCodePushModel.getAct());
                }
            }
        } else {
            //信息为空
            mLoadStateView.loadEmptyInvitation();
        }
    }

    public void inviteVisitor() {
        LogUtils.i(TAG, "邀请访客");
        // The identity check decides the path: a passed identity opens the invite screen, an
        // identity under audit asks the home screen for the latest status.
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                Intent intent = new Intent(getActivity(), InviteActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void onIdentyAuditting() {
                // The home screen's answer comes back as a HomeRefreshEvent that onEvent turns
                // into getLatestState(3).
                EventBus.getDefault().post(new HomeRefreshEvent(PassageFragment.class.getSimpleName(), "type_get_latest_status"));
            }
        });
    }

    //TYPE_GET_LATEST_STATUS的返回
    public void getLatestState(int type) {
        // Only type 3 is handled; other values do nothing.
        if (type == 3) {
            CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
                @Override
                public void onIdentityPass() {
                    // isParking is cleared before jumping so a later invite tap is not routed to
                    // parking.
                    if (isParking) {//停车
                        isParking = false;
                        //跳转停车模块
                        JumpUtils.jumpto(PassageFragment.this, mModuleInfo);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), InviteActivity.class);
                    getActivity().startActivity(intent);
                }

                @Override
                public void onIdentyAuditting() {
                    // Under audit, a pending parking tap still opens the parking module; only the
                    // invite path shows the in-review toast.
                    if (isParking) {//停车
                        isParking = false;
                        //跳转停车模块
                        JumpUtils.jumpto(PassageFragment.this, mModuleInfo);
                        return;
                    }
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            });
        }
    }

    /**
     * One-shot login listener: it removes itself before acting, so each registration handles a
     * single login status change.
     */
    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(int status, int errorCode, String errorMsg) {
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            //登录成功
            if (LoginModel.getInstance().isLogin()) {
                // Redraws the QR with the code stored by the last onPassCodeChanged, using the
                // user id and app version available after login.
                String mLYCodeQRText = EncodeUtil.encodeKey(CacheUtils.getUserId(), mPassCode, "B", CacheUtils.getAppVersion());
                LogUtils.e(TAG, "onLoginStatusChanged: draw pass code");
                new DrawPassCodeTask().execute(mLYCodeQRText);
                //连接websocket
                CodeConnectUtil.getInstance().closeConnection();
                CodeConnectUtil.getInstance().setCodeType(1);
                CodeConnectUtil.getInstance().openConnection();
            }
        }
    };

    private String mPassCode;
    /**
     * Called by GenerateCodeUtil for each new code after openConnection registers it; the code is
     * kept in mPassCode for the login listener and refreshPassCode.
     */
    private GenerateCodeUtil.PassCodeChangedListener passCodeChangedListener = new GenerateCodeUtil.PassCodeChangedListener() {
        @Override
        public void onPassCodeChanged(String passCode) {
            mPassCode = passCode;
            // If a login is in progress the code is still drawn now, and the login listener draws
            // it again once login finishes.
            if (LoginModel.getInstance().isLoading()) {//正在登录
                LogUtils.e(TAG, "isLoading");
                LoginModel.getInstance().addLoginStatusChangedListener(listener);
            }
            // The QR text is built from user id, code, the fixed "B" and app version, then
            // rendered off the main thread.
            String mLYCodeQRText = EncodeUtil.encodeKey(CacheUtils.getUserId(), mPassCode, "B", CacheUtils.getAppVersion());
            LogUtils.e(TAG, "onPassCodeChanged: draw pass code");
            new DrawPassCodeTask().execute(mLYCodeQRText);
            // Every new code is also sent to the server; the isAuto flag decides whether this
            // refresh shows a toast.
            refreshPassCode();
        }
    };

    private CodeConnectUtil.CodeConnectListener codeConnectListener = new CodeConnectUtil.CodeConnectListener() {
        // A failed connection always retries; a close retries only when it was not caused by the
        // user.
        @Override
        public void onFailed() {
            LogUtils.e(TAG, "onFailed");
            //重新连接
            CodeConnectUtil.getInstance().tryReconnection();
        }

        @Override
        public void onClose(boolean isUserInput) {
            LogUtils.e(TAG, "onClose:" + isUserInput);
            //重新连接
            if (!isUserInput) {
                CodeConnectUtil.getInstance().tryReconnection();
            }
        }

        // Any text message counts as proof the socket works: it cancels the timeout and swaps the
        // loading view for the content.
        @Override
        public void onTextMessage(String message) {
            LogUtils.e(TAG, "onTextMessage:" + message);
            openWebSocketSuccess = true;
            webSocketTimeOutCountDownTimer.cancel();
            if (null != mLoadStateView && mLoadStateView.getVisibility() == View.VISIBLE) {
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(uiContainer);
            }
            PassCodePushModel passCodePushModel = null;
            // Parse errors, and a message whose act is missing, throw inside this block and are
            // only logged, leaving the screen unchanged.
            try {
                passCodePushModel = gson.fromJson(message, PassCodePushModel.class);
                if (null != passCodePushModel) {
                    passCodePushModel.getAct().equals("connect");
                    //刷新Ui
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_data_refresh_fragment", passCodePushModel);
                    refreshFragment(true, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The code listener is registered before the socket opens so a code is drawn even if the
     * socket never answers.
     */
    private void openConnection() {
        //更新通行码
        GenerateCodeUtil.updatePassCode(passCodeChangedListener);
        CodeConnectUtil.getInstance().setCodeType(1);
        CodeConnectUtil.getInstance().openConnection();
    }

    /**
     * The login listener is removed first so a login finishing after the close cannot reopen the
     * socket.
     */
    private void closeConnection() {
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        GenerateCodeUtil.destroy();
        CodeConnectUtil.getInstance().closeConnection();
    }

    public void updateView() {
        showView(0);
    }

    /**
     * A passed identity opens the parking module right away; under audit the tap is remembered in
     * isParking and resolved by getLatestState.
     */
    private void parkingPay() {
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                JumpUtils.jumpto(PassageFragment.this, mModuleInfo);
            }

            @Override
            public void onIdentyAuditting() {
                isParking = true;
                EventBus.getDefault().post(new HomeRefreshEvent(PassageFragment.class.getSimpleName(), "type_get_latest_status"));
            }
        });
    }

    /**
     * Requested with the current project id; the error listener ignores failures, leaving the
     * parking images as they were.
     */
    private void getParkingState() {
        mParkStateElement.setParams(CacheUtils.getProjectId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mParkStateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mParkStateElement.parseResponseData(response);
                        // The parking entry is made visible on every successful response, even
                        // when the state is "-1" and its images are not changed.
                        String state = mParkStateElement.getRet().getParkFree();
                        ViewUtil.visiable(v_parking);
                        if ("3".equals(state)) {//车位已满
                            iv_parking_state.setImageResource(R.drawable.pic_pwcw);//车位图片
                            iv_parking_sign1.setImageResource(R.drawable.dec_pwcw); //车位灯状态
                            iv_parking_sign2.setImageResource(R.drawable.dec_pwcw); //车位灯状态
                            iv_parking_sign3.setImageResource(R.drawable.dec_pwcw); //车位灯状态
                        } else if ("1".equals(state)) {//车位空闲
                            iv_parking_state.setImageResource(R.drawable.pic_pcy);
                            iv_parking_sign1.setImageResource(R.drawable.dec_pcy); //车位灯状态
                            iv_parking_sign2.setImageResource(R.drawable.dec_pcy); //车位灯状态
                            iv_parking_sign3.setImageResource(R.drawable.dec_pcy); //车位灯状态
                        } else if ("2".equals(state)) {//车位繁忙
                            iv_parking_state.setImageResource(R.drawable.pic_pjz);
                            iv_parking_sign1.setImageResource(R.drawable.dec_pjz); //车位灯状态
                            iv_parking_sign2.setImageResource(R.drawable.dec_pjz); //车位灯状态
                            iv_parking_sign3.setImageResource(R.drawable.dec_pjz); //车位灯状态
                        } else if (!"-1".equals(state)) {//-1为无停车场设备，不更新图片
                            iv_parking_state.setImageResource(R.drawable.pic_pwcw);//车位图片
                            iv_parking_sign1.setImageResource(R.drawable.dec_pwcw); //车位灯状态
                            iv_parking_sign2.setImageResource(R.drawable.dec_pwcw); //车位灯状态
                            iv_parking_sign3.setImageResource(R.drawable.dec_pwcw); //车位灯状态
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }

    /**
     * The response sets both the activity flag and the expiry flag, and each description takes the
     * server message when its flag applies.
     */
    private void getThemeActivities() {
        //查询活动
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mPassCodeActivitiesElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(TAG, "查询主题活动:" + response);
                        // Empty response, null parse result and malformed JSON all reset to the
                        // same defaults: no activity and a valid pass code.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                PassCodeActivitiesBean data = gson.fromJson(response, PassCodeActivitiesBean.class);
                                if (null != data) {
                                    if (data.existActivities()) {
                                        haveActivities = true;
                                        activitiesDescription = data.getMsg();
                                    } else {
                                        haveActivities = false;
                                        activitiesDescription = "";
                                    }
                                    // An expired code sets havePassCode false, which blocks manual
                                    // refresh and makes the notice click open the pass-area list.
                                    if (data.passCodeOutDate()) {
                                        havePassCode = false;
                                        passFailDescription = data.getMsg();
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
                        // The notice is drawn in open-success mode without animation, so a valid
                        // code with no activity shows the greeting text.
                        showPassNotice(haveActivities, activitiesDescription, havePassCode, passFailDescription, passSuccessDescription, false, true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                }));
    }

    /**
     * Priority is activity first, then valid code, then expired; callers pass the fragment fields,
     * which these parameters shadow.
     */
    private void showPassNotice(boolean mHaveActivities, String activitiesDescription, boolean mHavePassCode, String passFailDescription, String passSuccessDescription, boolean isAnimation, boolean isOpenSuccess) {
        //显示主题活动
        if (mHaveActivities) {
            // With an activity, the expiry marker still follows mHavePassCode, so an expired code
            // shows both the activity text and the marker.
            mNoticeType = 1;
            ivNotice.setImageResource(R.drawable.pic_heart);
            tvNotice.setText(activitiesDescription);
            if (mHavePassCode) {
                ViewUtil.gone(ivPassCodeOutDate);
            } else {
                ViewUtil.visiable(ivPassCodeOutDate);
            }
            if (isAnimation) {
                startRainAnimation();
            }
        } else if (mHavePassCode) {
            // isOpenSuccess picks between the success and failure texts; both keep the smiling
            // icon.
            if (isOpenSuccess) {
                mNoticeType = 2;
                ivNotice.setImageResource(R.drawable.pic_smile_black);
                tvNotice.setText(passSuccessDescription);
            } else {
                mNoticeType = 3;
                ivNotice.setImageResource(R.drawable.pic_smile_black);
                tvNotice.setText(passFailDescription);
            }
        } else {
            // Only this branch uses the warning icon and the failure text for an expired code.
            ViewUtil.visiable(ivPassCodeOutDate);
            mNoticeType = 4;
            ivNotice.setImageResource(R.drawable.pic_caveat);
            tvNotice.setText(passFailDescription);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 28 refreshes parking state, and request code 0, the identity verification
        // started in onPromptClick, reruns showView.
        if (requestCode == 28 && resultCode == Activity.RESULT_OK) {
            //更新停车资讯
            getParkingState();
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            showView(0);
        }
    }

    private CountDownTimer mAnimationTimer;
    private AnimationSet mAnimationSet;
    /**
     * Final parking frame that the animation timer shows in onFinish; set by doAnimation.
     */
    private int mType;

    private void initAnimation() {
        // 400 * 4 gives 1600 ms split into 400 ms ticks, one per frame.
        mAnimationTimer = new CountDownTimer(400 * 4, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time divided by 400 picks the frame: 1200 ms gives 3 and the first
                // frame, 800 gives 2, 400 gives 1; the division truncates, so a value slightly
                // under a multiple falls to the next lower frame.
                if (millisUntilFinished / 400 == 1) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus3);
                } else if (millisUntilFinished / 400 == 2) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus2);
                } else if (millisUntilFinished / 400 == 3) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus1);
                }
            }

            @Override
            public void onFinish() {
                // Types 1, 2 and 3 pick the matching still frame; any other type leaves the last
                // tick's frame.
                if (mType == 1) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus1);
                } else if (mType == 2) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus2);
                } else if (mType == 3) {
                    iv_parking_state.setImageResource(R.drawable.pic_parkingstatus3);
                }
            }
        };
        // Each scale pivots on the left edge horizontally and the vertical centre, so the image
        // grows to the right.
        Animation scaleUp1 = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp1.setDuration(250);
        scaleUp1.setFillAfter(true);
        // Within the set the scales compose: 1.2 times 0.83 is about 0.996, so after each up and
        // down pair the image is back to nearly its original size.
        Animation scaleDown1 = new ScaleAnimation(1, 0.83f, 1, 0.83f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown1.setDuration(250);
        scaleDown1.setStartOffset(250);
        scaleDown1.setFillAfter(true);
        Animation scaleUp2 = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp2.setDuration(250);
        scaleUp2.setStartOffset(500);
        scaleUp2.setFillAfter(true);
        Animation scaleDown2 = new ScaleAnimation(1, 0.83f, 1, 0.83f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown2.setDuration(250);
        scaleDown2.setStartOffset(750);
        scaleDown2.setFillAfter(true);
        // Four 250 ms steps with offsets 0, 250, 500 and 750 give two pulses lasting 1000 ms in
        // total; false lets each animation keep its own interpolator.
        mAnimationSet = new AnimationSet(false);
        mAnimationSet.addAnimation(scaleUp1);
        mAnimationSet.addAnimation(scaleDown1);
        mAnimationSet.addAnimation(scaleUp2);
        mAnimationSet.addAnimation(scaleDown2);
    }

    /**
     * Records the final frame for onFinish, then restarts both the scale set and the frame timer
     * from the beginning.
     */
    private void doAnimation(int type) {
        mType = type;
        if (null != mAnimationSet) {
            // Cancel and reset rewind the set so a new call does not resume a half-played pulse.
            mAnimationSet.cancel();
            mAnimationSet.reset();
        }
        if (null != mAnimationTimer) {
            mAnimationTimer.cancel();
            mAnimationTimer.start();
        }
    }

    /**
     * True means the next server refresh was not triggered by the user; clickRefreshPassCode
     * clears it.
     */
    private boolean isAuto = true;

    private void refreshPassCode() {
        // The flag is copied and reset right away, so only the first refresh after a manual tap
        // shows a toast and later automatic refreshes stay silent.
        boolean mAuto = isAuto;
        isAuto = true;//重置自动刷新
        mPassCodeRefreshElement.setParams(mPassCode);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mPassCodeRefreshElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mPassCodeRefreshElement.parseResponse(response);
                        if (!mAuto) {
                            ToastUtil.shwoCenterToast(getActivity(), "刷新成功");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                }));
    }


    /**
     * Encodes the QR bitmap off the main thread and shows it on the main thread when done.
     */
    private class DrawPassCodeTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtils.d(TAG, "绘制通行二维码");
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The QR image is 220 dp converted to pixels for the current screen.
            return EncodingHandler.createQRCode(params[0], Utils.getDip(220, getActivity()));
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null bitmap or an unbound view skips all UI work, including the one-time notice.
            if (null != result && null != iv_qrcode) {
                iv_qrcode.setImageBitmap(result);
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(uiContainer);
                // The temporary pass-code notice is shown at most once; its preference is cleared
                // after showing, and a fresh parking state is requested at the same time.
                if (PreferencesUtils.getTemporaryPassCodeNotice(getActivity())) {
                    temporaryPassCodeNoticeDialog.show();
                    PreferencesUtils.putTemporaryPassCodeNotice(getActivity(), false);
                    getParkingState();
                }
            }
        }
    }

    /**
     * Set once the TextSwitcher has its factory; reset in onDestroyView.
     */
    boolean add = false;

    /**
     * Fills the valid date from the first entry and the rotating area names from all entries; an
     * empty or null list changes nothing.
     */
    private void getPassInfo() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mGetPassInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<PassCodeInfo> list = mGetPassInfoElement.parseResponseData(response);
                        if (list != null && list.size() > 0) {
                            tvValidDate.setText(list.get(0).getLoseTime());
                            textSwitch(list);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, getActivity());
                    }
                }));
    }

    /**
     * Door names are collected in list order for the switcher.
     */
    private void textSwitch(List<PassCodeInfo> list) {
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strList.add(list.get(i).getDoorName());
        }
        // The factory is installed only once per view because a ViewSwitcher accepts only two
        // children; later responses update just the valid date.
        if (!add) {
            tsPassArea.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    return new TextView(getActivity());
                }
            });
            add = true;
            // Several doors rotate through TextSwitcherAnimation, while a single door is set as
            // static text.
            if (list.size() > 1) {
                TextSwitcherAnimation textSwitcherAnimation = new TextSwitcherAnimation(tsPassArea, strList);
                textSwitcherAnimation.create();
            } else {
                tsPassArea.setText(strList.get(0));
            }
        }
    }


    private void offlineCode() {

    }
}
