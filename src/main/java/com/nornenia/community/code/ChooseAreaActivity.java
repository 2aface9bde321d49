package com.nornenia.community.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.CommonDataUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域: 列出全部项目, 选中的项目(带下级区域)存为当前区域后查看其区域明细(ChooseAreaDetailsActivity).
 */
public class ChooseAreaActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.btn_dropdown_activity_home1)
    Button btnDropDown;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private ListView mListView;
    private List<AreaNode> mProjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        ButterKnife.bind(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.pass2_choose_area);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewUtil.visiable(btnDropDown);
        mListView = (ListView) findViewById(R.id.list_area);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isFastDoubleClick())
                    return;
                CacheUtils.setAreaNode(CommonDataUtils.getInstance().getSubTree(mProjects.get(position).getId()));
                startActivity(new Intent(ChooseAreaActivity.this, ChooseAreaDetailsActivity.class));
            }
        });
        loadData();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading())
            return;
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
                mProjects = CommonDataUtils.getInstance().getProjectList();
                List<String> names = new ArrayList<>();
                for (AreaNode project : mProjects) {
                    names.add(project.getInfo().getBuildName());
                }
                mListView.setAdapter(new ArrayAdapter<>(ChooseAreaActivity.this, R.layout.layout_list_item_pass2_text, R.id.tv_name, names));
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mUiContainer);
            }
        });
    }
}
