/*
 * Shows a paged list of houses, loaded with a ListStringRequest built from HouseListElement, with
 * pull-down refresh and pull-up load more. pageIndex and isRefresh are shared state: the refresh
 * listener or onActivityResult sets them before calling getFlatList. The response handler clears
 * mList when refreshing and appends the new page. loadComplete then picks the visible view, the
 * pull mode, and whether a footer row is added. Item and book clicks read the HouseBean from the
 * view's tag and open the detail or booking screen, and a RESULT_OK from either reloads the list
 * from page 1.
 */
package com.nornenia.community.ework2.site;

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

public class SiteActivity extends BaseSwipBackAppCompatActivity {
    private final String TAG = "SiteActivity";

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

    /**
     * Page numbers start at 1; pull-up adds one, and a failed pull-up takes it back.
     */
    private int pageIndex = 1;
    /**
     * Number of rows asked for per page, and also the threshold loadComplete uses to spot the last
     * page.
     */
    private int pageSize = 10;

    private SiteListRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private HouseListElement mHouseListElement;

    /**
     * Rows gathered across all loaded pages and handed whole to the adapter; once the last page is
     * reached it ends with a footer row.
     */
    private List<HouseBean>mList;
    /**
     * True for the first load, pull-down and reload after a result, false for pull-up; it decides
     * whether a response replaces or extends mList, and how a failure is rolled back.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();

        ViewUtil.gone(mLayoutUiContainer);
        ViewUtil.visiable(mLayoutLoadingStatus);
        mLayoutLoadingStatus.loading();

        // The first request uses the defaults pageIndex 1 and isRefresh true.
        getFlatList();
    }

    private void initData(){
        mHouseListElement = new HouseListElement();
        mList = new ArrayList<>();
    }

    private void initView(){
        ViewUtil.visiable(mImgBackActionBarTop);
        ViewUtil.visiable(mTvTitleActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.title_site_list));
        mRecyclerView = mListviewPullToRefresh.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SiteListRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @OnClick({R.id.img_back_action_bar_top,R.id.layout_loading_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top: {
                finish();
            }
            break;
            case R.id.layout_loading_status:{
                // Retries only when idle, and reuses the current pageIndex and isRefresh.
                if(!mLayoutLoadingStatus.isLoading()){
                    getFlatList();
                }
            }break;
        }
    }

    private void initEvent() {
        mListviewPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Resetting to page 1 before the request makes the response clear mList, including
                // any footer row from an earlier last page.
                pageIndex = 1;
                getFlatList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // For example, after pages 1 and 2 are loaded, this asks for page 3 and appends it
                // to mList.
                pageIndex += 1;
                getFlatList();
            }
        });

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // The adapter's clicked view is expected to carry its HouseBean as its tag; a null
                // tag makes the click do nothing.
                HouseBean bean = (HouseBean) v.getTag();
                if(bean!=null){
                    Intent i = new Intent(SiteActivity.this, SiteDetailActivity.class);
                    i.putExtra("key_house_id", bean.getId());
                    startActivityForResult(i,0);
                }
            }
        });


        mAdapter.setOnBookClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                HouseBean bean = (HouseBean) v.getTag();
                if(bean!=null){
                    Intent i = new Intent (SiteActivity.this, SiteBookActivity.class);
                    i.putExtra("key_house_info", bean);
                    startActivityForResult(i,0);
                }
            }
        });
    }

    /**
     * 请求列表数据
     */
    private void getFlatList() {
        mLayoutLoadingStatus.loading();
        // The same fixed arguments go with every call; only the page index and size change between
        // requests.
        mHouseListElement.setParams("4", "");
        mHouseListElement.setPageIndex(pageIndex);
        mHouseListElement.setPageSize(pageSize);
        ListStringRequest request = new ListStringRequest(mHouseListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getRet().getList() may be null, which counts as an empty page.
                mHouseListElement.parseResponseData(response);
                List<HouseBean> list = mHouseListElement.getRet().getList();
                if(isRefresh){
                    mList.clear();
                }
                if(list!=null){
                    mList.addAll(list);
                }
                // Passes this page's size, not the size of mList, so the last-page test looks only
                // at the latest response.
                loadComplete(true, list!=null?list.size():0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, SiteActivity.this);
                loadComplete(false,0);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean successful,int size){
        // The pull indicator is stopped on both success and failure.
        mListviewPullToRefresh.onRefreshComplete();
        if(successful){
            // The empty state appears only when nothing has been gathered, e.g. a refresh that
            // returns 0 rows; a pull-up that returns 0 rows leaves mList non-empty and instead
            // reaches the last-page branch.
            if(mList==null||mList.isEmpty()){
                mLayoutLoadingStatus.loadEmptySite();
                ViewUtil.visiable(mLayoutLoadingStatus);
                ViewUtil.gone(mLayoutUiContainer);
            }else{
                ViewUtil.visiable(mLayoutUiContainer);
                ViewUtil.gone(mLayoutLoadingStatus);
                // A page shorter than pageSize is the last one. With pageSize 10, a page of 7 turns
                // off pull-up and appends the footer item HouseBean(HouseBean.TYPE_FOOT) to mList.
                // A pull-down refresh clears it along with the rest.
                if(size<pageSize){
                    // 最后一页：关闭上拉加载并追加底部项
                    mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new HouseBean(HouseBean.TYPE_FOOT));
                }else{
                    mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }

                mAdapter.setList(mList);
            }
        }else{
            // After a failed load the rows already gathered stay in mList.
            mLayoutLoadingStatus.loadDataFail();
            if(isRefresh){
                // A failed refresh disables pull-up, so paging cannot start from a list that never
                // loaded.
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                // Undoes the increment made by the pull-up: if page 3 fails, pageIndex goes back
                // to 2 and the next pull-up asks for page 3 again.
                pageIndex-=1;
                mListviewPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // A RESULT_OK from the detail or booking screen reloads from page 1 behind the loading
            // view.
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
        // Drops the pending list requests for mHouseListElement, so no response arrives after
        // destroy.
        MyApplication.getInstance().cancelPendingRequests(mHouseListElement);
    }
}
