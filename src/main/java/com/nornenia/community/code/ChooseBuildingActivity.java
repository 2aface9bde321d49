/*
 * Shows the projects of one city with their stage rows, taken from the shared CommonDataUtils area
 * data, and lets the user pick a target for the identity passed in key_type_staff_choose_building.
 * onCreate binds views, reads that identity, sets the adapter to single choice and starts the
 * load; on success a default city is shown, and tapping the title opens a city picker whose
 * returned index selects another city. Tapping a stage in single-choice mode opens the company or
 * building detail screen, while the more button switches the adapter to multi-select and confirm
 * returns the checked nodes directly. Results from child screens that carry a selection extra are
 * relayed to the caller unchanged.
 */
package com.nornenia.community.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.ChooseBuildingDetailRecyclerViewAdapter;
import com.nornenia.community.adapter.ChooseBuildingRecyclerViewAdapter;
import com.nornenia.community.adapter.CustomVerticalItemDecoration;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.project.ChangeCityActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.CommonDataUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择楼盘: 按城市列出项目及其期区. 单选时点期区进入楼栋列表(业主再选物业, 员工选该项目的工作单位);
 * 访客选通行区域时可切换为多选, 直接勾选期区确定.
 * 选中的物业/单位(结果码 1)或区域(结果码 3, "result_selected_building")原样交回调用者.
 */
public class ChooseBuildingActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "ChooseBuildingActivity";
    /**
     * Request code for the city picker; its result is an index into mCityList, not a node.
     */
    private static final int REQUEST_CITY = 10;
    /**
     * Shared by the company and building detail screens; onActivityResult does not compare against
     * it but relays any non-city result that carries a selection extra.
     */
    private static final int REQUEST_DETAIL = 11;

    @BindView(R.id.btn_back_personal_activity_home1)
    Button btnBack;
    @BindView(R.id.tv_title_home_activity_home1)
    TextView tvTitle;
    @BindView(R.id.btn_dropdown_activity_home1)
    Button btnDropDown;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;
    @BindView(R.id.btn_more_activity_home1)
    Button btnMore;
    @BindView(R.id.btn_save_activity_home1)
    Button btnConfirm;
    @BindView(R.id.btn_cancel_activity_home1)
    Button btnCancel;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.recycyle_activity_choose_building)
    RecyclerView mRecyclerView;

    private ChooseBuildingRecyclerViewAdapter mAdapter;
    private String typeStaff;// 申请的身份
    /**
     * Replaced on each successful load; it is also sent to the city picker, whose returned index
     * must refer back into this same list.
     */
    private ArrayList<AreaNode> mCityList = new ArrayList<>();
    /**
     * Null until showCity first runs; while null, reload() starts a fresh load.
     */
    private AreaNode mCurrentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_building);
        ButterKnife.bind(this);
        typeStaff = getIntent().getStringExtra("key_type_staff_choose_building");
        // Normalised to an empty string so the equals checks against identity codes never see
        // null.
        if (typeStaff == null) {
            typeStaff = "";
        }
        initView();
        loadData();
    }

    private void initView() {
        tvTitle.setText("");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new CustomVerticalItemDecoration(this, 1));
        mAdapter = new ChooseBuildingRecyclerViewAdapter();
        mAdapter.setLookBuildingOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick())
                    return;
                // 多选状态不跳转
                if (mAdapter.isMultipleChoice())
                    return;
                // The clicked view's tag is cast to AreaNode and treated as the stage row to open.
                lookBuilding((AreaNode) view.getTag());
            }
        });
        mAdapter.setAddOrDeleteCallBackListener(new ChooseBuildingDetailRecyclerViewAdapter.AddOrDeleteCallBackListener() {
            @Override
            public void refreshConfimButton(boolean status) {
                // The flag is inverted: status true disables confirm, status false enables it.
                btnConfirm.setEnabled(!status);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The screen starts in single-choice mode; the more button is shown only for identities
        // allowed to multi-select.
        showSingleChoice();
    }

    /**
     * 只有选择通行区域(访客)时可以多选
     */
    private boolean canMultipleChoice() {
        return "UIT003".equals(typeStaff) || "UIT004".equals(typeStaff);
    }

    /**
     * Resets adapter mode and the title-bar buttons; used at start, after each city switch and on
     * cancel, so confirm and cancel are hidden whenever multi-select is off.
     */
    private void showSingleChoice() {
        mAdapter.setMultipleChoice(false);
        ViewUtil.gone(btnConfirm);
        ViewUtil.gone(btnCancel);
        if (canMultipleChoice()) {
            ViewUtil.visiable(btnMore);
        } else {
            ViewUtil.gone(btnMore);
        }
    }

    private void loadData() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mUiContainer);
        mLoadStateView.loading();
        CommonDataUtils.getInstance().loadData(new CommonDataUtils.OnDataLoadingListener() {
            @Override
            public void onLoaded(int code) {
                // The load callback can arrive after finish(); views are not touched then.
                if (isFinishing()) {
                    return;
                }
                if (code != CommonDataUtils.CODE_SUCCESS) {
                    mLoadStateView.loadDataFail();
                    return;
                }
                // Copied into an ArrayList so it can be put into the city picker intent as a
                // Serializable extra.
                mCityList = new ArrayList<>(CommonDataUtils.getInstance().getCityList());
                if (mCityList.isEmpty()) {
                    mLoadStateView.loadEmptyData();
                    return;
                }
                showCity(defaultCity());
            }
        });
    }

    /**
     * 默认城市: 当前项目所在的第一个城市, 其次定位到的城市, 否则第一个城市
     */
    private AreaNode defaultCity() {
        // Example: if the cached project id matches no city's projects and the cached location
        // name equals city B's name in [A, B], B is shown; if neither matches, A is shown.
        String projectId = CacheUtils.getProjectId();
        for (AreaNode city : mCityList) {
            for (AreaNode project : CommonDataUtils.getInstance().getProjectList(city.getId())) {
                if (project.getId().equals(projectId)) {
                    return city;
                }
            }
        }
        for (AreaNode city : mCityList) {
            if (city.getInfo().getBuildName().equals(CacheUtils.getLoacationCtivty())) {
                return city;
            }
        }
        return mCityList.get(0);
    }

    /**
     * 列出城市下的项目(第 5 级)和各项目的期区(第 6 级)
     */
    private void showCity(AreaNode city) {
        // Remembering the city here is what stops reload() from reloading after the first display.
        mCurrentCity = city;
        tvTitle.setText(city.getInfo().getBuildName());
        List<AreaNode> list = new ArrayList<>();
        // Rows are flattened in order: each project is followed by its stage children only, so
        // project P with children S1, S2 (stages) and X (other type) yields [P, S1, S2]. The level
        // stamped on each node marks it as a project or stage row.
        for (AreaNode project : CommonDataUtils.getInstance().getProjectList(city.getId())) {
            project.getInfo().setLevel(RetArea.AreaInfo.LEVEL_PROJECT);
            list.add(project);
            for (AreaNode stage : project.getChildren()) {
                if (RetArea.AreaInfo.TPYE_STAGE.equals(stage.getInfo().getType())) {
                    stage.getInfo().setLevel(RetArea.AreaInfo.LEVEL_STAGE);
                    list.add(stage);
                }
            }
        }
        LogUtils.d(TAG, "city:" + city.getInfo().getBuildName() + ",size:" + list.size());
        mAdapter.setList(list);
        // Switching city always drops back to single choice.
        showSingleChoice();
        // An empty city shows the empty state in place of the list; reload() will not refetch
        // because mCurrentCity is already set.
        if (list.isEmpty()) {
            mLoadStateView.loadEmptyData();
            ViewUtil.visiable(mLoadStateView);
            ViewUtil.gone(mUiContainer);
        } else {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(mUiContainer);
        }
    }

    /**
     * 单选: 员工(机构)认证选该期区所属项目的工作单位, 其他身份进入楼栋列表
     */
    private void lookBuilding(AreaNode stage) {
        // Staff identity UIT002 picks a company by project, passing the stage's getPid value as
        // key_project_id; every other identity gets the stage node itself for the building list.
        if ("UIT002".equals(typeStaff)) {
            Intent intent = new Intent(this, ChooseCompanyActivity.class);
            intent.putExtra("CODE", typeStaff);
            intent.putExtra("key_project_id", stage.getInfo().getPid());
            startActivityForResult(intent, REQUEST_DETAIL);
        } else {
            Intent intent = new Intent(this, ChooseBuildingDetailActivity.class);
            intent.putExtra("key_parent_choose_building", stage);
            intent.putExtra("key_type_staff_choose_building", typeStaff);
            startActivityForResult(intent, REQUEST_DETAIL);
        }
    }

    @OnClick(R.id.btn_back_personal_activity_home1)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_title_home_activity_home1)
    public void choseCity() {
        // Ignored on double taps and before any city list has loaded.
        if (Utils.isFastDoubleClick() || mCityList.isEmpty())
            return;
        Intent intent = new Intent(this, ChangeCityActivity.class);
        intent.putExtra("key_city_list", mCityList);
        startActivityForResult(intent, REQUEST_CITY);
    }

    @OnClick(R.id.btn_more_activity_home1)
    public void changeMutilChoiceType() {
        mAdapter.setMultipleChoice(true);
        ViewUtil.gone(btnMore);
        ViewUtil.visiable(btnConfirm);
        ViewUtil.visiable(btnCancel);
        // Confirm starts enabled only if the adapter already holds selected nodes.
        btnConfirm.setEnabled(!mAdapter.getSelectedNodeList().isEmpty());
    }

    @OnClick(R.id.btn_cancel_activity_home1)
    public void cancelMutilChoiceType() {
        showSingleChoice();
    }

    @OnClick(R.id.btn_save_activity_home1)
    public void saveSelectedList() {
        // An empty selection returns nothing and leaves the screen open.
        if (mAdapter.getSelectedNodeList().isEmpty()) {
            return;
        }
        // 与楼栋列表的确定相同: 选中的节点作为一个空节点的子节点交回, 结果码 3
        AreaNode node = new AreaNode();
        // The selection is copied so the returned node does not share the adapter's list.
        node.setChildren(new ArrayList<>(mAdapter.getSelectedNodeList()));
        Intent intent = new Intent();
        intent.putExtra("result_selected_building", node);
        setResult(3, intent);
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps while loading are ignored; after a city has been shown, taps on the state view do
        // nothing.
        if (mLoadStateView.isLoading())
            return;
        if (mCurrentCity == null) {
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // City results are applied only for RESULT_OK and an index in range; a missing extra
        // defaults to -1 and is ignored. Any other request whose data holds PROPERTY, ENTERPRISE
        // or result_selected_building is relayed with the child's own result code, so code 1 from
        // the company screen stays 1.
        if (requestCode == REQUEST_CITY) {
            if (resultCode == RESULT_OK && data != null) {
                int index = data.getIntExtra("key_city_node", -1);
                if (index >= 0 && index < mCityList.size()) {
                    showCity(mCityList.get(index));
                }
            }
        } else if (data != null && (data.hasExtra("PROPERTY") || data.hasExtra("ENTERPRISE")
                || data.hasExtra("result_selected_building"))) {
            // 下一级选中的物业、单位或区域原样交回
            setResult(resultCode, data);
            // Finishing here returns straight to the caller, skipping this list.
            finish();
        }
    }
}
