/*
 * Fetches the visit addresses for the cached token through the Volley queue, shows each one by
 * unit name in a list, and returns the tapped item to the caller as RESULT_OK with the extra
 * "ADDR". A LoadStateView covers the list while loading and switches to an empty or failed state,
 * and tapping it reloads. The title changes when the intent marks the page as opened from repair
 * and complaint. In onDestroy the element that built the request is handed to the application's
 * cancel call.
 */
package com.nornenia.community.most.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetVisitAddr;
import com.nornenia.community.download.VisitAddrElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址: 列出用户所在项目的房间/单元, 选中的地址以 "ADDR" 返回
 */
public class ChooseAddrActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "ChooseAddrActivity";
	private ListView mListView;
	private LoadStateView mLoadStateView;
	private VisitAddrElement mVisitAddrElement;
	/**
	 * This is the same list instance the adapter wraps, so it is changed in place and then
	 * followed by notifyDataSetChanged; replacing the reference would leave the adapter on the old
	 * list.
	 */
	private List<RetVisitAddr.VisitAddrInfo> mList = new ArrayList<RetVisitAddr.VisitAddrInfo>();
	private ArrayAdapter<RetVisitAddr.VisitAddrInfo> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_addr);
		setStatPageName("选择地址");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		Button btnBack = (Button) findViewById(R.id.btn_back);
		tvTitle.setText(getIntent().getBooleanExtra("key_is_from_repair_and_complain", false) ? "选择报修地址" : "选择地址");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (ListView) findViewById(R.id.list_choose_addr);
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mAdapter = new ArrayAdapter<RetVisitAddr.VisitAddrInfo>(this, R.layout.layout_list_item_choose_addr, R.id.tv_addr_choose_addr, mList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates or reuses the row layout and fills the text view from
				// toString; the next line overwrites that text with the unit name.
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(R.id.tv_addr_choose_addr)).setText(getItem(position).getUnitName());
				return view;
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Tapping returns the whole item, not just its text, and the caller reads it back
				// under the "ADDR" key.
				intent.putExtra("ADDR", mList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a load is running, so the retry area cannot queue a second
				// request.
				if (!mLoadStateView.isLoading()) {
					getAddrList();
				}
			}
		});
		mVisitAddrElement = new VisitAddrElement();
		// The token is read once when the page is created and is reused for every retry.
		mVisitAddrElement.setFixedParams(CacheUtils.getToken());
		getAddrList();
	}

	private void getAddrList() {
		mLoadStateView.loading();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mVisitAddrElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					List<RetVisitAddr.VisitAddrInfo> list = mVisitAddrElement.parseListResponse(response).getList();
					// The list is cleared before refilling, so a retry replaces the rows rather
					// than appending to them; a null list from the parser ends in the empty state.
					mList.clear();
					if (list != null) {
						mList.addAll(list);
					}
					mAdapter.notifyDataSetChanged();
					if (mList.isEmpty()) {
						mLoadStateView.loadEmptyData();
					} else {
						ViewUtil.gone(mLoadStateView);
						ViewUtil.visiable(mListView);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception thrown while parsing or updating the list shows the failed
					// state, and a tap on it retries.
					mLoadStateView.loadDataFail();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleErrorWithoutToast(error, ChooseAddrActivity.this);
				mLoadStateView.loadDataFail();
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(mVisitAddrElement);
	}
}
