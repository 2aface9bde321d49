/*
 * Shows a list of choices fetched from the server, either areas or stay lengths, and returns the
 * one the user taps to the calling activity. onCreate reads the choose type from the intent, and
 * that type decides both the title and which list of the parsed response is shown. getTabelSearch
 * queues a request through the application's request queue. Its response handler fills mList and
 * the adapter, and onItemClick reads back from the same mList by position. onDestroy cancels
 * requests queued for the element.
 */
package com.nornenia.community.ework.ordertable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.ework.adapter.OrderTableSearchListAdapter;
import com.nornenia.community.ework.data.RetTableSearch;
import com.nornenia.community.ework.download.TableSearchElement;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.List;

public class OrderChooseActivity extends BaseSwipBackAppCompatActivity implements AdapterView.OnItemClickListener {

    private LoadStateView mLoadStateView;
    /**
     * 所属区域列表
     */
    private ListView mListView;

    /**
     * Filled by getDate from a string array resource chosen by mType. The list on screen comes
     * from the server response instead.
     */
    private String[] mStrs;

    /**
     * 小区type为EWorkConstantData.ORDER_CHOOSE_TYPE_AREA
     * 时间type为EWorkConstantData.ORDER_CHOOSE_TYPE_TIME
     */
    private int mType;

    /**
     * Request descriptor shared by every fetch. It also holds the parsed result, and this same
     * object is handed to cancelPendingRequests in onDestroy.
     */
    private TableSearchElement mTableSearchElement;
    /**
     * Holds either the area list or the tenancy list of the last parsed response, depending on
     * mType. It is null until a response arrives.
     */
    private List<RetTableSearch.TableSearchInfo> mList;
    private OrderTableSearchListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_choose);
        // Defaults to ORDER_CHOOSE_TYPE_AREA when the caller passes no type. Any other value sets
        // no title and never fills mList in onResponse.
        mType = getIntent().getIntExtra("key_order_choose_type", EWorkConstantData.ORDER_CHOOSE_TYPE_AREA);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        Button btn_back = (Button) this.findViewById(R.id.btn_back);

        if(mType == EWorkConstantData.ORDER_CHOOSE_TYPE_AREA){
            tv_title.setText(R.string.order_area);
        }else if(mType == EWorkConstantData.ORDER_CHOOSE_TYPE_TIME){
            tv_title.setText(R.string.stay_time);
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mListView = (ListView) findViewById(R.id.list_choose);
        mListView.setOnItemClickListener(this);
        mAdapter = new OrderTableSearchListAdapter(this);
        mListView.setAdapter(mAdapter);

        // Tapping the status view retries the fetch, for example after a failure or an empty
        // result. The tap is ignored while a load is already in progress, so requests do not stack
        // up.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoadStateView.isLoading()) {
                    return;
                }
                getTabelSearch();
            }
        });
    }

    /**
     * The element must exist before getTabelSearch runs, because both the request and its response
     * handler use it.
     */
    private void initData() {
        mTableSearchElement = new TableSearchElement();
        getTabelSearch();
    }

    /**
     * Returns an empty array rather than null for an unknown type, so callers can read its length
     * without a check.
     */
    private String[] getDate() {

        if (mType == EWorkConstantData.ORDER_CHOOSE_TYPE_AREA) {
            mStrs = getResources().getStringArray(R.array.order_choose_area);
        } else if (mType == EWorkConstantData.ORDER_CHOOSE_TYPE_TIME) {
            mStrs = getResources().getStringArray(R.array.order_choose_time);
        } else {
            mStrs = new String[0];
        }
        return mStrs;
    }

    /**
     * Position i indexes mList directly, since the adapter was given that same list in onResponse.
     * The chosen item goes back under "key_order_choose_result" with RESULT_OK and the screen
     * closes. A null entry leaves the screen open.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        RetTableSearch.TableSearchInfo tableSearchInfo = mList.get(i);
        if(tableSearchInfo != null){
            Intent intent = new Intent();
            intent.putExtra("key_order_choose_result", tableSearchInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests queued with mTableSearchElement are dropped before the activity is torn down.
        MyApplication.getInstance().cancelPendingRequests(mTableSearchElement);
        super.onDestroy();
    }

    /**
     * 获取列表数据
     */
    private void getTabelSearch() {
        // Shows the loading state first. The status view's click handler checks isLoading so a
        // second request does not start.
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTableSearchElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The response is parsed into the element first, because getRet reads that parsed
                // result.
                mTableSearchElement.parseResponseData(response);
                if(mType == EWorkConstantData.ORDER_CHOOSE_TYPE_AREA){
                    mList = mTableSearchElement.getRet().getAreaList();
                }else if(mType == EWorkConstantData.ORDER_CHOOSE_TYPE_TIME){
                    mList = mTableSearchElement.getRet().getTenancyList();
                }

                // A null or empty list keeps the status view visible with an empty message, and
                // tapping it retries. Otherwise the status view is hidden and the list view is
                // shown.
                if(mList == null || mList.size() == 0){
                    ViewUtil.visiable(mLoadStateView);
                    mLoadStateView.loadEmpty(R.string.empty_table_filter);
                }else {
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mListView);
                    mAdapter.setList(mList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the status view shows the failure state. Any list
                // from an earlier success stays in mList and the adapter.
                mLoadStateView.loadDataFail();
            }
        }));
    }

    /**
     * Adapter for a plain string array, with one text row per entry. Rows are recycled through a
     * Holder stored in the view tag, so findViewById runs only when a row is first inflated.
     */
    private class MyAdapter extends BaseAdapter {

        private String[] mList;

        private LayoutInflater mLayoutInflater;

        public MyAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        public void setList(String[] list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows.
            return mList == null ? 0 : mList.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            Holder holder = null;
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.layout_list_item_order_choose, null);
                holder = new Holder();
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.tv_name.setText(mList[i]);
            return view;
        }

        private class Holder {
            public TextView tv_name;
        }
    }
}
