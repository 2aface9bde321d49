/*
 * Lists project names in a RecyclerView. Every row uses one shared click listener, which finds the
 * tapped project through the row's tag. The constructor and setList replace a null list with an
 * empty one, so mList is never null. getItemViewType returns 0 for every position, so only project
 * rows are built here.
 */
package com.nornenia.community.mifc2.tenement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.data.RetLogin;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RetLogin.ProjectInfo> mList;
    private View.OnClickListener mListener;

    public ProjectRecyclerAdapter(Context context) {
        mContext = context;

        // Routing through setList gives an empty list at construction, so getItemCount and binding
        // can use mList without a null check.
        setList(null);
    }

    public void setList(List<RetLogin.ProjectInfo> list) {
        mList = list == null ? new ArrayList<RetLogin.ProjectInfo>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the only value getItemViewType returns.
        if (0 == viewType) {
            View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_project, null);
            resultView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProjectRecyclerAdapter.NoticeViewHolder(resultView);
        } else if (1 == viewType) {
            View resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            resultView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(resultView);
        }

        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ProjectRecyclerAdapter.NoticeViewHolder) {
            ProjectRecyclerAdapter.NoticeViewHolder proHolder = (ProjectRecyclerAdapter.NoticeViewHolder) holder;

            RetLogin.ProjectInfo projectInfo = mList.get(position);

            if (projectInfo != null) {

                proHolder.tv_name.setText(projectInfo.getProjectName());
                // The root view carries the project so the listener can read it back with getTag;
                // it is reset on each bind because rows are recycled.
                proHolder.rootView.setTag(projectInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class NoticeViewHolder extends BaseRecycleViewHolder {

        public TextView tv_name;
        private View rootView;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            // mListener is read only when a holder is built, so setOnItemClickListener must come
            // before the first rows are created.
            rootView.setOnClickListener(mListener);
        }
    }
}
