/*
 * Searches buildings by keyword. A HomeRefreshEvent carrying the key calls search(), which shows
 * the loading state, cancels any earlier request for the shared request element and queues a new
 * one. The response is parsed into area entries. showBuildings() then keeps only building-type
 * entries whose name contains the trimmed key, and shows either the list or an empty state. The
 * key is never given to the request element; it is used only to filter the response. The fragment
 * registers on the EventBus in onCreateView and unregisters in onDestroyView, where it also nulls
 * mLoadStateView so late callbacks stop early.
 */
package com.nornenia.community.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.download.BuildingCertificationElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 大厦搜索列表: 按关键字在全部楼宇中查找大厦
 */
public class BuildingListFragment extends BaseFragment {
    private static final String TAG = "BuildingListFragment";
    /** 区域树中大厦的类型 */
    private static final String TYPE_BUILDING = "OBT007";

    private LoadStateView mLoadStateView;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    /**
     * Backing list of mAdapter. It is cleared and refilled in place, so the adapter keeps the same
     * list reference.
     */
    private List<String> mNames = new ArrayList<String>();
    /**
     * Created once per view. It is both the source of the request and the handle used to cancel
     * that request.
     */
    private BuildingCertificationElement mBuildingElement;
    /**
     * Trimmed key of the latest search, reused by the retry click and by the name filter.
     */
    private String mSearchVal = "";

    public void onEvent(HomeRefreshEvent eventData) {
        if (eventData != null) {
            // Only this event type starts a search; other HomeRefreshEvent types posted to the bus
            // are ignored.
            if ("type_search_building_key".equals(eventData.getEventType())) {
                search(eventData.getEventData());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_building_search_list, container, false);
        mLoadStateView = (LoadStateView) view.findViewById(R.id.layout_loading_status);
        mListView = (ListView) view.findViewById(R.id.lv_building);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, mNames);
        mListView.setAdapter(mAdapter);
        mBuildingElement = new BuildingCertificationElement();
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the state view retries the last key, but not while a request is still
                // loading.
                if (!mLoadStateView.isLoading()) {
                    search(mSearchVal);
                }
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    private void search(String key) {
        // A null key becomes the empty string, which contains() matches for every name, so every
        // building is listed.
        mSearchVal = key == null ? "" : key.trim();
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mListView);
        mLoadStateView.loading();
        // Cancelling before queuing keeps a slow earlier response from overwriting the results for
        // a newer key.
        MyApplication.getInstance().cancelPendingRequests(mBuildingElement);
        mBuildingElement.setFixedParams(CacheUtils.getToken());
        mBuildingElement.setVersion(CacheUtils.getAppVersion());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mBuildingElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<RetArea.AreaInfo> list = null;
                        try {
                            // Gson builds the list from the TypeToken's generic type. Malformed
                            // JSON throws and shows the data-failure state instead of an empty
                            // list.
                            list = new Gson().fromJson(response, new TypeToken<List<RetArea.AreaInfo>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The view may already be destroyed when the callback arrives; in that
                            // case mLoadStateView is null.
                            if (mLoadStateView != null) {
                                mLoadStateView.loadDataFail();
                            }
                            return;
                        }
                        showBuildings(list);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors show the network-failure state, which is separate from the
                // parse-failure state above.
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                if (mLoadStateView != null) {
                    mLoadStateView.loadNetWorkFail();
                }
            }
        }));
    }

    private void showBuildings(List<RetArea.AreaInfo> list) {
        // Null means onDestroyView already ran, so there is no view to update.
        if (mLoadStateView == null) {
            return;
        }
        mNames.clear();
        if (list != null) {
            for (RetArea.AreaInfo info : list) {
                String name = info.getBuildName();
                // Example: with key "Tower", an entry of type OBT007 named "East Tower" is kept,
                // while an entry of another type or with a null name is skipped. The match is
                // case-sensitive.
                if (TYPE_BUILDING.equals(info.getType()) && name != null && name.contains(mSearchVal)) {
                    mNames.add(name);
                }
            }
        }
        LogUtils.i(TAG, "搜索大厦:" + mSearchVal + ", 共" + mNames.size() + "个");
        mAdapter.notifyDataSetChanged();
        // An empty result, including a null list, shows the empty state and leaves the list hidden
        // as search() left it.
        if (mNames.isEmpty()) {
            mLoadStateView.loadEmptyData();
        } else {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(mListView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view does not register
        // twice.
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(mBuildingElement);
        mLoadStateView = null;
    }
}
