/*
 * First identity-verification step: loads the identities the current user can apply for and lists
 * their display values under the cached project name. The request is built once with the cached
 * token and reused for retries; a parse failure, empty result or request error leaves the state
 * view up for a retry tap. Tapping an identity opens CodeSubmitActivity with that identity's code
 * and the cached project id. When the submit screen reports success, its intent is passed back
 * with RESULT_OK and this screen finishes; onDestroy cancels pending requests for the identity
 * element.
 */
package com.nornenia.community.code;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetIdentity;
import com.nornenia.community.download.IdentityElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份认证第一步: 列出可申请的身份, 选中后在当前项目下填写认证资料(CodeSubmitActivity).
 * 认证提交成功时把结果("result_get_certificate_success")交回调用者.
 */
public class CodeIdentityActivityNew extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "CodeIdentityActivityNew";
    /**
     * The only request started from here; onActivityResult checks for it before reading the
     * success flag.
     */
    private static final int REQUEST_SUBMIT = 1;

    private ListView mListView;
    private LoadStateView mLoadStateView;
    private TextView tvProject;
    private IdentityElement mIdentityElement;
    /**
     * Rows in adapter order; the click handler reads it by position, so it is never left null
     * after a load.
     */
    private List<RetIdentity.IdentityInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_identity_new);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle.setText(R.string.pass2_identity_title);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvProject = (TextView) findViewById(R.id.tv_project);
        mListView = (ListView) findViewById(R.id.list_identity);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores rapid repeat taps so the submit screen is not opened twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                submit(mList.get(position));
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLoadStateView.isLoading()) {
                    getIdentity();
                }
            }
        });
        // Created once; retries reuse it, and onDestroy passes it to cancelPendingRequests.
        mIdentityElement = new IdentityElement();
        mIdentityElement.setFixedParams(CacheUtils.getToken());
        // Used here only for logging; submit reads the cached project id again at tap time.
        String projectId = CacheUtils.getProjectId();
        // Shows an empty string when no project name is cached.
        tvProject.setText(TextUtils.isEmpty(CacheUtils.getProjectName()) ? "" : CacheUtils.getProjectName());
        LogUtils.d(TAG, "project:" + projectId);
        getIdentity();
    }

    private void getIdentity() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mListView);
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mIdentityElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If parsing throws, mList keeps its previous contents, which on the first load is
                // the initial empty list, so the empty state is shown.
                try {
                    mList = mIdentityElement.parseListResponse(response).getList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mList == null || mList.isEmpty()) {
                    // Reset to an empty list so later position lookups and checks never see null.
                    mList = new ArrayList<>();
                    mLoadStateView.loadEmptyData();
                    return;
                }
                List<String> names = new ArrayList<>();
                for (RetIdentity.IdentityInfo info : mList) {
                    // The list shows each identity's getVal text, while submit sends its getCode
                    // value.
                    names.add(info.getVal());
                }
                mListView.setAdapter(new ArrayAdapter<>(CodeIdentityActivityNew.this, R.layout.layout_list_item_pass2_text, R.id.tv_name, names));
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mListView);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CodeIdentityActivityNew.this);
                mLoadStateView.loadDataFail();
            }
        }));
    }

    private void submit(RetIdentity.IdentityInfo info) {
        Intent intent = new Intent(this, CodeSubmitActivity.class);
        intent.putExtra("key_code_identity", info.getCode());
        intent.putExtra("key_project_id", CacheUtils.getProjectId());
        // Forwarded only when the caller supplied it, so the submit screen can still tell an
        // absent flag from false.
        if (getIntent().hasExtra("key_is_from_my_area_identy")) {
            intent.putExtra("key_is_from_my_area_identy", getIntent().getBooleanExtra("key_is_from_my_area_identy", false));
        }
        startActivityForResult(intent, REQUEST_SUBMIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a reported success, including a plain back press, keeps this list
        // open for another choice.
        if (requestCode == REQUEST_SUBMIT && data != null && data.getBooleanExtra("result_get_certificate_success", false)) {
            // 认证已提交, 等待审核
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still pending for this element are cancelled so their listeners do not touch a
        // destroyed screen.
        MyApplication.getInstance().cancelPendingRequests(mIdentityElement);
    }
}
