/*
 * Shows projects as header rows and buildings as child rows in one flat RecyclerView, taking each
 * row's kind from the node's level. setList installs the nodes and empties the selection. Each
 * child checkbox routes user toggles into addOrDelete, which updates selectedNodeList and tells
 * addOrDeleteCallBackListener whether the selection is now empty. Multiple-choice mode starts on,
 * and toggling it rebinds every row. The click listener and the callback must be set before rows
 * are created or toggled.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选时隐藏右侧的箭头，单选时隐藏CheckBox
 */

public class ChooseBuildingExpandRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * The node list doubles as the source of view types; every entry needs a non-null info whose
     * level is LEVEL_PROJECT or LEVEL_BULDING.
     */
    private List<AreaNode> areaNodeList;
    /**
     * Starts true, so a fresh adapter shows checkboxes on child rows; setMultipleChoice changes it
     * and rebinds all rows.
     */
    private boolean isMultipleChoice = true;

    public ChooseBuildingExpandRecyclerViewAdapter() {
        // Passing null installs an empty list, so getItemCount and getItemViewType work before any
        // data arrives.
        setList(null);
    }

    public void setList(List<AreaNode> list) {
        this.areaNodeList = null == list ? new ArrayList<>() : list;
        // A new list makes the old selection meaningless, so it is cleared before the rebind. The
        // callback is not told about this clear.
        selectedNodeList.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the checked child nodes in the order they were ticked; membership is tested with
     * contains, so it follows AreaNode's equals.
     */
    private List<AreaNode> selectedNodeList = new ArrayList<>();

    /**
     * Returns the adapter's own list rather than a copy, so later toggles and setList calls change
     * what the caller holds.
     */
    public List<AreaNode> getSelectedNodeList() {
        return selectedNodeList;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        notifyDataSetChanged();
    }

    public boolean isMultipleChoice() {
        return isMultipleChoice;
    }

    /**
     * Each child holder reads this once in its constructor, so a listener set after holders exist
     * does not reach them.
     */
    private View.OnClickListener lookBuildingOnClickListener;

    public void setLookBuildingOnClickListener(View.OnClickListener listener) {
        this.lookBuildingOnClickListener = listener;
    }

    /**
     * addOrDelete calls this after every toggle without a null check, so it must be set before the
     * first checkbox changes.
     */
    private ChooseBuildingDetailRecyclerViewAdapter.AddOrDeleteCallBackListener addOrDeleteCallBackListener;

    public void setAddOrDeleteCallBackListener(ChooseBuildingDetailRecyclerViewAdapter.AddOrDeleteCallBackListener listener) {
        this.addOrDeleteCallBackListener = listener;
    }

    /**
     * Both branches replace the inflated layout params with full-width, wrap-height LinearLayout
     * params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the node's level: LEVEL_PROJECT inflates a project header, LEVEL_BULDING a
        // building row, and any other level throws.
        if (viewType == RetArea.AreaInfo.LEVEL_PROJECT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_parent_choose_building, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            ChooseBuildingParentViewHolder viewHolder = new ChooseBuildingParentViewHolder(view);
            return viewHolder;
        } else if (viewType == RetArea.AreaInfo.LEVEL_BULDING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_child_choose_building, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            ChooseBuildingChildViewHolder viewHolder = new ChooseBuildingChildViewHolder(view);
            return viewHolder;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }

    }

    /**
     * Header rows only get the name. Child rows also restore the checkbox from selectedNodeList,
     * because a recycled holder still shows the previous row's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AreaNode areaNode = areaNodeList.get(position);
        if (holder instanceof ChooseBuildingParentViewHolder) {
            //头布局
            ChooseBuildingParentViewHolder parentViewHolder = (ChooseBuildingParentViewHolder) holder;
            parentViewHolder.tvProjectName.setText(areaNode.getInfo().getBuildName());
        } else {
            //子条目
            ChooseBuildingChildViewHolder childViewHolder = (ChooseBuildingChildViewHolder) holder;
            childViewHolder.tvBuildingName.setText(areaNode.getInfo().getBuildName());
            // Clearing the tag first makes the listener return early, so restoring the checked
            // state is not taken for a user toggle. Without it, binding a selected node to a
            // holder whose box was unchecked would call addOrDelete(true) with the previously
            // bound node.
            childViewHolder.cbMultipleChoices.setTag(null);
            childViewHolder.cbMultipleChoices.setChecked(selectedNodeList.contains(areaNode));
            // Set only after setChecked, so later user taps resolve to this row's node.
            childViewHolder.cbMultipleChoices.setTag(areaNode);
            if (isMultipleChoice) {
                //多选
                ViewUtil.visiable(childViewHolder.cbMultipleChoices);
                ViewUtil.gone(childViewHolder.ivArrow);
            } else {
                //单选
                ViewUtil.gone(childViewHolder.cbMultipleChoices);
                ViewUtil.visiable(childViewHolder.ivArrow);
            }
            // The row root carries the node so lookBuildingOnClickListener can find the tapped
            // building through getTag.
            childViewHolder.setRootTag(areaNode);
        }
    }

    @Override
    public int getItemCount() {
        return areaNodeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw level is the view type, so onCreateViewHolder accepts only LEVEL_PROJECT and
        // LEVEL_BULDING here.
        return areaNodeList.get(position).getInfo().getLevel();
    }

    class ChooseBuildingParentViewHolder extends BaseRecycleViewHolder {

        public TextView tvProjectName;

        public ChooseBuildingParentViewHolder(View itemView) {
            super(itemView);
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name_item_parent_choose_building);
        }
    }

    class ChooseBuildingChildViewHolder extends BaseRecycleViewHolder {
        public TextView tvBuildingName;
        public ImageView ivArrow;
        public CheckBox cbMultipleChoices;
        private View rootView;

        public ChooseBuildingChildViewHolder(View view) {
            super(view);
            rootView = view;
            tvBuildingName = (TextView) view.findViewById(R.id.tv_building_name_item_child_choose_building);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow_item_child_choose_building);
            cbMultipleChoices = (CheckBox) view.findViewById(R.id.cb_item_child_choose_building);
            //设置条目点击监听
            rootView.setOnClickListener(lookBuildingOnClickListener);
            //设置checkbox状态改变监听
            cbMultipleChoices.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AreaNode areaNode = (AreaNode) buttonView.getTag();
                    if (areaNode == null) {
                        return;
                    }
                    addOrDelete(isChecked, areaNode);
                }
            });
        }

        public void setRootTag(AreaNode info) {
            rootView.setTag(info);
        }
    }

    /**
     * 添加或者删除集合中的数据
     *
     * @param add       是否添加，false为移除
     * @param areaNode 需要添加或者删除的数据
     */
    private void addOrDelete(boolean add, AreaNode areaNode) {
        // Adding does not check for duplicates. Removal happens only when the node is present, but
        // the callback is still notified either way.
        if (add) {
            selectedNodeList.add(areaNode);
            LogUtils.i("ChooseBuildingExpandRecyclerViewAdapter", "添加建筑:" + areaNode.getInfo().getBuildName());
        } else if (selectedNodeList.contains(areaNode)) {
            selectedNodeList.remove(areaNode);
            LogUtils.i("ChooseBuildingExpandRecyclerViewAdapter", "移除建筑:" + areaNode.getInfo().getBuildName());
        }
        // Reports true when nothing is left selected; for example, unchecking the only selected
        // building passes true.
        addOrDeleteCallBackListener.refreshConfimButton(selectedNodeList.isEmpty());
    }

}
