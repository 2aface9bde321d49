/*
 * Loads the cached user's order addresses page by page with a Volley request, shows them in a
 * pull-to-refresh RecyclerView, and offers back, retry and add-address actions. onCreate binds the
 * views, then builds the request element and the list, the adapter and the pull listeners, and
 * fires the first load. That order matters because initEvent uses the adapter made in initView,
 * and getAddressList uses the element made in initData. Each load sends pageNo and pageSize,
 * merges the parsed page into addressList and hands off to loadComplete, which picks the visible
 * view and the allowed pull directions. pageNo and isRefresh are shared by the pull listeners, the
 * retry tap and loadComplete's rollback.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipeBackActivity;
import com.nornenia.community.adapter.SelectOrderAddressAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.OrderContactModel;
import com.nornenia.community.download.GetAddressListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SelectOrderAddressActivity extends BaseSwipeBackActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView listviewPullToRefresh;
    @BindView(R.id.rl_add_new_address)
    RelativeLayout rlAddNewAddress;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;

    private SelectOrderAddressAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Accumulated rows given to the adapter; a refresh empties it before adding, and a pull-up
     * appends.
     */
    private List<OrderContactModel> addressList;
    /**
     * 1-based page index; it is advanced before a pull-up request and stepped back in loadComplete
     * if that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * True when the current request replaces the list (first load or pull-down), false when it
     * appends a further page.
     */
    private boolean isRefresh = true;

    private Gson mGson;
    /**
     * One element is reused for every request and is also what onDestroy passes when cancelling
     * pending ones.
     */
    private GetAddressListElement addressListElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order_address);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
        getAddressList();
    }

    private void initData() {
        addressListElement = new GetAddressListElement();
        mGson = new Gson();
        addressList = new ArrayList<>();
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("收货地址");
        // The pull-to-refresh widget wraps the RecyclerView; the layout manager and adapter go on
        // the inner view.
        recyclerView = listviewPullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectOrderAddressAdapter();
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.rl_add_new_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // Tapping the status view retries the last request. A pull-up re-advances the
                // rolled-back pageNo. It does nothing while a request is already showing as loading.
                if (loadStateView.isLoading()) {
                    return;
                }
                if (!isRefresh) {
                    pageNo++;
                }
                getAddressList();
                break;
            case R.id.rl_add_new_address:
                startActivityForResult(new Intent(this, EditOrderAddressActivity.class), 0);
                break;
        }
    }

    private void initEvent() {
        listviewPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getAddressList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up appends the next page; if it fails, loadComplete undoes the increment.
                isRefresh = false;
                pageNo++;
                getAddressList();
            }
        });
        adapter.setEditAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps are ignored; the address is read from the tapped view's tag,
                // and a view without one does nothing.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                OrderContactModel contactModel = (OrderContactModel) v.getTag();
                if (contactModel == null) {
                    return;
                }
                new Intent(SelectOrderAddressActivity.this, EditOrderAddressActivity.class);
            }
        });
    }

    private void getAddressList() {
        // The loading state is shown first, and onClick checks it to ignore retry taps while this
        // request runs.
        loadStateView.loading();
        // Token and user id are read from the cache on each call; the page values go out as
        // strings.
        addressListElement.setmToken(CacheUtils.getToken());
        addressListElement.setUserId(CacheUtils.getUserId());
        addressListElement.setPageNo(pageNo + "");
        addressListElement.setPageSize(pageSize + "");

        ListStringRequest listRequest = new ListStringRequest(
                addressListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The anonymous TypeToken keeps the List<OrderContactModel> element
                            // type for Gson; malformed JSON throws JsonSyntaxException, which is
                            // handled below as a failure.
                            List<OrderContactModel> orderContactModels = mGson.fromJson(response, new TypeToken<List<OrderContactModel>>() {
                            }.getType());
                            // Clearing only on refresh makes page 1 replace the list while later
                            // pages extend it.
                            if (isRefresh) {
                                addressList.clear();
                            }
                            addressList.addAll(orderContactModels);
                            loadComplete(true, orderContactModels.size());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            loadComplete(false, 0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The helper is handed the error and this activity; loadComplete(false, 0)
                        // then resets the pull mode and the page counter.
                        VolleyErrorHelper.handleError(
                                error, SelectOrderAddressActivity.this);
                        loadComplete(false, 0);
                    }
                }
        );
        MyApplication.getInstance().addToRequestQueue(listRequest);
    }

    /**
     * result is false on a network error or an unparsable response. size is the number of entries
     * in the page just received.
     */
    private void loadComplete(boolean result, int size) {
        // Stops the pull indicator on every outcome before deciding what to show.
        listviewPullToRefresh.onRefreshComplete();
        if (result) {
            // This checks the whole accumulated list, not the page: an empty result shows the
            // empty-address state in place of the list.
            if (addressList == null || addressList.isEmpty()) {
                loadStateView.loadEmptyAddress();
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(mUiContainer);
                return;
            }
            ViewUtil.visiable(mUiContainer);
            ViewUtil.gone(loadStateView);
            // A page shorter than pageSize is taken as the last one, so only pull-down stays on
            // and an OrderContactModel(1) is appended after the rows. With pageSize 20, a page of
            // 7 gives PULL_FROM_START and 8 list items; a page of exactly 20 keeps BOTH so another
            // page can be pulled.
            if (size < pageSize) {
                listviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                addressList.add(new OrderContactModel(1));
            } else {
                listviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.setList(addressList);
        } else {
            // A failed refresh allows only pull-down, and a failed pull-up steps pageNo back so
            // the next attempt asks for the same page. Example: pulling up from page 2 asks for
            // page 3; on failure pageNo returns to 2, and a tap on the status view raises it to 3
            // again.
            loadStateView.loadDataFail();
            if (isRefresh) {
                listviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageNo--;
                listviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by the element they were built from once the screen is
        // destroyed.
        MyApplication.getInstance().cancelPendingRequests(addressListElement);
    }
}
