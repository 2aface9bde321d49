/*
 * Loads every company of one project in a single request and shows them in a letter-sorted list
 * with a side index bar and a search box. The project id comes from key_project_id, then from the
 * key_parent_choose_company node's info id, then from the cached current project. getCompanyList
 * switches the screen to its loading state, sends the request and, on success, fills the
 * SortBaseAdapter and the side bar letters from it; failure or an empty result leaves the state
 * view up, and tapping it retries. Tapping a row returns that company as ENTERPRISE with result
 * code 1 and finishes.
 */
package com.nornenia.community.code;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.CompanySearchBean;
import com.nornenia.community.data.RetEnterprise;
import com.nornenia.community.download.CompanySearchElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.sortlistview.SortBaseAdapter;
import com.nornenia.community.sortlistview.SortSideBar;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.ClearEditText;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工作单位: 按拼音列出项目("key_project_id", 或 "key_parent_choose_company" 节点, 否则当前项目)
 * 的全部企业, 可搜索; 选中的企业以 "ENTERPRISE"(RetEnterprise.EnterpriseInfo)、结果码 1 交回.
 */
public class ChooseCompanyActivity extends BaseSwipBackAppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Requested as page 1 of this size, and no further pages are requested.
     */
    private static final int PAGE_SIZE = 1000;

    private ListView mListView;
    private ClearEditText mClearEditText;
    private SortSideBar mSortSideBar;
    private TextView mSideBarDialog;
    private LoadStateView mLoadStateView;
    private View mContainer;
    private SortBaseAdapter mSortBaseAdapter;
    /**
     * Recreated on each load; the latest instance is the one onDestroy passes to
     * cancelPendingRequests.
     */
    private CompanySearchElement mCompanySearchElement;
    private String mProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company);
        mProjectId = getIntent().getStringExtra("key_project_id");
        // The node extra is read only when key_project_id is null or empty, and its info id is
        // used, not the node's own id.
        if (TextUtils.isEmpty(mProjectId) && getIntent().hasExtra("key_parent_choose_company")) {
            AreaNode node = (AreaNode) getIntent().getSerializableExtra("key_parent_choose_company");
            mProjectId = node.getInfo().getId();
        }
        if (TextUtils.isEmpty(mProjectId)) {
            // Falls back to the cached current project when neither extra yields an id.
            mProjectId = CacheUtils.getProjectId();
        }
        initTitleBar();
        initView();
        getCompanyList();
    }

    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle.setText(R.string.pass2_choose_company);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_company);
        mClearEditText = (ClearEditText) findViewById(R.id.et_search);
        mSortSideBar = (SortSideBar) findViewById(R.id.id_sidebar_company);
        mSideBarDialog = (TextView) findViewById(R.id.id_sidebar_dialog);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mContainer = findViewById(R.id.layout_ui_container);
        mSortBaseAdapter = new SortBaseAdapter(this, mListView);
        mListView.setAdapter(mSortBaseAdapter);
        mListView.setOnItemClickListener(this);

        mSortSideBar.setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {
            @Override
            public void onTouchingChanged(String letter, boolean touching) {
                // While the finger is on the bar the touched letter is shown large and the list
                // scrolls to it; on release the overlay is made invisible, keeping its space.
                if (touching) {
                    mSideBarDialog.setVisibility(View.VISIBLE);
                    mSideBarDialog.setText(letter);
                    mSortBaseAdapter.scrollToLetter(letter);
                } else {
                    mSideBarDialog.setVisibility(View.INVISIBLE);
                }
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on the trimmed text, then re-reads the side bar letters so the index
                // matches the filtered rows.
                mSortBaseAdapter.searchList(s.toString().trim());
                mSortSideBar.setLetters(mSortBaseAdapter.getLetters());
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a running load are ignored, so at most one retry request is started
                // per load.
                if (!mLoadStateView.isLoading()) {
                    getCompanyList();
                }
            }
        });
    }

    private void getCompanyList() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mContainer);
        mLoadStateView.loading();
        mCompanySearchElement = new CompanySearchElement();
        mCompanySearchElement.setParams("", 1, PAGE_SIZE, mProjectId);
        mCompanySearchElement.setExtraParams("0");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCompanySearchElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result is treated like an empty one.
                List<CompanySearchBean> list = mCompanySearchElement.parseResponseData(response);
                List<RetEnterprise.EnterpriseInfo> companies = new ArrayList<>();
                if (list != null) {
                    for (CompanySearchBean bean : list) {
                        // Each search bean becomes an EnterpriseInfo with only its id (from
                        // custId) and name set.
                        RetEnterprise.EnterpriseInfo info = new RetEnterprise.EnterpriseInfo();
                        info.setId(bean.getCustId());
                        info.setEnterpriseName(bean.getEnterpriseName());
                        companies.add(info);
                    }
                }
                // The state view keeps showing the empty state and the list container stays
                // hidden.
                if (companies.isEmpty()) {
                    mLoadStateView.loadEmptyData();
                    return;
                }
                // Letters are read after setList so the side bar reflects the loaded companies.
                mSortBaseAdapter.setList(companies);
                mSortSideBar.setLetters(mSortBaseAdapter.getLetters());
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mContainer);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is handled without a toast; the failure state on the state view is the
                // only visible sign.
                VolleyErrorHelper.handleErrorWithoutToast(error, ChooseCompanyActivity.this);
                mLoadStateView.loadDataFail();
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // The row at this position in the adapter is returned as is; ChooseBuildingActivity relays
        // it with result code 1 when it opened this screen.
        RetEnterprise.EnterpriseInfo info = (RetEnterprise.EnterpriseInfo) mSortBaseAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("ENTERPRISE", info);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if no request was ever built, in which case there is nothing to cancel.
        if (mCompanySearchElement != null) {
            MyApplication.getInstance().cancelPendingRequests(mCompanySearchElement);
        }
    }
}
