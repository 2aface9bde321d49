/*
 * Shows a list of either repair types or complaint types, chosen by a boolean Intent extra, and
 * returns the type the user taps to the caller as an activity result. onCreate binds the views and
 * then runs initData, initView and initEvent in that order before starting the load. The list is
 * fetched through the app's Volley request queue and parsed with Gson into ComplainTypeModel
 * objects. While the request runs, the load-state view is shown; on success it is hidden and the
 * list appears, and on a network or parsing failure it switches to its failure state.
 */
package com.nornenia.community.complain;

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
import com.nornenia.community.download.ComplainTypeListElement;
import com.nornenia.community.download.RepairTypeListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.List;

public class SelectComplainTypeActivity extends BaseSwipeBackActivity {
    private final String TAG = "ReleaseRepairOrComplainActivity";

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;

    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    private ComplainTypeRecyclerViewAdapter adapter;
    private ComplainTypeListElement complainTypeListElement;
    private RepairTypeListElement mRepairTypeListElement;
    private Gson gson;

    // 是否为报修
    private boolean isReleaseRepair = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_complain_type);
        // Binding must happen before initView, which uses imgBack, tvTitle and mRecyclerview.
        ButterKnife.bind(this);
        // initData runs first because initView picks the title from isReleaseRepair. initView must
        // run before initEvent, because initEvent attaches a listener to the adapter that initView
        // creates.
        initData();
        initView();
        initEvent();
        //加载类型数据
        getComplainType();
    }

    private void initData() {
        complainTypeListElement = new ComplainTypeListElement();
        mRepairTypeListElement = new RepairTypeListElement();
        gson = new Gson();
        //是否报修
        if (getIntent().hasExtra("key_code_isrepair")) {
            isReleaseRepair = getIntent().getBooleanExtra("key_code_isrepair", false);
        }
    }

    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText(isReleaseRepair ? "选择报修类型" : "选择投诉类型");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter is created empty here and filled only when a response arrives.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new CustomVerticalItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new ComplainTypeRecyclerViewAdapter();
        mRecyclerview.setAdapter(adapter);

    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    /**
     * Each tap returns RESULT_OK and finishes this screen.
     */
    private void initEvent() {
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This works only if the adapter tags each clickable item view with its
                // ComplainTypeModel; any other tag makes the cast throw.
                ComplainTypeModel model = (ComplainTypeModel) view.getTag();
                Intent intent = new Intent();
                // The caller reads the chosen model from this extra when it receives the result.
                intent.putExtra("result_selected_complain_type", model);
                setResult(RESULT_OK, intent);
                SelectComplainTypeActivity.this.finish();
            }
        });
    }


    /*
   *获取投诉类型
   *
   * */
    private void getComplainType() {
        // The loading state is shown before either request is queued, so the screen never shows an
        // empty list while waiting.
        mLoadStateView.loading();
        if (isReleaseRepair) {//报修
            getRType();
        } else {//投诉
            getCType();
        }

    }

    /**
     * Queues the repair-type request and fills the adapter from the reply. The token is refreshed
     * on the request element before each send, so every request carries the currently cached
     * token.
     */
    public void getRType() {
        mRepairTypeListElement.setmToken(CacheUtils.getToken());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRepairTypeListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                    // List of ComplainTypeModel rather than generic maps.
                    List<ComplainTypeModel> complainTypeModelList = gson.fromJson(response, new TypeToken<List<ComplainTypeModel>>() {
                    }.getType());
                    adapter.setList(complainTypeModelList, isReleaseRepair);
                    LogUtils.i(TAG, complainTypeModelList.toString());
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mRecyclerview);
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadStateView.loadDataFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors show the failure state and are handled without a
                // toast.
                mLoadStateView.loadDataFail();
                VolleyErrorHelper.handleErrorWithoutToast(error, SelectComplainTypeActivity.this);
            }
        }));
    }

    /**
     * Queues the complaint-type request; it mirrors getRType but uses complainTypeListElement and
     * logs the list before handing it to the adapter.
     */
    public void getCType() {
        complainTypeListElement.setmToken(CacheUtils.getToken());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(complainTypeListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    List<ComplainTypeModel> complainTypeModelList = gson.fromJson(response, new TypeToken<List<ComplainTypeModel>>() {
                    }.getType());
                    LogUtils.i(TAG, complainTypeModelList.toString());
                    // isReleaseRepair is passed here too, so the adapter knows which mode the list
                    // is in.
                    adapter.setList(complainTypeModelList, isReleaseRepair);
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mRecyclerview);
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadStateView.loadDataFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the load-state view visible in its failure state.
                mLoadStateView.loadDataFail();
                VolleyErrorHelper.handleErrorWithoutToast(error, SelectComplainTypeActivity.this);
            }
        }));
    }
}
