/*
 * Lets the user pick a district or a metro station and returns the choice to the caller. Loading
 * runs as a chain of Volley requests. The city list comes first. Choosing a city fetches its
 * districts and metro lines together, and choosing a line fetches that line's stations. Each stage
 * records its outcome in mLoadFlag, and checkLoadingStatus reads those flags to decide when the
 * page has settled: on the first pass it reveals the content, and on later passes it dismisses a
 * loading dialog. Tapping a district or a station puts its id and name into the result intent,
 * sets RESULT_OK and finishes.
 */
package com.nornenia.community.most.flat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.FlatRegionAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFlatCity;
import com.nornenia.community.data.RetFlatMetro;
import com.nornenia.community.data.RetFlatTownMtro;
import com.nornenia.community.download.FlatCityElement;
import com.nornenia.community.download.FlatMetroElement;
import com.nornenia.community.download.FlatTownMtroElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.FlowListView;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择界面
 *
 */
public class FlatRegionActivity extends BaseSwipBackAppCompatActivity {

	private FlowListView mListViewCity;
	private ListView mListViewMetroStation;
	private ListView mListViewTownMtro;
	
	private ScrollView mContentView;
	private FlowListView mListViewMtro;
	private FlatRegionAdapter mAdapterTownMtro;
	
	private FlatRegionAdapter mAdapterMetroStation;
	private LoadStateView mLoadStateView;

	//0-城市 1-区县 2-地铁线路 3-地铁站
	private int[] mLoadFlag = {0,0,0,0};
	
	//是否是首次加载
	private boolean isFirst = false;
	
	/**
	 * Set while the dialog opened by getTownList or getMetroList is showing, so overlapping
	 * requests open it only once; checkLoadingStatus clears it.
	 */
	private boolean isLoading = false;
	
	/**
	 * Region sort of the last clicked city; the station request pairs it with the chosen line, so
	 * a city click must come before any line click.
	 */
	private String mCurCity;
	
	/**
	 * Each request element carries the cached token plus its own parameters; the town and line
	 * elements share a type and differ only in the first parameter set at city click ("1" or "2").
	 */
	private FlatCityElement mFlatCityElement;
	private FlatTownMtroElement mFlatTownElement;
	private FlatTownMtroElement mFlatMtroElement;
	private FlatMetroElement mFlatMetroElement;

	/**
	 * Parsed responses; click handlers index them by row position, so they must stay aligned with
	 * the labels and adapters built from them.
	 */
	private List<RetFlatCity.FlatCityInfo> mListCity;
	private List<RetFlatTownMtro.FlatTownMtroInfo> mListTown;
	private List<RetFlatTownMtro.FlatTownMtroInfo> mListMtro;
	private List<RetFlatMetro.FlatMetroInfo> mListStation;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flat_region);
		initTitleBar();
		initView();
		initData();
	}
	
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText("区域");
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mContentView = (ScrollView) findViewById(R.id.id_content);
		
		mListViewCity = (FlowListView) findViewById(R.id.list_city);
		mListViewTownMtro = (ListView) findViewById(R.id.list_town_mtro);
		mListViewMtro = (FlowListView) findViewById(R.id.list_mtro);
		mListViewMetroStation = (ListView) findViewById(R.id.list_metro_station);
		mAdapterTownMtro = new FlatRegionAdapter(this);
		mListViewTownMtro.setAdapter(mAdapterTownMtro);
		// Run on the empty adapters here and again after every adapter change, because both lists
		// sit inside the ScrollView.
		Utils.setListViewHeightBasedOnChildren(mListViewTownMtro);
		mAdapterMetroStation = new FlatRegionAdapter(this);
		mListViewMetroStation.setAdapter(mAdapterMetroStation);
		Utils.setListViewHeightBasedOnChildren(mListViewMetroStation);
		
		mListViewCity.setOnFlowItemClickListener(new FlowListView.OnFlowItemClickListener() {
			
			@Override
			public void onFlowItemClick(int index) {
				// Labels are built from mListCity in the same order, so the clicked index maps
				// straight to this list.
				RetFlatCity.FlatCityInfo flatCityInfo = mListCity.get(index);
				if (flatCityInfo != null) {
					mCurCity = flatCityInfo.getRegionSort();
					// Districts and lines are requested together; getTownList is called first
					// because it resets flags 1 to 3 and is the one that opens the dialog for this
					// pair.
					mFlatTownElement.setParams("1", flatCityInfo.getRegionSort());
					getTownList();
					mFlatMtroElement.setParams("2", flatCityInfo.getRegionSort());
					getMtroList();
				}
				
			}
		});
		
		mListViewMtro.setOnFlowItemClickListener(new FlowListView.OnFlowItemClickListener() {
			
			@Override
			public void onFlowItemClick(int index) {
				RetFlatTownMtro.FlatTownMtroInfo flatTownMtroInfo = mListMtro.get(index);
				if (flatTownMtroInfo != null) {
					// Stations are requested by the current city and the line's subsort; only the
					// station flag is reset, so the district result stays counted.
					mFlatMetroElement.setParams(mCurCity, flatTownMtroInfo.getRegionSubsort());
					getMetroList();
				}
				
			}
		});
		
		mListViewTownMtro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RetFlatTownMtro.FlatTownMtroInfo flatTownInfo = mListTown.get(position);
				if (flatTownInfo != null) {
					Intent data = new Intent();
					// The district path and the station path write the same two extra keys.
					data.putExtra("key_flat_region_result_id", flatTownInfo.getId());
					data.putExtra("key_flat_region_result_name", flatTownInfo.getRegionSubsort());
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		
		mListViewMetroStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RetFlatMetro.FlatMetroInfo flatMetroInfo = mListStation.get(position);
				if (flatMetroInfo != null) {
					Intent data = new Intent();
					data.putExtra("key_flat_region_result_id", flatMetroInfo.getId());
					data.putExtra("key_flat_region_result_name", flatMetroInfo.getRegionSpecifictype());
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}

	private void initData() {
		mFlatCityElement = new FlatCityElement();
		mFlatTownElement = new FlatTownMtroElement();
		mFlatMtroElement = new FlatTownMtroElement();
		mFlatMetroElement = new FlatMetroElement();
		
		// Every request carries the cached token as its fixed parameter.
		mFlatCityElement.setFixedParams(CacheUtils.getToken());
		mFlatTownElement.setFixedParams(CacheUtils.getToken());
		mFlatMtroElement.setFixedParams(CacheUtils.getToken());
		mFlatMetroElement.setFixedParams(CacheUtils.getToken());
		
		ViewUtil.visiable(mLoadStateView);
		ViewUtil.gone(mContentView);
		
		mLoadStateView.loading();
		
		// While isFirst is true, progress is shown by the full-page LoadStateView rather than the
		// dialog, and checkLoadingStatus swaps in the content once.
		isFirst = true;
		
		getCityList();
	}
	
	private void getCityList() {
		
		// Flag values for all four stages: 0 pending, 1 request failed, 2 answered with an empty
		// list, 3 loaded.
		mLoadFlag[0] = 0;
		
		ListStringRequest request = new ListStringRequest(mFlatCityElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				mFlatCityElement.parseResponseData(response);
				mListCity = mFlatCityElement.getRet().getList();
				// No further request is started on this branch, so the empty state stays on the
				// loading view.
				if (mListCity == null || mListCity.size() == 0) {
					//城市列表为空的情况为异常
					mLoadStateView.loadEmptyFlatRegion();
					mLoadFlag[0] = 2;
				} else {
					//初始化城市列表
					mLoadFlag[0] = 3;
					// Only the first city is marked checked here; the district and line requests
					// start from the city click listener, and checkLoadingStatus runs only from
					// their callbacks and the station callbacks.
					mListViewCity.setLabels(convertCityList(mListCity));
					//选中第一项
					mListViewCity.setChecked(0);
				}
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadStateView.loadDataFail();
				// On failure the loading view keeps its fail state and the content stays hidden.
				mLoadFlag[0] = 1;
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
	private void getTownList() {
		
		// During the first load the page-level loading view already shows progress, so the dialog
		// is used only for later reloads.
		if (!isFirst && !isLoading) {
			showLoadingDialog();
			isLoading = true;
		}
		
		// A new district request also invalidates the line and station results, so
		// checkLoadingStatus waits for the whole chain again.
		mLoadFlag[1] = 0;
		mLoadFlag[2] = 0;
		mLoadFlag[3] = 0;
		
		ListStringRequest request = new ListStringRequest(mFlatTownElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				mFlatTownElement.parseResponseData(response);
				mListTown = mFlatTownElement.getRet().getList();
				// A null list in the response is converted to null and handed to the adapter as
				// is.
				mAdapterTownMtro.setList(convertTownList(mListTown));
				mAdapterTownMtro.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(mListViewTownMtro);
				
				mLoadFlag[1] = 3;
				checkLoadingStatus();
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The previous city's districts are emptied so a click cannot pick up a stale
				// entry.
				if (mListTown != null) {
					mListTown.clear();
				}
				mAdapterTownMtro.setList(null);
				mAdapterTownMtro.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(mListViewTownMtro);
				
				// A failure is still non-zero, so it counts as settled and loading can finish.
				mLoadFlag[1] = 1;
				checkLoadingStatus();
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
	private void getMtroList() {
		
		// No dialog is opened here; getTownList, called just before in the same city click, covers
		// this request.
		mLoadFlag[2] = 0;
		mLoadFlag[3] = 0;

		ListStringRequest request = new ListStringRequest(mFlatMtroElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				mFlatMtroElement.parseResponseData(response);
				mListMtro = mFlatMtroElement.getRet().getList();
				// When there are no lines, the line labels and the station list are cleared, and
				// state 2 lets checkLoadingStatus finish without waiting for stations.
				if (mListMtro == null || mListMtro.size() == 0) {
					mListViewMtro.clear();
					
					if (mListStation != null) {
						mListStation.clear();
					}
					mAdapterMetroStation.setList(null);
					mAdapterMetroStation.notifyDataSetChanged();
					Utils.setListViewHeightBasedOnChildren(mListViewMetroStation);
					
					mLoadFlag[2] = 2;
				} else {
					// State 3 makes checkLoadingStatus also wait for the station flag, which stays
					// 0 until a station response or error arrives.
					mLoadFlag[2] = 3;
					mListViewMtro.setLabels(convertMtroList(mListMtro));
					//选中第一项
					mListViewMtro.setChecked(0);
				}
				checkLoadingStatus();
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mListMtro != null) {
					mListMtro.clear();
				}
				mListViewMtro.clear();

				if (mListStation != null) {
					mListStation.clear();
				}
				mAdapterMetroStation.setList(null);
				mAdapterMetroStation.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(mListViewMetroStation);
				
				mLoadFlag[2] = 1;
				checkLoadingStatus();
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
	private void getMetroList() {
		
		// This opens the dialog when a line is clicked on its own, outside a city reload.
		if (!isFirst && !isLoading) {
			showLoadingDialog();
			isLoading = true;
		}
		
		mLoadFlag[3] = 0;
		
		ListStringRequest request = new ListStringRequest(mFlatMetroElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				mFlatMetroElement.parseResponseData(response);
				mListStation = mFlatMetroElement.getRet().getList();
				mAdapterMetroStation.setList(convertStationList(mListStation));
				mAdapterMetroStation.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(mListViewMetroStation);
				
				mLoadFlag[3] = 3;
				checkLoadingStatus();
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				if (mListStation != null) {
					mListStation.clear();
				}
				mAdapterMetroStation.setList(null);
				mAdapterMetroStation.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(mListViewMetroStation);
				
				mLoadFlag[3] = 1;
				checkLoadingStatus();
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
	private String[] convertCityList(List<RetFlatCity.FlatCityInfo> list) {
		if (list == null) {
			return null;
		}
		// A null entry leaves a null label at its index instead of shifting later items, so
		// positions keep matching mListCity.
		String table[] = new String[list.size()];
		for (int i=0; i<list.size(); i++) {
			RetFlatCity.FlatCityInfo info = list.get(i);
			if (info != null) {
				table[i] = info.getRegionSort();
			}
		}
		return table;
	}
	
	private List<String> convertTownList(List<RetFlatTownMtro.FlatTownMtroInfo> list) {
		if (list == null) {
			return null;
		}
		List<String> newList = new ArrayList<String>();
		for (int i=0; i<list.size(); i++) {
			RetFlatTownMtro.FlatTownMtroInfo info = list.get(i);
			if (info != null) {
				newList.add(info.getRegionSubsort());
			}else {
				// An empty string keeps the row count and positions equal to mListTown for the
				// click handler.
				newList.add("");
			}
		}
		return newList;
	}
	
	private String[] convertMtroList(List<RetFlatTownMtro.FlatTownMtroInfo> list) {
		if (list == null) {
			return null;
		}
		String table[] = new String[list.size()];
		for (int i=0; i<list.size(); i++) {
			RetFlatTownMtro.FlatTownMtroInfo info = list.get(i);
			if (info != null) {
				table[i] = info.getRegionSubsort();
			}
		}
		return table;
	}
	
	private List<String> convertStationList(List<RetFlatMetro.FlatMetroInfo> list) {
		if (list == null) {
			return null;
		}
		List<String> newList = new ArrayList<String>();
		for (int i=0; i<list.size(); i++) {
			RetFlatMetro.FlatMetroInfo info = list.get(i);
			if (info != null) {
				newList.add(info.getRegionSpecifictype());
			}else {
				// An empty string keeps the rows aligned with mListStation positions.
				newList.add("");
			}
		}
		return newList;
	}
	
	private void checkLoadingStatus() {
		//区域初始化完毕
		if (mLoadFlag[1] != 0 && (mLoadFlag[2] == 1 || mLoadFlag[2] == 2 || (mLoadFlag[2] == 3 && mLoadFlag[3] != 0))) {
			// The first completion swaps the LoadStateView for the content and clears isFirst, so
			// later reloads go through the dialog branch.
			if (isFirst) {
				ViewUtil.gone(mLoadStateView);
				ViewUtil.visiable(mContentView);
				isFirst = false;

				//ScrollView滑到最上边
				mContentView.scrollTo(0, 0);
			} else {
				// Later reloads end here: the dialog closes, and isLoading is reset so the next
				// request can open it again.
				dissmissLoadingDialog();
				isLoading = false;
			}
		}
	}
}
