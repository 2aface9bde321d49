/*
 * Runs the post-login home screen: a three-tab pager that stays behind a loading view until the
 * login state and the function-module load allow it to be shown. Control runs from onCreate
 * through the login state to getFuncNav, then setFuncNav, then the FunctionModel listener, then
 * setContainer, and finally startBackgroundTask. That last step binds push, checks for updates,
 * fetches the profile, dispatches cached push data and, when no project is cached, locates the
 * user and picks a default project. For that default, a flat area list from the server becomes a
 * tree in List2TreeTask, which fills the eight per-level lists that GetBuildingByCityTask then
 * reads. The project id in CacheUtils, the update flags in PreferencesUtils and HomeRefreshEvent
 * posts on EventBus tie these steps and the tab fragments together.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseNormalAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetAccountInfo;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.data.RetLogin;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.dialog.NoticeDialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.dialog.PromptDialogFailed;
import com.nornenia.community.dialog.UpdateNoticeDialog;
import com.nornenia.community.download.BindPushIdElement;
import com.nornenia.community.download.BuildingCertificationElement;
import com.nornenia.community.download.GetLatestStateElement;
import com.nornenia.community.download.GetProjectPictureElement;
import com.nornenia.community.download.PersonInfoElement;
import com.nornenia.community.download.UpdateInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.mifc.adapter.HomeFragmentPagerAdapter;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.personal.MyPassAreaListActivity;
import com.nornenia.community.project.ProjectSortComparator;
import com.nornenia.community.push.ParserPushData;
import com.nornenia.community.sortlistview.CharacterParser;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LanguageUtils;
import com.nornenia.community.utils.LocationUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.NetworkUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.PushUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.DisableScrollViewPager;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.viewpagerindicator.TabPageIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Both prompt dialog listener interfaces declare onPromptClick(boolean), so the single
 * onPromptClick below serves both mPromptDialog and mPromptDialogFailed.
 */
public class HomeActivity extends BaseNormalAppCompatActivity implements
        PromptDialog.OnPromptClickListener, PromptDialogFailed.OnPromptClickListener {

    @BindView(R.id.indicator_activity_home1)
    TabPageIndicator pageIndicator;
    @BindView(R.id.iv_indicator_code)
    ImageView pageIndicatorCode;
    @BindView(R.id.viewpager_activity_home1)
    DisableScrollViewPager viewPager;
    @BindView(R.id.id_container)
    View mContainer;
    @BindView(R.id.id_indicator_cutline)
    View id_indicator_cutline;
    /**
     * mLoadStateView and mContainer are swapped: onCreate shows the load view and hides the
     * container, and only the first setContainer call reverses that.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    /**
     * Made visible by onEvent when a news notification arrives while a tab other than the first is
     * current.
     */
    @BindView(R.id.tv_news_notice)
    TextView tvNewsNotification;
    private PromptDialog mPromptDialog;
    private PromptDialogFailed mPromptDialogFailed;
    /**
     * Built in initView but not attached to the pager until the first setContainer call, so the
     * tab fragments are not created before login and the module state allow it.
     */
    private HomeFragmentPagerAdapter pagerAdapter;
    /**
     * Created once in checkUpdate from the update details stored in PreferencesUtils and reused on
     * later calls, so its contents reflect the values read at creation time.
     */
    private UpdateNoticeDialog updateNoticeDialog;
    private boolean jumpToHomepage = false;
    /**
     * True once the adapter is attached. It decides whether setContainer does the first attach or
     * only refreshes the pages, and onDestroy sets it back to false.
     */
    private boolean isLoadedView = false;
    /**
     * Set at the start and cleared at the end of startBackgroundTask, so a nested call made while
     * the method is still running returns at once.
     */
    private boolean backgroundTaskIsRunning = false;
    /**
     * Recomputed from the CacheUtils project id by getFuncNav and startBackgroundTask each time,
     * rather than trusted from an earlier call.
     */
    private boolean isEmptyProject = false;
    /**
     * Defaults to true, and the launch extra can turn it off. It only gates the dialog built from
     * stored update data in checkUpdate; the dialog shown from the getUpdateInfo error path
     * ignores it.
     */
    private boolean showUpdateDialog = true;

    /**
     * Unregisters itself before acting, so each login status change is handled once. The offline
     * branch registers it again so that a later change to online login still reaches getFuncNav.
     * Any other status leaves it removed.
     */
    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(int status, int code, String msg) {
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            if (LoginModel.getInstance().isLogin()) {
                LogUtils.e(TAG, "登录成功,执行后台任务");
                getFuncNav();
            } else if (LoginModel.getInstance().isOfflineLogin()) {
                // Re-added here because the first line of this callback removed it, and the
                // offline session may still turn into a full login.
                LoginModel.getInstance()
                        .addLoginStatusChangedListener(listener);
                LogUtils.e(TAG, "登录失败,离线登录进入");
                setContainer(false);
            }
        }
    };

    /**
     * Static, so it is shared by every instance of this activity; in this class it is only ever
     * set to true, in onCreate when the user is already logged in.
     */
    public static boolean isSwitchCity = false;
    /**
     * Built from the VolleyError in getUpdateInfo's error path and kept, so a later error reuses
     * the first error's dialog.
     */
    private UpdateNoticeDialog updateOnlineNoticeDialog;

    private UpdateInfoElement mUpdateInfoElement;
    private PersonInfoElement mPersonInfoElement;
    private BuildingCertificationElement mBuildingCertificationElement;
    /**
     * These eight lists hold one area level each, country through ownership unit.
     * traversalAndGroupList fills them and List2TreeTask clears them at the start of each run.
     * GetBuildingByCityTask reads listProject and listBuildingStage afterwards.
     */
    private List<AreaNode> listCountry = new ArrayList<AreaNode>();
    private List<AreaNode> listProvince = new ArrayList<AreaNode>();
    private List<AreaNode> listCity = new ArrayList<AreaNode>();
    private List<AreaNode> listArea = new ArrayList<AreaNode>();
    private List<AreaNode> listProject = new ArrayList<AreaNode>();
    private List<AreaNode> listBuildingStage = new ArrayList<AreaNode>();
    private List<AreaNode> listBuilding = new ArrayList<AreaNode>();
    private List<AreaNode> listOwneShip = new ArrayList<AreaNode>();
    private GetLatestStateElement latestStateElement;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because the current time minus 0 is far above 1000 ms.
     */
    private long firstTime = 0;
    private boolean jumpToGoodwelfare;
    private boolean jumpToMyPassArea;
    /**
     * Created lazily by onEvent and shared by every booking-success NoticeDialog; its onConfirm
     * does nothing, so confirming only closes the dialog.
     */
    private NoticeDialog.INoticeConfirmListener mConfirmListener;
    private GetProjectPictureElement getProjectPictureElement;
    /**
     * Element 0 of Utils.getAccountInfo, read once in initData; getProjectPicture uses it as the
     * key under which the picture response is stored.
     */
    private String mAccount;
    private static final String TAG = "HomeActivity";
    /**
     * 推送绑定接口
     **/
    private BindPushIdElement mBindPushIdElement;
    /**
     * 首页适配器绑定的数据源
     **/
    private static final String[] TABLES = {"首页", "通行", "我的"};

    /**
     * 功能模块全局通知
     */
    private FunctionModel.LoadStatusChangedListener mStatusListener = new FunctionModel.LoadStatusChangedListener() {
        @Override
        public void onLoadStatusChanged(int changeLoadStateView) {
            LogUtils.e(TAG, "获取结束..." + changeLoadStateView);
            // Success and failure lead to the same setContainer(true), so the pager is shown and
            // the background tasks start even when the function modules fail to load. Other load
            // states are ignored, because setFuncNav starts the load and this listener only reacts
            // to its end.
            if (FunctionModel.getInstance().isSucceed()) {
                LogUtils.e(TAG, "获取成功2...");
                setContainer(true);
            } else if (FunctionModel.getInstance().isFailed()) {
                LogUtils.e(TAG, "获取失败2...");
                setContainer(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i("PUSH", "HomeActivity onCreate...");
        LogUtils.e("Home", "onCreate....");
        // LanguageUtils.initLanguage runs before setContentView, and ButterKnife.bind before
        // initView and initEvent, because those two methods use the bound views. EventBus
        // registration also comes before any request that could post an event back here.
        super.onCreate(savedInstanceState);

        LanguageUtils.initLanguage(this);
        setContentView(R.layout.activity_home1);
        setStatPageName("主界面");
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent currentActivityIntent = getIntent();
        // initData must run before initView and before any request, because it creates the dialogs
        // and the request elements that later methods use without null checks.
        initData(currentActivityIntent);
        initView();
        initEvent();
        // 调用,注册
        NetworkUtils.getInstance().registerReceiver(this);
        // The loading view stays until setContainer runs. If none of the three login states below
        // matches, no listener is added and the screen stays in this state.
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mContainer);

        // Order matters: a login in progress is checked first, so a listener is attached before a
        // result can arrive. A completed login goes straight to the function modules. An offline
        // login shows the pager at once without the server tasks and waits for a later status
        // change.
        if (LoginModel.getInstance().isLoading()) {
            // loading 要等结束
            LogUtils.e(TAG, "正在登录");
            LoginModel.getInstance().addLoginStatusChangedListener(listener);
        } else if (LoginModel.getInstance().isLogin()) {
            // 登录成功,执行后台任务
            LogUtils.e(TAG, "已经登录");
            getFuncNav();
            isSwitchCity = true;
        } else if (LoginModel.getInstance().isOfflineLogin()) {
            // 直接加载数据
            LogUtils.e(TAG, "离线登录进入");
            LoginModel.getInstance().addLoginStatusChangedListener(listener);
            // The false argument shows the pages without startBackgroundTask, since an offline
            // session has no server to call.
            setContainer(false);
        }
    }

    /**
     * Starts the work that needs a logged-in session. Every step here queues a request or starts a
     * callback and returns, so the whole method finishes before any response arrives. Two things
     * depend on the project id in CacheUtils: whether the user is located to pick a project, or
     * only the picture of the current project is refreshed.
     */
    private void startBackgroundTask() {
        if (backgroundTaskIsRunning) {
            return;
        }
        backgroundTaskIsRunning = true;

        // Only status "1" starts CacheUtils.checkIdentityStatus, and both of its callbacks are
        // empty. Any other value skips this step.
        String status = CacheUtils.getStatus();
        if (!status.equals("0")) {
            if (status.equals("1")) {
                CacheUtils.checkIdentityStatus(new IPassListener() {

                    @Override
                    public void onIdentyAuditting() {
                    }

                    @Override
                    public void onIdentityPass() {
                    }
                });
            }
        }

        // An empty project id leads to getLocation, which builds the area tree and stores a
        // default project. A non-empty id only refreshes that project's picture.
        isEmptyProject = TextUtils.isEmpty(CacheUtils.getProjectId());
        if (isEmptyProject) {
            getLocation();
        } else {
            getProjectPicture();
        }

        startBindPush();
        checkUpdate();
        getUserInfo();

        // Push data cached before this screen handled it is dispatched here; checkPushInfo then
        // clears the cache, so the same data is not dispatched twice.
        ParserPushData.PushInfo pushInfo = CacheUtils.getPushInfo();
        checkPushInfo(pushInfo);

        backgroundTaskIsRunning = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不需要保存状态
    }

    /**
     * Creates each request element once. Requests reuse them, and onDestroy passes the same
     * objects to cancelPendingRequests. A launch extra overrides a default only when it is
     * present, so a missing key keeps showUpdateDialog true and both jump flags false.
     */
    private void initData(Intent intent) {
        mBuildingCertificationElement = new BuildingCertificationElement();
        mPromptDialog = new PromptDialog(HomeActivity.this);
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialogFailed = new PromptDialogFailed(this);
        mPromptDialogFailed.setOnPromptClickListener(this);
        mBindPushIdElement = new BindPushIdElement();
        mUpdateInfoElement = new UpdateInfoElement();
        latestStateElement = new GetLatestStateElement();
        mPersonInfoElement = new PersonInfoElement();
        getProjectPictureElement = new GetProjectPictureElement();
        // Element 0 of the returned array is used as the account key for per-account preferences
        // such as the project picture.
        mAccount = Utils.getAccountInfo(this)[0];

        // 接收启动参数
        if (intent.hasExtra("key_show_update_dialog")) {
            showUpdateDialog = intent.getBooleanExtra(
                    "key_show_update_dialog", true);
        }

        if (intent.hasExtra("key_jump_to_good_welfare")) {
            jumpToGoodwelfare = intent.getBooleanExtra(
                    "key_jump_to_good_welfare", false);
        }

        if (intent.hasExtra("key_jump_to_my_pass_area")) {
            jumpToMyPassArea = intent.getBooleanExtra(
                    "key_jump_to_my_pass_area", false);
        }

        // Read without a hasExtra check, so a missing extra yields false.
        jumpToHomepage = intent.getBooleanExtra("key_jump_to_homepage", false);

    }

    private void initView() {

        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(),
                TABLES);
        // With three tabs, an offscreen limit of 2 keeps every page alive whichever tab is
        // current, so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The first call attaches the adapter and the indicator and swaps the loading view for the
     * container. Later calls mark the adapter for update, notify both views and post a
     * function-module refresh event. Example: an offline start calls setContainer(false) and
     * attaches; a later online login reaches setContainer(true), which refreshes and starts the
     * background tasks.
     */
    private void setContainer(boolean startServerTask) {
        LogUtils.e(TAG, "setContainer..." + isLoadedView + "," + startServerTask);
        if (isLoadedView) {
            // 刷新view
            pagerAdapter.setUpdate(true);
            pagerAdapter.notifyDataSetChanged();
            pageIndicator.notifyDataSetChanged();
            // Posted only on refresh calls, because on the first attach the fragments are built
            // fresh and need no refresh.
            EventBus.getDefault().post(
                    new HomeRefreshEvent("", "type_refresh_function_module"));
        } else {
            isLoadedView = true;
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(mContainer);
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(viewPager);
        }
        // 通行界面
        viewPager.setCurrentItem(1, false);
        // The launch flag is cleared before the activity is started, so later setContainer calls
        // do not open MyPassAreaListActivity again.
        if (jumpToMyPassArea) {
            // 恢复标记
            jumpToMyPassArea = false;
            startActivity(new Intent(this, MyPassAreaListActivity.class));
        }
        if (startServerTask) {
            startBackgroundTask();
        }
    }

    private void initEvent() {
        // The listener goes on the indicator rather than the pager, because setViewPager in
        // setContainer makes the indicator the pager's listener. Here it only logs the selected
        // position.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                LogUtils.i(HomeActivity.class.getSimpleName(),
                        "onPageSelected:position:" + position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Subscriber method in the EventBus 2 naming style. It runs on the posting thread, and the
     * branches are tested in order, so only the first matching type is handled. Events this
     * activity posts itself are also delivered here while it is registered.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isGetProjectPicture()) {
            getProjectPicture();
        } else if (event.isHomeNewsNoticification()) {
            // The first tab shows news directly, so the refresh is forwarded to its fragment
            // there; on any other tab the badge text is shown instead.
            if (viewPager.getCurrentItem() != 0) {
                ViewUtil.visiable(tvNewsNotification);
            } else {
                EventBus.getDefault().post(
                        new HomeRefreshEvent("", "type_fragment_refresh_home_news"));
            }
        } else if (event.isScrollToNews()) {
            viewPager.setCurrentItem(0, false);
        } else if (event.isLoginSuccessByNetwokrReconnect()) {
            LogUtils.i(TAG, "event.isLoginSuccessByNetwokrReconnect()");
            // Reruns the login-dependent tasks after a reconnect login. startBackgroundTask's own
            // flag keeps this from nesting inside a run still in progress.
            startBackgroundTask();
        } else if (event.isBookBathRoomSuccess()) {
            NoticeDialog noticeDialog = new NoticeDialog();
            noticeDialog.setTitle(getString(R.string.title_dialog_book_meeting_room_success));
            noticeDialog.setNotice(event.getMessageBookSuccess());
            // One no-op listener is kept for all booking dialogs instead of creating a new one per
            // event.
            if (mConfirmListener == null) {
                mConfirmListener = new NoticeDialog.INoticeConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                };
            }
            noticeDialog.setConfirmListener(mConfirmListener);
            noticeDialog.show(getSupportFragmentManager(), "NoticeDialog");
        } else if (event.isReturnHome()) {
            // 清除栈
            ActivityUtils.getInstance().exitAllExcept(this);
            // 跳转到首页fragment中首页
            viewPager.setCurrentItem(0, false);
        } else if (event.isGetLatestStatus()) {// 顺便更新最新状态
            // getState changes the type of this same event object and posts it again once the new
            // identity states are stored.
            getState(event);
        } else {
            event.isReturnGoodWelfare();
        }
    }

    @Override
    public void onPromptClick(boolean cancle) {
        // Only a true argument acts; false closes the prompt with nothing else done. The
        // double-click check stops two identity screens from opening on a fast double tap.
        if (cancle) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            // 跳转到身份验证
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(this, R.string.error_enterprise_account);
            } else {
                Intent intent = new Intent(this, CodeIdentityActivityNew.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends the push SDK client id with the user id and token. Both outcomes are only logged, so a
     * failed bind is not retried until startBackgroundTask runs again.
     */
    private void startBindPush() {
        // 绑定推送
        String cid = PushManager.getInstance().getClientid(this);
        LogUtils.d(TAG, "PUSH,cid:" + cid);
        mBindPushIdElement.setFixedParams(CacheUtils.getUserId(),
                CacheUtils.getToken());
        mBindPushIdElement.setParams(cid);
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mBindPushIdElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                LogUtils.i(TAG, "推送绑定成功");
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.i(TAG, "推送绑定失败");
                    }
                }));
    }

    /**
     * Uses two preference flags. If no check has completed since the last reset, getUpdateInfo
     * asks the server. Otherwise the stored result decides: with an update needed and
     * showUpdateDialog true, the stored code, version and info fill a dialog. onDestroy and the
     * back-key logout reset the completed flag, so each new session checks again.
     */
    private void checkUpdate() {
        if (!PreferencesUtils.getCheckUpdateCompleted(this)) {
            getUpdateInfo();
        } else {
            if (PreferencesUtils.getIsNeedUpdate(this) && showUpdateDialog) {
                if (updateNoticeDialog == null) {
                    updateNoticeDialog = new UpdateNoticeDialog();
                    updateNoticeDialog.setCode(PreferencesUtils
                            .getLatestUpdateCode(this));
                    updateNoticeDialog.setDescribe(PreferencesUtils
                            .getLatestVersionnumber(this));
                    updateNoticeDialog.setUpdateInfo(PreferencesUtils
                            .getLatestUpdateInfo(this));
                }
                // isAdded stops the same dialog fragment from being added twice when checkUpdate
                // runs again while it is still showing.
                if (!updateNoticeDialog.isAdded()) {
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();
                    transaction.add(updateNoticeDialog, "UpdateNoticeDialog");
                    // commitAllowingStateLoss does not throw if the activity's state has already
                    // been saved, which can happen because this runs after network callbacks.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * The installed versionName goes to the server. If the package lookup fails, the version is
     * left unset and the request is still sent.
     */
    private void getUpdateInfo() {
        mUpdateInfoElement.setmToken(CacheUtils.getToken());
        try {
            String packageName = getPackageName();
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(packageName, 0);
            mUpdateInfoElement.setcVersion(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mUpdateInfoElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A normal response means no update, and it is recorded as a
                                // completed check.
                                PreferencesUtils.putCheckUpdateCompleted(
                                        HomeActivity.this, true);
                                PreferencesUtils.putIsNeedUpdate(
                                        HomeActivity.this, false);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An update shows up as an UnkonwStatusException error carrying code,
                        // describe and data. Those values are stored for checkUpdate and the
                        // online dialog is shown. This branch does not change the completed flag.
                        if (VolleyErrorHelper.isUnkonwStatusProblem(error)) {
                            PreferencesUtils.putIsNeedUpdate(
                                    HomeActivity.this, true);
                            UnkonwStatusException e = (UnkonwStatusException) error;
                            PreferencesUtils.putLatestUpdateCode(
                                    HomeActivity.this, e.getCode());
                            PreferencesUtils.putLatestVersionNumber(
                                    HomeActivity.this, e.getDescribe());
                            PreferencesUtils.putLatestUpdateInfo(
                                    HomeActivity.this, e.getData());
                            if (updateOnlineNoticeDialog == null) {
                                updateOnlineNoticeDialog = new UpdateNoticeDialog();
                                updateOnlineNoticeDialog.setVolleyError(error);
                            }
                            if (!updateOnlineNoticeDialog.isAdded()) {
                                FragmentTransaction transaction = getSupportFragmentManager()
                                        .beginTransaction();
                                transaction
                                        .add(updateOnlineNoticeDialog,
                                                "UpdateNoticeDialog");
                                transaction.commitAllowingStateLoss();
                            }
                        } else {
                            // 网络超时或其他异常,不会设置更新完成标记
                            PreferencesUtils.putCheckUpdateCompleted(
                                    HomeActivity.this, false);
                        }
                    }
                }));
    }

    /**
     * Response handling is skipped for a null body, and errors are ignored, so the cached name and
     * head photo keep their previous values.
     */
    private void getUserInfo() {
        mPersonInfoElement.setFixedParams(CacheUtils.getUserId(),
                CacheUtils.getToken());
        MyApplication.getInstance().addToRequestQueue(
                new GsonRequest<RetPersonalInfo.PersonalInfo>(mPersonInfoElement,
                        RetPersonalInfo.PersonalInfo.class, new Response.Listener<RetPersonalInfo.PersonalInfo>() {
                    @Override
                    public void onResponse(RetPersonalInfo.PersonalInfo data) {
                        if (data != null) {
                            CacheUtils.getLoginInfo().setIndividualName(
                                    data.getIndividualName());
                            // The account is read again rather than taken from mAccount; it keys
                            // the head photo URL in preferences.
                            String account = Utils
                                    .getAccountInfo(HomeActivity.this)[0];
                            PreferencesUtils.putHeadPhotUrl(
                                    HomeActivity.this, account,
                                    data.getHeadPhoto());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }

    /**
     * Shows the loading dialog and dismisses it on both success and error. The response must parse
     * as a list of CustIdentity. If it does not, the exception is only printed and no refresh
     * event is posted.
     */
    private void getState(final HomeRefreshEvent event) {
        showLoadingDialog();
        latestStateElement.setmToken(CacheUtils.getToken());
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(latestStateElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                Gson gson = new Gson();
                                try {
                                    List<RetLogin.CustIdentity> identityList = gson
                                            .fromJson(
                                                    response,
                                                    new TypeToken<List<RetLogin.CustIdentity>>() {
                                                    }.getType());
                                    // 最新的状态对象
                                    CacheUtils.setIdentityState(identityList);
                                    // The incoming event is reused with a new type, so any data it
                                    // carried reaches the subscribers of the latest-status
                                    // refresh.
                                    event.setEventType("type_refresh_latest_status");
                                    EventBus.getDefault().post(event);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, HomeActivity.this);
                        dissmissLoadingDialog();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult()");
        // Only the certificate-success and my-area-identity extras change state below. Either one
        // sets the add-pass-area preference and brings the user to index 2.
        if (data != null) {
            data.hasExtra("result_saved_head_pic");

            if (data.hasExtra("result_saved_user_name")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("result_saved_user_name", true);
            }

            if (data.hasExtra("result_save_account_info")) {
                RetAccountInfo.AccountInfo accountInfo = (RetAccountInfo.AccountInfo) data
                        .getSerializableExtra("result_save_account_info");
                Bundle bundle = new Bundle();
                bundle.putSerializable("result_save_account_info", accountInfo);
            }

            if (data.hasExtra("result_get_certificate_success")) {
                boolean getCertificateSuccess = data.getBooleanExtra(
                        "result_get_certificate_success", false);
                if (getCertificateSuccess) {
                    PreferencesUtils.putAddPassArea(HomeActivity.this, true);
                    // setCurrentItem to the page that is already current does not reload it, so in
                    // that case a refresh event is posted to the pass code fragment instead.
                    if (viewPager.getCurrentItem() != 2) {
                        viewPager.setCurrentItem(2, false);
                    } else {
                        EventBus.getDefault().post(
                                new HomeRefreshEvent("", "type_refresh_pass_code_fragment"));
                    }
                    // Set only on certificate success, not on the my-area-identity path below.
                    PreferencesUtils.putCertificateChanged(
                            HomeActivity.this, true);
                }
            }

            if (data.hasExtra("key_is_from_my_area_identy")) {
                if (data.getBooleanExtra("key_is_from_my_area_identy", false)) {
                    PreferencesUtils.putAddPassArea(HomeActivity.this, true);
                    if (viewPager.getCurrentItem() != 2) {
                        viewPager.setCurrentItem(2, false);
                    } else {
                        EventBus.getDefault().post(
                                new HomeRefreshEvent("", "type_refresh_pass_code_fragment"));
                    }
                }
            }
        }

        // Request codes 100 and 101 post the welfare web refresh whatever the result code is, even
        // when data is null.
        if (requestCode == 101 || requestCode == 100) {
            EventBus.getDefault().post(
                    new HomeRefreshEvent("", "type_refresh_good_welfare_web"));
        }
    }

    // 获取项目图
    private void getProjectPicture() {
        // Requests the picture of the project id cached in CacheUtils. An empty response or an
        // error leaves the stored picture and the fragments unchanged.
        getProjectPictureElement.setProjectId(CacheUtils.getProjectId());
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(getProjectPictureElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Stored per account under mAccount and then broadcast with the
                                // response as event data, so the pass code fragment can redraw
                                // without reading preferences.
                                if (!TextUtils.isEmpty(response)) {
                                    // 刷新首页缓存
                                    PreferencesUtils.putCurrentProjectPicture(
                                            HomeActivity.this, mAccount,
                                            response);
                                    // 自动刷新
                                    EventBus.getDefault().post(
                                            new HomeRefreshEvent(
                                                    response,
                                                    "type_fragment_pass_code_project_picture_refresh"));
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }

    private void getLocation() {
        showLoadingDialog();
        // Location runs through the LocationUtils singleton; onDestroy calls stopLocation on it.
        LocationUtils.getInstance().startLocation(this,
                new LocationUtils.OnLocationListener() {
                    @Override
                    public void onLocation(boolean isSuccess, String city,
                                           double longitude, double latitude) {
                        LogUtils.e(
                                TAG,
                                "onlocation:" + isSuccess + "," + city + ","
                                        + longitude + "," + latitude);
                        // isSuccess is not checked. The city is stored whatever the outcome and
                        // the project list is fetched anyway, and a city name that matches no node
                        // falls back to the first city. The loading dialog shown above is
                        // dismissed by getAllProject's error handler or by List2TreeTask's or
                        // GetBuildingByCityTask's onPostExecute.
                        CacheUtils.setLoacationCtivty(city);// 定位到城市
                        getAllProject();
                    }
                });
    }

    /**
     * Fetches the full area list with the token and app version. The parsed list goes to
     * List2TreeTask, which builds the tree off the main thread. If parsing fails the exception is
     * printed and no task starts.
     */
    private void getAllProject() {
        mBuildingCertificationElement.setFixedParams(CacheUtils.getToken());
        mBuildingCertificationElement
                .setVersion(CacheUtils.getAppVersion());
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mBuildingCertificationElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Gson gson = new Gson();
                                try {
                                    List<RetArea.AreaInfo> list = gson.fromJson(
                                            response,
                                            new TypeToken<List<RetArea.AreaInfo>>() {
                                            }.getType());
                                    // 开始分组
                                    new List2TreeTask().execute(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handles the error without a toast and closes the loading dialog that
                        // getLocation opened.
                        VolleyErrorHelper.handleErrorWithoutToast(error,
                                HomeActivity.this);
                        dissmissLoadingDialog();
                    }
                }));
    }

    /**
     * Rebuilds each parent's child list from childNode by matching pid to the parent id, and
     * returns every matched child as one flat list in parent order. It returns null if either list
     * is null or empty. Example: parents A(id 10) and B(id 11) with children P1(pid 10), P2(pid
     * 11) and P3(pid 99) give A=[P1], B=[P2] and the result [P1, P2]; P3 is dropped.
     */
    private List<AreaNode> getChildNodeList(List<AreaNode> parent, List<AreaNode> childNode) {
        if (childNode == null || childNode.isEmpty() || parent == null || parent.isEmpty()) {
            return null;
        }
        List<AreaNode> list = new ArrayList<>();
        int parentSize = parent.size();
        int childSize = childNode.size();
        AreaNode parentNode;
        AreaNode node;
        for (int i = 0; i < parentSize; i++) {
            parentNode = parent.get(i);
            // Clearing first means repeated runs do not duplicate children. It also drops any
            // children added by hand, such as the placeholder stages GetBuildingByCityTask
            // creates, which that task then builds again.
            parentNode.getChildren().clear();
            for (int j = 0; j < childSize; j++) {
                node = childNode.get(j);
                LogUtils.i(TAG,
                        "----------------level:" + node.getInfo().getLevel()
                                + "----------------------");
                // A child whose id matches several parents is added to each of them and appears
                // once per match in the returned list; setParent is not called here.
                if (node.getInfo().getPid().equals(parentNode.getInfo().getId())) {
                    parentNode.addChildNode(node);
                    list.add(node);
                    LogUtils.i(TAG, "parent:" + parentNode.getInfo().getBuildName());
                    LogUtils.d(TAG, "增加+++++child:" + node.getInfo().getBuildName());
                } else {
                    LogUtils.i(TAG, "parent:" + parentNode.getInfo().getBuildName());
                    LogUtils.e(TAG, "跳过----child:" + node.getInfo().getBuildName());
                }
            }
        }
        return list;
    }

    /**
     * Sorts each entry into one of the eight level lists by its type code and stamps the matching
     * level, OBT001 as 1 through OBT008 as 8. Entries with any other type are skipped. It only
     * appends, so List2TreeTask clears the lists before calling it.
     */
    private void traversalAndGroupList(List<RetArea.AreaInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        AreaNode node;
        RetArea.AreaInfo areaInfo;
        for (int i = 0; i < size; i++) {
            areaInfo = list.get(i);
            if ("OBT001".equals(areaInfo.getType())) {
                areaInfo.setLevel(1);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listCountry.add(node);
                LogUtils.i(TAG, "增加国家:" + areaInfo.getBuildName());
            } else if ("OBT002".equals(areaInfo.getType())) {
                areaInfo.setLevel(2);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listProvince.add(node);
                LogUtils.i(TAG, "增加省份:" + areaInfo.getBuildName());
            } else if ("OBT003".equals(areaInfo.getType())) {
                areaInfo.setLevel(3);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listCity.add(node);
                LogUtils.i(TAG, "增加城市:" + areaInfo.getBuildName());
            } else if ("OBT004".equals(areaInfo.getType())) {
                areaInfo.setLevel(4);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listArea.add(node);
                LogUtils.i(TAG, "增加区:" + areaInfo.getBuildName());
            } else if ("OBT005".equals(areaInfo.getType())) {
                areaInfo.setLevel(5);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listProject.add(node);
                LogUtils.i(TAG, "增加项目:" + areaInfo.getBuildName());
            } else if ("OBT006".equals(areaInfo.getType())) {
                areaInfo.setLevel(6);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listBuildingStage.add(node);
                LogUtils.i(TAG, "增加分期:" + areaInfo.getBuildName());
            } else if ("OBT007".equals(areaInfo.getType())) {
                areaInfo.setLevel(7);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listBuilding.add(node);
                LogUtils.i(TAG, "增加建造物:" + areaInfo.getBuildName());
            } else if ("OBT008".equals(areaInfo.getType())) {
                areaInfo.setLevel(8);
                node = new AreaNode();
                node.setInfo(areaInfo);
                listOwneShip.add(node);
                LogUtils.i(TAG, "增加业权单位:" + areaInfo.getBuildName());
            }
        }
    }

    /**
     * Links each child to every parent whose id equals its pid, setting both the parent reference
     * and the child list. A child whose pid matches no parent keeps no parent; if ids repeat among
     * parents, the last match becomes its parent. The cost is parents times children comparisons.
     */
    private void traversalAndsetChilren(List<AreaNode> parent, List<AreaNode> child) {
        if (parent == null || parent.isEmpty() || child == null || child.isEmpty()) {
            return;
        }
        int size = parent.size();
        AreaNode parentNode;
        AreaNode childNode;
        for (int i = 0; i < size; i++) {
            parentNode = parent.get(i);
            final int childSize = child.size();
            for (int j = 0; j < childSize; j++) {
                childNode = child.get(j);
                if (childNode.getInfo().getPid()
                        .equals(parentNode.getInfo().getId())) {
                    childNode.setParent(parentNode);
                    parentNode.addChildNode(childNode);
                    LogUtils.d(TAG,
                            "parent:" + parentNode.getInfo().getBuildName()
                                    + "child:"
                                    + childNode.getInfo().getBuildName());
                }
            }
        }
    }

    /**
     * Must run after the city-to-area linking in List2TreeTask. It extends listCity with provinces
     * that directly own areas, so the city search in List2TreeTask and the project lookup in
     * GetBuildingByCityTask can reach those areas.
     */
    private void addMunicipality() {
        setAllAreaParent();
        List<AreaNode> list = new ArrayList<AreaNode>();
        final int size = listArea.size();
        AreaNode areaNode;
        for (int i = 0; i < size; i++) {
            areaNode = listArea.get(i);
            // setAllAreaParent may give an area a province as its parent. Each such province not
            // already in listCity is appended once. That way areas hung directly under a province
            // still sit under a node in listCity and can be reached by the city selection. An area
            // whose pid matches no province or city has no parent and is skipped.
            if (areaNode.getParent() != null && !listCity.contains(areaNode.getParent())) {
                if (!list.contains(areaNode.getParent())) {
                    list.add(areaNode.getParent());
                    LogUtils.i(TAG, "添加城市:" + areaNode.getParent().getInfo().getBuildName());
                }
            }
        }
        listCity.addAll(list);
    }

    /**
     * Lets an area attach to either a province or a city. Provinces are listed before cities, so
     * when both match an area's pid, the city is set last and becomes the parent.
     */
    private void setAllAreaParent() {
        List<AreaNode> list = new ArrayList<AreaNode>();
        list.addAll(listProvince);
        list.addAll(listCity);
        final int size1 = listArea.size();
        final int size2 = list.size();
        AreaNode areaNode;
        AreaNode parenNode;
        for (int i = 0; i < size1; i++) {
            areaNode = listArea.get(i);
            for (int j = 0; j < size2; j++) {
                parenNode = list.get(j);
                LogUtils.i(
                        "HomeActivity",
                        "parentNode.getInfo().getBuildName():" + parenNode.getInfo().getBuildName()
                                + ",areaNode.getInfo().getBuildName()"
                                + areaNode.getInfo().getBuildName());
                if (areaNode.getInfo().getPid().equals(parenNode.getInfo().getId())) {
                    areaNode.setParent(parenNode);
                    // Areas already linked to a city by traversalAndsetChilren are in that city's
                    // children, and this check keeps them from being added twice.
                    if (!parenNode.getChildren().contains(areaNode)) {
                        parenNode.addChildNode(areaNode);
                    }
                }
            }
        }
    }

    /**
     * Runs the tree build off the main thread and returns the city to load projects for, or null.
     * The level lists are fields of the activity written here, and GetBuildingByCityTask reads
     * them next because onPostExecute starts it only after this task ends.
     */
    private class List2TreeTask extends AsyncTask<List<RetArea.AreaInfo>, Void, AreaNode> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AreaNode doInBackground(List<RetArea.AreaInfo>... args) {
            List<RetArea.AreaInfo> data = args[0];
            // Every run starts from empty lists, so a retry from the network-error dialog does not
            // stack nodes from the earlier run.
            listCountry.clear();
            listProvince.clear();
            listCity.clear();
            listArea.clear();
            listProject.clear();
            listBuildingStage.clear();
            listBuilding.clear();
            listOwneShip.clear();

            traversalAndGroupList(data);
            // Links run top-down one level pair at a time, from country to province down to
            // building to ownership unit. A node is linked only to the level directly above its
            // own type.
            traversalAndsetChilren(listCountry, listProvince);
            traversalAndsetChilren(listProvince, listCity);
            traversalAndsetChilren(listCity, listArea);
            traversalAndsetChilren(listArea, listProject);
            traversalAndsetChilren(listProject, listBuildingStage);
            traversalAndsetChilren(listBuildingStage, listBuilding);
            traversalAndsetChilren(listBuilding, listOwneShip);

            // Runs after the city-to-area step, so setAllAreaParent only adds province links that
            // the city pass could not make.
            addMunicipality();
            // Collects every project in the tree, not only those in the chosen city, and stores
            // the list as the login info's projects.
            List<RetLogin.ProjectInfo> list = new ArrayList<RetLogin.ProjectInfo>();
            for (int i = 0; i < listProject.size(); i++) {
                AreaNode areaNode = listProject.get(i);
                RetLogin.ProjectInfo projectInfo = new RetLogin.ProjectInfo();
                projectInfo.setId(areaNode.getInfo().getId());
                projectInfo.setProjectCode(areaNode.getInfo().getBuildCode());
                projectInfo.setProjectName(areaNode.getInfo().getBuildName());
                list.add(projectInfo);
                LogUtils.d(TAG, "i:" + i + ",projectInfo:"
                        + projectInfo.toString());
            }
            // 保存所有项目
            CacheUtils.getLoginInfo().setProject(list);
            // The city is the one whose buildName exactly matches the located city name, or else
            // the first city. The result is null when no city exists, and onPostExecute then only
            // logs and closes the loading dialog.
            if (listCity != null && !listCity.isEmpty()) {
                AreaNode areaNode = null;
                if (!TextUtils.isEmpty(CacheUtils.getLoacationCtivty())) {
                    int size = listCity.size();
                    for (int i = 0; i < size; i++) {
                        AreaNode cityNode = listCity.get(i);
                        if (cityNode.getInfo() != null) {
                            if (!TextUtils.isEmpty(cityNode.getInfo()
                                    .getBuildName())) {
                                if (CacheUtils.getLoacationCtivty()
                                        .equals(cityNode.getInfo()
                                                .getBuildName())) {
                                    areaNode = cityNode;
                                    break;
                                }
                            }
                        }
                    }
                    // 未匹配到定位城市时使用第一个城市
                    if (areaNode == null) {
                        areaNode = listCity.get(0);
                    }
                } else {
                    areaNode = listCity.get(0);
                }

                return areaNode;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(AreaNode result) {
            super.onPostExecute(result);
            if (result == null) {
                LogUtils.e(TAG, "没有可用的城市");
                dissmissLoadingDialog();
            } else {
                // The loading dialog stays open here, because GetBuildingByCityTask's
                // onPostExecute dismisses it.
                new GetBuildingByCityTask().execute(result);
            }
        }

    }

    /**
     * Collects the projects under the chosen city's children and picks the first as the default
     * project, storing its id and name in CacheUtils. Projects with no stage get a placeholder
     * stage copied from themselves. The result is the chosen id, or an empty string when the city
     * has no projects or an exception is thrown before an id is set.
     */
    private class GetBuildingByCityTask extends AsyncTask<AreaNode, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(AreaNode... args) {
            AreaNode areaNode = args[0];
            // Projects are matched against the ids of the city's child nodes, so projects whose
            // pid is a district in that city are found.
            List<AreaNode> projectNodeList = getChildNodeList(areaNode.getChildren(), listProject);
            if (projectNodeList == null) {
                projectNodeList = new ArrayList<>();
            }
            List<AreaNode> listBuildingStageNodeList = getChildNodeList(projectNodeList, listBuildingStage);
            if (listBuildingStageNodeList == null) {
                listBuildingStageNodeList = new ArrayList<>();
            }
            AreaNode node;
            AreaNode actuallyNode;
            RetArea.AreaInfo areaInfo;
            for (int i = 0; i < projectNodeList.size(); i++) {
                node = projectNodeList.get(i);
                // A project without stages gets a placeholder stage with the same id, code and
                // name, pid equal to its own id and level one higher. Example: project P (level 5,
                // id 42) gets a child at level 6 with id 42 and pid 42.
                if (node.getChildren().isEmpty()) {
                    actuallyNode = new AreaNode();
                    areaInfo = new RetArea.AreaInfo();
                    areaInfo.setLevel(node.getInfo().getLevel() + 1);
                    areaInfo.setId(node.getInfo().getId());
                    areaInfo.setBuildCode(node.getInfo().getBuildCode());
                    areaInfo.setBuildName(node.getInfo().getBuildName());
                    areaInfo.setPid(node.getInfo().getId());
                    actuallyNode.setInfo(areaInfo);
                    listBuildingStageNodeList.add(actuallyNode);// 虚拟分期与项目平级
                    node.addChildNode(actuallyNode);// 父类指向虚拟分期与项目平级
                    LogUtils.i(TAG, "拷贝自己:" + actuallyNode.getInfo().getBuildName());
                } else {
                    List<AreaNode> children = node.getChildren();
                    listBuildingStageNodeList.addAll(children);
                }
            }


            // 排序项目列表
            String id = "";
            String name = "";
            if (!projectNodeList.isEmpty()) {
                try {
                    for (AreaNode areaNodes : projectNodeList) {
                        String projectName = areaNodes.getInfo().getBuildName();
                        if (!TextUtils.isEmpty(projectName)) {
                            String[] results = CharacterParser.getInstance()
                                    .getSpellingInitial(projectName);
                            if (results != null) {
                                areaNodes.getInfo().setPingyinName(results[0]);
                                areaNodes.getInfo().setIpingyinName(results[1]);
                            }
                        }
                    }
                    // id is always empty at this point, so the default project is element 0 in the
                    // order the projects were found, before the sort below.
                    if (TextUtils.isEmpty(id)) {
                        id = projectNodeList.get(0).getInfo().getId();
                        name = projectNodeList.get(0).getInfo().getBuildName();
                        LogUtils.i(TAG, "默认项目:"
                                + projectNodeList.get(0).getInfo().getBuildName());
                    }
                    CacheUtils.setProjectId(id);
                    CacheUtils.setProjectName(name);
                    // The sort runs after the default is stored, so it changes only the order of
                    // projectNodeList, not which project was chosen.
                    Collections.sort(projectNodeList, new ProjectSortComparator());
                    for (int j = 0; j < projectNodeList.size(); j++) {
                        LogUtils.i(TAG, "i=" + j + ",项目名称:"
                                + projectNodeList.get(j).getInfo().getBuildName()
                                + ",拼音:"
                                + projectNodeList.get(j).getInfo().getPingyinName()
                                + ",首字母:"
                                + projectNodeList.get(j).getInfo().getIpingyinName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Empty when the city has no projects or the block above threw before setting id;
            // onPostExecute uses that to offer a retry.
            return id;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dissmissLoadingDialog();
            // An empty id is reported as a network problem. Confirming runs getLocation again,
            // which rebuilds the whole tree, while cancelling leaves the project unset.
            if (TextUtils.isEmpty(result)) {
                final BaseConfirmDialog confirmDialog = new BaseConfirmDialog(
                        HomeActivity.this);
                confirmDialog.setConfirmTitle("网络异常");
                confirmDialog
                        .setConfirmInfo("您的网络连接好像有点问题,是否尝试重新连接?");
                confirmDialog
                        .setConfirmButton(getString(R.string.btn_cancel),
                                getString(R.string.btn_confirm));
                confirmDialog
                        .setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(boolean confirm) {
                                if (confirm) {
                                    getLocation();
                                }
                            }
                        });
                confirmDialog.show();
            } else {
                // The first event carries the chosen project id to the home fragment; the second
                // only signals that a project is now available.
                EventBus.getDefault().post(
                        new HomeRefreshEvent(result, "type_fragment_home_food_project_refresh"));// 选中项目
                EventBus.getDefault().post(
                        new HomeRefreshEvent("", "type_get_project_success"));
                getProjectPicture();// 顺便更新项目图
                // 更新首页
                FunctionModel.getInstance().loadFuncNav();
                // loadFuncNav is started just before setFuncNav, which then sees the load in
                // progress and waits for mStatusListener to call setContainer(true).
                setFuncNav();
            }
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Two back presses within 1000 ms log out and close. Example: a press at 5000 ms shows the
        // toast and stores 5000; a press at 5600 ms (600 ms later) logs out, while one at 6200 ms
        // (1200 ms later) shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 1000) {
                ToastUtil.shwoBottomToast(HomeActivity.this, "再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                // 按后退将自动注销
                PreferencesUtils.putCheckUpdateCompleted(this, false);// 再次登录时检查更新
                // Logging out and clearing the project id, name and status makes the next start
                // locate the user or restore the stored project again.
                LoginModel.getInstance().logout();
                CacheUtils.setProjectId("");
                CacheUtils.setProjectName("");
                CacheUtils.setStatus("");
                finish();
            }
        }
        // Reached after finish on the second press, or for keys other than back, so the base class
        // still sees the key.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("Home", "onDestroy....");
        // Resetting the flag makes the next home screen ask the server about updates again.
        PreferencesUtils.putCheckUpdateCompleted(this, false);
        // Cleared so setContainer treats a later call as a first attach.
        isLoadedView = false;
        FunctionModel.getInstance().destroy();
        // Each request element created in initData is passed to cancelPendingRequests here, so
        // responses for this activity are cancelled once it is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mBindPushIdElement);
        MyApplication.getInstance().cancelPendingRequests(latestStateElement);
        MyApplication.getInstance().cancelPendingRequests(
                mBuildingCertificationElement);
        MyApplication.getInstance().cancelPendingRequests(mPersonInfoElement);
        MyApplication.getInstance().cancelPendingRequests(
                getProjectPictureElement);
        MyApplication.getInstance().cancelPendingRequests(mUpdateInfoElement);
        LocationUtils.getInstance().stopLocation();
        // Unregistering here matches the register in onCreate; the network receiver and the login
        // listener are also released, so this activity stops getting callbacks.
        EventBus.getDefault().unregister(this);
        NetworkUtils.getInstance().unregisterReceiver(this);
        if (listener != null) {
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("PUSH", "HomeActivity onNewIntent...");
        // Push data handed to an already running instance is dispatched at once; push data stored
        // before the screen existed goes through startBackgroundTask instead.
        if (intent.hasExtra("KEY_PUSH_INFO")) {
            ParserPushData.PushInfo pushInfo = (ParserPushData.PushInfo) intent
                    .getSerializableExtra("KEY_PUSH_INFO");
            checkPushInfo(pushInfo);
        }
    }

    public void updateView() {
        // checkToken is inherited, not declared here. The pass code fragment is only told to
        // update while the code indicator is selected, and a missing fragment is skipped.
        checkToken = true;
        if (pageIndicatorCode.isSelected()) {
            PassCodeFragment fragment = (PassCodeFragment) pagerAdapter
                    .getPassCodeFragment();
            if (fragment != null) {
                fragment.updateView();
            }
        }
    }

    /**
     * After dispatch the cached push info is set to null, so the same data is not dispatched
     * twice.
     */
    private void checkPushInfo(ParserPushData.PushInfo pushInfo) {
        if (pushInfo != null) {
            pushInfo.print();
            PushUtils.filterPushInfo(this, pushInfo);
            CacheUtils.setPushInfo(null);
        }

    }

    /**
     * If CacheUtils has no project, the id and name saved in preferences are copied in first. Only
     * when those are empty too is the user located. Example: empty cache but a saved id leads to
     * loadFuncNav then setFuncNav; empty cache and empty saved id lead to getLocation.
     */
    private void getFuncNav() {
        isEmptyProject = TextUtils.isEmpty(CacheUtils.getProjectId());
        LogUtils.e(TAG, "getFuncNav..." + isEmptyProject);
        if (isEmptyProject) {
            // 先使用本地保存的项目
            String projectId = PreferencesUtils.getUserProjectId(this);
            String pName = PreferencesUtils.getUserProjectName(this);
            CacheUtils.setProjectId(projectId);
            CacheUtils.setProjectName(pName);
            isEmptyProject = TextUtils.isEmpty(CacheUtils.getProjectId());
            if (isEmptyProject) {
                getLocation();
            } else {
                FunctionModel.getInstance().loadFuncNav();
                setFuncNav();
            }
        } else {
            setFuncNav();
        }
    }

    /**
     * The listener is set before the state is read, so a load that ends right after this call
     * still reaches mStatusListener. A load already finished, in success or failure, calls
     * setContainer(true) directly.
     */
    private void setFuncNav() {
        LogUtils.e(TAG, "获取功能模块...");
        // 设置监听器通知刷新
        FunctionModel.getInstance()
                .setLoadStatusChangedListener(mStatusListener);

        // A load in progress needs no action, because mStatusListener is already registered for
        // its end.
        if (FunctionModel.getInstance().isLoading()) {
            // loading 要等结束
            LogUtils.e(TAG, "获取中...");
        } else if (FunctionModel.getInstance().isSucceed()) {
            LogUtils.e(TAG, "获取成功...");
            setContainer(true);
        } else if (FunctionModel.getInstance().isFailed()) {
            LogUtils.e(TAG, "获取失败...");
            setContainer(true);
        } else {
            LogUtils.e(TAG, "还未获取...");
            // This state means no load has run yet; starting one here means mStatusListener will
            // call setContainer(true) when it finishes.
            FunctionModel.getInstance().loadFuncNav();
        }
    }
}
