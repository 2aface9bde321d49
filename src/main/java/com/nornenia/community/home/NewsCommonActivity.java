/*
 * Hosts a NewsCommonFragment for the module passed in the launching intent.
 */
package com.nornenia.community.home;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.mifc.o.R;

public class NewsCommonActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "NewsCommonActivity";
    public static final String MODULE_INFO_STATE = "module_info_state";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_kind);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The module arrives as a Serializable extra under MODULE_INFO_STATE and is handed to the
        // fragment under the key "edit_module"; a missing extra is passed on as null.
        RetFunctionModuleNavigate.FunctionModuleInfo module = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent().getSerializableExtra(MODULE_INFO_STATE);

        NewsCommonFragment fragment = NewsCommonFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_module", module);
        fragment.setArguments(bundle);
        addFragment(R.id.fl_container, fragment);
    }
}
