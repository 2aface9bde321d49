/*
 * Lists the user's saved listings. onResume fetches the list on every visit through a reused
 * FlatCollectionListElement. On success, a non-empty list gets a footer row appended and goes to
 * the adapter; an empty list or a failure hides the list and shows LoadStateView, which retries
 * when tapped. Tapping a row opens FlatDetailsActivity with the room id, and onDestroy cancels
 * pending requests for the element.
 */
package com.nornenia.community.most.flat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.CollectionRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFlatCollectionList;
import com.nornenia.community.download.FlatCollectionListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.List;

/**
 * 我的收藏 (新房); 预定打开该房源的详情
 */
public class FlatCollectionActivity extends BaseSwipBackAppCompatActivity {

	private RecyclerView mRecyclerView;
	private LoadStateView mLoadStateView;
	private CollectionRecyclerViewAdapter mAdapter;
	private FlatCollectionListElement mListElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flat_collection);

		View back = findViewById(R.id.img_back_action_bar_top);
		ViewUtil.visiable(back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title_action_bar_top)).setText(R.string.welfare_collection_title);

		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new CollectionRecyclerViewAdapter(this);
		mAdapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A view with no info tag is ignored, as is a second tap that comes too soon after
				// the first.
				RetFlatCollectionList.FlatCollectionInfo info = (RetFlatCollectionList.FlatCollectionInfo) v.getTag();
				if (info == null || Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(FlatCollectionActivity.this, FlatDetailsActivity.class);
				intent.putExtra(IntentUtil.KEY_FLAT_ID, info.getRoomId());
				startActivity(intent);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while a request is running are ignored, so retries do not stack.
				if (!mLoadStateView.isLoading()) {
					getCollectionList();
				}
			}
		});
		// onResume always follows onCreate, so the element exists before the first request.
		mListElement = new FlatCollectionListElement();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情返回时收藏可能已取消, 每次重新获取
		getCollectionList();
	}

	private void getCollectionList() {
		mLoadStateView.loading();
		// The token is set before every request so the current login is used.
		mListElement.setFixedParams(CacheUtils.getToken());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mListElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// parseResponseData fills the element's result, which getRet reads on the next
				// line.
				mListElement.parseResponseData(response);
				List<RetFlatCollectionList.FlatCollectionInfo> list = mListElement.getRet().getList();
				// On an empty result the adapter keeps its old list but stays hidden.
				if (list.isEmpty()) {
					ViewUtil.gone(mRecyclerView);
					ViewUtil.visiable(mLoadStateView);
					mLoadStateView.loadEmpty(R.string.welfare_collection_empty);
					return;
				}
				// Type 1 marks the footer row. Adding it after the empty check means an empty
				// result never shows a lone footer.
				list.add(new RetFlatCollectionList.FlatCollectionInfo(1));
				mAdapter.setList(list);
				mAdapter.notifyDataSetChanged();
				ViewUtil.gone(mLoadStateView);
				ViewUtil.visiable(mRecyclerView);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleError(error, FlatCollectionActivity.this);
				ViewUtil.gone(mRecyclerView);
				ViewUtil.visiable(mLoadStateView);
				mLoadStateView.loadDataFail();
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests queued with this element once the screen is destroyed.
		MyApplication.getInstance().cancelPendingRequests(mListElement);
	}
}
