/*
 * Shows a list made of the cached area tree's root node and its direct children, with a title-bar
 * button that opens another screen to change the chosen area. onCreate binds the views, sets up
 * the title bar and adapter, and then starts a background task. The task flattens the cached tree
 * into mList, and its completion attaches the adapter, hides the loading view and shows the list.
 * When the picker returns for request code 1, the list is rebuilt from the cache and the adapter
 * is told to refresh. mList is the state shared by the task, the result handler and onDestroy.
 */
package com.nornenia.community.code;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.AreaChosenListAdapter;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaDetailsActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    private ListView mListView;
    private List<AreaNode> mList;
    private AreaChosenListAdapter mAreaChosenListAdapter;
    @BindView(R.id.btn_back)
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area_details);
        ButterKnife.bind(this);
        initTitleBar();
        init();
        // This must run after init, because onPostExecute uses the adapter and list view that init
        // creates.
        new ConverListTask().execute();
    }

    private void initTitleBar() {
        EditText etSearch = (EditText) findViewById(R.id.et_search);
        Button btnBackView = (Button) findViewById(R.id.btn_back);
        Button btnChangeProject = (Button) findViewById(R.id.btn_change_project);

        btnBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseAreaDetailsActivity.this.finish();
            }
        });

        btnChangeProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated quick taps are ignored, so the picker is not opened twice.
                if (Utils.isFastDoubleClick())
                    return;
                Intent intent = new Intent(ChooseAreaDetailsActivity.this, ChosenAreaActivity.class);
                // Request code 1 is the value onActivityResult checks before it reloads the list.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void init() {
        mListView = (ListView) findViewById(R.id.list_area_details);
        mAreaChosenListAdapter = new AreaChosenListAdapter(this);

    }

    /**
     * 将树形节点列表转换成列表
     */
    private void convert2List(AreaNode areaNode) {
        // Each call replaces mList with a new list, so a null root leaves an empty list. Only one
        // level is taken: a root with 3 children gives 4 entries, root first, and grandchildren
        // are never added.
        mList = new ArrayList<>();
        if (areaNode != null) {
            mList.add(areaNode);
            for (int i = 0; i < areaNode.getChildren().size(); i++) {
                mList.add(areaNode.getChildren().get(i));
            }
        }
    }

    private class ConverListTask extends AsyncTask<Void, Void, List<AreaNode>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<AreaNode> doInBackground(Void... params) {
            convert2List(CacheUtils.getAreaNode());
            // This returns the shared field itself, the same object that onPostExecute hands to
            // the adapter.
            return mList;
        }

        @Override
        protected void onPostExecute(List<AreaNode> areaNodeList) {
            super.onPostExecute(areaNodeList);
            mAreaChosenListAdapter.setList(mList);
            mListView.setAdapter(mAreaChosenListAdapter);
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(mUiContainer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the picker rebuilds the list from the
        // current cache.
        if (requestCode == 1) {
            convert2List(CacheUtils.getAreaNode());
            mAreaChosenListAdapter.setList(mList);
            mAreaChosenListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before convert2List has
        // run.
        if (mList != null) {
            mList.clear();
        }
        super.onDestroy();
    }
}
