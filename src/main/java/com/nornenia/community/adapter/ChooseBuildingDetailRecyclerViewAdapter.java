/*
 * RecyclerView adapter for building rows. The chosen AreaNodes live in selectNodeList, which
 * binding and the holders' listeners share. In multi-select mode a row tap toggles its checkbox,
 * and the checkbox listener adds or removes the node and reports whether the selection is now
 * empty. In single mode the checkbox is hidden and a tap goes to the outer click listener. setList
 * replaces the data and clears the selection.
 */
package com.nornenia.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.data.AreaNode;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一期区/项目下的楼栋列表. 多选(默认)时每行显示勾选框, 单选时显示箭头, 点击行由 setOnClickListener
 * 的监听处理(行的 tag 为该行的 AreaNode).
 */
public class ChooseBuildingDetailRecyclerViewAdapter extends RecyclerView.Adapter<ChooseBuildingDetailRecyclerViewAdapter.BuildingViewHolder> {

    /**
     * 勾选变化后回调, status 为 true 表示当前一个都没有选中
     */
    public interface AddOrDeleteCallBackListener {
        void refreshConfimButton(boolean status);
    }

    private List<AreaNode> areaNodeList = new ArrayList<>();
    /**
     * contains and remove decide membership, so AreaNode equality controls which rows look
     * checked. getSelectNodeList returns this list itself, so callers see later changes.
     */
    private List<AreaNode> selectNodeList = new ArrayList<>();
    private boolean isMutipleChoice = true;
    private View.OnClickListener onClickListener;
    private AddOrDeleteCallBackListener addOrDeleteCallBackListener;

    public void setList(List<AreaNode> list) {
        this.areaNodeList = null == list ? new ArrayList<AreaNode>() : list;
        // Cleared on every new list, so no node from an earlier list stays selected.
        selectNodeList.clear();
        notifyDataSetChanged();
    }

    public List<AreaNode> getSelectNodeList() {
        return selectNodeList;
    }

    /**
     * Switching mode leaves selectNodeList as it is; nodes checked in multi mode stay in it.
     */
    public void setMutipleChoice(boolean mutipleChoice) {
        isMutipleChoice = mutipleChoice;
        notifyDataSetChanged();
    }

    public boolean isMutipleChoice() {
        return isMutipleChoice;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setAddOrDeleteCallBackListener(AddOrDeleteCallBackListener listener) {
        this.addOrDeleteCallBackListener = listener;
    }

    @Override
    public BuildingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_child_choose_building, parent, false);
        return new BuildingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuildingViewHolder holder, int position) {
        AreaNode areaNode = areaNodeList.get(position);
        // Unlike AreaChosenListAdapter, this needs a non-null getInfo() on every node.
        holder.tvBuildingName.setText(areaNode.getInfo().getBuildName());
        // The outer click listener in single mode reads the node from this tag.
        holder.itemView.setTag(areaNode);
        // 先去掉监听再设置勾选状态, 以免复用的行误改选中列表
        holder.cbMultipleChoices.setOnCheckedChangeListener(null);
        holder.cbMultipleChoices.setChecked(selectNodeList.contains(areaNode));
        // onCheckedChanged reads the node from this tag, and it is set before the listener is
        // attached again.
        holder.cbMultipleChoices.setTag(areaNode);
        holder.cbMultipleChoices.setOnCheckedChangeListener(holder);
        // Both views are set in each branch because holders are reused across mode changes.
        if (isMutipleChoice) {
            ViewUtil.visiable(holder.cbMultipleChoices);
            ViewUtil.gone(holder.ivArrow);
        } else {
            ViewUtil.gone(holder.cbMultipleChoices);
            ViewUtil.visiable(holder.ivArrow);
        }
    }

    @Override
    public int getItemCount() {
        return areaNodeList.size();
    }

    class BuildingViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        TextView tvBuildingName;
        ImageView ivArrow;
        CheckBox cbMultipleChoices;

        BuildingViewHolder(View view) {
            super(view);
            tvBuildingName = (TextView) view.findViewById(R.id.tv_building_name_item_child_choose_building);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow_item_child_choose_building);
            cbMultipleChoices = (CheckBox) view.findViewById(R.id.cb_item_child_choose_building);
            // The whole row takes clicks; onClick decides what a click means in the current mode.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // In multi mode the outer listener is never called; the toggle fires onCheckedChanged,
            // which updates the selection.
            if (isMutipleChoice) {
                // 多选时点整行等于点勾选框
                cbMultipleChoices.toggle();
            } else if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uses the checkbox's tag rather than the adapter position, so it stays correct for
            // recycled holders.
            AreaNode areaNode = (AreaNode) buttonView.getTag();
            if (isChecked) {
                // The contains check keeps each node in the list only once.
                if (!selectNodeList.contains(areaNode)) {
                    selectNodeList.add(areaNode);
                }
                LogUtils.i("ChooseBuildingDetailRecyclerViewAdapter", "添加建筑:" + areaNode.getInfo().getBuildName());
            } else {
                selectNodeList.remove(areaNode);
                LogUtils.i("ChooseBuildingDetailRecyclerViewAdapter", "移除建筑:" + areaNode.getInfo().getBuildName());
            }
            if (addOrDeleteCallBackListener != null) {
                // Example: with one building checked, unchecking it empties the list and the
                // listener gets true.
                addOrDeleteCallBackListener.refreshConfimButton(selectNodeList.isEmpty());
            }
        }
    }
}
