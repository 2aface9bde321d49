/*
 * Drives a two-page screen: a food list with an ad slider, and a flat list with filter, collection
 * and issue buttons, shown one at a time. Each list loads pages through the app's Volley request
 * queue. Flags track whether each list holds data, whether a request is in flight, and whether the
 * load is a refresh or a next page; callers set those flags before calling loadWelfareData,
 * getFoodList or getFlatList. Responses flow through refreshUI and then refreshFoodList or
 * refreshFlatList into the adapters. State is written to a Bundle in onSaveInstanceState and
 * onDestroyView and read back by loadSavedData in onCreateView. The host activity must implement
 * IRefreshFragment; it drives page switches, sort changes and reloads.
 */
package com.nornenia.community.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.nornenia.community.adapter.FlatRecyclerViewAdapter;
import com.nornenia.community.adapter.FoodRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.FlatFilterInfo;
import com.nornenia.community.data.RetFlatList;
import com.nornenia.community.data.RetFoodList;
import com.nornenia.community.data.RetHomeAd;
import com.nornenia.community.download.FlatListElement;
import com.nornenia.community.download.FoodListElement;
import com.nornenia.community.download.HomeAdElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.callback.IRefreshFragment;
import com.nornenia.community.most.flat.DividerItemDecoration;
import com.nornenia.community.most.flat.FlatCollectionActivity;
import com.nornenia.community.most.flat.FlatDetailsActivity;
import com.nornenia.community.most.flat.FlatFilterActivity;
import com.nornenia.community.most.flat.FlatIssueActivity;
import com.nornenia.community.most.food.FoodDetailsActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.mifc.o.R;

import java.util.ArrayList;

/**
 * @Description: 福利
 */
@Deprecated
public class WelfareFragment extends Fragment implements
        IRefreshFragment,
        AdapterView.OnItemClickListener,
        HttpDownload.OnDownloadFinishedListener {

    /**
     * TAG also keys the stored project id in PreferencesUtils and tags the ad request, so
     * cancelPendingRequests(TAG) in onDestroyView targets that request.
     */
    private static final String TAG = "WelfareFragment";

    /** 保存的数据 */
    private static final String CACHE_STATUS_LOAD_AD = "key_status_load_ad";
    /**
     * Bundle keys shared by onSaveInstanceState, saveDataBeforeDestroy and loadSavedData. A loaded
     * flag read back as true is what makes loadSavedData read the matching list and pull status.
     */
    private static final String CACHE_STATUS_LOAD_FOOD = "key_status_load_food";
    private static final String CACHE_STATUS_LOAD_FLAT = "key_status_load_flat";

    /**
     * Page index keys are only written while the matching list holds items; loadSavedData falls
     * back to page 1 when a key is absent.
     */
    private static final String CACHE_INDEX_FOOD = "key_page_index_food";
    private static final String CACHE_INDEX_FLAT = "key_page_index_flat";

    /**
     * The saved food list is the adapter's list at save time, so it already contains the ad row at
     * the top and any end-of-list row.
     */
    private static final String CACHE_VALUE_RET_FOOD_LIST = "key_value_ret_food_list";
    private static final String CACHE_VALUE_FOOD_PTR_STATUS = "key_value_food_ptr_status";

    /**
     * Flat counterparts of the food list and pull-status keys; the flat list has no ad row.
     */
    private static final String CACHE_VALUE_RET_FLAT_LIST = "key_value_ret_flat_list";
    private static final String CACHE_VALUE_FLAT_PTR_STATUS = "key_value_flat_ptr_status";

    /**
     * Read back with a default of 1, matching the initial foodSortType.
     */
    private static final String CACHE_VALUE_FOOD_SORT_TYPE = "key_value_food_sort_type";
    private static final String CACHE_SAVE_IMAGES = "key_save_images";

    /**
     * ButterKnife fields are only valid between bind in onCreateView and unbind in onDestroyView;
     * async callbacks that touch them rely on onDestroyView cancelling their requests.
     */
    @BindView(R.id.slider_food_fragment_welfare) SliderLayout foodSliderLayout;
    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView foodPtr;

    // 美食页
    @BindView(R.id.layout_food_fragment_welfare) View foodView;
    /**
     * Each page's content container and its LoadStateView swap visibility. Loading or failure
     * shows the state view and hides the container; success does the reverse.
     */
    @BindView(R.id.layout_ui_container_food_fragment_welfare) View foodContainer;
    @BindView(R.id.layout_loading_status_food_fragment_welfare) LoadStateView mFoodLoadStateView;

    // 新房页
    @BindView(R.id.layout_flat_fragment_welfare) View flatView;
    /**
     * Flat page views, toggled against the food views by switchFragment and refreshUI.
     */
    @BindView(R.id.slider_flat_fragment_welfare) SliderLayout flatSliderLayout;
    @BindView(R.id.listview_flat) PullToRefreshRecyclerView flatPtr;
    @BindView(R.id.layout_ui_container_flat_fragment_welfare) View flatContainer;
    @BindView(R.id.layout_loading_status_flat_fragment_welfare) LoadStateView mFlatLoadStateView;

    /**
     * Created in initView on every onCreateView. The saved lists are copied from these adapters
     * before the view is torn down.
     */
    private FoodRecyclerViewAdapter mFoodListAdapter;
    private FlatRecyclerViewAdapter mFlatListAdapter;

    /**
     * Each element builds request parameters and parses its own response. mFoodListElement and
     * mFlatListElement are also passed to cancelPendingRequests in onDestroyView.
     */
    private FoodListElement mFoodListElement;
    private FlatListElement mFlatListElement;
    private HomeAdElement mHomeAdElement;

    private Unbinder mUnbinder;

    private RecyclerView foodRecyclerView;
    private RecyclerView flatRecyclerView;

    /**
     * Built with this fragment as listener, so its results arrive in onDownloadFinished.
     */
    private HttpDownload mHttpDownload;

    /**
     * foodPageIndex is the page being requested. savFoodIndex and saveFlatIndex record the page of
     * the last parsed response, and only these are saved, so an in-flight page is never stored.
     */
    private int foodPageIndex=1, savFoodIndex=1, saveFlatIndex=1;   // 美食分页数;
    /**
     * refreshFoodList compares a page's item count with this size; fewer items means the last page
     * was reached.
     */
    private int foodPageSize=20 ;       // 每页显示的美食数目
    private int foodSortType=1;     // 维持美食排序, 默认为1

    private int flatPageIndex=1;// 新房分页数
    private int flatPageSize=10; // 每页显示的新房数目
    /**
     * Every field of this object is sent with getFlatList. It is replaced when the filter screen
     * returns RESULT_OK.
     */
    private FlatFilterInfo mFlatFilterInfo;     // 搜索条件
    private TextView tv_flat_filter;
    private TextView tv_flat_collection;        // 收藏
    private TextView tv_flat_issue;             // 出售信息

    // 保存从网络获取到的数据 (美食及新房)
    private RetFoodList saveRetFoodList;
    /**
     * Accumulated lists: a refresh replaces them, and a next-page load appends to them.
     * setFoodPtrStatus and setFlatPtrStatus hand them to the adapters.
     */
    private RetFlatList saveRetFlatList;
    private ArrayList<String> flatImages = new ArrayList<String>();

    /**
     * true means page 1 (replace the list and scroll to top); false means a next page (append).
     * Pull-down, sort change, reload and activity results set it true; pull-up sets it false.
     */
    private boolean isRefreshFood = true;
    private boolean isRefreshFlat = true;
    /**
     * Filled by saveDataBeforeDestroy in onDestroyView. It lets the next onCreateView on the same
     * instance restore data when the framework passes no saved state.
     */
    private Bundle saveBundle;
    /**
     * 0 is the food page and 1 is the flat page. Set only by switchFragment, and read by
     * refreshFoodUI, getFlatList and onDownloadFinished to choose which page to keep visible.
     */
    private int viewIndex = 0;

    /**
     * When loadFoodSuc is true, loadWelfareData redisplays saveRetFoodList instead of requesting.
     * isLoadingFood blocks a second request until refreshUI clears it.
     */
    private boolean loadFoodSuc = false;
    private boolean isLoadingFood = false;

    private boolean loadFlatSuc = false;
    private boolean isLoadingFlat = false;

    /**
     * While true, loading and failure state views are not shown, because the pull-to-refresh
     * header already shows progress. refreshUI resets it after each response.
     */
    private boolean isLoadByPull = false;
    /**
     * loadAdPic returns at once while this is true. It is set only after a non-empty ad list is
     * parsed.
     */
    private boolean loadAdSuc = false;

    private ArrayList<String> foodAdPaths = new ArrayList<>();

    /**
     * 0 means no more pages: the list pulls from the start only, and an end row is appended. 1
     * means both directions.
     */
    private int foodPtrStatus = 0;
    private int flatPtrStatus = 0;

    /**
     * Assigned in onAttach only when the activity implements IRefreshFragment. onCreate and
     * onCreateView call it without a null check.
     */
    private IRefreshFragment homeActivity;

    /**
     * Returns a new fragment with no arguments set.
     */
    public static WelfareFragment newInstance(String param) {
        return new WelfareFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with the host under id 1. This relies on onAttach having run first, which the
        // fragment lifecycle guarantees.
        homeActivity.addFragmentListener(1, this);

        mHttpDownload = new HttpDownload(this);
        mFoodListElement = new FoodListElement();
        mHomeAdElement = new HomeAdElement();

        mFlatListElement = new FlatListElement();
        mFlatFilterInfo = new FlatFilterInfo();
        // Default city; initFlatView shows it in the filter label, and getFlatList sends it.
        mFlatFilterInfo.setCityName("深圳");

        // Seeds the stored project id on first use. loadSavedData later compares it with
        // CacheUtils.getProjectId() to detect a project change.
        if (TextUtils.isEmpty(PreferencesUtils.getCurrentProjectId(getActivity(), TAG))) {
            PreferencesUtils.putCurrentProjectId(getActivity(), TAG, CacheUtils.getProjectId());
        }
    }

    /**
     * The instanceof check keeps the cast from failing; a host without the interface leaves
     * homeActivity null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof IRefreshFragment) {
                homeActivity = (IRefreshFragment) activity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the same keys as saveDataBeforeDestroy. The loaded flags are recomputed from whether
     * each adapter list is empty, not taken from the last request. Adapter lists are filled from
     * saveRetFoodList and saveRetFlatList in the set*PtrStatus methods, so a non-empty adapter
     * list means the matching saved object was set.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前页面的数据
        if (mFoodListAdapter == null || mFoodListAdapter.getList().isEmpty()) {
            loadFoodSuc = false;
        } else {
            loadFoodSuc = true;
            // 保存美食的当前列表信息
            saveRetFoodList.setList(mFoodListAdapter.getList());
            outState.putSerializable(CACHE_VALUE_RET_FOOD_LIST, saveRetFoodList);
        }

        if (mFlatListAdapter == null || mFlatListAdapter.getList().isEmpty()) {
            loadFlatSuc = false;
        } else {
            loadFlatSuc = true;
            // 保存新房的当前列表信息
            saveRetFlatList.setList(mFlatListAdapter.getList());
            outState.putSerializable(CACHE_VALUE_RET_FLAT_LIST, saveRetFlatList);
        }

        // 标记状态
        outState.putBoolean(CACHE_STATUS_LOAD_FOOD, loadFoodSuc);
        // Saving the pull status lets a restore set the pull mode without a new request.
        outState.putInt(CACHE_VALUE_FOOD_PTR_STATUS, foodPtrStatus);

        outState.putBoolean(CACHE_STATUS_LOAD_FLAT, loadFlatSuc);
        outState.putInt(CACHE_VALUE_FLAT_PTR_STATUS, flatPtrStatus);

        // 保存广告数据
        outState.putBoolean(CACHE_STATUS_LOAD_AD, loadAdSuc);
        outState.putStringArrayList(CACHE_SAVE_IMAGES, foodAdPaths);

        // 保存美食的排序类型
        outState.putInt(CACHE_VALUE_FOOD_SORT_TYPE, foodSortType);

        // The index is skipped when nothing loaded, so a restore starts from page 1.
        if (loadFoodSuc) {
            outState.putInt(CACHE_INDEX_FOOD, savFoodIndex);
        }
        if (loadFlatSuc) {
            outState.putInt(CACHE_INDEX_FLAT, saveFlatIndex);
        }
    }

    /**
     * Order matters here. Views and adapters must exist before loadSavedData fills the slider and
     * adapter. The host call then runs after the loaded flags are restored, and loadAdPic runs
     * last so it can skip when ads came back from saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.i(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_welfare, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();

        loadSavedData(savedInstanceState);

        // Notifies the host with index 0, the food page.
        homeActivity.changerWelfareFragment(0);

        loadAdPic();

        return view;
    }

    /**
     * 加载保存的缓存数据
     */
    private void loadSavedData(Bundle savedInstanceState) {
        // Restores from the framework's Bundle first; otherwise from saveBundle, kept when only
        // the view was destroyed. The two branches read the same keys.
        if (savedInstanceState != null) {
            // 重启应用程序, 加载保存的数据
            loadAdSuc = savedInstanceState.getBoolean(CACHE_STATUS_LOAD_AD);
            loadFoodSuc = savedInstanceState.getBoolean(CACHE_STATUS_LOAD_FOOD);
            loadFlatSuc = savedInstanceState.getBoolean(CACHE_STATUS_LOAD_FLAT);

            // These indexes are stored only when the list had loaded; when they are absent, page 1
            // is used.
            foodPageIndex = savedInstanceState.getInt(CACHE_INDEX_FOOD, 1);
            flatPageIndex = savedInstanceState.getInt(CACHE_INDEX_FLAT, 1);

            // If the current project differs from the stored one, all three loaded flags are
            // cleared so every list and the ads are fetched again. The new id is then stored so
            // the check does not repeat.
            String currentProjectId = PreferencesUtils.getCurrentProjectId(getActivity(), TAG);
            if (!currentProjectId.equals(CacheUtils.getProjectId())) {
                loadAdSuc = false;
                loadFoodSuc = false;
                loadFlatSuc = false;
                PreferencesUtils.putCurrentProjectId(getActivity(), TAG, CacheUtils.getProjectId());
            }

            // Restored ad URLs are set on the adapter and used to build the food slider without a
            // network call.
            if (loadAdSuc) {
                foodAdPaths = savedInstanceState.getStringArrayList(CACHE_SAVE_IMAGES);
                mFoodListAdapter.setFoodAdPaths(foodAdPaths);
                SliderLayoutUtils.initFoodsliderLayout(foodSliderLayout, foodAdPaths, getActivity(), this);
            }
            // The restored list is only held here; it is shown when loadWelfareData takes its
            // loaded path.
            if (loadFoodSuc) {
                saveRetFoodList = (RetFoodList) savedInstanceState.getSerializable(CACHE_VALUE_RET_FOOD_LIST);
                foodPtrStatus = savedInstanceState.getInt(CACHE_VALUE_FOOD_PTR_STATUS, 0);
            }
            if (loadFlatSuc) {
                saveRetFlatList = (RetFlatList) savedInstanceState.getSerializable(CACHE_VALUE_RET_FLAT_LIST);
                flatPtrStatus = savedInstanceState.getInt(CACHE_VALUE_FLAT_PTR_STATUS, 0);
            }

            foodSortType = savedInstanceState.getInt(CACHE_VALUE_FOOD_SORT_TYPE, 1);
        } else if (saveBundle != null) {
            loadAdSuc = saveBundle.getBoolean(CACHE_STATUS_LOAD_AD);
            loadFoodSuc = saveBundle.getBoolean(CACHE_STATUS_LOAD_FOOD);
            loadFlatSuc = saveBundle.getBoolean(CACHE_STATUS_LOAD_FLAT);

            foodPageIndex = saveBundle.getInt(CACHE_INDEX_FOOD, 1);
            flatPageIndex = saveBundle.getInt(CACHE_INDEX_FLAT, 1);

            String currentProjectId = PreferencesUtils.getCurrentProjectId(getActivity(), TAG);
            if (!currentProjectId.equals(CacheUtils.getProjectId())) {
                loadAdSuc = false;
                loadFoodSuc = false;
                loadFlatSuc = false;
                PreferencesUtils.putCurrentProjectId(getActivity(), TAG, CacheUtils.getProjectId());
            }

            if (loadAdSuc) {
                foodAdPaths = saveBundle.getStringArrayList(CACHE_SAVE_IMAGES);
                SliderLayoutUtils.initFoodsliderLayout(foodSliderLayout, foodAdPaths, getActivity(), this);
            }
            if (loadFoodSuc) {
                saveRetFoodList = (RetFoodList) saveBundle.getSerializable(CACHE_VALUE_RET_FOOD_LIST);
                foodPtrStatus = saveBundle.getInt(CACHE_VALUE_FOOD_PTR_STATUS, 0);

            }
            if (loadFlatSuc) {
                saveRetFlatList = (RetFlatList) saveBundle.getSerializable(CACHE_VALUE_RET_FLAT_LIST);
                flatPtrStatus = saveBundle.getInt(CACHE_VALUE_FLAT_PTR_STATUS, 0);
            }

            foodSortType = saveBundle.getInt(CACHE_VALUE_FOOD_SORT_TYPE, 1);
        }
    }

    private void initView() {
        // Both pages are built up front, though switchFragment shows one at a time.
        initFoodView();
        initFlatView();
    }

    private void initFoodView() {
        foodRecyclerView = foodPtr.getRefreshableView();
        // LinearLayoutManager lays out one item per row.
        foodRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        foodRecyclerView.setLayoutManager(manager);

        // The adapter receives this fragment; the current ad paths are set before it is attached.
        mFoodListAdapter = new FoodRecyclerViewAdapter(getActivity(), this);
        mFoodListAdapter.setFoodAdPaths(foodAdPaths);
        foodRecyclerView.setAdapter(mFoodListAdapter);

    }

    private void initFlatView() {
        flatRecyclerView = flatPtr.getRefreshableView();
        flatRecyclerView.setHasFixedSize(true);

        flatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        flatRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        mFlatListAdapter = new FlatRecyclerViewAdapter(this);
        flatRecyclerView.setAdapter(mFlatListAdapter);

        // These buttons are looked up inside flatView rather than bound by ButterKnife.
        tv_flat_collection = (TextView) flatView.findViewById(R.id.tv_collection);
        tv_flat_filter = (TextView) flatView.findViewById(R.id.tv_filter);
        tv_flat_issue = (TextView) flatView.findViewById(R.id.tv_issue);

        // The label is "city - region", built from the current filter info.
        tv_flat_filter.setText(mFlatFilterInfo.getCityName() + " - " + mFlatFilterInfo.getHouseRegionStr());
    }

    /**
     * Retry button on the food failure view. It does nothing while loading, and otherwise goes
     * through loadWelfareData, which requests again because a failed load leaves loadFoodSuc
     * false.
     */
    @OnClick(R.id.layout_btn_reload_food)
    public void reloadFood() {
        if (mFoodLoadStateView.isLoading()) {
            return;
        }
        loadWelfareData(0);
    }

    @OnClick(R.id.layout_btn_reload_flat)
    public void reloadFlat() {
        if (mFlatLoadStateView.isLoading()) {
            return;
        }
        loadWelfareData(1);
    }

    /**
     * Wires row clicks, pull listeners and flat buttons. Row listeners read the item from the view
     * tag and ignore rows without one.
     */
    private void initEvent() {
        mFoodListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RetFoodList.FoodInfo foodInfo = (RetFoodList.FoodInfo) view.getTag();
                if (foodInfo != null) {
                    // Utils.isFastDoubleClick guards against opening two detail screens from one
                    // double tap.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), FoodDetailsActivity.class);
                    intent.putExtra("key_id_food_detail", foodInfo.getId());
                    startActivityForResult(intent,0);
                }
            }
        });

        // Pull-down reloads page 1 and the ads. Pull-up asks for the next page and appends it.
        foodPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // loadFoodSuc must be cleared first, or loadWelfareData would only redisplay the
                // cached list.
                loadFoodSuc = false;
                isRefreshFood = true;
                isLoadByPull = true;
                foodPageIndex = 1;

                loadWelfareData(0);

                // Clearing loadAdSuc forces loadAdPic past its early return.
                loadAdSuc = false;
                loadAdPic();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadFoodSuc = false;
                isRefreshFood = false;
                isLoadByPull = true;
                // The index moves before the request. If the request fails, loadFoodListFail moves
                // it back; for example, a failing page 3 returns the index to 2, and the next
                // pull-up asks for 3 again.
                foodPageIndex++;

                loadWelfareData(0);
            }
        });

        // Same pull logic for the flat list, without an ad reload.
        flatPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefreshFlat = true;
                flatPageIndex = 1;
                loadFlatSuc = false;
                isLoadByPull = true;

                loadWelfareData(1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefreshFlat = false;
                loadFlatSuc = false;
                flatPageIndex++;
                isLoadByPull = true;

                loadWelfareData(1);
            }
        });

        mFlatListAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the double-click check runs before the tag is read; in the food listener it
                // runs after.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                RetFlatList.FlatInfo info = (RetFlatList.FlatInfo) v.getTag();
                if (info != null) {
                    LogUtils.e("FLAT", "click:" + info.getId());
                    Intent intent = new Intent(getActivity(), FlatDetailsActivity.class);
                    intent.putExtra("key_flat_id", info.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_DETAILS);
                }
            }
        });

        tv_flat_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FlatCollectionActivity.class);
                startActivity(intent);
            }
        });
        // Passes the current filter to the filter screen; the chosen filter comes back in
        // onActivityResult under REQUEST_CODE_FLAT_FILTER.
        tv_flat_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FlatFilterActivity.class);
                intent.putExtra("key_flat_filter_info", mFlatFilterInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_FILTER);
            }
        });
        tv_flat_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FlatIssueActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * AdapterView path for food rows: the item is taken from the adapter at the clicked position,
     * with the same double-click guard and detail intent as the RecyclerView listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        RetFoodList.FoodInfo info = (RetFoodList.FoodInfo) parent.getAdapter().getItem(position);
        if (info != null) {
            Intent intent = new Intent(getActivity(), FoodDetailsActivity.class);
            intent.putExtra("key_id_food_detail", info.getId());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * A "result_pay_complete" extra set to true reloads food page 1 whatever the request code was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.hasExtra("result_pay_complete")) {
            boolean payComplete = data.getBooleanExtra("result_pay_complete", false);
            if (payComplete) {
                // 支付完成返回

                isRefreshFood = true;
                // page 1 with isRefreshFood true makes refreshFoodList replace the list rather
                // than append.
                foodPageIndex = 1;
                loadFoodSuc = false;
                getFoodList(foodSortType);

            }

        }

        // REQUEST_CODE_FLAT_FILTER is the filter screen, REQUEST_CODE_FLAT_DETAILS is flat details,
        // and 0 is food details.
        if (requestCode == IntentUtil.REQUEST_CODE_FLAT_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The returned filter replaces the current one and is sent by getFlatList on the
                // reload below.
                mFlatFilterInfo = (FlatFilterInfo) data.getSerializableExtra("key_flat_filter_info");
                mFlatFilterInfo.print();

                isRefreshFlat = true;
                flatPageIndex = 1;
                loadFlatSuc = false;
                loadWelfareData(1);
            }
        } else if (requestCode == IntentUtil.REQUEST_CODE_FLAT_DETAILS && resultCode == Activity.RESULT_OK) {
            // 刷新新房列表
            isRefreshFlat = true;
            // Coming back OK from flat details reloads the flat list from page 1.
            flatPageIndex = 1;
            loadFlatSuc = false;
            loadWelfareData(1);
        }
    }

    /**
     * Shows the chosen page, hides the other, then loads that page's data, or reuses it if already
     * loaded.
     */
    private void switchFragment(int index) {

        LogUtils.i(TAG, "switchFragment(" +index + ")");

        viewIndex = index;
        if (index == 0) {
            ViewUtil.visiable(foodView);
            ViewUtil.gone(flatView);
        } else {
            ViewUtil.gone(foodView);
            ViewUtil.visiable(flatView);
        }

        loadWelfareData(viewIndex);
    }

    /**
     * 加载福利页数据, 根据当前显示页面显示分别加载数据
     * @param type 0: 美食数据， 1: 新房数据
     */
    private void loadWelfareData(int type) {
        // For each page: a loaded list is redisplayed from memory; otherwise a request starts
        // unless one is in flight. A load not started by a pull swaps the container for the
        // loading view.
        if (type == 0) {
            // 显示美食
            if (loadFoodSuc) {
                refreshUI(isRefreshFood, loadFoodSuc, type);
                // readCache true keeps setFoodPtrStatus from appending a second end row; the
                // cached list already has one from its first display.
                setFoodPtrStatus(foodPtrStatus, true);
            } else {
                if (isLoadingFood) {
                    return;
                }
                isLoadingFood = true;
                mFoodLoadStateView.loading();
                if (!isLoadByPull) {
                    // 非下拉刷新
                    ViewUtil.gone(foodContainer);
                    ViewUtil.visiable(mFoodLoadStateView);
                }

                // getFoodList also sets the loading view, so both paths show the same state.
                getFoodList(foodSortType);
            }

        } else if (type == 1) {
            // 显示新房
            if (loadFlatSuc) {

                // A loaded flag with no held list, possible after a save taken before any flat
                // list existed, falls through to a fresh request.
                if (saveRetFlatList != null) {
                    refreshUI(isRefreshFlat, loadFlatSuc, type);
                    setFlatPtrStatus(flatPtrStatus, true);
                } else {
                    isLoadingFlat = true;
                    if (!isLoadByPull) {
                        // 非下拉刷新
                        ViewUtil.gone(flatContainer);
                        ViewUtil.visiable(mFlatLoadStateView);
                    }
                    mFlatLoadStateView.loading();
                    getFlatList();
                }
            } else {

                if (isLoadingFlat) {
                    return;
                }
                isLoadingFlat = true;
                if (!isLoadByPull) {
                    // 非下拉刷新
                    ViewUtil.gone(flatContainer);
                    ViewUtil.visiable(mFlatLoadStateView);
                }

                mFlatLoadStateView.loading();
                getFlatList();
            }
        }
    }

    /**
     * 加载广告海报
     */
    private void loadAdPic() {
        // Loads ad images for the food page once; loadAdSuc keeps repeat calls from requesting
        // again.
        if (loadAdSuc) {
            return;
        }

        // The request carries the token, the current project id and the fixed string "ADP002". It
        // is tagged with TAG so onDestroyView can cancel it.
        mHomeAdElement.setFixedParams(CacheUtils.getToken());
        mHomeAdElement.setParams(CacheUtils.getProjectId(), "ADP002");
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mHomeAdElement, TAG, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            RetHomeAd retHomeAd = mHomeAdElement.parseListResponse(response);
                            // An empty ad list leaves the previous paths and loadAdSuc unchanged,
                            // so the next call requests again.
                            if (!retHomeAd.getList().isEmpty()) {
                                if (!foodAdPaths.isEmpty()) {
                                    foodAdPaths.clear();
                                }

                                // The adapter receives one image URL per ad, in response order.
                                int len = retHomeAd.getList().size();
                                for (int i=0; i<len; i++) {
                                    RetHomeAd.AdvInfo advInfo = (RetHomeAd.AdvInfo) retHomeAd.getList().get(i);
                                    String imgUrl = advInfo.getAdvertisingImg();
                                    foodAdPaths.add(imgUrl);
                                }

                                mFoodListAdapter.setFoodAdPaths(foodAdPaths);
                                loadAdSuc = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                    }
                }));
    }

    /**
     * Requests food page foodPageIndex. For example, page 3 with the default size sends "3" and
     * "20" as strings, plus the sort type and the token and project id.
     */
    private void getFoodList(int sortType) {
        // The null check covers calls made while no view is bound, since this can be reached from
        // host callbacks.
        if (mFoodLoadStateView != null) {
            if (!isLoadByPull) {
                // 非下拉刷新
                ViewUtil.visiable(mFoodLoadStateView);
                ViewUtil.gone(foodContainer);
            }
            mFoodLoadStateView.loading();
        }

        mFoodListElement.setParams(foodPageIndex +"", foodPageSize+"");
        mFoodListElement.setSortType(sortType);
        mFoodListElement.setFixedParams(CacheUtils.getToken(), CacheUtils.getProjectId());
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mFoodListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loaded flag and savFoodIndex are set only after the response has
                        // been parsed.
                        try {
                            // A parse exception skips the lines that set loadFoodSuc, so
                            // refreshFoodUI in the catch reports a failure and rolls back the page
                            // index for a next-page load.
                            RetFoodList retFoodList = mFoodListElement.parseListResponse(response);
                            loadFoodSuc = true;
                            savFoodIndex = foodPageIndex;

                            // refreshFoodUI runs first so the pull header and loading view are
                            // settled before the list changes.
                            refreshFoodUI();
                            refreshFoodList(retFoodList);

                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshFoodUI();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A refresh that fails while the full loading view is up shows the failure
                        // view, so the toast is suppressed; other failures toast.
                        if (isRefreshFood && mFoodLoadStateView.getVisibility() == View.VISIBLE) {
                            // 不提示
                            VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                        } else {
                            VolleyErrorHelper.handleError(error, getActivity());
                        }

                        refreshFoodUI();

                    }
                }));
    }

    /**
     * refreshUI case 0 always shows foodView. If the user switched to flats while the food request
     * was pending (viewIndex 1), the flat page is shown again.
     */
    private void refreshFoodUI() {
        refreshUI(isRefreshFood, loadFoodSuc, 0);
        if (viewIndex != 0) {
            ViewUtil.gone(foodView);
            ViewUtil.visiable(flatView);
        }
    }

    /**
     * Sends every filter field plus page and size as strings; for example, page 2 with size 10
     * sends "2" and "10".
     */
    private void getFlatList() {

        mFlatListElement.setParams(mFlatFilterInfo.getCityName(),
                mFlatFilterInfo.getHouseRegion(),
                mFlatFilterInfo.getRoomType(),
                mFlatFilterInfo.getPriceStart(),
                mFlatFilterInfo.getPriceEnd(),
                mFlatFilterInfo.getHouseType(),
                mFlatFilterInfo.getHouseArea(),
                mFlatFilterInfo.getRoomConfigStr(),
                flatPageIndex + "",
                flatPageSize + "");

        mFlatListElement.setFixedParams(CacheUtils.getToken());
        MyApplication.getInstance()
                .addToRequestQueue(new ListStringRequest(mFlatListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtils.i(TAG, "getFlatList:" + s);
                        // parseResponseList keeps its result inside the element, and getRet reads
                        // it back.
                        mFlatListElement.parseResponseList(s);
                        RetFlatList retFlatList = mFlatListElement.getRet();

                        loadFlatSuc = true;
                        saveFlatIndex = flatPageIndex;

                        // The UI branch follows viewIndex, the page shown when the response
                        // arrives.
                        refreshUI(isRefreshFlat, loadFlatSuc, viewIndex);
                        refreshFlatList(retFlatList);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, getActivity());
                        refreshUI(isRefreshFlat, loadFlatSuc, viewIndex);
                    }
                }));
    }

    /**
     * A refresh replaces saveRetFoodList, putting an item of type 2 first when the page has data.
     * A next page is appended to the saved list. The page's own size then sets the pull status.
     */
    private void refreshFoodList(RetFoodList retFoodList) {

        foodPtr.onRefreshComplete();

        if (isRefreshFood) {
            // A null refresh result becomes an empty list, which gives status 0 below. The append
            // path needs a non-null result and saved list.
            if (retFoodList == null) {
                retFoodList = new RetFoodList();
            }
            // 列表顶部插入广告位
            if (!retFoodList.getList().isEmpty()) {
                retFoodList.getList().add(0, new RetFoodList.FoodInfo(2));
            }
            saveRetFoodList = retFoodList;
        } else {
            saveRetFoodList.getList().addAll(retFoodList.getList());
        }

        // On a refresh the ad placeholder has already been inserted into this list, so it is left
        // out of the count. For example, 19 real items plus the placeholder count as 19, which
        // turns pull-up off.
        int pageItemCount = retFoodList.getList().size();
        if (isRefreshFood && pageItemCount > 0) {
            pageItemCount--;
        }
        // With a page size of 20, a next page of 20 items keeps pull-up on (status 1), and 12
        // items turns it off (status 0).
        if (pageItemCount < foodPageSize) {
            // 没有多余的数据
            foodPtrStatus = 0;
        } else {
            foodPtrStatus = 1;
        }

        setFoodPtrStatus(foodPtrStatus, false);
    }

    /**
     * Same replace-or-append as refreshFoodList, but with no ad row, so the raw size is compared:
     * 10 items with page size 10 gives 1, and 7 gives 0.
     */
    private void refreshFlatList(RetFlatList retFlatList) {
        if (isRefreshFlat) {
            if (retFlatList == null) {
                retFlatList = new RetFlatList();
            }
            saveRetFlatList = retFlatList;
        } else {
            saveRetFlatList.getList().addAll(retFlatList.getList());
        }

        if (retFlatList.getList().size() < flatPageSize) {
            // 没有多余的数据
            flatPtrStatus = 0;
        } else {
            flatPtrStatus = 1;
        }
        setFlatPtrStatus(flatPtrStatus, false);
    }

    /**
     * Status 0 allows pull-down only and appends an end row of type 1 to the saved list, unless
     * redisplaying a cache. The adapter is then given the saved list; on a refresh the view
     * scrolls to the top.
     */
    private void setFoodPtrStatus(int status, boolean readCache) {
        if (status == 0) {
            // 没有更多的数据

            foodPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (!readCache) {
                // Because saved lists are copied from the adapter, a restored list already ends
                // with this row; readCache true prevents a duplicate.
                saveRetFoodList.getList().add(new RetFoodList.FoodInfo(1));
            }
        } else {
            foodPtr.setMode(PullToRefreshBase.Mode.BOTH);
        }

        mFoodListAdapter.setList(saveRetFoodList.getList());
        if (isRefreshFood) {
            foodRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Flat counterpart of setFoodPtrStatus, with the same end-row and scroll rules.
     */
    private void setFlatPtrStatus(int status, boolean readCache) {
        if (status == 0) {
            // 没有更多的数据
            flatPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (!readCache) {
                saveRetFlatList.getList().add(new RetFlatList.FlatInfo(1));
            }
        } else {
            flatPtr.setMode(PullToRefreshBase.Mode.BOTH);
        }

        mFlatListAdapter.setList(saveRetFlatList.getList());
        if (isRefreshFlat) {
            flatRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * After a failed refresh, only pull-down stays enabled. After a failed next page, the index
     * steps back and both directions stay on so the user can retry the same page.
     */
    private void loadFoodListFail() {
        if (isRefreshFood) {
            foodPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            --foodPageIndex;
            foodPtr.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void loadFlatListFail() {
        if (isRefreshFlat) {
            flatPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            --flatPageIndex;
            flatPtr.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 根据当前显示界面and从网络获取数据的结果刷新界面
     */
    private void refreshUI(boolean isRefresh, boolean success, int type) {

        switch (type) {
            case 0:
                foodPtr.onRefreshComplete();
                if (!success) {
                    loadFoodListFail();
                }
                isLoadingFood = false;

                if (isRefresh) {
                    if (success) {
                        ViewUtil.gone(mFoodLoadStateView);
                        ViewUtil.gone(flatView);
                        ViewUtil.visiable(foodView);
                        ViewUtil.visiable(foodContainer);
                    } else {
                        if (!isLoadByPull) {
                            ViewUtil.visiable(mFoodLoadStateView);
                            ViewUtil.gone(flatView);
                            ViewUtil.visiable(foodView);
                            ViewUtil.gone(foodContainer);
                            mFoodLoadStateView.loadDataFail();
                        }
                    }
                } else {
                    if (success) {
                        ViewUtil.gone(mFoodLoadStateView);
                        ViewUtil.gone(flatView);
                        ViewUtil.visiable(foodView);
                        ViewUtil.visiable(foodContainer);
                    } else {
                        if (!isLoadByPull) {
                            ViewUtil.visiable(mFoodLoadStateView);
                            ViewUtil.gone(flatView);
                            ViewUtil.visiable(foodView);
                            ViewUtil.gone(foodContainer);
                            mFoodLoadStateView.loadDataFail();
                        }
                    }
                }
                break;

            case 1:
                flatPtr.onRefreshComplete();
                if (!success) {
                    loadFlatListFail();
                }

                isLoadingFlat = false;
                if (isRefresh) {
                    if (success) {
                        ViewUtil.gone(mFlatLoadStateView);
                        ViewUtil.gone(foodView);
                        ViewUtil.visiable(flatView);
                        ViewUtil.visiable(flatContainer);
                    } else {
                        if (!isLoadByPull) {
                            ViewUtil.visiable(mFlatLoadStateView);
                            ViewUtil.gone(foodView);
                            ViewUtil.visiable(flatView);
                            ViewUtil.gone(flatContainer);
                            mFlatLoadStateView.loadDataFail();
                        }
                    }
                } else {
                    if (success) {
                        ViewUtil.gone(mFlatLoadStateView);
                        ViewUtil.gone(foodView);
                        ViewUtil.visiable(flatView);
                        ViewUtil.visiable(flatContainer);
                    } else {
                        if (!isLoadByPull) {
                            ViewUtil.visiable(mFlatLoadStateView);
                            ViewUtil.gone(foodView);
                            ViewUtil.visiable(flatView);
                            ViewUtil.gone(flatContainer);
                            mFlatLoadStateView.loadDataFail();
                        }
                    }
                }
                break;

        }
        // Reset after every response, so the next load not started by a pull shows the full
        // loading view again.
        isLoadByPull = false;
    }

    /**
     * Forwards visibility to the adapter's onResume and onPause. Before onCreateView creates the
     * adapter there is nothing to forward.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mFoodListAdapter == null) {
            return;
        }
        if (isVisibleToUser) {
            mFoodListAdapter.onResume();
        } else {
            mFoodListAdapter.onPause();
        }
    }

    /**
     * Reports the resume to StatService, then resumes or pauses the adapter according to the
     * current visibility hint.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        if (mFoodListAdapter != null) {
            if (getUserVisibleHint()) {
                mFoodListAdapter.onResume();
            } else {
                mFoodListAdapter.onPause();
            }
        }
    }

    @Override
    public void onPause() {
        // The adapter is created in onCreateView, so it exists by onPause.
        super.onPause();
        LogUtils.i(TAG, "onPause()");
        StatService.onPause(this);
        mFoodListAdapter.onPause();
    }

    /**
     * Unbinds the views, snapshots the data into saveBundle, clears the in-flight flags so the
     * next view can request, and cancels queued requests so their callbacks do not run against
     * unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // saveDataBeforeDestroy reads only adapters and fields, not bound views, so it can run
        // after unbind.
        saveDataBeforeDestroy();
        mFoodListAdapter.onDestroy();
        if (isLoadingFood) {
            isLoadingFood = false;
        }

        if (isLoadingFlat) {
            isLoadingFlat = false;
        }

        // One cancel per tag: the food element, TAG for the ad request, and the flat element.
        MyApplication.getInstance().cancelPendingRequests(mFoodListElement);
        MyApplication.getInstance().cancelPendingRequests(TAG);
        MyApplication.getInstance().cancelPendingRequests(mFlatListElement);
    }

    /**
     * Writes the same keys and rules as onSaveInstanceState into saveBundle, which loadSavedData
     * reads when the framework passes no saved state.
     */
    private void saveDataBeforeDestroy() {
        saveBundle = new Bundle();
        if (mFoodListAdapter.getList().isEmpty()) {
            loadFoodSuc = false;
        } else {
            loadFoodSuc = true;
            saveRetFoodList.setList(mFoodListAdapter.getList());
            saveBundle.putSerializable(CACHE_VALUE_RET_FOOD_LIST, saveRetFoodList);
        }

        if (mFlatListAdapter.getList().isEmpty()) {
            loadFlatSuc = false;
        } else {
            loadFlatSuc = true;
            saveRetFlatList.setList(mFlatListAdapter.getList());
            saveBundle.putSerializable(CACHE_VALUE_RET_FLAT_LIST, saveRetFlatList);
        }

        saveBundle.putBoolean(CACHE_STATUS_LOAD_FOOD, loadFoodSuc);
        saveBundle.putInt(CACHE_VALUE_FOOD_PTR_STATUS, foodPtrStatus);

        saveBundle.putBoolean(CACHE_STATUS_LOAD_FLAT, loadFlatSuc);
        saveBundle.putInt(CACHE_VALUE_FLAT_PTR_STATUS, flatPtrStatus);

        saveBundle.putBoolean(CACHE_STATUS_LOAD_AD, loadAdSuc);
        saveBundle.putStringArrayList(CACHE_SAVE_IMAGES, foodAdPaths);

        saveBundle.putInt(CACHE_VALUE_FOOD_SORT_TYPE, foodSortType);
        if (loadFoodSuc) {
            saveBundle.putInt(CACHE_INDEX_FOOD, savFoodIndex);
        }
        if (loadFlatSuc) {
            saveBundle.putInt(CACHE_INDEX_FLAT, saveFlatIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void refreshFragment(boolean needLogin, Bundle data) {

    }

    /**
     * A stored "project changed" flag clears all loaded flags so switchFragment fetches fresh
     * data. The flag is then written back as false so this happens once per change.
     */
    @Override
    public void changerWelfareFragment(int viewIndex) {

        boolean isChanged = PreferencesUtils.getProjectIdIsChanged(getActivity(), "key_state_welfare_project_change");
        if (isChanged) {
            // 刷新所有的数据
            isLoadByPull = false;

            loadFoodSuc = false;
            loadFlatSuc = false;
            loadAdSuc = false;

            PreferencesUtils.putProjectIdIsChanged(getActivity(), "key_state_welfare_project_change", false);
            LogUtils.i(TAG, "刷新所有数据");
        }
        switchFragment(viewIndex);
    }

    @Override
    public void inviteVisitor() {

    }

    /**
     * A new sort order always refetches food page 1 and bypasses any cached list. isLoadByPull
     * false makes the full loading view appear.
     */
    @Override
    public void changeFoodSortType(int sortType) {
        // 刷新列表
        isLoadByPull = false;
        loadFoodSuc = false;
        foodSortType = sortType;
        isRefreshFood = true;
        foodPageIndex = 1;

        getFoodList(foodSortType);
    }

    @Override
    public void getLatestState(int fragmentId) {

    }

    @Override
    public void addFragmentListener(int fragmentId, IRefreshFragment refreshFragment) {

    }

    /**
     * Clears all loaded flags and refetches the ads and food page 1 right away. The flat list
     * reloads the next time loadWelfareData runs for it, since loadFlatSuc is now false.
     */
    @Override
    public void reloadFragment(int index) {
        loadAdSuc = false;
        loadFoodSuc = false;
        loadFlatSuc = false;
        loadAdPic();
        isRefreshFood = true;
        foodPageIndex = 1;
        getFoodList(foodSortType);
    }

    /**
     * 美食列表请求
     * @param action 请求地址
     */
    @Override
    public void onDownloadFinished(String action, int state, String result) {

        Log.i(TAG, "onDownloadFinished:" + action +"," + state  +"," + result);
        foodPtr.onRefreshComplete();

        if (state != 0) {
            ToastUtil.shwoBottomToast(getActivity(), R.string.error_load_failed);
            loadFoodListFail();
        } else {
            if (mFoodListElement.getAction().equals(action)) {
                RetFoodList retFoodList = mFoodListElement.getRet();
                if (retFoodList.getCode().equals("000")) {
                    loadFoodSuc = true;
                    // Seeds the saved list when empty, so a next-page append in refreshFoodList
                    // has a list to add to.
                    if (saveRetFoodList == null) {
                        saveRetFoodList = retFoodList;
                    }
                    refreshFoodList(retFoodList);
                    refreshUI(isRefreshFood, loadFoodSuc, viewIndex);
                } else if (retFoodList.getCode().equals("10000")) {
                    ToastUtil.shwoBottomToast(getActivity(), R.string.error_login_timeout);
                    Utils.loginTimeout(getActivity());
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "获取美食列表失败!");
                    refreshUI(isRefreshFood, loadFoodSuc, viewIndex);
                }
            }
        }

        if (isLoadByPull) {
            isLoadByPull = false;
        }

        // Both in-flight flags are cleared whatever the action was, so a later loadWelfareData can
        // request again.
        if (isLoadingFood) {
            isLoadingFood = false;
        }

        if (isLoadingFlat) {
            isLoadingFlat = false;
        }
    }

}
