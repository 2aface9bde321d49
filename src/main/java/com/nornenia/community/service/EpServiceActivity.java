/*
 * Lists the sub-modules of the FunctionModuleInfo passed in the intent, with that module's name as
 * the page title. A missing extra or a null module list shows the empty state with a fixed message
 * instead of the list. Each row shows a sub-module name, and a tap hands that sub-module to
 * JumpUtils.jumpto.
 */
package com.nornenia.community.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业服务: 模块 (module_info_state) 下的各项服务, 点击后按模块打开
 */
public class EpServiceActivity extends BaseSwipBackAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        // The extra may be absent; info is then null, and each use below falls back to an empty
        // value.
        FunctionModuleInfo info = (FunctionModuleInfo) getIntent().getSerializableExtra("module_info_state");
        ((TextView) findViewById(R.id.tv_title)).setText(info != null ? info.getName() : "");
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LoadStateView loadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        // A null module list is replaced by an empty one, so the single isEmpty check covers both
        // cases.
        List<FunctionModuleInfo> services = info != null && info.getModules() != null ? info.getModules() : new ArrayList<FunctionModuleInfo>();
        if (services.isEmpty()) {
            ViewUtil.visiable(loadStateView);
            loadStateView.loadEmpty("暂无服务信息");
            // Returns before any adapter is set, so the RecyclerView stays empty behind the state
            // view.
            return;
        }
        ViewUtil.gone(loadStateView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<FunctionModuleInfo, BaseViewHolder> adapter = new BaseQuickAdapter<FunctionModuleInfo, BaseViewHolder>(R.layout.layout_home_list_item, services) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionModuleInfo item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the adapter's element at the clicked position, cast back to
                // FunctionModuleInfo.
                JumpUtils.jumpto(EpServiceActivity.this, (FunctionModuleInfo) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
