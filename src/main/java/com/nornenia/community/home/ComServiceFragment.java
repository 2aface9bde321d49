/*
 * Shows one service area (employee or enterprise, picked from the FunctionModuleInfo passed to
 * setFunctionModule) as a three-column grid of module cells with a banner slider header. The
 * module list is cloned from that info and may get a synthetic "more" cell that opens the edit
 * screen. Pull-down refresh, the retry button and the first load all go through getServiceAD,
 * which stores the reply in mInfo, rebuilds the banner and then updates the empty or loaded state.
 * A module click is checked for forbidden use and app version, then either opens at once or posts
 * a HomeRefreshEvent asking for the latest identity status; the reply comes back through onEvent
 * and checkStatus, which acts on the module saved in mClickInfo. setFunctionModule must have been
 * called with a non-null module before onActivityCreated, because that method calls it again with
 * the stored value and reads its modules.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.nornenia.community.adapter.DefaultServiceModuleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.download.EmployeeServiceADElement;
import com.nornenia.community.download.EnterpriceServiceADElement;
import com.nornenia.community.download.ServiceADElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.CrazyBuyProductListWebActivity;
import com.nornenia.community.food.GroupOnProductWebActivity;
import com.nornenia.community.goodwelfare.ShakeAndLotteryWebActivity;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the prompt listener so that confirming the identity prompt, which checkStatus hands
 * to CacheUtils, opens identity verification here.
 */
public class ComServiceFragment extends BaseFragment implements PromptDialog.OnPromptClickListener {

    /**
     * Intent extra key under which the whole mModuleInfo is passed to EditServiceActivity when the
     * "more" cell is tapped.
     */
    public static final String EDIT_MODULE = "edit_module";

    /**
     * Also used as this instance's address in the status round trip: getLatestState posts it as
     * event data and onEvent runs checkStatus only when a reply carries the same value, so the
     * employee and enterprise instances, whose tags differ, each act on their own request.
     */
    private String TAG = "ServiceFragment";

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.service_logo)
    ImageView mIvServiceLogo;

    private View mRoot;
    private RecyclerView mRecyclerView;

    private DefaultServiceModuleAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initview; loadCompleted also checks it to decide
     * between the empty view and the content.
     */
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> mDefalutServiceList = new ArrayList<>();
    /**
     * Decides employee or enterprise behaviour everywhere (ad type, event type, stat name, "more"
     * cell) and is read without null checks.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private EmployeeServiceADElement mEmployeeServiceADElement;
    private EnterpriceServiceADElement mEnterpriceServiceADElement;
    private ServiceADElement mServiceADElement;
    private RetFunctionModuleNavigate.FunctionModuleInfo mUpdateModuleInfo;
    private String mTitle;
    private NoticeUIT003Dialog noticeUIT003Dialog;
    private Unbinder mUnbinder;
    /**
     * Module waiting for an identity check; set in jumpService and read later when the status
     * reply reaches checkStatus.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mClickInfo;
    private PromptDialog mPromptDialog;
    /**
     * Data type of the synthetic "more" cell; tapping a cell of this type opens the edit screen
     * instead of a service.
     */
    public static final int MORE_MODULE = 1;
    //头部轮播图
    private LinearLayout mHeadView;
    /**
     * Last ad reply; null before the first reply, after a parse that yields nothing, or after a
     * network error, and then the slider shows its local default.
     */
    private ServiceADInfo mInfo;
    private SliderLayout mSliderLayout;
    /**
     * Set by loadCompleted from the visibility hint and consumed by the next initBanner, which
     * runs before loadCompleted in the same response, so one reply's value affects the following
     * rebuild.
     */
    private boolean isAuto = false;
    /**
     * Installed by initBanner; SliderClickListener calls it with a throwaway view carrying either
     * a news item or a module in its tags.
     */
    private View.OnClickListener mServiceADListener;

    /**
     * Sets only the title; setFunctionModule still has to be called before the fragment's activity
     * is created.
     */
    public static ComServiceFragment newInstance(String title) {
        ComServiceFragment serviceFragment = new ComServiceFragment();
        serviceFragment.setTitle(title);
        return serviceFragment;
    }

    /**
     * Rebuilds the default module list on every call; any module that is not an employee service
     * gets the enterprise stat page name.
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
        if (JumpUtils.isEnterpriceService(mModuleInfo)) {
            TAG = "ServiceFragment1";
            new HomeRefreshEvent("", "refresh_module_list_ent");
        }
        // The returned list is ignored; getDefaultModules also stores it in mDefalutServiceList.
        getDefaultModules(moduleInfo);
        setStatPageName(JumpUtils.isEmployeeService(mModuleInfo) ? "个人服务" : "企业服务");
    }

    /**
     * Copies each module by clone into a new list, so adding the "more" cell never touches the
     * list inside moduleInfo; a module whose clone throws is left out. With null or no modules the
     * result is empty, or holds only the "more" cell when hasModules is non-zero.
     */
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> getDefaultModules(RetFunctionModuleNavigate.FunctionModuleInfo
                                                                                         moduleInfo) {
        //服务功能模块数据
        List<RetFunctionModuleNavigate.FunctionModuleInfo> modules = moduleInfo.getModules();
        List<RetFunctionModuleNavigate.FunctionModuleInfo> temp = new ArrayList<>();
        if (modules != null && !modules.isEmpty()) {
            for (RetFunctionModuleNavigate.FunctionModuleInfo moduleInfoo : modules) {
                try {
                    temp.add(moduleInfoo.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        mDefalutServiceList = getDefalutList(temp);
        return mDefalutServiceList;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both dialogs are built once per fragment and later handed to
        // CacheUtils.checkIdentityStatus on each status check.
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate...");
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);
        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_service, container, false);
        mUnbinder = ButterKnife.bind(this, mRoot);
        // Registered here and unregistered in onDestroyView, so status and module-list events only
        // arrive while the view exists.
        EventBus.getDefault().register(this);
        LogUtils.e(TAG, "onCreateView...");
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated...");
        // Order matters: the default list must exist before initview hands it to the adapter, and
        // initData must create mServiceADElement before loadData uses it in getServiceAD.
        setFunctionModule(mModuleInfo);
        initview();
        initData();
        loadData();
    }

    private void initview() {
        // The logo stays in its layout state unless the config flag asks to show it.
        if (ConfigUtils.IS_SHOW_BRIDGE_LOGO) {
            ViewUtil.visiable(mIvServiceLogo);
        }
        //标题初始化
        tvTitle.setText(mTitle);
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView = pullToRefreshView.getRefreshableView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // The adapter takes the list built by the setFunctionModule call just above.
        mAdapter = new DefaultServiceModuleAdapter(R.layout.fragment_edit_head_item, mDefalutServiceList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(mAdapter);
        initEvent();
    }

    private void initData() {
        mEmployeeServiceADElement = new EmployeeServiceADElement();
        mEnterpriceServiceADElement = new EnterpriceServiceADElement();
        mServiceADElement = new ServiceADElement();
    }

    /**
     * Retry button; ignored while a load is running so a second request is not queued on top of
     * the first.
     */
    @OnClick(R.id.btn_reobot)
    public void onClick() {
        if (loadStateView.isLoading()) {
            return;
        }
        loadData();
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeated taps are dropped so a service screen is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //编辑跳转
                RetFunctionModuleNavigate.FunctionModuleInfo model = (RetFunctionModuleNavigate
                        .FunctionModuleInfo) view.getTag();
                //1: 更多模块
                if (MORE_MODULE == model.getDataType()) {
                    // The edit screen gets the full area module, not the tapped cell.
                    Intent intent = new Intent(getContext(), EditServiceActivity.class);
                    intent.putExtra(EDIT_MODULE, mModuleInfo);
                    startActivity(intent);
                } else {
                    // Normal cells go through jumpService, which may open the service now or wait
                    // for an identity check.
                    model.print();
                    jumpService(model);
                    LogUtils.i("ServiceFragment", model.getCode());
                }
            }
        });

        // Only pull-down is enabled (PULL_FROM_START), so only the pull-down callback does work
        // and it reloads just the banner.
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //拉取服务广告轮播
                getServiceAD();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    private void initBanner() {
        // The header is inflated only on the first call. Later calls rebuild the slider from
        // mInfo, restart cycling and replace the click listener.
        if (mHeadView == null) {
            mHeadView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout
                    .layout_recycler_item_service_head, null, false);
            mSliderLayout = (SliderLayout) mHeadView.findViewById(R.id.slider_head);
            initSliderLayout(mSliderLayout);
            mAdapter.addHeaderView(mHeadView);
        } else {
            initSliderLayout(mSliderLayout);
        }
        // Cycling starts only if the previous loadCompleted saw the page visible and there are at
        // least two news items; the flag is cleared so it is used once.
        if (isAuto) {
            isAuto = false;
            if (mInfo != null && mInfo.getNews() != null && mInfo.getNews().size() > 1) {
                mSliderLayout.startAutoCycle();
            }
        }
        // The listener is replaced on each rebuild; a news tag opens the matching ad target and a
        // module tag opens that service.
        setServiceADListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                ServiceADInfo.ServiceNewsInfo serviceNewsInfo = (ServiceADInfo.ServiceNewsInfo) v
                        .getTag(R.id.tag_first);
                RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo = (RetFunctionModuleNavigate
                        .FunctionModuleInfo) v
                        .getTag(R.id.tag_second);
                if (serviceNewsInfo != null) {
                    serviceNewsInfo.print();
                    jumpAD(serviceNewsInfo);
                }
                if (moduleInfo != null) {
                    jumpService(moduleInfo);
                    moduleInfo.print();
                }
            }
        });
    }

    /**
     * Picks the slider content from isEmpty: "1" shows every non-null news cover with its title
     * and is clickable, "0" shows the static cover and is clickable, "2" shows the static cover
     * with no click handling, anything else or a null mInfo shows the local default. For example
     * isEmpty "1" with three news items of which one is null gives two slides.
     */
    private void initSliderLayout(SliderLayout sliderLayout) {
        if (mInfo != null) {
            ArrayList<String> imgUrlList = new ArrayList<>();
            List<String> contentList = new ArrayList<>();
            // Covers and titles are added in pairs, so the two lists stay the same length.
            if ("1".equals(mInfo.getIsEmpty()) && mInfo.getNews() != null) {
                for (int i = 0; i < mInfo.getNews().size(); i++) {
                    ServiceADInfo.ServiceNewsInfo serviceNewsInfo = mInfo.getNews().get(i);
                    if (serviceNewsInfo != null) {
                        imgUrlList.add(serviceNewsInfo.getNewsCover());
                        contentList.add(serviceNewsInfo.getTitle());
                    }
                }
                // The fifth argument is this fragment; the last is the click handler, which is
                // null for the non-clickable cases.
                SliderLayoutUtils.initSliderLayout(sliderLayout, imgUrlList, contentList, getActivity(), this, null, new
                        SliderClickListener());
            } else if ("0".equals(mInfo.getIsEmpty()) && !TextUtils.isEmpty(mInfo.getStaticCover())) {
                //默认图服务信息
                imgUrlList.add(mInfo.getStaticCover());
                contentList.add(mInfo.getDefaultTitle());
                SliderLayoutUtils.initSliderLayout(sliderLayout, imgUrlList, contentList, getActivity(), this, null,
                        new
                                SliderClickListener());
            } else if ("2".equals(mInfo.getIsEmpty()) && !TextUtils.isEmpty(mInfo.getStaticCover())) {
                //静态图，无点击事件
                imgUrlList.add(mInfo.getStaticCover());
                contentList.add(mInfo.getDefaultTitle());
                SliderLayoutUtils.initSliderLayout(sliderLayout, imgUrlList, contentList, getActivity(), this, null,
                        null);
            } else {
                //默认本地图
                SliderLayoutUtils.initSliderLayout(sliderLayout, null, null, getActivity(), this, null, null);
            }
        } else {
            // No reply yet or a failed request shows the local default image without a click
            // handler.
            SliderLayoutUtils.initSliderLayout(sliderLayout, null, null, getActivity(), this, null, null);
        }

    }

    /**
     * Shows the loading state first; loadCompleted hides it again once the request succeeds or
     * fails.
     */
    private void loadData() {
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        getServiceAD();
    }

    //拉取服务广告轮播，1：个人 2：企业
    private void getServiceAD() {
        // Ad type "1" for employee services and "2" for anything else, scoped to the cached
        // project id.
        mServiceADElement.setParams(CacheUtils.getProjectId(), JumpUtils.isEmployeeService(mModuleInfo) ? "1" : "2");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceADElement, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The parser may return null; that is stored as is and the banner falls back to
                // its local default.
                ServiceADInfo info = mServiceADElement.parseResponseData(response);
                if (info != null) {
                    info.print();
                }
                mInfo = info;
                initBanner();
                // Runs after initBanner so the refresh spinner stops and the empty or content view
                // is chosen once the header is in place.
                loadCompleted();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are handled without a toast; the banner falls back to the default and the
                // load still completes.
                VolleyErrorHelper.handleErrorWithoutToast(error, ComServiceFragment.this.getActivity());
                mInfo = null;
                initBanner();
                loadCompleted();
            }
        }));
    }

    /**
     * 接受：订阅模块使用
     */
    public void onEvent(HomeRefreshEvent modulesBean) {
        // Status reply: checkStatus runs only when the event data matches this instance's TAG.
        if (modulesBean.isRefreshLatestStatus()) {
            if (modulesBean.getEventData().equals(TAG)) {
                checkStatus(0);
            }
        }

        // Module-list refresh: the employee instance listens for the emp event type and the
        // enterprise instance for the ent type; an empty list is ignored, so the grid keeps its
        // current cells.
        if (JumpUtils.isEmployeeService(mModuleInfo)) {
            //个人服务
            if ("refresh_module_list_emp".equals(modulesBean.getEventType())) {
                List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleList = modulesBean.getModuleList();
                LogUtils.i(TAG, "个人服务" + moduleList);
                if (!moduleList.isEmpty()) {
                    mAdapter.setNewData(moduleList);
                }
            }
        } else if (JumpUtils.isEnterpriceService(mModuleInfo)) {
            //企业服务
            if ("refresh_module_list_ent".equals(modulesBean.getEventType())) {
                List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleList = modulesBean.getModuleList();
                LogUtils.i(TAG, "企业服务" + moduleList);
                if (!moduleList.isEmpty()) {
                    mAdapter.setNewData(moduleList);
                }
            }
        }
    }

    /**
     * On pass, opens the module saved in mClickInfo; while under review, opens it only if that
     * module ignores review, otherwise shows a "资料审核中" toast.
     */
    private void checkStatus(int type) {
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                JumpUtils.jumpto(ComServiceFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(ComServiceFragment.this, mClickInfo);
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
                }
            }
        });
    }

    /**
     * Adds the "more" cell when hasModules is non-zero for either area; a module that is neither
     * employee nor enterprise returns the list unchanged.
     */
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> getDefalutList(List<RetFunctionModuleNavigate
                                                                                      .FunctionModuleInfo> defalutList) {
        //判断是否添加更多模块
        if (JumpUtils.isEmployeeService(mModuleInfo)) {
            //个人
            LogUtils.i(TAG, "个人是否显示更多" + mModuleInfo.getHasModules());
            if (mModuleInfo.getHasModules() != 0) {
                defalutList = addMoreModule(defalutList);
            }
        } else if (JumpUtils.isEnterpriceService(mModuleInfo)) {
            //企业
            LogUtils.i(TAG, "企业是否显示更多" + mModuleInfo.getHasModules());
            if (mModuleInfo.getHasModules() != 0) {
                defalutList = addMoreModule(defalutList);
            }
        }
        return defalutList;
    }

    @NonNull
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> addMoreModule(List<RetFunctionModuleNavigate
                                                                                     .FunctionModuleInfo> defalutList) {
        // Adds at most one "more" cell, which carries the area's code; an existing MORE_MODULE
        // entry returns the list as it is, and a null list becomes a new list with just the "more"
        // cell.
        if (defalutList != null) {
            RetFunctionModuleNavigate.FunctionModuleInfo createModuleInfo = new RetFunctionModuleNavigate
                    .FunctionModuleInfo();
            createModuleInfo.setDataType(MORE_MODULE);
            createModuleInfo.setCode(mModuleInfo.getCode());
            for (RetFunctionModuleNavigate.FunctionModuleInfo module : defalutList) {
                //已经存在过滤
                if (MORE_MODULE == module.getDataType()) {
                    return defalutList;
                }
            }
            defalutList.add(createModuleInfo);
        } else {
            defalutList = new ArrayList<>();
            RetFunctionModuleNavigate.FunctionModuleInfo createModuleInfo = new RetFunctionModuleNavigate
                    .FunctionModuleInfo();
            createModuleInfo.setDataType(MORE_MODULE);
            createModuleInfo.setCode(mModuleInfo.getCode());
            for (RetFunctionModuleNavigate.FunctionModuleInfo module : defalutList) {
                //已经存在过滤
                if (MORE_MODULE == module.getDataType()) {
                    return defalutList;
                }
            }
            defalutList.add(createModuleInfo);
        }
        return defalutList;
    }

    /**
     * Captures visibility for the next banner rebuild and ends the pull-to-refresh animation.
     */
    private void loadCompleted() {
        LogUtils.e(TAG, "loadCompleted...");
        isAuto = getUserVisibleHint();
        pullToRefreshView.onRefreshComplete();
        // The empty check looks only at the module list, not the banner: an area with no modules
        // and hasModules 0 shows "暂无服务信息" even when ads loaded.
        if (mDefalutServiceList == null || mDefalutServiceList.isEmpty()) {
            ViewUtil.visiable(loadStateView);
            ViewUtil.gone(uiContainer);
            loadStateView.loadEmpty("暂无服务信息");
        } else {
            ViewUtil.gone(loadStateView);
            ViewUtil.visiable(uiContainer);
        }
    }

    /**
     * service模块跳转
     */
    private void jumpService(RetFunctionModuleNavigate.FunctionModuleInfo model) {
        // Checks run in order: forbidden shows a toast, an unsupported version opens the market
        // page, a module that skips identity checks opens at once, and any other module waits for
        // the status reply.
        if (JumpUtils.isForbidden(getActivity(), model.getIsForbidden())) {
            //禁止使用
            ToastUtil.shwoBottomToast(getActivity(), Utils.getString(R.string.unauthorized));
            return;
        }

        if (!JumpUtils.isSupportVersion(getActivity(), model.getAndroidVersion())) {
            //当前版本不支持，跳转到应用市场升级版本
            LogUtils.e(TAG, "isSupportVersion: " + false);
            JumpUtils.jumpMarketDetail(getActivity());
            return;
        }

        if (JumpUtils.isIgnore(model)) {
            JumpUtils.jumpto(this, model);
        } else {
            // Saved before posting because the reply comes back later through onEvent and
            // checkStatus reads this field.
            mClickInfo = model;
            getLatestState(0);
        }
    }

    //跳转至新闻界面
    private void jumpNews(String url) {
        // An empty url opens nothing; the url is turned into the detail page url and the action
        // bar is hidden.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
            intent.putExtra("key_home_detail_url", HtmlUtils.getHomeDetailUrl(url));
            intent.putExtra("key_html_show_action_bar", false);
            startActivity(intent);
        }
    }

    /**
     * Posts TAG as the event data so the matching reply can be told apart in onEvent.
     */
    public void getLatestState(int type) {
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    @Override
    public void onPromptClick(boolean confirmed) {
        if (confirmed) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (CacheUtils.isEnterpriseAccount()) {
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
                return;
            }
            Intent intent = new Intent(getActivity(), CodeIdentityActivityNew.class);
            getActivity().startActivityForResult(intent, 0);
        }
    }

    /**
     * Types are tested in order and the first match wins; shake and lottery open the same screen,
     * and an item matching no type opens nothing.
     */
    private void jumpAD(ServiceADInfo.ServiceNewsInfo info) {
        if (info != null) {
            if (info.isNews()) {
                //新闻
                jumpNews(info.getNewsUrl());
            } else if (info.isCrazyBuy()) {
                //疯狂抢购
                jumpCrazyBuy(info.getNewsUrl());
            } else if (info.isGroupon()) {
                //特价团购
                jumpGroupon(info.getNewsUrl());
            } else if (info.isShake()) {
                //摇福利
                jumpShakeAndLottery(info.getNewsUrl());
            } else if (info.isLottery()) {
                //万能抽奖
                jumpShakeAndLottery(info.getNewsUrl());
            }

        }
    }

    /**
     * Null or empty urls open nothing, as in jumpGroupon and jumpShakeAndLottery.
     */
    private void jumpCrazyBuy(String newsUrl) {
        if (newsUrl != null && !newsUrl.equals("")) {
            Intent intent = new Intent(getActivity(), CrazyBuyProductListWebActivity.class);
            intent.putExtra("key_home_detail_url", newsUrl);
            startActivity(intent);
        }
    }

    private void jumpGroupon(String newsUrl) {
        if (newsUrl != null && !newsUrl.equals("")) {
            Intent intent = new Intent(getActivity(), GroupOnProductWebActivity.class);
            intent.putExtra("key_home_detail_url", newsUrl);
            startActivity(intent);
        }
    }

    private void jumpShakeAndLottery(String newsUrl) {
        if (newsUrl != null && !newsUrl.equals("")) {
            Intent intent = new Intent(getActivity(), ShakeAndLotteryWebActivity.class);
            intent.putExtra("key_home_detail_url", newsUrl);
            startActivity(intent);
        }
    }

    /**
     * BaseFragment hooks; here they only log.
     */
    @Override
    public void initView() {
        LogUtils.e(TAG, "initView...");
    }

    @Override
    public void showView(int type) {
        LogUtils.e(TAG, "showView...");
    }

    @Override
    public void resetView() {
        LogUtils.e(TAG, "resetView...");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(TAG, "setUserVisibleHint..." + isVisibleToUser);
        if (mAdapter != null) {
            if (isVisibleToUser) {
                onSliderLayoutResume();
            } else {
                onSliderLayoutPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume..." + getUserVisibleHint());
        if (getUserVisibleHint()) {
            onSliderLayoutResume();
        } else {
            onSliderLayoutPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause...");
        onSliderLayoutPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG, "onDestroyView...");
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(mEmployeeServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mEnterpriceServiceADElement);
        MyApplication.getInstance().cancelPendingRequests(mServiceADElement);
        onSliderLayoutDestroy();
    }

    /**
     * Turns a slide tap into a click on a throwaway view so mServiceADListener handles it. An
     * index within the news list sends that news item; otherwise, with isEmpty "0", a module is
     * built from mInfo's module fields and sent. For example isEmpty "0" with null news takes the
     * module path, while a null news item at a valid index does nothing.
     */
    private class SliderClickListener implements BaseSliderView.OnSliderClickListener {

        @Override
        public void onSliderClick(BaseSliderView slider) {
            // Slides without a stored index count as index 0.
            int index = slider.getBundle().getInt("key_image_index", 0);
            View view = new View(getContext());
            if (mInfo != null && mInfo.getNews() != null && index < mInfo.getNews
                    ().size() && mServiceADListener != null) {
                ServiceADInfo.ServiceNewsInfo serviceNewsInfo = mInfo.getNews().get(index);
                if (serviceNewsInfo != null) {
                    if (mServiceADListener != null) {
                        view.setTag(R.id.tag_first, serviceNewsInfo);
                        mServiceADListener.onClick(view);
                    }
                }
            } else if (mInfo != null && mInfo.getIsEmpty().equals("0") && mServiceADListener != null) {
                //默认，点击后跳转到modulecode
                RetFunctionModuleNavigate.FunctionModuleInfo model = new RetFunctionModuleNavigate
                        .FunctionModuleInfo();
                model.setName(mInfo.getModuleName());
                model.setBusCode(mInfo.getBusCode());
                model.setCode(mInfo.getModuleCode());
                model.setShowType(mInfo.getShowType());
                view.setTag(R.id.tag_second, model);
                mServiceADListener.onClick(view);
            }
        }
    }

    public void setServiceADListener(View.OnClickListener serviceADListener) {
        mServiceADListener = serviceADListener;
    }

    /**
     * Restarts cycling only with at least two news items, then refreshes the adapter.
     */
    public void onSliderLayoutResume() {
        if (mSliderLayout != null && mAdapter != null) {
            if (mInfo != null && mInfo.getNews() != null && mInfo.getNews().size() > 1) {
                mSliderLayout.startAutoCycle();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onSliderLayoutPause() {
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
        }
    }

    /**
     * Clearing both fields makes the next initBanner inflate and attach a new header.
     */
    public void onSliderLayoutDestroy() {
        if (mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
            mSliderLayout.removeAllSliders();
            mSliderLayout = null;
            mHeadView = null;
        }
    }


}
