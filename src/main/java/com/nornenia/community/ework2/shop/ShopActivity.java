/*
 * Shows a paged, pull-to-refresh list of houses fetched from the server, and opens a detail or
 * booking screen for a tapped row. onCreate wires the views, hides the list container behind the
 * loading view and calls getFlatList, which sends one Volley request built from mHouseListElement
 * with the current pageIndex and pageSize. The response or the error ends in loadComplete, which
 * chooses between the empty, failed and list states and sets the pull mode from the size of the
 * last page. Pull-down, pull-up, a retry tap on the loading view and a RESULT_OK return from a
 * child screen all lead back to getFlatList. isRefresh and pageIndex, shared between these paths,
 * decide whether the page replaces mList or extends it.
 */
package com.nornenia.community.ework2.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.adapter.SiteListRecyclerAdapter;
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.ework2.download.HouseListElement;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseSwipBackAppCompatActivity {

    private final String TAG = ShopActivity.class.getSimpleName();

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView mListviewPullToRefresh;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;

    private RecyclerView mRecyclerView;
    private SiteListRecyclerAdapter mAdapter;
    private HouseListElement mHouseListElement;
    private List<HouseBean> mList;
    /**
     * The 1-based page to request next: pull-down resets it to 1, pull-up increments it, and a
     * failed pull-up undoes the increment in loadComplete.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True when the next response should replace mList instead of appending to it. The pull
     * listeners and onActivityResult set it before each request.
     */
    private boolean isRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        ButterKnife.bind(this);

        // The order matters: getFlatList needs mHouseListElement from initData, and initEvent
        // attaches listeners to the mAdapter that initView creates.
        initData();
        initView();
        initEvent();


        ViewUtil.gone(mLayoutUiContainer);
        ViewUtil.visiable(mLayoutLoadingStatus);
        mLayoutLoadingStatus.loading();

        getFlatList();
    }

    private void initData() {

        mHouseListElement = new HouseListElement();
        mList = new ArrayList<>();

    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        ViewUtil.visiable(mTvTitleActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.title_shop_list));

        mRecyclerView = mListviewPullToRefresh.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SiteListRecyclerAdapter(this);

        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // Ignores taps while a request is in flight so a retry cannot queue a second
                // request. Otherwise it retries with the current pageIndex and isRefresh.
                if (mLayoutLoadingStatus.isLoading()) {
                    return;
                }
                getFlatList();
                break;


        }
    }

    private void initEvent() {
        mListviewPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getFlatList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Example: after two full pages pageIndex is 2, so a pull-up asks for page 3. If
                // that request fails, loadComplete steps it back to 2.
                pageIndex++;
                getFlatList();
            }
        });

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the row listener and the book listener read the HouseBean that the adapter
                // stored as the clicked view's tag, and they ignore a null tag.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                HouseBean houseBean = (HouseBean) v.getTag();
                if (houseBean != null) {
                    Intent intent = new Intent(ShopActivity.this, ShopDetailActivity.class);
                    intent.putExtra("key_house_id", houseBean.getId());
                    // Request code 0 brings the result back to onActivityResult, which reloads the
                    // list when the child reports RESULT_OK.
                    startActivityForResult(intent, 0);
                }
            }
        });

        mAdapter.setOnBookClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                HouseBean houseBean = (HouseBean) v.getTag();
                if (null != houseBean) {
                    Intent intent = new Intent(ShopActivity.this, ShopBookActivity.class);
                    intent.putExtra("key_house_info", houseBean);
                    startActivityForResult(intent, 0);
                }
            }
        });

    }

    private void getFlatList() {
        mLayoutLoadingStatus.loading();
        // The same element object serves every page. Its page fields are overwritten before each
        // request, and onDestroy passes it again when cancelling.
        mHouseListElement.setParams("5", "");
        mHouseListElement.setPageIndex(pageIndex);
        mHouseListElement.setPageSize(pageSize);

        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mHouseListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mHouseListElement.parseResponseData(response);

                        // A null list counts as zero rows: mList stays as it was, or is left
                        // cleared if this is a refresh.
                        List<HouseBean> list = mHouseListElement.getRet().getList();
                        if (isRefresh) {
                            mList.clear();
                        }
                        if (null != list) {
                            mList.addAll(list);
                        }

                        // size is only this page's count, not the total in mList, so loadComplete
                        // judges from the last page alone whether more pages exist.
                        loadComplete(true, null != list ? list.size() : 0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, ShopActivity.this);
                        loadComplete(false, 0);
                    }
                })
        );
    }

    /**
     * Always ends the pull animation first, then shows the empty view, the list, or the failure
     * view, and sets which pull directions stay available.
     */
    private void loadComplete(boolean bSuccess, int size) {
        mListviewPullToRefresh.onRefreshComplete();

        if (bSuccess) {
            if (null == mList || mList.isEmpty()) {
                mLayoutLoadingStatus.loadEmptyShop();
                ViewUtil.visiable(mLayoutLoadingStatus);
                ViewUtil.gone(mLayoutUiContainer);
            } else {
                ViewUtil.visiable(mLayoutUiContainer);
                ViewUtil.gone(mLayoutLoadingStatus);

                // A page shorter than pageSize, e.g. 7 of 10, is taken as the last one: pull-up is
                // switched off and the footer entry is added. A full page of 10 keeps both
                // directions.
                if (size < pageSize) {
                    mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // One HouseBean(HouseBean.TYPE_FOOT) entry is appended after the real rows and
                    // reaches the adapter along with them.
                    mList.add(new HouseBean(HouseBean.TYPE_FOOT));
                } else {
                    mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }

                mAdapter.setList(mList);
            }
        } else {
            // On failure mList and the adapter are left untouched. A failed refresh keeps only
            // pull-down, while a failed page load rolls pageIndex back so the next pull-up asks
            // for the same page again.
            mLayoutLoadingStatus.loadDataFail();
            if (isRefresh) {
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex--;
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, which ShopBookActivity sets after a successful booking. The
        // list then reloads from page 1 behind the loading view.
        if (-1 == resultCode) {
            ViewUtil.gone(mLayoutUiContainer);
            ViewUtil.visiable(mLayoutLoadingStatus);
            mLayoutLoadingStatus.loading();
            isRefresh = true;
            pageIndex = 1;
            getFlatList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the element that built every request on this screen to the application's cancel
        // call once the activity is gone.
        MyApplication.getInstance().cancelPendingRequests(mHouseListElement);
    }

}
