/*
 * Shows a list of menu modules passed in through the launching intent and opens the module a user
 * taps, after a chain of project, permission and version checks. Modules that need an identity
 * check go through EventBus: tapping stores the module in mClickInfo and posts a request, and a
 * matching HomeRefreshEvent later runs checkStatus, whose callbacks read mClickInfo to jump. The
 * prompt dialog sends confirmed users to identity verification, and a successful result is saved
 * to preferences and broadcast. The activity is registered on EventBus from onCreate until
 * onDestroy.
 */
package com.nornenia.community.mifc2.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.mifc2.home.adapter.MenuRecyclerAdapter;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MenuMoreActivity extends BaseSwipBackAppCompatActivity implements PromptDialog.OnPromptClickListener {
    private static final String TAG = "MenuMoreActivity";

    /**
     * Module group read from the "edit_module" extra; it may be null, which still yields a list
     * holding only the fixed entries.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    /**
     * Module waiting for the identity check; it is set before the status request is posted and
     * read later by the checkStatus callbacks.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;
    private MenuRecyclerAdapter adapter;
    private RecyclerView mRecyclerView;
    private PromptDialog mPromptDialog;
    private NoticeUIT003Dialog noticeUIT003Dialog;

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvReportRepair;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container)
    LinearLayout layoutUiContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_menu_more);
        // Binding must come before the init calls, since they use the bound views.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        mModuleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent().getSerializableExtra("edit_module");

        initTitleBar();
        initData();
        // initView creates the adapter, so it must run before initEvent and the setList call
        // below.
        initView();
        initEvent();

        // The data comes from the intent with no loading step, so the content is shown and the
        // loading view hidden at once.
        ViewUtil.visiable(layoutUiContainer);
        ViewUtil.gone(loadStateView);

        adapter.setList(getAllMenu(mModuleInfo));
    }

    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        ViewUtil.gone(tvReportRepair);

        tvTitle.setText("");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }

    private void initView() {
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new MenuRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);

        mPromptDialog = new PromptDialog(this);
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);

        noticeUIT003Dialog = new NoticeUIT003Dialog(this);

    }

    /**
     * Restarts the loading state when the loading view is tapped, unless it is already loading.
     */
    @OnClick({R.id.layout_loading_status})
    public void reload() {
        if (loadStateView.isLoading()) {
            return;
        }

        loadStateView.loading();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Drops rapid repeat taps so one module is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // Each row's view carries its module as its tag; rows without one are ignored.
                RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) view.getTag();
                if (info != null) {
                    info.print();
                    jumpService(info);
                }
            }
        });
    }

    /**
     * Called by EventBus. Only events flagged as the latest-status refresh and addressed with this
     * screen's TAG start the identity check, so events meant for other screens are skipped.
     */
    public void onEvent(HomeRefreshEvent event) {
        if (event.isRefreshLatestStatus() && event.getEventData().equals(TAG)) {
            checkStatus(0);
        }
    }

    /**
     * 获取所有菜单模块
     */
    private List<ServiceItemBean> getAllMenu(RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo) {
        // The list is built as an entry of type 2, then the modules, then an entry of type 1
        // unless the project is the Hanlin one. For example, modules [A, supermarket, B] give
        // [type 2, A, B, type 1].
        List<ServiceItemBean> listMenu = new ArrayList<>();

        listMenu.add(new ServiceItemBean(2));

        if (mModuleInfo != null && mModuleInfo.getModules() != null) {
            for (int i = 0; i < mModuleInfo.getModules().size(); i++) {
                RetFunctionModuleNavigate.FunctionModuleInfo data = mModuleInfo.getModules().get(i);
                // Null, supermarket and green-plant modules are left out; the rest get data type 0
                // so the adapter can tell them apart from the fixed entries.
                if (data != null && !JumpUtils.isSupermarket(data) && !JumpUtils.isGreenPlantService(data)) {
                    data.setDataType(0);
                    listMenu.add(data);
                }
            }
        }

        if (!ConfigUtils.isHanlinProject(CacheUtils.getProjectId())) {
            listMenu.add(new ServiceItemBean(1));
        }

        return listMenu;
    }

    /**
     * 跳转
     */
    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo info) {
        // In the Hanlin project only park payment can be opened; every other module shows a notice
        // and stops here.
        if (ConfigUtils.isHanlinProject(CacheUtils.getProjectId()) && !JumpUtils.isParkPay(info)) {
            ToastUtil.shwoBottomToast(this, "系统升级中，敬请期待");
            return;
        }

        if (JumpUtils.isForbidden(this, info.getIsForbidden())) {
            ToastUtil.shwoBottomToast(this, Utils.getString(R.string.unauthorized));
            return;
        }

        // When the module needs a newer app version, the user is sent to the market page instead
        // of the module.
        if (!JumpUtils.isSupportVersion(this, info.getAndroidVersion())) {
            LogUtils.e(TAG, "isSupportVersion: false");
            JumpUtils.jumpMarketDetail(this); // 跳转市场
            return;
        }

        // Modules marked as ignored open at once; all others wait for the identity status.
        if (JumpUtils.isIgnore(info)) {
            JumpUtils.jumpto(this, info);
        } else {
            // 跳转前检查状态
            mClickInfo = info;
            getLatestState(0);
        }
    }


    /**************************************** 业主认证 ****************************************/

    /**
     * 获取最新状态
     */
    public void getLatestState(int childCount) {
        // The childCount argument is not used; only the posted request matters, and the reply
        // comes back through onEvent.
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    /**
     * 检查认证状态
     */
    private void checkStatus(int childCount) {
        // The status check may show either dialog. Verified users open mClickInfo; users still
        // under review open it only if that module allows it, and otherwise see a toast.
        CacheUtils.checkIdentityStatus(MenuMoreActivity.this, mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                JumpUtils.jumpto(MenuMoreActivity.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(MenuMoreActivity.this, mClickInfo);
                } else {
                    ToastUtil.shwoBottomToast(MenuMoreActivity.this, "资料审核中");
                }
            }
        });

    }

    /**
     * 认证
     */
    @Override
    public void onPromptClick(boolean bConfirm) {
        // Cancelling the prompt does nothing; only confirming leads to verification.
        if (bConfirm) {
            if (Utils.isFastDoubleClick()) {
                return;
            }

            // 如果当前是企业账号，则提示用户需切换账号，再次认证
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(MenuMoreActivity.this, R.string.error_enterprise_account);
                return;
            }

            // Request code 0; onActivityResult checks only the result extra, not this code or the
            // result code.
            startActivityForResult(new Intent(MenuMoreActivity.this, CodeIdentityActivityNew.class), 0);
        }
    }

    // 认证成功后通知通行码界面刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a true "result_get_certificate_success" extra counts; a missing extra or null data
        // changes nothing.
        if (data != null && data.hasExtra("result_get_certificate_success")) {
            if (data.getBooleanExtra("result_get_certificate_success", false)) {
                PreferencesUtils.putAddPassArea(MenuMoreActivity.this, true);
                EventBus.getDefault().post(new HomeRefreshEvent("", "type_refresh_pass_code_fragment"));
                PreferencesUtils.putCertificateChanged(MenuMoreActivity.this, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus no longer holds or calls this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

}
