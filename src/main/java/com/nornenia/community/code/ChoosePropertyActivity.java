/*
 * Lists the units under a building node passed in key_parent_choose_propety and returns the tapped
 * one as a RetProperty.PropertyInfo with result code 1. Units are first collected from the node's
 * own children; if none are found, the shared area data is loaded and its descendants of the unit
 * type under the node's id are used instead. Either path ends in showUnits, which builds a name
 * list adapter or shows the empty state.
 */
package com.nornenia.community.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.data.RetProperty;
import com.nornenia.community.utils.CommonDataUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物业: 列出所选楼栋("key_parent_choose_propety")下的单元, 选中的单元以 "PROPERTY"
 * (RetProperty.PropertyInfo)、结果码 1 交回.
 */
public class ChoosePropertyActivity extends BaseSwipBackAppCompatActivity {
    /**
     * Required extra: onCreate reads its title from it before anything else, so a missing node
     * throws.
     */
    private AreaNode parentNode;
    private ListView mListView;
    private LoadStateView mLoadStateView;
    /**
     * Rows of the list in the same order as the adapter's names, so the click handler can index it
     * by position.
     */
    private List<RetArea.AreaInfo> mUnits = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_property);
        parentNode = (AreaNode) getIntent().getSerializableExtra("key_parent_choose_propety");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        tvTitle.setText(parentNode.getInfo().getBuildName());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.list_property);
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only id and unit name are copied into the returned PropertyInfo.
                RetArea.AreaInfo unit = mUnits.get(position);
                RetProperty.PropertyInfo info = new RetProperty.PropertyInfo();
                info.setId(unit.getId());
                info.setUnitName(unit.getBuildName());
                Intent intent = new Intent();
                intent.putExtra("PROPERTY", info);
                setResult(1, intent);
                finish();
            }
        });

        // Example: building B with floor F whose children are units U1 and U2 gives [U1, U2].
        collectUnits(parentNode, mUnits);
        if (mUnits.isEmpty()) {
            // 传入的节点没有带下级时, 从区域数据中查找
            mLoadStateView.loading();
            CommonDataUtils.getInstance().loadData(new CommonDataUtils.OnDataLoadingListener() {
                @Override
                public void onLoaded(int code) {
                    if (code != CommonDataUtils.CODE_SUCCESS) {
                        mLoadStateView.loadDataFail();
                        return;
                    }
                    // The node id is preferred; its info id is used when the node id is null.
                    mUnits = CommonDataUtils.getInstance().getDescendants(parentNode.getId() != null ? parentNode.getId()
                            : parentNode.getInfo().getId(), RetArea.AreaInfo.TPYE_OWNE_SHIP);
                    showUnits();
                }
            });
        } else {
            showUnits();
        }
    }

    /**
     * Depth-first: a child of the unit type is added and not searched further, any other child is
     * searched recursively.
     */
    private void collectUnits(AreaNode node, List<RetArea.AreaInfo> units) {
        for (AreaNode child : node.getChildren()) {
            if (RetArea.AreaInfo.TPYE_OWNE_SHIP.equals(child.getInfo().getType())) {
                units.add(child.getInfo());
            } else {
                collectUnits(child, units);
            }
        }
    }

    private void showUnits() {
        // No units by either path leaves the empty state shown.
        if (mUnits.isEmpty()) {
            mLoadStateView.loadEmptyData();
            return;
        }
        List<String> names = new ArrayList<>();
        for (RetArea.AreaInfo unit : mUnits) {
            names.add(unit.getBuildName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, R.layout.layout_list_item_pass2_text, R.id.tv_name, names));
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(mListView);
    }
}
