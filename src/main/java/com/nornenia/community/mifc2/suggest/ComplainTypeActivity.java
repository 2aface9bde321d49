/*
 * Shows a list of complaint types or repair types fetched from the server and returns the one the
 * user taps to the calling screen. onCreate binds views and reads the "key_code_isrepair" extra
 * into isReleaseRepair, which chooses both the title and the request: getRType for repair,
 * getCType for complaint. Each request goes through the application-wide Volley queue, and its
 * response is parsed as a JSON array of ComplainTypeModel and handed to the adapter. The
 * load-state view is then swapped for the list, while network or parse failures show a load
 * failure. A tapped row's model goes back under "result_selected_complain_type" with RESULT_OK.
 */
package com.nornenia.community.mifc2.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipeBackActivity;
import com.nornenia.community.adapter.ComplainTypeRecyclerViewAdapter;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.ComplainTypeModel;
import com.nornenia.community.download.RepairTypeListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.suggest.download.ComplainTypeListElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.List;

public class ComplainTypeActivity extends BaseSwipeBackActivity {

    private final String TAG = "ComplainTypeActivity";
    private ComplainTypeRecyclerViewAdapter adapter;
    @BindView(R.id.img_back_action_bar_top) ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top) TextView tvTitle;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerview;
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    private ComplainTypeListElement complainTypeListElement;
    private RepairTypeListElement mRepairTypeListElement;
    private Gson gson;
    /**
     * Defaults to false, so the screen runs in complaint mode when the caller sends no extra.
     */
    private boolean isReleaseRepair = false; //区分是哪个页面调用此页面的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_complain_type);
        ButterKnife.bind(this);
        // Order matters: initData sets isReleaseRepair before initView picks the title, and
        // initView creates the adapter before initEvent attaches its click listener.
        initData();
        initView();
        initEvent();
        getComplainType();
    }

    private void initData() {
        complainTypeListElement = new ComplainTypeListElement();
        mRepairTypeListElement = new RepairTypeListElement();
        gson = new Gson();
        if (getIntent().hasExtra("key_code_isrepair")) {
            isReleaseRepair = getIntent().getBooleanExtra("key_code_isrepair", false);
        }
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText(isReleaseRepair ? "选择报修类型" : "选择投诉类型");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(llm);
        mRecyclerview.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
        adapter = new ComplainTypeRecyclerViewAdapter();
        mRecyclerview.setAdapter(adapter);
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row view's tag is cast to ComplainTypeModel; a tag of any other type would
                // throw ClassCastException here.
                ComplainTypeModel complainTypeModel = (ComplainTypeModel) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("result_selected_complain_type", complainTypeModel);
                // The result is set before finish() so the caller's onActivityResult receives the
                // chosen model.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getComplainType() {
        // The loading state is shown before the request is queued; only the response or error
        // callback replaces it.
        mLoadStateView.loading();
        if (isReleaseRepair) {  //报修
            getRType();
        } else {    //投诉
            getCType();
        }
    }

    //报修
    public void getRType() {
        // The token is read from CacheUtils at request time, so each fetch sends the token cached
        // at that moment.
        mRepairTypeListElement.setmToken(CacheUtils.getToken());
        ListStringRequest complainRequest = new ListStringRequest(mRepairTypeListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // The body is parsed as a JSON array of ComplainTypeModel. Parse
                            // errors are caught, printed and shown as a load failure.
                            final List<ComplainTypeModel> data = gson.fromJson(s, new TypeToken<List<ComplainTypeModel>>() {}.getType());
                            // Here setList runs before the log line, so a null parse result
                            // reaches the adapter before data.toString() throws and the catch
                            // shows the failure.
                            adapter.setList(data, isReleaseRepair);
                            LogUtils.i(TAG, data.toString());
                            ViewUtil.gone(mLoadStateView);
                            ViewUtil.visiable(mRecyclerview);
                        } catch(Exception e) {
                            e.printStackTrace();
                            mLoadStateView.loadDataFail();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The failure state is shown first, then the error is handed to
                        // VolleyErrorHelper with this activity as context.
                        mLoadStateView.loadDataFail();
                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, ComplainTypeActivity.this);
                    }
                }
        );
        // Volley delivers both callbacks on the main thread, which is why they can update views
        // directly.
        MyApplication.getInstance().addToRequestQueue(complainRequest);
    }

    //投诉
    public void getCType() {
        complainTypeListElement.setmToken(CacheUtils.getToken());
        ListStringRequest complainRequest = new ListStringRequest(complainTypeListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            final List<ComplainTypeModel> data = gson.fromJson(s, new TypeToken<List<ComplainTypeModel>>() {}.getType());
                            // Logging comes before setList here, so a null parse result throws at
                            // toString() and the adapter is left untouched while the catch shows
                            // the failure.
                            LogUtils.i(TAG, data.toString());
                            adapter.setList(data, isReleaseRepair);
                            ViewUtil.gone(mLoadStateView);
                            ViewUtil.visiable(mRecyclerview);
                        } catch(Exception e) {
                            e.printStackTrace();
                            mLoadStateView.loadDataFail();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mLoadStateView.loadDataFail();
                        VolleyErrorHelper.handleErrorWithoutToast(volleyError, ComplainTypeActivity.this);
                    }
                }
        );

        // Same queue as the repair request; the two methods differ only in the element that
        // describes the request and in the order of logging and setList.
        MyApplication.getInstance().addToRequestQueue(complainRequest);
    }
}
