/*
 * Lets the user pick a visit address from a list fetched from the server. onCreate reuses the
 * pass-list layout with pull-to-refresh disabled and the menu button hidden. getAddrList then
 * requests the list and switches between the load-state view and the list. The adapter shows each
 * address's unit name from mList and keeps the item in the row's tag, so a row click can return it
 * as the VISITADDR extra with result code 1 and finish. Tapping the load-state view retries when
 * nothing is loading. onDestroy cancels requests tagged with the request element.
 */
package com.nornenia.community.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetVisitAddr;
import com.nornenia.community.download.VisitAddrElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择到访地址: 选中的地址以 "VISITADDR" 和结果码 1 返回
 */
public class ChooseVisitAddrActivity extends BaseSwipBackAppCompatActivity {
	private LoadStateView mLoadStateView;
	private View mUiContainer;
	private VisitAddrElement mVisitAddrElement;
	/**
	 * Shared by the response handler and AddrAdapter; it is cleared at the start of every
	 * successful response before being refilled.
	 */
	private final List<RetVisitAddr.VisitAddrInfo> mList = new ArrayList<>();
	private AddrAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_list);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pass_invite_choose_addr);
		ViewUtil.gone(findViewById(R.id.btn_menu));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mUiContainer = findViewById(R.id.layout_ui_container);
		PullToRefreshRecyclerView pullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.listview_pull_to_refresh);
		// DISABLED allows neither pull-down nor pull-up, so the only way to fetch again is tapping
		// the load-state view.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		RecyclerView recyclerView = pullToRefresh.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new AddrAdapter();
		recyclerView.setAdapter(mAdapter);
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isLoading check keeps a second request from starting while one is in flight.
				if (!mLoadStateView.isLoading()) {
					getAddrList();
				}
			}
		});
		// Must exist before the first getAddrList call, which uses it both to describe the request
		// and to parse the reply.
		mVisitAddrElement = new VisitAddrElement();
		getAddrList();
	}

	private void getAddrList() {
		ViewUtil.gone(mUiContainer);
		ViewUtil.visiable(mLoadStateView);
		mLoadStateView.loading();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mVisitAddrElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Clearing before parsing means a reply that fails to parse, or has a null
						// list, shows the empty-data state rather than stale rows.
						mList.clear();
						try {
							List<RetVisitAddr.VisitAddrInfo> list = mVisitAddrElement.parseListResponse(response).getList();
							if (list != null) {
								mList.addAll(list);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// In the empty case the container stays hidden from the start of
						// getAddrList; only the load-state view's state changes.
						if (mList.isEmpty()) {
							mLoadStateView.loadEmptyData();
							return;
						}
						ViewUtil.gone(mLoadStateView);
						ViewUtil.visiable(mUiContainer);
						mAdapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleErrorWithoutToast(error, ChooseVisitAddrActivity.this);
				// On failure the container stays hidden and the load-state view shows the error
				// message. Tapping it retries.
				mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChooseVisitAddrActivity.this));
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(mVisitAddrElement);
	}

	private class AddrAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

		@Override
		public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_pass_text, parent, false);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The tag is the item bound to this row in onBindViewHolder, so the click
					// returns the address the row currently displays.
					intent.putExtra("VISITADDR", (RetVisitAddr.VisitAddrInfo) v.getTag());
					// The caller must check for result code 1, which differs from
					// Activity.RESULT_OK (-1).
					setResult(1, intent);
					finish();
				}
			});
			return new BaseRecycleViewHolder(view);
		}

		@Override
		public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
			RetVisitAddr.VisitAddrInfo info = mList.get(position);
			holder.itemView.setTag(info);
			((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(info.getUnitName());
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}
}
