/*
 * Hosts a CommonServiceFragment titled "全部应用" in fl_container and hands it the module passed in
 * the "edit_module" intent extra. onCreate sets the layout and binds views before initData.
 * initData reads the extra and puts it back into the fragment's arguments under the same key.
 */
package com.nornenia.community.home;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.mifc.o.R;

public class EditServiceActivity extends BaseSwipBackAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_service);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // getSerializableExtra returns null when the extra is missing, and that null is passed on
        // into the fragment's arguments as is.
        RetFunctionModuleNavigate.FunctionModuleInfo myModule = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent().getSerializableExtra("edit_module");
        CommonServiceFragment fragment = CommonServiceFragment.newInstance("全部应用");
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_module", myModule);
        fragment.setArguments(bundle);
        addFragment(R.id.fl_container, fragment);
    }
}
