/*
 * Lists the names of companies tied to the user's "UIT002" identity records. One PassAreaElement
 * request returns JSON, which Gson parses into PassAuthenticationModle items. The cname of each
 * matching item is added once to a simple ArrayAdapter in the ListView. LoadStateView shows
 * loading during the request, an empty message when no name is collected, and a failure state on
 * error. It is hidden once the list has entries.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.PassAuthenticationModle;
import com.nornenia.community.download.PassAreaElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公司: 列出已通过企业员工认证 (UIT002) 的公司
 */
public class CompanyActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "CompanyActivity";
    private LoadStateView mLoadStateView;
    private ListView mListView;
    private PassAreaElement mPassAreaElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mListView = (ListView) findViewById(R.id.lv_company);
        tvTitle.setText("我的公司");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept as a field because onDestroy cancels pending requests by this same object.
        mPassAreaElement = new PassAreaElement();
        getCompanyList();
    }

    private void getCompanyList() {
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mPassAreaElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "认证列表" + response);
                // Gson's fromJson returns null for an empty body, which the null check below
                // covers.
                List<PassAuthenticationModle> list = new Gson().fromJson(response,
                        new TypeToken<List<PassAuthenticationModle>>() {}.getType());
                List<String> names = new ArrayList<>();
                if (list != null) {
                    for (PassAuthenticationModle modle : list) {
                        // Example: items (UIT002, A), (UIT001, B), (UIT002, A) give names [A]. B
                        // is skipped for its identity, and the second A is dropped by the contains
                        // check.
                        if ("UIT002".equals(modle.getIdentity()) && !names.contains(modle.getCname())) {
                            names.add(modle.getCname());
                        }
                    }
                }
                // The empty case covers a null list, no items, and items of other identities
                // alike.
                if (names.isEmpty()) {
                    mLoadStateView.loadEmpty("暂无公司");
                    return;
                }
                // The load state view is hidden only when there is a list to show.
                ViewUtil.gone(mLoadStateView);
                mListView.setAdapter(new ArrayAdapter<>(CompanyActivity.this, android.R.layout.simple_list_item_1, names));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadDataFail();
                // The failure state is shown before VolleyErrorHelper handles the error.
                VolleyErrorHelper.handleError(error, CompanyActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request if the screen closes first, so its listener does not fill a
        // destroyed list.
        MyApplication.getInstance().cancelPendingRequests(mPassAreaElement);
    }
}
