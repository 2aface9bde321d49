/*
 * Lists projects as header rows and stages as selectable child rows, taking each row's kind from
 * the node's level. setList installs the nodes and empties selectedNodeList. Each child's checkbox
 * listener compares the new checked state with membership in that list and only then calls
 * addOrDelete. addOrDelete updates the list and reports to addOrDeleteCallBackListener whether it
 * is empty. Single-choice mode is the default, so children show the arrow until
 * setMultipleChoice(true) rebinds them with checkboxes.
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

public class ChooseBuildingRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * The node list doubles as the source of view types; every entry needs a non-null info whose
     * level is LEVEL_PROJECT or LEVEL_STAGE.
     */
    private List<AreaNode> areaNodeList;
    /**
     * Starts false, so children show the arrow and hide the checkbox until multiple choice is
     * switched on.
     */
    private boolean isMultipleChoice = false;

    public ChooseBuildingRecyclerViewAdapter() {
        // Passing null installs an empty list, so the adapter can be attached before data arrives.
        setList(null);
    }

    public void setList(List<AreaNode> list) {
        this.areaNodeList = null == list ? new ArrayList<>() : list;
        // The previous selection belongs to the old nodes, so it is emptied before the rebind. The
        // callback is not invoked for this clear.
        selectedNodeList.clear();
        notifyDataSetChanged();
    }

    /**
     * Checked nodes in tick order; both binding and the toggle guard test membership with
     * contains, which relies on AreaNode's equals.
     */
    private List<AreaNode> selectedNodeList = new ArrayList<>();

    /**
     * The live list is returned, not a copy, so it changes under the caller on later toggles or
     * setList calls.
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
     * Captured by each child holder in its constructor, so set it before the list is first laid
     * out.
     */
    private View.OnClickListener lookBuildingOnClickListener;

    public void setLookBuildingOnClickListener(View.OnClickListener listener) {
        this.lookBuildingOnClickListener = listener;
    }

    /**
     * Must be non-null before any checkbox toggles, since addOrDelete calls it unconditionally.
     */
    private ChooseBuildingDetailRecyclerViewAdapter.AddOrDeleteCallBackListener addOrDeleteCallBackListener;

    public void setAddOrDeleteCallBackListener(ChooseBuildingDetailRecyclerViewAdapter.AddOrDeleteCallBackListener listener) {
        this.addOrDeleteCallBackListener = listener;
    }

    /**
     * Both branches swap the inflated params for full-width, wrap-height LinearLayout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here a building row is level LEVEL_STAGE, unlike the expandable variant. Level
        // LEVEL_PROJECT is a project header, and any other level throws.
        if (viewType == RetArea.AreaInfo.LEVEL_PROJECT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_parent_choose_building, parent, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            ChooseBuildingParentViewHolder viewHolder = new ChooseBuildingParentViewHolder(view);
            return viewHolder;
        } else if (viewType == RetArea.AreaInfo.LEVEL_STAGE) {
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
     * Child rows restore the checkbox from selectedNodeList, since a recycled holder keeps the
     * previous row's checked state.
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
            // Here the tag is set before setChecked, so the listener sees this row's node; its
            // membership check is what stops the restore from counting as a toggle.
            childViewHolder.cbMultipleChoices.setTag(areaNode);
            childViewHolder.cbMultipleChoices.setChecked(selectedNodeList.contains(areaNode));
            if (isMultipleChoice) {
                //多选
                ViewUtil.visiable(childViewHolder.cbMultipleChoices);
                ViewUtil.gone(childViewHolder.ivArrow);
            } else {
                //单选
                ViewUtil.gone(childViewHolder.cbMultipleChoices);
                ViewUtil.visiable(childViewHolder.ivArrow);
            }
            // The row root carries the node for lookBuildingOnClickListener to read via getTag.
            childViewHolder.setRootTag(areaNode);
        }
    }

    @Override
    public int getItemCount() {
        return areaNodeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw level is the view type and must be LEVEL_PROJECT or LEVEL_STAGE.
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
                    // Acts only when the box and the selection disagree. Binding a selected node
                    // calls setChecked(true) while contains is already true, so nothing happens. A
                    // user tick on an unselected node gives true against false and adds it.
                    if (isChecked != selectedNodeList.contains(areaNode)) {
                        addOrDelete(isChecked, areaNode);
                    }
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
        // No duplicate check on add; removal only when present, yet the callback fires in both
        // cases.
        if (add) {
            selectedNodeList.add(areaNode);
            LogUtils.i("ChooseBuildingRecyclerViewAdapter", "添加建筑:" + areaNode.getInfo().getBuildName());
        } else if (selectedNodeList.contains(areaNode)) {
            selectedNodeList.remove(areaNode);
            LogUtils.i("ChooseBuildingRecyclerViewAdapter", "移除建筑:" + areaNode.getInfo().getBuildName());
        }
        // True means the selection is empty, e.g. after unticking the last selected node.
        addOrDeleteCallBackListener.refreshConfimButton(selectedNodeList.isEmpty());
    }

}
