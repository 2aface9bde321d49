/*
 * Lists pass-area entries fetched with the cached token in a pull-to-refresh RecyclerView and
 * sends the user on to identity, renewal and audit screens. onCreate binds the views, builds the
 * request element and adapter, wires the listeners and starts the first fetch, and both pull-down
 * and a tap on the load-state view repeat that fetch. Each successful non-empty fetch rebuilds
 * mIds from the entries, and mIds decides whether the commit button shows and is what the audit
 * screen receives. Screens opened for a result report back here, and a result flagged
 * key_is_from_my_area_identy is passed on to this screen's caller before it closes.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.adapter.PassAuthenticationRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.code.CodeSubmitActivity;
import com.nornenia.community.data.PassAuthenticationModle;
import com.nornenia.community.download.PassAreaElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.tenement.AuditActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.List;

public class MyPassAreaListActivity  extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_more_action_bar_top)
    TextView tvMore;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    /**
     * Set in initView to the view held inside pullToRefreshRecyclerView, not a separate view from
     * the layout.
     */
    private RecyclerView mRecyclerView;
    private PassAuthenticationRecyclerViewAdapter mAdapter;
    private String mTitle;
    /**
     * One request element is reused for every fetch, and getPassAresList sets its token before
     * each request.
     */
    private PassAreaElement mPassAreaElement;
    /**
     * Starts empty and is rebuilt only by checkIdentity, so audit() sends "" until a fetch returns
     * matching entries.
     */
    private String mIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pass_area);
        setStatPageName("通行区域");
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra("TITLE");
        // Order matters: the request element must exist before the first fetch, and initView
        // creates mAdapter before initEvent attaches listeners to it.
        initData();
        initView();
        initEvent();
        getPassAresList();
    }

    private void initData(){
        mPassAreaElement = new PassAreaElement();
    }

    private void initView(){
        ViewUtil.visiable(imgBack);
        tvMore.setText(R.string.title_add);
        // A missing or empty TITLE extra falls back to the default title.
        if (mTitle == null || mTitle.equals("")){
            tvTitle.setText(R.string.title_my_pass_area);
        }else{
            tvTitle.setText(mTitle);
        }

        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
        mAdapter = new PassAuthenticationRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Only pull-down refresh is enabled, so onPullUpToRefresh is never driven by the user.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Ignores taps while a request is in flight, because getPassAresList puts the view into
        // the loading state first; this prevents duplicate requests.
        if (!mLoadStateView.isLoading()){
            getPassAresList();
        }
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_more_action_bar_top)
    public void addPassArea(){
        // Drops a second tap arriving too soon after the first, so only one identity screen opens.
        if(Utils.isFastDoubleClick()){
            return;
        }

        // Enterprise accounts get a toast and no navigation; both adapter listeners below apply
        // the same check.
        if(CacheUtils.isEnterpriseAccount()){
            ToastUtil.shwoBottomToast(this, R.string.error_enterprise_account);
            return;
        }

        Intent codeIdentityIntent = new Intent(this, CodeIdentityActivityNew.class);
        codeIdentityIntent.putExtra("key_is_from_my_area_identy", true);
        // Request code 0 is not checked, since onActivityResult reacts only to the extra flag in
        // the returned data.
        startActivityForResult(codeIdentityIntent ,0);
    }

    @OnClick(R.id.btn_commit)
    public void audit(){
        if(Utils.isFastDoubleClick()){
            return;
        }

        Intent intent = new Intent(this, AuditActivity.class);
        // Passes the comma-joined cids from checkIdentity, for example "12,15".
        intent.putExtra("key_house_id", mIds);
        startActivity(intent);
    }

    private void initEvent() {
        mAdapter.setReIdentyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }

                if(CacheUtils.isEnterpriseAccount()){
                    ToastUtil.shwoBottomToast(MyPassAreaListActivity.this, R.string.error_enterprise_account);
                    return;
                }

                // Relies on the adapter setting the tapped view's tag to its entry; any other tag
                // type throws ClassCastException here.
                PassAuthenticationModle modle = (PassAuthenticationModle) v.getTag();
                String identity = modle.getIdentity();
                serviceIdentifySkip(identity);
                Intent codeIdentityIntent = new Intent(MyPassAreaListActivity.this, CodeIdentityActivityNew.class);
                codeIdentityIntent.putExtra("key_is_from_my_area_identy", true);
                startActivityForResult(codeIdentityIntent, 0);

            }
        });

        mAdapter.setRenewalIdentyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }

                if(CacheUtils.isEnterpriseAccount()){
                    ToastUtil.shwoBottomToast(MyPassAreaListActivity.this, R.string.error_enterprise_account);
                    return;
                }

                PassAuthenticationModle modle = (PassAuthenticationModle) v.getTag();
                String identity = modle.getIdentity();
                serviceIdentifySkip(identity);
                // Renewal goes to CodeSubmitActivity with the tapped entry attached, unlike
                // re-identification, which opens CodeIdentityActivityNew.
                Intent codeIdentityIntent = new Intent(MyPassAreaListActivity.this, CodeSubmitActivity.class);
                if (modle != null) {
                    codeIdentityIntent.putExtra("key_renewal_identifition", modle);
                }
                codeIdentityIntent.putExtra("key_is_from_my_area_identy", true);
                startActivityForResult(codeIdentityIntent, 0);

            }

        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getPassAresList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    private void serviceIdentifySkip(String identity){
        if(TextUtils.isEmpty(identity) && ("UIT003".equals(identity) || "UIT004".equals(identity))){
            Intent codeIdentityIntent = new Intent(this, CodeIdentityActivityNew.class);
            codeIdentityIntent.putExtra("key_is_from_my_area_identy", true);
            startActivity(codeIdentityIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent whose flag is true closes this screen; any other result leaves it
        // open without refetching the list.
        if(data != null && data.hasExtra("key_is_from_my_area_identy") && data.getBooleanExtra("key_is_from_my_area_identy", false)){
            clearToast = false;
            // Hands the same data intent back to this screen's caller with RESULT_OK.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void getPassAresList(){
        // Entering the loading state first is what makes reload() ignore further taps until a
        // response arrives.
        mLoadStateView.loading();
        // The token is read again on every call, so each request uses the currently cached token.
        mPassAreaElement.setFixedParams(CacheUtils.getToken());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mPassAreaElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // If Gson yields null, list.isEmpty() throws, and the catch shows the
                    // load-failure state.
                    List<PassAuthenticationModle> list = new Gson().fromJson(response, new TypeToken<List<PassAuthenticationModle>>(){}.getType());
                    // Every branch, including the catch and the error listener, ends the refresh
                    // so the pull indicator does not stay visible.
                    pullToRefreshRecyclerView.onRefreshComplete();
                    ViewUtil.visiable(tvMore);
                    // On an empty result, checkIdentity is not run, so mIds and the commit button
                    // keep their state from the previous fetch.
                    if (list.isEmpty()){
                        mLoadStateView.loadEmptyVerification();
                    }else{
                        // One extra entry, built with argument 1, is appended after the fetched
                        // ones; for example, 3 fetched entries give the adapter 4 items.
                        PassAuthenticationModle modle = new PassAuthenticationModle(1);
                        list.add(modle);
                        mAdapter.setList(list);
                        ViewUtil.gone(mLoadStateView);
                        ViewUtil.visiable(mUiContainer);
                        // Runs on the list that includes the appended entry, after the adapter has
                        // received it.
                        checkIdentity(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadStateView.loadDataFail();
                    pullToRefreshRecyclerView.onRefreshComplete();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure state is the view whose tap calls reload(), which gives a retry
                // path.
                mLoadStateView.loadDataFail();
                ViewUtil.visiable(tvMore);
                VolleyErrorHelper.handleErrorWithoutToast(error, MyPassAreaListActivity.this);
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        }));
    }

    /**
     * Builds mIds, the comma-joined cids of entries that are date type 0, identity UIT001, aStatus
     * STATUS_AUDIT_PASS, lleave STATUS_NOT_LEAVE and lstatus 1. For example, matching cids "12" and
     * "15" give "12,15".
     */
    private void checkIdentity(List<PassAuthenticationModle> list){
        // Reset first, so cids from an earlier fetch never carry over.
        mIds = "";
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i ++){
                PassAuthenticationModle modle = list.get(i);
                if(modle != null){
                    if(modle.getDateType() == 0 && "UIT001".equals(modle.getIdentity())
                            && modle.getaStatus() == PassAuthenticationModle.STATUS_AUDIT_PASS
                            && modle.getLleave() == PassAuthenticationModle.STATUS_NOT_LEAVE
                            && modle.getLstatus() == 1){
                        if(TextUtils.isEmpty(mIds)){
                            mIds = modle.getCid();
                        }else{
                            // A comma goes before every cid after the first; a single match such
                            // as "12" gives "12" with no comma.
                            mIds = mIds + ",";
                            mIds = mIds + modle.getCid();
                        }
                    }
                }
            }
        }

        // The commit button shows only when at least one entry matched, so audit() cannot run with
        // an empty id list.
        if(TextUtils.isEmpty(mIds)){
            ViewUtil.gone(btn_commit);
        }else{
            ViewUtil.visiable(btn_commit);
        }
    }

}
