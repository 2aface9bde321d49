/*
 * Builds the personal screen: a header with avatar and nickname, and a vertical menu of function
 * modules whose codes decide which screen each row opens. onViewCreated styles the toolbar, then
 * checkFunctionModule orders the supplied modules, or falls back to a lone settings entry, and
 * hands them to showFunction. showFunction wires the row click handler, builds the adapter,
 * restores saved profile data, requests the profile, and requests the service-message count.
 * Profile state (loadPersonalSuc, mPersonalInfo, mAccountInfo) goes into the instance-state bundle
 * and into saveBundle when the view is destroyed, so a rebuilt view can skip the profile request.
 * onActivityResult clears the flag and requests again when the detail screen reports a changed
 * photo or name.
 */
package com.nornenia.community.mifc2.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.nornenia.community.adapter.PersonMenuQuickAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetAccountInfo;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.dialog.LoadingDialogFragment;
import com.nornenia.community.download.AccountInfoElement;
import com.nornenia.community.download.MyServiceMessageElement;
import com.nornenia.community.download.PersonInfoElement;
import com.nornenia.community.download.UpdatePersonInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.order.OrderActivity;
import com.nornenia.community.home.HtmlActivity;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.personal.MessageActivity;
import com.nornenia.community.personal.MyCouponActivity;
import com.nornenia.community.personal.MyPassAreaListActivity;
import com.nornenia.community.personal.PersonalDetailActivity;
import com.nornenia.community.personal.SubscribeActivity;
import com.nornenia.community.setting.SettingActivity;
import com.nornenia.community.supero.cardbag.CardBagActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.view.headpic.CircularImage;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.zxing.activity.CaptureActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mifc.o.R;
import com.sina.weibo.sdk.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The request elements and the loading dialog are created in onCreate and live as long as the
 * fragment instance; the ButterKnife-bound views are valid only between onCreateView and
 * onDestroyView.
 */
public class MineFragment extends Fragment {

    private static final String TAG = "MineFragment";

    /**
     * The same three keys are written by onSaveInstanceState and by saveData, so loadSavedData can
     * read either bundle the same way.
     */
    private static final String KEY_LOAD_PERSONAL = "key_loadPersonalSuc";
    private static final String KEY_PERSONAL_INFO = "key_mPersonalInfo";
    private static final String KEY_ACCOUNT_INFO = "key_mAccountInfo";

    @BindView(R.id.toolbar)
    View vActionBar;

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.id_action_bar_cutline)
    View vActionCutline;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_headpic_fragment_personal)
    CircularImage cImagePersonal;

    @BindView(R.id.id_user_info)
    LinearLayout rlPersonal;

    @BindView(R.id.tv_user_name_fragment_personal)
    TextView tvUserName;

    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    private PersonMenuQuickAdapter mAdapter;

    private TakePhotoUtils mTakePhotoUtils;

    /**
     * Built by initEvent, which showFunction calls before initView; initView registers it on the
     * RecyclerView, so reversing that order would register null.
     */
    private OnItemChildClickListener mOnClickListener;

    /**
     * Each element describes one request and is also the tag passed to cancelPendingRequests in
     * onDestroyView.
     */
    private PersonInfoElement mPersonInfoElement;

    private UpdatePersonInfoElement mUpdatePersonInfoElement;

    private MyServiceMessageElement mServiceMessageElement;

    private AccountInfoElement mAccountInfoElement;

    private SimpleTarget<Bitmap> mSimpleTarget;

    /**
     * Set true only when a non-null profile response arrives, or when restored from a bundle;
     * while true, loadUserInfo makes no request.
     */
    private boolean loadPersonalSuc = false;

    private boolean showOrder;
    private boolean showSetting;
    /**
     * Set true when an M0508 module is present and passed on to the adapter.
     */
    private boolean showPassArea;
    /**
     * Bitmap returned by the detail screen for the new head photo; recycled in onDestroyView.
     */
    private Bitmap uploadBitmap;
    private Unbinder mUnbinder;

    /**
     * Snapshot taken by saveData in onDestroyView; loadSavedData reads it only when there is no
     * system saved state, which is the case when this same instance rebuilds its view.
     */
    private Bundle saveBundle;
    private RetAccountInfo.AccountInfo mAccountInfo;
    private RetPersonalInfo.PersonalInfo mPersonalInfo;
    /**
     * Holds the module-sorting subscription so onDestroyView can dispose it before it reaches
     * views that are no longer bound.
     */
    private Disposable checkMenuDisposable;

    /**
     * The argument is not read; the module list must be given through setFunctionModule before
     * onViewCreated, or checkFunctionModule treats it as null.
     */
    public static MineFragment newInstance(String param1) {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    /**
     * Intent extra key under which the M0502 handler passes the whole module to HtmlActivity.
     */
    public static final String MY_HOUSE = "my_house";

    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    /**
     * Must be called before the view is created; the same module is also passed to
     * PersonalDetailActivity from the header click.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo module){
        mModuleInfo = module;
    }

    protected LoadingDialogFragment loadingDialog;

    public MineFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialogFragment();
        mPersonInfoElement = new PersonInfoElement();
        mUpdatePersonInfoElement = new UpdatePersonInfoElement();
        mServiceMessageElement = new MyServiceMessageElement();
        mAccountInfoElement = new AccountInfoElement();
        // Built here because getActivity() is non-null once the fragment is attached.
        mTakePhotoUtils = new TakePhotoUtils(getActivity());
        // The update element gets the user id and token once, at creation, whereas loadUserInfo
        // sets them again on the profile element for each request.
        mUpdatePersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mifc2_mine, container, false);
        // Binds the @BindView fields and the @OnClick reload handler; the unbinder is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMineView();
        // savedInstanceState is passed through because, with a non-empty module list,
        // loadSavedData runs later from onComplete, after this method has returned.
        checkFunctionModule(mModuleInfo, savedInstanceState);
    }

    private void initMineView() {
        tvTitle.setText(Utils.getString(R.string.mine));
        tvTitle.setTextColor(getResources().getColor(R.color.theme_white));
        vActionBar.setBackgroundResource(R.color.bg_black);
        ViewUtil.gone(vActionCutline);
    }

    /**
     * The three flags are reset first because the view, and so this method, can run again on the
     * same instance. A null module is replaced by an empty instance, so the fallback branch below
     * can handle it when its module list is null or empty.
     */
    private void checkFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo module,
                                     final Bundle savedInstanceState) {
        showOrder = false;
        showSetting = false;
        showPassArea = false;
        if (module == null) module = new RetFunctionModuleNavigate.FunctionModuleInfo();

        final List<RetFunctionModuleNavigate.FunctionModuleInfo> modules = module.getModules();
        final List<RetFunctionModuleNavigate.FunctionModuleInfo> groupOneChildBeanList = new ArrayList<>();
        final List<RetFunctionModuleNavigate.FunctionModuleInfo> groupTwoChildBeanList = new ArrayList<>();
        // Example: with no modules the menu is exactly one settings entry (code M0509),
        // showSetting is true, and showFunction runs synchronously.
        if (modules == null || modules.isEmpty()) {
            showSetting = true;
            RetFunctionModuleNavigate.FunctionModuleInfo settingModule
                    = new RetFunctionModuleNavigate.FunctionModuleInfo();
            settingModule.setName(getString(R.string.title_my_setting));
            settingModule.setCode("M0509");
            groupOneChildBeanList.add(settingModule);
            showFunction(groupOneChildBeanList, showOrder, showPassArea, showSetting, savedInstanceState);
            return;
        } else {
            //modules不为空，校验module
            groupOneChildBeanList.clear();
            groupTwoChildBeanList.clear();
            // Items are emitted on the io scheduler but observed on the main thread, so both lists
            // are filled and showFunction runs on the main thread. Example: codes [M0505, M0508]
            // give showPassArea true and, with no M0509, a settings entry appended last, giving
            // [M0505, M0508, M0509].
            checkMenuDisposable = Observable.fromIterable(modules).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DefaultObserver<RetFunctionModuleNavigate.FunctionModuleInfo>() {
                @Override
                public void onNext(RetFunctionModuleNavigate.FunctionModuleInfo tabModuleBean) {
                    super.onNext(tabModuleBean);
                    // Every module is added to groupOne in its original order; the branches only
                    // set the flags.
                    if (tabModuleBean.getCode().equals("M0508")) {
                        showPassArea = true;
                        groupOneChildBeanList.add(tabModuleBean);
                    } else if (tabModuleBean.getCode().equals("M0509")) {
                        showSetting = true;
                        groupOneChildBeanList.add(tabModuleBean);
                    } else {
                        groupOneChildBeanList.add(tabModuleBean);
                    }
                    LogUtil.i(TAG, "onNext(),tabFunctionChildBean:"
                            + tabModuleBean.getName());
                }

                @Override
                public void onError(Throwable e) {
                    // Only onComplete calls showFunction, so a failed stream leaves this view
                    // without menu, click handler or profile request.
                    super.onError(e);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    LogUtil.i(TAG, "onComplete()");
                    // The default settings entry goes through groupTwo, so it ends up after all
                    // server modules.
                    if (!showSetting) {
                        showSetting = true;
                        RetFunctionModuleNavigate.FunctionModuleInfo settingModule
                                = new RetFunctionModuleNavigate.FunctionModuleInfo();
                        settingModule.setName(getString(R.string.title_my_setting));
                        settingModule.setCode("M0509");
                        groupTwoChildBeanList.add(settingModule);
                    }
                    groupOneChildBeanList.addAll(groupTwoChildBeanList);
                    showFunction(groupOneChildBeanList, showOrder, showPassArea, showSetting, savedInstanceState);
                }
            });
        }
    }

    /**
     * Order matters: initEvent before initView so the listener exists when registered;
     * loadSavedData before loadUserInfo so a restored true flag suppresses the request;
     * getMyServiceMessage after initView because its response uses mAdapter.
     */
    private void showFunction(List<RetFunctionModuleNavigate.FunctionModuleInfo> modules,
                              boolean showOrder,
                              boolean showPassArea,
                              boolean showSetting,
                              Bundle savedInstanceState) {
        initEvent();
        initView(modules, showOrder, showPassArea, showSetting);
        loadSavedData(savedInstanceState);
        loadUserInfo();
        getMyServiceMessage();
    }

    /**
     * Prefers the system saved state and falls back to saveBundle. When both are null nothing is
     * restored, and the container is shown only once loadUserInfo responds.
     */
    private void loadSavedData(Bundle saveInstanceState) {

        if (saveInstanceState != null) {
            loadPersonalSuc = saveInstanceState.getBoolean(KEY_LOAD_PERSONAL, false);
            mPersonalInfo = (RetPersonalInfo.PersonalInfo) saveInstanceState
                    .getSerializable(KEY_PERSONAL_INFO);
            mAccountInfo = (RetAccountInfo.AccountInfo) saveInstanceState
                    .getSerializable(KEY_ACCOUNT_INFO);

            // A changed-certificate preference forces one new profile request and is reset right
            // away, so the next restore trusts the saved flag again.
            if (PreferencesUtils.getCertificateChanged(getActivity())) {
                loadPersonalSuc = false;
                PreferencesUtils.putCertificateChanged(getActivity(), false);
            }

            if (loadPersonalSuc) {
                // Shows the restored avatar and nickname without a network call.
                Glide.with(this).load(mPersonalInfo.getHeadPhoto()).placeholder(R.drawable.pic_headplaceholder).into(cImagePersonal);
                tvUserName.setText(mPersonalInfo.getNickName());
            }
            showUiContainer();

        } else {

            if (saveBundle != null) {

                loadPersonalSuc = saveBundle.getBoolean(KEY_LOAD_PERSONAL, false);
                mPersonalInfo = (RetPersonalInfo.PersonalInfo) saveBundle
                        .getSerializable(KEY_PERSONAL_INFO);
                mAccountInfo = (RetAccountInfo.AccountInfo) saveBundle
                        .getSerializable(KEY_ACCOUNT_INFO);

                if (PreferencesUtils.getCertificateChanged(getActivity())) {
                    loadPersonalSuc = false;
                    PreferencesUtils.putCertificateChanged(getActivity(), false);
                }

                if (loadPersonalSuc) {
                    Glide.with(this).load(mPersonalInfo.getHeadPhoto()).placeholder(R.drawable.pic_headplaceholder).into(cImagePersonal);
                    tvUserName.setText(mPersonalInfo.getNickName());
                }
                showUiContainer();
            }
        }

    }

    /**
     * Does nothing while loadPersonalSuc is true. The user id and token are read again on every
     * call, so the request uses the current login.
     */
    private void loadUserInfo() {
        if (!loadPersonalSuc) {

            mPersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());

            MyApplication.getInstance().addToRequestQueue(
                    new GsonRequest<>(mPersonInfoElement,
                            RetPersonalInfo.PersonalInfo.class,
                            new Response.Listener<RetPersonalInfo.PersonalInfo>() {
                        @Override
                        public void onResponse(RetPersonalInfo.PersonalInfo personInfo) {

                            // Besides the header, the response copies the nickname and individual
                            // name into the cached login info, which showUiContainer and
                            // onActivityResult read.
                            mPersonalInfo = personInfo;
                            if (mPersonalInfo != null) {
                                Glide.with(MineFragment.this).load(mPersonalInfo.getHeadPhoto()).placeholder(R.drawable.pic_headplaceholder).into(cImagePersonal);
                                tvUserName.setText(mPersonalInfo.getNickName());
                                CacheUtils.getLoginInfo().setNickName(mPersonalInfo.getNickName());
                                CacheUtils.getLoginInfo().setIndividualName(mPersonalInfo.getIndividualName());
                                loadPersonalSuc = true;
                                // The null-response, success and error paths all call
                                // showUiContainer, so the loading view is hidden whatever the
                                // outcome.
                                showUiContainer();
                            }else showUiContainer();
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are handled without a toast; showUiContainer then falls back
                            // to the cached login nickname.
                            VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                            showUiContainer();
                        }
                    }));
        }
    }

    /**
     * The response is a count in text form; a positive value turns on the adapter's new-message
     * mark. Example: "3" gives true; "" or "0" give false. Errors leave the mark as it was.
     */
    private void getMyServiceMessage() {
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mServiceMessageElement,
                        new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response) && Integer.parseInt(response) > 0) {
                            mAdapter.setNewServiceMessage(true);
                        } else {
                            mAdapter.setNewServiceMessage(false);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));

    }

    /**
     * Dispatches a row click by module code to the matching screen; a null item or an unmatched
     * code does nothing.
     */
    private void initEvent() {
        mOnClickListener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RetFunctionModuleNavigate.FunctionModuleInfo tabModuleBean
                        = (RetFunctionModuleNavigate.FunctionModuleInfo) adapter.getItem(position);
                if (tabModuleBean != null) {
                    tabModuleBean.print();
                    String moduleCode = tabModuleBean.getCode();
                    String moduleName = tabModuleBean.getName();
                    if (moduleCode.equals("M0507")) {//我的消息
                        Intent intent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    } else if (moduleCode.equals("M0504")) {
                        Intent intent = new Intent(getActivity(), MyCouponActivity.class);
                        startActivity(intent);
                    } else if (moduleCode.equals("M0509")) {//设置
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        getActivity().startActivity(intent);
                    } else if (moduleCode.equals("M0508")) {//通行区域
                        Intent intent = new Intent(getActivity(), MyPassAreaListActivity.class);
                        // The title falls back to a string resource when the module name is empty.
                        // startActivityForResult is called on the activity, so the result goes to
                        // the activity rather than to this fragment's onActivityResult.
                        intent.putExtra("TITLE",
                                TextUtils.isEmpty(moduleName) ?
                                        getString(R.string.title_my_pass_area) : moduleName);
                        getActivity().startActivityForResult(intent
                                , 0);
                    } else if (moduleCode.equals("M0503")) {
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_url"
                                , HtmlUtils.getActivityUrl(tabModuleBean.getUrl()));
                        intent.putExtra("key_home_detail_title", moduleName);
                        intent.putExtra("key_html_show_action_bar", false);
                        getActivity().startActivity(intent);
                    } else if (moduleCode.equals("M0505")) {
                        // Clears the new-message mark locally before the service page opens,
                        // without waiting for a new count.
                        mAdapter.setNewServiceMessage(false);
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_url"
                                , HtmlUtils.getMyServiceUrl(tabModuleBean.getUrl()));
                        intent.putExtra("key_home_detail_title", moduleName);
                        startActivity(intent);
                    } else if (moduleCode.equals("M0506")) {//EWORK
                        Intent intent = new Intent(getActivity(), OrderActivity.class);
                        startActivity(intent);
                    } else if (moduleCode.equals("M0510")) {
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_url"
                                , HtmlUtils.getMyApplyServiceUrl(tabModuleBean.getUrl()));
                        intent.putExtra("key_home_detail_title", moduleName);
                        getActivity().startActivity(intent);
                    } else if (moduleCode.equals("M0502")) {//我的房源
                        // Checks connectivity first; offline, only a toast is shown and no screen
                        // opens.
                        if (!Utils.isNetworkConnected(getContext())) {
                            ToastUtil.shwoBottomToast(getContext(), R.string.error_load_failed);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_title", tabModuleBean.getName());
                        intent.putExtra("key_html_show_action_bar", false);
                        intent.putExtra(MY_HOUSE, tabModuleBean);
                        startActivity(intent);
                        LogUtils.i("TAG","房源module_info"+tabModuleBean);
                    }else if (moduleCode.equals("M0511")){
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        getActivity().startActivity(intent);
                    }else if (moduleCode.equals("M0512")){
                        Intent intent = new Intent(getActivity(), CardBagActivity.class);
                        getActivity().startActivity(intent);
                    }else if (moduleCode.equals("M0501")){
                        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                        intent.putExtra("key_type_subscribe","ALL");
                        getActivity().startActivity(intent);
                    }
                }
            }

        };
    }

    /**
     * The isAdded check keeps the dialog from being shown twice under the same tag.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getFragmentManager(), "loading");
            }
        }
    }

    /**
     * Dismisses only when the dialog is added, so a second call does nothing.
     */
    public void dissmissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Builds the adapter from the ordered modules and flags, and registers the row handler as an
     * item touch listener.
     */
    private void initView(List<RetFunctionModuleNavigate.FunctionModuleInfo> modules,
                          boolean showOrder,
                          boolean showPassArea,
                          boolean showSetting) {

        mSimpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                cImagePersonal.setImageBitmap(resource);
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PersonMenuQuickAdapter(modules, showPassArea, showSetting);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(mOnClickListener);

        rlPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps, so the detail screen opens only once.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                intent.putExtra("key_account_info", mAccountInfo);
                intent.putExtra("key_personal_info", mPersonalInfo);
                intent.putExtra("key_module_info", mModuleInfo);
                // Uses the fragment's startActivityForResult, so the photo, name and signature
                // results come back to onActivityResult here.
                startActivityForResult(intent, 0);

            }
        });
    }

    /**
     * Saves the same three values that saveData stores, for recreation by the system.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_LOAD_PERSONAL, loadPersonalSuc);
        outState.putSerializable(KEY_PERSONAL_INFO, mPersonalInfo);
        outState.putSerializable(KEY_ACCOUNT_INFO, mAccountInfo);
    }

    /**
     * Skips the call while the state view is already loading. Otherwise it hands off to
     * loadUserInfo, whose response hides the state view through showUiContainer.
     */
    @OnClick(R.id.load_state_click_reload)
    public void reload() {
        if (!mLoadStateView.isLoading()) {
            mLoadStateView.loading();
            loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing for Baidu statistics; the label must match the one passed to
        // onPageEnd in onPause.
        StatService.onPageStart(getContext(), "我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "我的");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.i(TAG, "onActivityResult()");

        // A null result carries no changes, so nothing is refreshed.
        if (data == null) {
            return;
        }

        if (data.hasExtra("result_saved_head_pic")) {

            // The returned bitmap is shown right away; clearing the flag lets loadUserInfo fetch
            // the stored photo address from the server.
            uploadBitmap = data.getParcelableExtra("result_saved_head_pic");
            loadPersonalSuc = false;
            if (uploadBitmap != null) {
                cImagePersonal.setImageBitmap(uploadBitmap);
            } else {
                LogUtils.i(TAG, "uploadBitmap == null");
            }

            loadUserInfo();
            LogUtils.i(TAG, "onActivityResult():刷新头像");

        }

        if (data.hasExtra("result_saved_user_name")) {
            // The cached nickname, which the detail screen is expected to have updated, is shown
            // before the new request returns.
            if (data.getBooleanExtra("result_saved_user_name", true)) {
                loadPersonalSuc = false;
                tvUserName.setText(CacheUtils.getLoginInfo().getNickName());
                loadUserInfo();
                LogUtils.i(TAG, "onActivityResult():刷新姓名");
            }
        }

        if (data.hasExtra("result_save_signature")) {
            String personalSignature = data.getStringExtra("result_save_signature");
            // The signature is only updated locally in the cached profile; no request is sent.
            if (mPersonalInfo != null) {
                mPersonalInfo.setPersonalitySignature(personalSignature);
            }
            LogUtils.i(TAG, "onActivityResult():刷新个性签名");
        }
    }

    /**
     * Both branches hide the loading view and reveal the container; when the profile or account
     * info is incomplete, the header name also falls back to the cached login nickname.
     */
    public void showUiContainer() {
        if (loadPersonalSuc && mPersonalInfo != null && mAccountInfo != null) {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(uiContainer);
        }else {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(uiContainer);
            RetLogin.LoginInfo loginInfo = CacheUtils.getLoginInfo();
            if (loginInfo != null){
                tvUserName.setText(loginInfo.getNickName());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinds the views first; the requests are cancelled next so their callbacks do not touch
        // views that are no longer bound.
        if (mUnbinder != null){
            mUnbinder.unbind();
        }

        mPersonInfoElement.clear();
        mAccountInfoElement.clear();
        mTakePhotoUtils.clear();
        MyApplication.getInstance().cancelPendingRequests(mPersonInfoElement);
        MyApplication.getInstance().cancelPendingRequests(mAccountInfoElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceMessageElement);

        // Snapshot taken after cancellation, so loadSavedData sees the last completed state when
        // this instance rebuilds its view.
        saveData();
        // Recycled here because the detail screen's bitmap is only shown by this view.
        if (uploadBitmap != null) {//释放资源
            uploadBitmap.recycle();
            uploadBitmap = null;
        }
        // Disposing stops a sorting stream still in flight from calling showFunction on a
        // destroyed view.
        if (checkMenuDisposable != null){
            checkMenuDisposable.dispose();
        }
    }

    /**
     * Replaces any earlier snapshot with a new bundle each call.
     */
    public void saveData() {
        LogUtils.i(TAG, "saveData()");
        saveBundle = new Bundle();
        saveBundle.putBoolean(KEY_LOAD_PERSONAL, loadPersonalSuc);
        saveBundle.putSerializable(KEY_PERSONAL_INFO, mPersonalInfo);
        saveBundle.putSerializable(KEY_ACCOUNT_INFO, mAccountInfo);
    }
}
