/*
 * Shows the user's personal screen: a header with avatar, blurred background, nickname and
 * signature sits above a RecyclerView menu built from the function modules supplied through
 * setFunctionModule. onViewCreated sorts those modules, on the RxJava io scheduler when there are
 * any, and then showFunction wires click routing, builds the adapter, restores cached profile
 * state and starts Volley requests for the profile and the service message count. The profile
 * state (loadPersonalSuc, mPersonalInfo, mAccountInfo) is shared by the response callbacks,
 * onActivityResult and the save and restore paths. onDestroyView copies that state into saveBundle
 * so a view rebuilt without a savedInstanceState can reuse it, and showUiContainer is the common
 * final step that reveals the content.
 */
package com.nornenia.community.supero;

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
import com.baidu.mobstat.StatService;
import com.nornenia.community.adapter.PersonMenuQuickAdapter;
import com.nornenia.community.adapter.itemdecoration.HorizontalDividerItemDecoration;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MineFragment extends Fragment {
    /**
     * Intent key under which the M0502 menu item itself is handed to HtmlActivity; public so the
     * receiving screen can read the same key.
     */
    public static final String MY_HOUSE = "my_house";
    private static final String TAG = "MineFragment";
    /**
     * Read in onViewCreated to build the menu and forwarded to PersonalDetailActivity; when it is
     * still null at that point, an empty module is substituted and only the default settings entry
     * is shown.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    Unbinder unbinder;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_title)
    TextView tvMineTitle;
    private TextView tvSignature;
    private CircularImage cImagePersonal;
    private PersonMenuQuickAdapter mAdapter;
    protected LoadingDialogFragment loadingDialog;
    private SimpleTarget<Bitmap> mSimpleTarget;
    /**
     * These three keys are written by both onSaveInstanceState and saveData and read back in
     * loadSavedData, so a change to a key must be made in all three places.
     */
    private static final String KEY_LOAD_PERSONAL = "key_loadPersonalSuc";
    private static final String KEY_PERSONAL_INFO = "key_mPersonalInfo";
    private static final String KEY_ACCOUNT_INFO = "key_mAccountInfo";
    /**
     * True once a non-null profile response has been displayed; while it is true, loadUserInfo
     * sends no request, and onActivityResult and the certificate-changed check reset it to force a
     * fresh fetch.
     */
    private boolean loadPersonalSuc = false;
    /**
     * Avatar bitmap returned by the detail screen; it is recycled in onDestroyView.
     */
    private Bitmap uploadBitmap;
    private PersonInfoElement mPersonInfoElement;
    private UpdatePersonInfoElement mUpdatePersonInfoElement;
    private MyServiceMessageElement mServiceMessageElement;
    private AccountInfoElement mAccountInfoElement;
    private TakePhotoUtils mTakePhotoUtils;
    private ImageView ivBackground;
    private RetPersonalInfo.PersonalInfo mPersonalInfo;
    private RetAccountInfo.AccountInfo mAccountInfo;
    private boolean showOrder;
    private boolean showPassArea;
    private boolean showSetting;
    /**
     * In-memory copy of the profile state made by saveData when the view is destroyed;
     * loadSavedData uses it only when savedInstanceState is null.
     */
    private Bundle saveBundle;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    private TextView tvUserName;
    private OnItemChildClickListener mOnClickListener;
    private LinearLayout rlPersonal;
    /**
     * Header view inflated by hand in bindView from a separate layout and added to the adapter as
     * its header, so its children are looked up with findViewById instead of ButterKnife.
     */
    private View mPersonalFragmentHead;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    /**
     * Holds the module-sorting subscription so onDestroyView can dispose it; it stays null when
     * the module list is empty, because no subscription is made in that case.
     */
    private Disposable checkMenuDisposable;

    /**
     * Returns a plain instance; the module list must still be supplied through setFunctionModule
     * before the view is created.
     */
    public static MineFragment newInstance(String param1) {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    public MineFragment() {
    }

    /**
     * Only takes effect on the menu if called before onViewCreated; a later call changes only what
     * is forwarded to PersonalDetailActivity.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request elements are created once per fragment instance, so they outlive view
        // recreation; onDestroyView clears some of them and passes them to cancelPendingRequests.
        loadingDialog = new LoadingDialogFragment();
        mPersonInfoElement = new PersonInfoElement();
        mUpdatePersonInfoElement = new UpdatePersonInfoElement();
        mServiceMessageElement = new MyServiceMessageElement();
        mAccountInfoElement = new AccountInfoElement();
        mTakePhotoUtils = new TakePhotoUtils(getActivity());
        // The update element gets the user id and token once here, while mPersonInfoElement is
        // given fresh values right before each request in loadUserInfo.
        mUpdatePersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is inflated separately in bindView; ButterKnife then binds the annotated
        // fields, which onViewCreated uses immediately.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        bindView();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void bindView() {
        // The header views are resolved here from the separately inflated layout; later code
        // writes to tvUserName, tvSignature, cImagePersonal and ivBackground through these
        // references.
        mPersonalFragmentHead = LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal_include, uiContainer, false);
        rlPersonal = mPersonalFragmentHead.findViewById(R.id.rl_headpic_fragment_personal);
        ivBackground = mPersonalFragmentHead.findViewById(R.id.iv_background_fragment_personal);
        cImagePersonal = mPersonalFragmentHead.findViewById(R.id.iv_headpic_fragment_personal);
        tvUserName = mPersonalFragmentHead.findViewById(R.id.tv_user_name_fragment_personal);
        tvSignature = mPersonalFragmentHead.findViewById(R.id.tv_user_signature);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The titles are set first; checkFunctionModule then builds the menu and passes
        // savedInstanceState on, because restoring the profile waits until the menu exists, which
        // may be after an asynchronous pass.
        initMineView();
        checkFunctionModule(mModuleInfo, savedInstanceState);
    }

    /**
     * 初始化我的视图
     */
    private void initMineView() {
        tvMineTitle.setText(Utils.getString(R.string.mine));
        tvTitle.setText(Utils.getString(R.string.mine));
    }

    /**
     * 功能模块控制显示
     *
     * @param moduleInfo
     */
    private void checkFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo, final Bundle savedInstanceState) {
        // The flags are reset on every call so a recreated view does not inherit values from the
        // previous menu.
        showOrder = false;
        showSetting = false;
        showPassArea = false;
        if (moduleInfo == null) {
            moduleInfo = new RetFunctionModuleNavigate.FunctionModuleInfo();
        }
        List<RetFunctionModuleNavigate.FunctionModuleInfo> modules = moduleInfo.getModules();
        final List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleInfoGroupOne = new ArrayList<>();
        final List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleInfoGroupTwo = new ArrayList<>();
        // With no modules, the menu holds a single settings item with code M0509, which the click
        // handler routes to SettingActivity, and showFunction runs synchronously.
        if ((modules == null || modules.isEmpty())) {
            showSetting = true;
            RetFunctionModuleNavigate.FunctionModuleInfo defaultFunc = new RetFunctionModuleNavigate.FunctionModuleInfo();
            defaultFunc.setName(getString(R.string.title_my_setting));
            defaultFunc.setCode("M0509");
            moduleInfoGroupOne.add(defaultFunc);
            showFunction(moduleInfoGroupOne, showOrder, showPassArea, showSetting, savedInstanceState);
        } else {
            moduleInfoGroupOne.clear();
            moduleInfoGroupTwo.clear();
            // Items are emitted on the io scheduler and observed on the main thread, so the lists
            // and flags are only mutated on the main thread. Example: codes [M0506, M0509, M0501,
            // M0508] give group one [M0506, M0501] and group two [M0509, M0508], and the final
            // menu is [M0506, M0501, M0509, M0508].
            checkMenuDisposable = Observable.fromIterable(modules)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DefaultObserver<RetFunctionModuleNavigate.FunctionModuleInfo>() {
                        @Override
                        public void onNext(RetFunctionModuleNavigate.FunctionModuleInfo tabFunctionChildBean) {
                            super.onNext(tabFunctionChildBean);
                            // Pass-area and settings items are held back in group two so they end
                            // up after every other entry, keeping their arrival order among
                            // themselves.
                            if (tabFunctionChildBean.getCode().equals("M0508")) {
                                showPassArea = true;
                                moduleInfoGroupTwo.add(tabFunctionChildBean);
                            } else if (tabFunctionChildBean.getCode().equals("M0509")) {
                                showSetting = true;
                                moduleInfoGroupTwo.add(tabFunctionChildBean);
                            } else {
                                moduleInfoGroupOne.add(tabFunctionChildBean);
                            }
                            LogUtil.i(TAG, "onNext(),tabFunctionChildBean:" + tabFunctionChildBean.getName());
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            LogUtil.i(TAG, "onComplete()");
                            // Group two is appended only after every item has arrived, so the
                            // combined list is complete before showFunction builds the adapter
                            // from it.
                            moduleInfoGroupOne.addAll(moduleInfoGroupTwo);
                            showFunction(moduleInfoGroupOne, showOrder, showPassArea, showSetting, savedInstanceState);
                        }

                        // On error showFunction never runs, so neither the menu nor the profile
                        // and message requests are set up.
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    /**
     * Order matters: initEvent creates mOnClickListener before initView registers it, and initView
     * creates mSimpleTarget and mAdapter, which loadSavedData and getMyServiceMessage then use.
     * loadSavedData must run before loadUserInfo so a restored loadPersonalSuc can skip the
     * request.
     */
    private void showFunction(List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleInfoGroupOne, boolean showOrder, boolean showPassArea, boolean showSetting, Bundle savedInstanceState) {
        initEvent();
        initView(moduleInfoGroupOne, showOrder, showPassArea, showSetting);
        loadSavedData(savedInstanceState);
        loadUserInfo();
        getMyServiceMessage();
    }

    /**
     * 加载保存的数据
     *
     * @param savedInstanceState
     */
    private void loadSavedData(Bundle savedInstanceState) {
        // On recreation after a saved instance state, the profile state comes from the framework
        // bundle written in onSaveInstanceState.
        if (savedInstanceState != null) { // 异常销毁重新启动
            loadPersonalSuc = savedInstanceState.getBoolean(KEY_LOAD_PERSONAL, false);
            mPersonalInfo = (RetPersonalInfo.PersonalInfo) savedInstanceState.getSerializable(KEY_PERSONAL_INFO);
            mAccountInfo = (RetAccountInfo.AccountInfo) savedInstanceState.getSerializable(KEY_ACCOUNT_INFO);

            // A certificate-changed flag in preferences clears loadPersonalSuc so the loadUserInfo
            // call that follows fetches the profile again; the flag is reset so this happens only
            // once per change.
            if (PreferencesUtils.getCertificateChanged(getActivity())) {
                loadPersonalSuc = false;
                PreferencesUtils.putCertificateChanged(getActivity(), false);
            }
            if (mPersonalInfo != null) {
                tvSignature.setText(mPersonalInfo.getPersonalitySignature());
            }

            // When the profile was already loaded, the header is filled from the cached info;
            // loading into mSimpleTarget also triggers the blurred background.
            if (loadPersonalSuc) {
                //因为前面的直接显示的是登录时请求返回
                Glide.with(this)
                        .load(mPersonalInfo.getHeadPhoto())
                        .asBitmap()
                        .placeholder(R.drawable.pic_headplaceholder)
                        .into(mSimpleTarget);

                tvUserName.setText(mPersonalInfo.getNickName());
                tvSignature.setText(mPersonalInfo.getPersonalitySignature());
            }
            showUiContainer();
        } else {
            // Used when the view was destroyed and rebuilt without a framework bundle; saveBundle
            // holds what saveData recorded in onDestroyView.
            if (saveBundle != null) {
                loadPersonalSuc = saveBundle.getBoolean(KEY_LOAD_PERSONAL, false);
                mPersonalInfo = (RetPersonalInfo.PersonalInfo) saveBundle.getSerializable(KEY_PERSONAL_INFO);
                mAccountInfo = (RetAccountInfo.AccountInfo) saveBundle.getSerializable(KEY_ACCOUNT_INFO);
                if (PreferencesUtils.getCertificateChanged(getActivity())) {
                    loadPersonalSuc = false;
                    PreferencesUtils.putCertificateChanged(getActivity(), false);
                }
                //因为前面的直接显示的是登录时请求返回
                if (loadPersonalSuc) {
                    Glide.with(this)
                            .load(mPersonalInfo.getHeadPhoto())
                            .asBitmap()
                            .placeholder(R.drawable.pic_headplaceholder)
                            .into(mSimpleTarget);
                    tvUserName.setText(mPersonalInfo.getNickName());
                    tvSignature.setText(mPersonalInfo.getPersonalitySignature());
                }
                // With no bundle at all, nothing is restored here, and the UI is revealed by the
                // callbacks of loadUserInfo instead.
                showUiContainer();
            }
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Skipped entirely while loadPersonalSuc is true, so the cached header stays as restored.
        if (!loadPersonalSuc) {
            // The user id and token are read again on every request so the latest cached
            // credentials are sent.
            mPersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
            GsonRequest<RetPersonalInfo.PersonalInfo> request = new GsonRequest<>(mPersonInfoElement, RetPersonalInfo.PersonalInfo.class,
                    new Response.Listener<RetPersonalInfo.PersonalInfo>() {
                        @Override
                        public void onResponse(RetPersonalInfo.PersonalInfo response) {
                            // A null response leaves loadPersonalSuc false and only reveals the
                            // container, which then falls back to the cached login nickname.
                            mPersonalInfo = response;
                            if (mPersonalInfo != null) {
                                //因为前面的直接显示的是登录时请求返回
                                Glide.with(MineFragment.this)
                                        .load(mPersonalInfo.getHeadPhoto())
                                        .asBitmap()
                                        .placeholder(R.drawable.pic_headplaceholder)
                                        .into(mSimpleTarget);
                                tvUserName.setText(mPersonalInfo.getNickName());
                                tvSignature.setText(mPersonalInfo.getPersonalitySignature());

                                //将返回的个人信息保存到本地
                                CacheUtils.getLoginInfo().setNickName(mPersonalInfo.getNickName());
                                CacheUtils.getLoginInfo().setIndividualName(mPersonalInfo.getIndividualName());

                                // The flag is set before showUiContainer so that call sees a
                                // loaded profile.
                                loadPersonalSuc = true;
                                showUiContainer();
                            } else {
                                showUiContainer();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures show no toast; the header still appears, using the login cache for
                    // the name.
                    VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                    showUiContainer();
                }
            });
            MyApplication.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * 获取我的服务消息条数
     */
    private void getMyServiceMessage() {
        // The response body is the count as text. Example: "3" parses to 3 and turns the adapter's
        // new-message mark on, while "0" or an empty body turn it off. Network errors are ignored
        // and leave the mark unchanged.
        ListStringRequest listStringRequest = new ListStringRequest(mServiceMessageElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    int num = Integer.parseInt(response);
                    if (num > 0) {
                        mAdapter.setNewServiceMessage(true);
                    } else {
                        mAdapter.setNewServiceMessage(false);
                    }
                } else {
                    mAdapter.setNewServiceMessage(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    /**
     * 初始化我的界面的事件
     */
    private void initEvent() {
        // The message button opens the same screen as the M0507 menu item.
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });

        // Routes a tapped menu item by its code; codes not listed here do nothing. Some branches
        // start through the host activity and others through this fragment, and M0508 uses the
        // activity's startActivityForResult, so that result is delivered to the activity rather
        // than straight to this fragment.
        mOnClickListener = new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final RetFunctionModuleNavigate.FunctionModuleInfo item = (RetFunctionModuleNavigate.FunctionModuleInfo) adapter.getItem(position);
                if (item != null) {
                    item.print();
                    String code = item.getCode();
                    String name = item.getName();

                    if (code.equals("M0507")) {//消息管理
                        Intent intent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    } else if (code.equals("M0504")) {//我的优惠券
                        Intent intent = new Intent(getActivity(), MyCouponActivity.class);
                        startActivity(intent);
                    } else if (code.equals("M0509")) {//设置
                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        getActivity().startActivity(intent);
                    } else if (code.equals("M0508")) {//通行码

                        Intent intent = new Intent(getActivity(), MyPassAreaListActivity.class);
                        intent.putExtra("TITLE", TextUtils.isEmpty(name) ? getString(R.string.title_my_pass_area) : name);
                        getActivity().startActivityForResult(intent, 0);
                    } else if (code.equals("M0503")) {//活动申请
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_url", HtmlUtils.getActivityUrl(item.getUrl()));
                        intent.putExtra("key_home_detail_title", name);
                        intent.putExtra("key_html_show_action_bar", false);
                        getActivity().startActivity(intent);
                    } else if (code.equals("M0505")) {//我的服务
                        // The service-message mark is cleared locally as soon as the item is
                        // opened, before any new count is fetched.
                        mAdapter.setNewServiceMessage(false);
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_url", HtmlUtils.getMyServiceUrl(item.getUrl()));
                        intent.putExtra("key_home_detail_title", name);
                        startActivity(intent);
                    } else if (code.equals("M0506")) {//我的订单
                        Intent intent = new Intent(getActivity(), OrderActivity.class);
                        startActivity(intent);
                    } else if (code.equals("M0510")) {
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_url", HtmlUtils.getMyApplyServiceUrl(item.getUrl()));
                        intent.putExtra("key_home_detail_title", name);
                        getActivity().startActivity(intent);
                    } else if (code.equals("M0502")) {//我的房源
                        // Without a network connection, a toast is shown and nothing is opened.
                        if (!Utils.isNetworkConnected(getContext())) {//网络不连接，直接显示提示信息
                            ToastUtil.shwoBottomToast(getContext(), R.string.error_load_failed);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("key_home_detail_title", item.getName());
                        intent.putExtra("key_html_show_action_bar", false);
                        // The whole item is put as an extra, which putExtra accepts only for
                        // Serializable or Parcelable values.
                        intent.putExtra(MY_HOUSE, item);
                        startActivity(intent);
                        LogUtils.i("TAG", "房源module_info" + item);
                    /*扫一扫*/
                    } else if (code.equals("M0511")) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        getActivity().startActivity(intent);
                    } else if (code.equals("M0512")) {//我的卡包
                        Intent intent = new Intent(getActivity(), CardBagActivity.class);
                        getActivity().startActivity(intent);
                    } else if (code.equals("M0501")) {//我的预约
                        Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                        intent.putExtra("key_type_subscribe", "ALL");
                        getActivity().startActivity(intent);
                    }
                }
            }
        };
    }

    /**
     * The isAdded check keeps the same dialog fragment from being shown twice.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loading");
        }
    }

    /**
     * Dismisses only while the dialog is added, mirroring the guard in showLoadingDialog.
     */
    public void dissmissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
    }

    private void initView(List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleInfoGroupOne, boolean showOrder, boolean showPassArea, boolean showSetting) {
        // A static placeholder fills the background until the avatar target replaces it with a
        // blurred copy of the head photo.
        Glide.with(this)
                .load(R.drawable.bg_headplaceholder)
                .crossFade()
                .into(ivBackground);

        //设置圆角头像
        mSimpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                cImagePersonal.setImageBitmap(bitmap);

                try {
                    Glide.with(MineFragment.this)
                            .load(mPersonalInfo.getHeadPhoto())
                            .bitmapTransform(new BlurTransformation(getActivity(), 25, 5))
                            .into(ivBackground);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        // A transparent divider one dp high only adds spacing between menu rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //添加透明分割线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                color(android.R.color.transparent).size(Utils.dp2px(getActivity(), 1)).build());

        //创建一个新的Adapter
        mAdapter = new PersonMenuQuickAdapter(moduleInfoGroupOne, showPassArea, showSetting);
        // The hand-inflated header becomes the adapter's first row, so the profile header scrolls
        // together with the menu.
        mAdapter.addHeaderView(mPersonalFragmentHead);
        mRecyclerView.setAdapter(mAdapter);
        //监听也可以设置的
        mRecyclerView.addOnItemTouchListener(mOnClickListener);
        rlPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored so the detail screen is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                // The account and personal info may still be null here; the fragment's own
                // startActivityForResult sends the result back to onActivityResult below.
                intent.putExtra("key_account_info", mAccountInfo);
                intent.putExtra("key_personal_info", mPersonalInfo);
                intent.putExtra("key_module_info", mModuleInfo);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as saveData, so loadSavedData reads either source the same way.
        outState.putBoolean(KEY_LOAD_PERSONAL, loadPersonalSuc);
        outState.putSerializable(KEY_PERSONAL_INFO, mPersonalInfo);
        outState.putSerializable(KEY_ACCOUNT_INFO, mAccountInfo);
    }

    //重新加载
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a load is in progress; a retry only re-requests the profile, and
        // its callbacks hide the state view again through showUiContainer.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        loadUserInfo();
    }

    @Override
    public void onResume() {
        // Page start is recorded here and the matching end in onPause, both under the same page
        // name so the statistics service can pair them.
        super.onResume();
        //统计 onPageStart 应该放在每个Fragment的onResume()中
        StatService.onPageStart(getContext(), "我的");
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计 onPageEnd 应该放在每个Fragment的onPause()中
        StatService.onPageEnd(getContext(), "我的");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult()");
        // Results without data carry nothing to apply and are ignored.
        if (data == null) {
            return;
        }
        // A new avatar is shown at once from the returned bitmap, then the flag is cleared and the
        // profile reloaded, which redraws the avatar and blurred background through mSimpleTarget.
        if (data.hasExtra("result_saved_head_pic")) {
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

        // Both conditions must hold: the extra is present and its value is not false.
        if (data.hasExtra("result_saved_user_name")
                && data.getBooleanExtra("result_saved_user_name", true)) {
            loadPersonalSuc = false;
            //显示更新的姓名
            tvUserName.setText(CacheUtils.getLoginInfo().getNickName());
            loadUserInfo();
            LogUtils.i(TAG, "onActivityResult():刷新姓名");
        }

        // The signature is updated only locally; no profile reload is made for it.
        if (data.hasExtra("result_save_signature")) {
            String sign = data.getStringExtra("result_save_signature");
            tvSignature.setText(sign);
            // mPersonalInfo may still be null when the profile request failed or returned nothing.
            if (mPersonalInfo != null) {
                mPersonalInfo.setPersonalitySignature(sign);
            }
            LogUtils.i(TAG, "onActivityResult():刷新个性签名");
        }
    }

    public void showUiContainer() {
        // Both branches hide the loading view and show the content; only the incomplete-state
        // branch also fills the name from the login cache and the signature when a profile exists.
        // Example: after a failed request, with a cached login nickname, that nickname is
        // displayed.
        if (loadPersonalSuc && mPersonalInfo != null && mAccountInfo != null) {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(uiContainer);
        } else {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(uiContainer);

            //获取姓名
            RetLogin.LoginInfo loginInfo = CacheUtils.getLoginInfo();
            if (loginInfo != null) {
                tvUserName.setText(loginInfo.getNickName());
            }
            //获取个性签名
            if (mPersonalInfo != null) {
                tvSignature.setText(mPersonalInfo.getPersonalitySignature());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first; pending requests are then cancelled by their elements so no
        // late callback writes to destroyed views.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        mPersonInfoElement.clear();
        mAccountInfoElement.clear();
        mTakePhotoUtils.clear();

        MyApplication.getInstance().cancelPendingRequests(mPersonInfoElement);
        MyApplication.getInstance().cancelPendingRequests(mAccountInfoElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceMessageElement);

        // State is copied to saveBundle before the bitmap is released, so a rebuilt view can
        // restore the header without a new request.
        saveData();

        // The uploaded bitmap is recycled and dropped together with the views that displayed it.
        if (uploadBitmap != null) {
            uploadBitmap.recycle();
            uploadBitmap = null;
        }
        // Disposing stops a module sort still in flight from calling showFunction on a destroyed
        // view.
        if (checkMenuDisposable != null) {
            checkMenuDisposable.dispose();
        }
    }

    /**
     * 缓存数据
     */
    public void saveData() {
        // Replaces saveBundle with a fresh snapshot of the three state values each time it runs.
        LogUtils.i(TAG, "saveData()");
        saveBundle = new Bundle();
        saveBundle.putBoolean(KEY_LOAD_PERSONAL, loadPersonalSuc);
        saveBundle.putSerializable(KEY_PERSONAL_INFO, mPersonalInfo);
        saveBundle.putSerializable(KEY_ACCOUNT_INFO, mAccountInfo);
    }

}
