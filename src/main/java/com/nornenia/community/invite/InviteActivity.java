/*
 * Lists the user's visitor invitations page by page. reload shows the loading state and fetches
 * page 1. Pull-down fetches page 1 again and pull-up fetches mPageIndex + 1; a page-1 reply
 * replaces mList, a later page extends it, and each successful reply updates mPageIndex. The menu
 * button opens NewInviteActivity and a row opens InviteDetailActivity with the invitation id; a
 * return with result code 100 from either triggers a full reload. statusText maps status codes to
 * the labels the detail page also uses.
 */
package com.nornenia.community.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetSubDetails;
import com.nornenia.community.download.InvitationListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客邀请列表: 新建邀请, 点击查看详情
 */
public class InviteActivity extends BaseSwipBackAppCompatActivity {
	/**
	 * A page with fewer items than this is treated as the last one, and pull-up is turned off.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * These request codes are passed when starting activities, but onActivityResult checks only
	 * resultCode.
	 */
	private static final int REQUEST_NEW = 1;
	private static final int REQUEST_DETAIL = 2;

	private LoadStateView mLoadStateView;
	private View mUiContainer;
	private PullToRefreshRecyclerView mPullToRefresh;
	private InviteAdapter mAdapter;
	private InvitationListElement mInvitationListElement;
	private final List<RetSubDetails.SubDetailsInfo> mList = new ArrayList<>();
	/**
	 * The index of the last page merged into mList. It changes only on a successful reply, so a
	 * failed pull-up asks for the same next page again.
	 */
	private int mPageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_list);
		setStatPageName("访客邀请");
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pass_invite_list);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btnNew = (Button) findViewById(R.id.btn_menu);
		btnNew.setText(R.string.pass_invite_new);
		btnNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				startActivityForResult(new Intent(InviteActivity.this, NewInviteActivity.class), REQUEST_NEW);
			}
		});
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mUiContainer = findViewById(R.id.layout_ui_container);
		mPullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.listview_pull_to_refresh);
		RecyclerView recyclerView = mPullToRefresh.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new InviteAdapter();
		recyclerView.setAdapter(mAdapter);
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// Pull-down does not clear the list first; the page-1 reply replaces it when it
				// arrives.
				load(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				load(mPageIndex + 1);
			}
		});
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mLoadStateView.isLoading()) {
					reload();
				}
			}
		});
		mInvitationListElement = new InvitationListElement();
		reload();
	}

	private void reload() {
		ViewUtil.gone(mUiContainer);
		ViewUtil.visiable(mLoadStateView);
		mLoadStateView.loading();
		load(1);
	}

	/**
	 * pageIndex is final so each callback compares against the page its own request asked for.
	 */
	private void load(final int pageIndex) {
		mInvitationListElement.setParams(pageIndex);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mInvitationListElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// onRefreshComplete runs first in both callbacks, so the pull indicator
						// stops even on the early empty return.
						mPullToRefresh.onRefreshComplete();
						List<RetSubDetails.SubDetailsInfo> list = mInvitationListElement.parseResponseData(response);
						// Example: mList holds 20 items after pages 1 and 2. A pull-up for page 3
						// that returns 4 items grows it to 24 and sets mPageIndex to 3. Because 4
						// < 10, the mode becomes PULL_FROM_START and pull-up is disabled.
						if (pageIndex == 1) {
							mList.clear();
						}
						if (list != null) {
							mList.addAll(list);
						}
						mPageIndex = pageIndex;
						if (mList.isEmpty()) {
							ViewUtil.visiable(mLoadStateView);
							ViewUtil.gone(mUiContainer);
							mLoadStateView.loadEmptyInvitation();
							return;
						}
						ViewUtil.gone(mLoadStateView);
						ViewUtil.visiable(mUiContainer);
						// A null list also counts as the last page.
						mPullToRefresh.setMode(list == null || list.size() < PAGE_SIZE
								? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
						mAdapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mPullToRefresh.onRefreshComplete();
				VolleyErrorHelper.handleErrorWithoutToast(error, InviteActivity.this);
				// A failed later page keeps the current list on screen; only a failed page 1
				// replaces it with the error state.
				if (pageIndex == 1) {
					ViewUtil.visiable(mLoadStateView);
					ViewUtil.gone(mUiContainer);
					mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, InviteActivity.this));
				}
			}
		}));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新建或取消邀请后返回 100
		if (resultCode == 100) {
			reload();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(mInvitationListElement);
	}

	/**
	 * Example: "1" gives 待付款, "3" gives 已取消, and any other value, including null, gives 有效. equals
	 * is called on the literal, so a null status is handled.
	 */
	static String statusText(String status) {
		if ("1".equals(status)) {
			return "待付款";
		} else if ("3".equals(status)) {
			return "已取消";
		}
		return "有效";
	}

	private class InviteAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

		@Override
		public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_pass_text, parent, false);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Utils.isFastDoubleClick()) {
						return;
					}
					RetSubDetails.SubDetailsInfo info = (RetSubDetails.SubDetailsInfo) v.getTag();
					Intent intent = new Intent(InviteActivity.this, InviteDetailActivity.class);
					// Only the id is passed, so the detail page fetches fresh details instead of
					// reusing this row's data.
					intent.putExtra("SUBID", info.getId());
					startActivityForResult(intent, REQUEST_DETAIL);
				}
			});
			return new BaseRecycleViewHolder(view);
		}

		@Override
		public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
			RetSubDetails.SubDetailsInfo info = mList.get(position);
			holder.itemView.setTag(info);
			((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(info.getGuest() + "  " + statusText(info.getStatus()));
			((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(info.getSubscribeTime() + "  " + info.getAddr());
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}
}
