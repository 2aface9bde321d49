/*
 * Lets the user switch the current area by picking one project from the shared area data. loadData
 * shows the loading state, loads the data through CommonDataUtils and lists project names; a tap
 * stores that project's subtree as the cached area node and finishes with RESULT_OK and no data.
 * On load failure the state view stays up, and tapping it retries.
 */
package com.nornenia.community.code;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.CommonDataUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换区域: 列出全部项目, 选中的项目(带下级区域)存为 CacheUtils 的当前区域后返回.
 */
public class ChosenAreaActivity extends BaseSwipBackAppCompatActivity {
    private ListView mListView;
    private LoadStateView mLoadStateView;
    private View mUiContainer;
    /**
     * Indexed by list position, so it must match the adapter built from it in loadData.
     */
    private List<AreaNode> mProjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.pass2_choose_area);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.list_area);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mUiContainer = findViewById(R.id.layout_ui_container);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The project's subtree is looked up again by id at tap time, so the cached area
                // includes that project's lower-level areas.
                CacheUtils.setAreaNode(CommonDataUtils.getInstance().getSubTree(mProjects.get(position).getId()));
                setResult(RESULT_OK);
                finish();
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a running load does not start a second one.
                if (!mLoadStateView.isLoading()) {
                    loadData();
                }
            }
        });
        loadData();
    }

    private void loadData() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mUiContainer);
        mLoadStateView.loading();
        CommonDataUtils.getInstance().loadData(new CommonDataUtils.OnDataLoadingListener() {
            @Override
            public void onLoaded(int code) {
                if (code != CommonDataUtils.CODE_SUCCESS) {
                    mLoadStateView.loadDataFail();
                    return;
                }
                // The names below are built in the same order, so list position maps to mProjects.
                // An empty project list still hides the state view and shows an empty list.
                mProjects = CommonDataUtils.getInstance().getProjectList();
                List<String> names = new ArrayList<>();
                for (AreaNode project : mProjects) {
                    names.add(project.getInfo().getBuildName());
                }
                mListView.setAdapter(new ArrayAdapter<>(ChosenAreaActivity.this, R.layout.layout_list_item_pass2_text, R.id.tv_name, names));
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mUiContainer);
            }
        });
    }
}
