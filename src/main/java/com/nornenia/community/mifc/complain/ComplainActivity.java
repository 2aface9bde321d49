/*
 * Shows a paged, pull-to-refresh list of complaints loaded over Volley. From it the user can open
 * a complaint, start a new one, or praise or stamp an entry. onCreate sets up the request
 * elements, the views and the adapter listeners, then sends two requests: one for the
 * publish/delivery settings and one for the first page of the list. The shared flags isRefresh and
 * pageIndex decide whether a page response replaces incidentInfos or is appended to it, and
 * loadComplete switches the pull mode and rolls back the page on failure. The isPraising and
 * isStamping flags ignore repeat taps while a vote request is pending.
 */
package com.nornenia.community.mifc.complain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.IsReleaseComSpaceBean;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.download.IsReleaseComSpaceElement;
import com.nornenia.community.download.PraiseOrStampElement;
import com.nornenia.community.download.RepairAndComplainListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.repair.NewRepairComplainActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 投诉列表
 */
public class ComplainActivity extends BaseSwipBackAppCompatActivity {

	private final String TAG="ComplainActivity";
	@BindView(R.id.img_back_action_bar_top)
	ImageView imgBack;
	@BindView(R.id.tv_save_action_bar_top)
	TextView tvReportComplain;
	@BindView(R.id.tv_title_action_bar_top)
	TextView tvTitle;
	@BindView(R.id.layout_loading_status)
	LoadStateView loadStateView;
	@BindView(R.id.layout_ui_container)
	View mUiContainer;
	@BindView(R.id.listview_pull_to_refresh)PullToRefreshRecyclerView pullToRefreshRecyclerView;
	private ComplainRecyclerAdapter adapter;
	private RepairAndComplainListElement mRepairAndComplainListElement;
	private IsReleaseComSpaceElement mIsReleaseComSpaceElement;
	/**
	 * True when the next list response should replace incidentInfos, false when it should be
	 * appended.
	 */
	private boolean isRefresh = true;
	/**
	 * pageIndex starts at 1. A pull-up increments it before the request, and a failed load-more
	 * decrements it again.
	 */
	private int pageIndex = 1,pageSize = 10;
	/**
	 * The list handed to the adapter; it is swapped for the server list on refresh and grown on
	 * load-more.
	 */
	private List<RetRepairList.IncidentInfo> incidentInfos = new ArrayList<>();
	
	private RetRepairList.IncidentInfo clickincidentInfo;
	private PraiseOrStampElement praiseOrStampElement;
	private RecyclerView mRecyclerView;
	/**
	 * Each flag blocks only repeat taps of its own action while a vote request is pending.
	 */
	private boolean isStamping = false,isPraising = false;
	/**是否发布到公共空间，"1"表示发布，默认"1"*/
	private String isPublish = "1";
	/**派单时间设置，默认"1"*/
	private String isDelivery = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		setStatPageName("投诉列表");
		ButterKnife.bind(this);
		
		// initView creates the adapter that initEvent attaches listeners to, and getComplainList
		// uses the element made in initData, so this order is required.
		initData();
		initView();
		initEvent();
		getIsReleaseComSpace();
		getComplainList();
	}
	
	private void initData(){
		mRepairAndComplainListElement = new RepairAndComplainListElement();
		mIsReleaseComSpaceElement = new IsReleaseComSpaceElement();
		praiseOrStampElement = new PraiseOrStampElement();
	}

	private void initView() {
		ViewUtil.visiable(imgBack);
		ViewUtil.visiable(tvReportComplain);
		tvTitle.setText(Utils.getString(R.string.complain));
		tvReportComplain.setTextColor(getResources().getColorStateList(R.color.selector_theme_black_submit_complain));
		tvReportComplain.setText("+新建投诉");
		pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		adapter = new ComplainRecyclerAdapter(this);
		mRecyclerView.setAdapter(adapter);
	}
	
	/**
	 * Fetches the complaint settings. A non-empty response overwrites isPublish and isDelivery; an
	 * empty response or a network error leaves the "1" defaults in place.
	 */
	public void getIsReleaseComSpace(){
		mIsReleaseComSpaceElement.setParams("Cmplain");
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mIsReleaseComSpaceElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							// A null field in the parsed bean makes the later "1".equals checks
							// read it as false.
							IsReleaseComSpaceBean bean = new Gson().fromJson(response, new TypeToken<IsReleaseComSpaceBean>() {
							}.getType());
							isPublish = bean.getIsPublish();
							isDelivery = bean.getIsDelivery();
							LogUtils.i(TAG, "是否发布到公共空间" + bean.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i(TAG, "网络错误,默认发布到公共空间");
					}
				}));
	}
	
	@OnClick(R.id.img_back_action_bar_top)
	public void back(){
		finish();
	}
	
	@OnClick(R.id.layout_loading_status)
	public void reload(){
		// Ignores taps on the state view while a load is running, so no second request is queued.
		if(loadStateView.isLoading())return;
		getComplainList();
	}
	
	@OnClick(R.id.tv_save_action_bar_top)
	public void reportComplain(){
		// Skips the tap when Utils.isFastDoubleClick reports a rapid repeat.
		if(Utils.isFastDoubleClick()){
			return;
		}
			Intent intent = new Intent(ComplainActivity.this, NewRepairComplainActivity.class);
			intent.putExtra("key_is_release_repair", false);//false表示投诉
			// Passes the settings as booleans; only the exact string "1" gives true.
			intent.putExtra("key_is_release_com", "1".equals(isPublish));//1表示发到公共空间 ，0表示不发到公共空间
			intent.putExtra("key_is_choose_time", "1".equals(isDelivery));
			startActivityForResult(intent, 0);
	}
	
	private void initEvent(){
		adapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utils.isFastDoubleClick()){
					return;
				}
				// The row's tag holds its IncidentInfo; a row without one does nothing.
				clickincidentInfo = (RetRepairList.IncidentInfo) v.getTag();
				if(clickincidentInfo!=null){
					Intent intent=new Intent(ComplainActivity.this,ComplainCommentActivity.class);
					intent.putExtra("key_is_have_expect_time", "1".equals(isDelivery));
					intent.putExtra("key_incidentinfo_repair", clickincidentInfo.getSubId());
					startActivityForResult(intent, 0);
				}
			}
		});
		
		adapter.setPraiseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RetRepairList.IncidentInfo tag = (RetRepairList.IncidentInfo) v.getTag();
				if(isPraising) {
					return;
				}
				// Both vote listeners share praiseOrStamp, which takes the row's IncidentInfo from
				// the view tag; true means praise and false means stamp.
				praiseOrStamp(tag,true);
			}
		});
		
		adapter.setStampListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RetRepairList.IncidentInfo tag = (RetRepairList.IncidentInfo) v.getTag();
				if(isStamping) {
					return;
				}
				praiseOrStamp(tag,false);
			}
		});
		
		pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<RecyclerView> refreshView) {
				// A pull-down starts over from page 1 and replaces the list.
				isRefresh = true;
				pageIndex = 1;
				getComplainList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<RecyclerView> refreshView) {
				// A pull-up asks for the next page and appends it.
				isRefresh = false;
				pageIndex ++;
				getComplainList();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any of the three result extras triggers a full reload from page 1, with the list
		// container hidden behind the load-state view until the response arrives.
		if(data!=null){
			if(data.hasExtra("result_release_success")||data.hasExtra("result_refresh_repair_list")){//发布投诉成功并返回结果跳转到列表，立即刷新
				isRefresh = true;
				pageIndex = 1;
				ViewUtil.gone(mUiContainer);
				ViewUtil.visiable(loadStateView);
				getComplainList();
			}
			if(data.hasExtra("result_incident_info_complain")){//立即刷新列表
				isRefresh = true;
				pageIndex = 1;
				ViewUtil.gone(mUiContainer);
				ViewUtil.visiable(loadStateView);
				getComplainList();
			}
		}
	}
	
	private void getComplainList(){
		loadStateView.loading();
		mRepairAndComplainListElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
		// The list request sends the type "Cmplain" plus the page index and page size as strings,
		// along with the cached user id and token.
		mRepairAndComplainListElement.setParams("Cmplain", ""+pageIndex, ""+pageSize);
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mRepairAndComplainListElement, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							RetRepairList retRepairList = mRepairAndComplainListElement.parseListResponse(response);
							// On refresh the old list object is cleared first, because the adapter
							// may still hold that object, and then the server list takes its
							// place.
							if(isRefresh){
								if(!incidentInfos.isEmpty()){
									incidentInfos.clear();
								}
								incidentInfos = retRepairList.getList();
							}else{
								incidentInfos.addAll(retRepairList.getList());
							}
							// An empty result after replacing or appending shows the
							// empty-complaint state instead of the list.
							if(incidentInfos.isEmpty()){
								pullToRefreshRecyclerView.onRefreshComplete();
								adapter.setList(incidentInfos);
								loadStateView.loadEmptyComplain();
							}else{
								// Passes the size of this page alone, not the whole list, so
								// loadComplete can tell whether the last page was reached.
								loadComplete(true,retRepairList.getList().size());
								if(isRefresh)mRecyclerView.scrollToPosition(0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadComplete(false,0);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On a refresh while the load-state view is showing, the error is handled
						// without a toast; otherwise a toast with error_failed is shown.
						if(isRefresh&&loadStateView.getVisibility()==View.VISIBLE){
							VolleyErrorHelper.handleErrorWithoutToast(volleyError, ComplainActivity.this);
						}else{
							VolleyErrorHelper.handleError(volleyError, ComplainActivity.this, ComplainActivity.this.getString(R.string.error_failed));
						}
						loadComplete(false,0);
					}
				}));
	}
	
	/**
	 * With pageSize 10, a page of 4 items switches to pull-down only and appends an IncidentInfo
	 * of type 1 to the end of the list. A full page of 10 keeps both pull directions. On failure,
	 * a refresh allows only pull-down, while a load-more decrements pageIndex so the next pull-up
	 * asks for the same page again.
	 */
	private void loadComplete(boolean isSuccess,int loadSize){
		pullToRefreshRecyclerView.onRefreshComplete();
		if(isSuccess){
			ViewUtil.visiable(mUiContainer);
			ViewUtil.gone(loadStateView);
			if(loadSize<pageSize){
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				incidentInfos.add(new RetRepairList.IncidentInfo(1));//末尾追加一条类型为1的条目
			}else{
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			adapter.setList(incidentInfos);
		}else{
			loadStateView.loadDataFail();
			if(isRefresh){
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				pageIndex--;
				pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}
	
	//点赞或踩
	private void praiseOrStamp(final RetRepairList.IncidentInfo incidentInfo,final boolean isPraise){
		showLoadingDialog();
		praiseOrStampElement.setmToken(CacheUtils.getToken());
		praiseOrStampElement.setIsPraise(isPraise);
		praiseOrStampElement.setObjectId(incidentInfo.getSubId());
		
		if(isPraise){
			isPraising = true;
		}else{
			isStamping = true;
		}
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(praiseOrStampElement, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Both flags are cleared whichever action finished.
						isPraising = false;
						isStamping = false;
						dissmissLoadingDialog();
						try{
							if(TextUtils.isEmpty(response)){
								ToastUtil.shwoBottomToast(ComplainActivity.this, "您今天已经点评过了");
							}else{
								int returnValue = Integer.parseInt(response);
								if(returnValue>0){
									if(isPraise){
										int upnum = 0;
										if(!TextUtils.isEmpty(incidentInfo.getUpNum())){
											upnum = Integer.parseInt(incidentInfo.getUpNum());
										}
										incidentInfo.setUpNum((upnum+1)+"");
										ToastUtil.shwoBottomToast(ComplainActivity.this, "+1\n点赞成功");
									}else{
										int downnum = 0;
										if(!TextUtils.isEmpty(incidentInfo.getDownNum())){
											downnum = Integer.parseInt(incidentInfo.getDownNum());
										}
										incidentInfo.setDownNum((downnum+1)+"");
										ToastUtil.shwoBottomToast(ComplainActivity.this, "-1\n踩成功");
									}
									adapter.notifyDataSetChanged();
								}else{
									ToastUtil.shwoBottomToast(ComplainActivity.this, "您今天已经点评过了");
								}
							}
						}catch (Exception e){
							e.printStackTrace();
							ToastUtil.shwoBottomToast(ComplainActivity.this, R.string.error_network);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if(error instanceof UnkonwStatusException){
							// Server code "105" shows a "not supported" message; every other error
							// goes to the common handler.
							if(((UnkonwStatusException)error).getCode().equals("105")){//用户不支持该操作 105
								ToastUtil.shwoBottomToast(ComplainActivity.this, "暂不支持该操作");
							}else{
								VolleyErrorHelper.handleError(error, ComplainActivity.this, getString(R.string.error_network));
							}
						}else{
							VolleyErrorHelper.handleError(error, ComplainActivity.this, getString(R.string.error_network));
						}
						isPraising = false;
						isStamping = false;
						dissmissLoadingDialog();
					}
				}));
	}
	
	@Override
	protected void onDestroy() {
		// Clears the list element and cancels pending requests queued with the list and vote
		// elements before the base class tears down.
		mRepairAndComplainListElement.clear();
		MyApplication.getInstance().cancelPendingRequests(mRepairAndComplainListElement);
		MyApplication.getInstance().cancelPendingRequests(praiseOrStampElement);
		super.onDestroy();
	}
	
}
