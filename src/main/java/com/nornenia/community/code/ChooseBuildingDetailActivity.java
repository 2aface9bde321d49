/*
 * Lists the child nodes of one building node, passed in by the caller, for either single or
 * multiple choice. In single-choice mode, a tap on a row opens ChoosePropertyActivity for that
 * node. If that screen returns a PROPERTY extra, the data is passed back up with result code 1. In
 * multiple-choice mode, the save action returns the selected nodes, wrapped as children of a new
 * AreaNode, with result code 3. The extras are read in initData before initView and initEvent use
 * them, and the adapter's selection callback turns the save action on and off.
 */
package com.nornenia.community.code;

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

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.ChooseBuildingDetailRecyclerViewAdapter;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.List;

public class ChooseBuildingDetailActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvSave;
    @BindView(R.id.recycyle_activity_choose_building_detail)
    RecyclerView mRecycyle;

    private ChooseBuildingDetailRecyclerViewAdapter mAdapter;
    private Intent getIntent;
    private AreaNode parentNode;
    private String typeStaff;
    private int mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_building_detail);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        getIntent = getIntent();
        // initView reads parentNode and its info without a null check, so the caller must supply
        // this extra.
        parentNode = (AreaNode) getIntent.getSerializableExtra("key_parent_choose_building");
        // typeStaff must be present too, because initView calls equals on it.
        typeStaff = getIntent().getStringExtra("key_type_staff_choose_building");
        // FLAG defaults to 0 when absent. Only the value 1 changes the list shown.
        mFlag = getIntent().getIntExtra("FLAG", 0);
    }

    private void initView() {
        tvTitle.setText(parentNode.getInfo().getBuildName());
        ViewUtil.visiable(imgBack);
        // Save starts disabled, and refreshConfimButton enables it once the adapter reports a
        // selection.
        tvSave.setEnabled(false);
        tvSave.setText("确定");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycyle.setLayoutManager(manager);
        mRecycyle.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
        mAdapter = new ChooseBuildingDetailRecyclerViewAdapter();
        mRecycyle.setAdapter(mAdapter);
        List<AreaNode> children = parentNode.getChildren();
        // FLAG 1 drops the first child before display, so the node needs at least one child in
        // that case.
        if (mFlag == 1) {
            children.remove(0);
        }

        mAdapter.setList(children);
        // For "UIT001" the adapter is put into single choice and save stays hidden. Any other type
        // shows save, but it stays disabled until something is selected.
        if (typeStaff.equals("UIT001")) {
            mAdapter.setMutipleChoice(false);
        } else {
            ViewUtil.visiable(tvSave);
        }
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_save_action_bar_top)
    public void save() {
        // With nothing selected the tap does nothing, so no empty result is returned.
        if (mAdapter.getSelectNodeList().isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        AreaNode node = new AreaNode();
        node.setChildren(mAdapter.getSelectNodeList());
        intent.putExtra("result_selected_building", node);
        // Result code 3 marks a building selection, as against result code 1, which forwards a
        // chosen property.
        setResult(3, intent);
        finish();
    }

    private void initEvent() {
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeat taps and taps in multiple-choice mode are ignored. A row's AreaNode
                // is read from the view's tag.
                if (Utils.isFastDoubleClick())
                    return;
                // 多选状态不跳转
                if (mAdapter.isMutipleChoice())
                    return;
                // 单选状态 跳转
                AreaNode tag = (AreaNode) view.getTag();
                Intent intent = new Intent(ChooseBuildingDetailActivity.this, ChoosePropertyActivity.class);
                intent.putExtra("key_parent_choose_propety", tag);
                startActivityForResult(intent, 1);
            }
        });

        mAdapter.setAddOrDeleteCallBackListener(new ChooseBuildingDetailRecyclerViewAdapter.AddOrDeleteCallBackListener() {
            @Override
            public void refreshConfimButton(boolean status) {
                // status true means the selection is empty, so save is disabled. false enables it.
                if (status) {
                    tvSave.setEnabled(false);
                } else {
                    tvSave.setEnabled(true);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any returned Intent with a PROPERTY extra is passed on to
        // this screen's caller unchanged.
        if (data == null)
            return;
        // 选择了某个物业
        if (data.hasExtra("PROPERTY")) {
            setResult(1, data);
            finish();
        }
    }

}
