/*
 * Shows one complaint's details with its comments below. The user can like or dislike the
 * complaint, like a comment, view its picture, and post a comment. Views are bound by ButterKnife
 * right after the layout is set. The detail arrives through a Volley request, while a new comment
 * is sent through HttpDownload and reports back via onDownloadFinished. A successful post reloads
 * the detail so the new comment appears, and finish returns the rebuilt complaint to the caller.
 */
package com.nornenia.community.complain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.ComplainDetailRecyclerViewAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RepairSubscribeDetail;
import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.data.RetSubscribeAddAppraisal;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.PraiseOrStampElement;
import com.nornenia.community.download.RepairDetailElement;
import com.nornenia.community.download.SubscribeAddAppraisalElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情(旧版): 投诉内容、赞/踩、评论列表，底部输入框发表评论
 */
public class ComplainDetailActivity extends BaseSwipBackAppCompatActivity implements HttpDownload.OnDownloadFinishedListener {

	private final String TAG = "ComplainDetailActivity";

	@BindView(R.id.img_back_action_bar_top)
	ImageView imgBack;
	@BindView(R.id.tv_title_action_bar_top)
	TextView tvTitle;
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefresh;
	@BindView(R.id.layout_ui_container)
	RelativeLayout mUiContainer;
	@BindView(R.id.tv_comment_activity_complain_detail)
	TextView tvSubmitComment;
	@BindView(R.id.ed_input_comment_activity_complain_detail)
	EmojiconEditText edComplain;

	private RecyclerView mRecyclerView;
	private ComplainDetailRecyclerViewAdapter adapter;
	private RepairDetailElement mRepairDetailElement;
	private SubscribeAddAppraisalElement mSubscribeAddAppraisalElement;
	private PraiseOrStampElement praiseOrStampElement;
	/**
	 * Sends the add-comment request and calls onDownloadFinished on this activity when it
	 * completes.
	 */
	private HttpDownload mHttpDownload;
	private RepairSubscribeDetail mRepairSubscribeDetail;
	/**
	 * Complaint rebuilt from the last detail response; it stays null until the first load
	 * succeeds, which the picture listener checks.
	 */
	private RetRepairList.IncidentInfo mIncidentInfo;
	/**
	 * Complaint id taken from the launching intent's key_incidentinfo_repair extra and sent with
	 * every detail and comment request.
	 */
	private String subId;
	/**
	 * Created once and returned by finish; each successful detail load replaces its incident
	 * extra.
	 */
	private Intent resultIntent;
	/**
	 * Each action has its own in-flight flag, so a repeat tap on the same action is ignored until
	 * its request answers. All three actions share one request element.
	 */
	private boolean isPraising = false, isStamping = false, isPraisingOther = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_detail);
		setStatPageName("投诉详情");
		// Must follow setContentView, since binding looks up views in the layout, and must precede
		// initView, which uses the bound fields.
		ButterKnife.bind(this);
		initData();
		initView();
		initEvent();
		getComplainDetail();
	}

	private void initData() {
		resultIntent = new Intent();
		mRepairDetailElement = new RepairDetailElement();
		mSubscribeAddAppraisalElement = new SubscribeAddAppraisalElement();
		praiseOrStampElement = new PraiseOrStampElement();
		mHttpDownload = new HttpDownload(this);
		subId = getIntent().getStringExtra("key_incidentinfo_repair");
	}

	private void initView() {
		ViewUtil.visiable(imgBack);
		tvTitle.setText("投诉详情");
		// The detail loads as one complete page, so pulling in either direction is turned off.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mRecyclerView = pullToRefresh.getRefreshableView();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ComplainDetailRecyclerViewAdapter(this);
		adapter.setRecyclerView(mRecyclerView);
		// Starts disabled because the input is empty; the text watcher below enables it once any
		// text is present.
		tvSubmitComment.setEnabled(false);
	}

	private void initEvent() {
		// 监听须在列表第一次显示前设置
		adapter.setPraiseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPraising) return;
				praiseOrStamp((RetRepairList.IncidentInfo) v.getTag(), true);
			}
		});
		adapter.setStampListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isStamping) return;
				praiseOrStamp((RetRepairList.IncidentInfo) v.getTag(), false);
			}
		});
		adapter.setPraiseOtherListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPraisingOther) return;
				praiseOther((RetSubscribeDetails.AppraisalInfo) v.getTag());
			}
		});
		adapter.setCommentListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 聚焦输入框并弹出软键盘
				edComplain.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edComplain, InputMethodManager.SHOW_FORCED);
			}
		});
		adapter.setLookPicListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) return;
				// Nothing opens before the detail has loaded or when it has no image id. Otherwise
				// the stored image id string is passed with a start index of 0.
				if (mIncidentInfo == null || TextUtils.isEmpty(mIncidentInfo.getImgId())) return;
				Intent intent = new Intent(ComplainDetailActivity.this, LookCommentPicActivity.class);
				intent.putExtra("key_image_path_comment", mIncidentInfo.getImgId());
				intent.putExtra("key_image_index_comment", 0);
				startActivity(intent);
			}
		});
		edComplain.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Checks the untrimmed text, so spaces alone enable the button; submit trims the
				// text before sending.
				tvSubmitComment.setEnabled(!TextUtils.isEmpty(editable.toString()));
			}
		});
	}

	@OnClick(R.id.img_back_action_bar_top)
	public void back() {
		finish();
	}

	@OnClick(R.id.layout_loading_status)
	public void reload() {
		// Tapping the state view retries the detail load, except while a load is already in
		// progress.
		if (mLoadStateView.isLoading()) return;
		getComplainDetail();
	}

	@OnClick(R.id.tv_comment_activity_complain_detail)
	public void submit() {
		// After a successful post the dialog stays up until the detail reload answers, because
		// getComplainDetail's handlers dismiss it.
		showLoadingDialog();
		mSubscribeAddAppraisalElement.setFixedParams(CacheUtils.getToken());
		// Sends the trimmed comment for this complaint under the cmplain type, with the other
		// positional arguments left empty.
		mSubscribeAddAppraisalElement.setParams(subId, "", "", "cmplain", edComplain.getText().toString().trim(), "");
		mSubscribeAddAppraisalElement.setAppraisalNode("2");
		mHttpDownload.downloadTask(mSubscribeAddAppraisalElement);
	}

	private void getComplainDetail() {
		mLoadStateView.loading();
		mRepairDetailElement.setFixedParams(CacheUtils.getToken());
		mRepairDetailElement.setParams(subId, "cmplain");
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRepairDetailElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						try {
							mRepairSubscribeDetail = mRepairDetailElement.parseListResponse(response);
							mIncidentInfo = createIncidentInfo(mRepairSubscribeDetail.getSubscribeDetailModle());
							// Replaced on every successful load, so finish always returns the
							// latest rebuilt complaint.
							resultIntent.putExtra("result_incident_info_complain", mIncidentInfo);
							adapter.setDetailIncidentInfo(mIncidentInfo);
							// 第一条为投诉内容(类型2)，其后为评论
							List<RetSubscribeDetails.AppraisalInfo> list = new ArrayList<>();
							list.add(new RetSubscribeDetails.AppraisalInfo(2));
							if (mRepairSubscribeDetail.getAppraisalInfos() != null) {
								list.addAll(mRepairSubscribeDetail.getAppraisalInfos());
							}
							// The adapter is attached only now, after the detail it renders has
							// been set on it.
							mRecyclerView.setAdapter(adapter);
							adapter.setList(list);
							ViewUtil.gone(mLoadStateView);
							ViewUtil.visiable(mUiContainer);
						} catch (Exception e) {
							e.printStackTrace();
							mLoadStateView.loadDataFail();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i(TAG, "投诉详情加载失败");
						VolleyErrorHelper.handleErrorWithoutToast(error, ComplainDetailActivity.this);
						mLoadStateView.loadDataFail();
						dissmissLoadingDialog();
					}
				}));
	}

	/**
	 * Copies the detail model into the row type that the adapter and like handlers use. Numeric
	 * counts become strings, for example an upnum of 3 becomes "3", which praiseOrStamp later
	 * parses back.
	 */
	private RetRepairList.IncidentInfo createIncidentInfo(RepairSubscribeDetailModle info) {
		RetRepairList.IncidentInfo incidentInfo = new RetRepairList.IncidentInfo();
		incidentInfo.setSubId(info.getSubId());
		incidentInfo.setBusId(info.getBusId());
		incidentInfo.setSubject(info.getSubject());
		incidentInfo.setIncidentCode(info.getIncidentCode());
		incidentInfo.setBusinessCode(info.getBusinessCode());
		incidentInfo.setDescription(info.getDescription());
		incidentInfo.setAddr(info.getAddr());
		incidentInfo.setIncidentState(info.getIncidentState() + "");
		incidentInfo.setImgId(info.getImgId());
		incidentInfo.setUpNum(info.getUpnum() + "");
		incidentInfo.setDownNum(info.getDownnum() + "");
		incidentInfo.setAppraisalNum(info.getAppraisalNum() + "");
		incidentInfo.setCustName(info.getCusName());
		incidentInfo.setIsSelfOrder(info.getIsSelfOrder());
		return incidentInfo;
	}

	@Override
	public void onDownloadFinished(String action, int errorType, String param) {
		// A non-zero errorType is treated as a transport failure, which shows a load-failed toast
		// and stops.
		if (errorType != 0) {
			ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
			dissmissLoadingDialog();
			return;
		}
		// Only the add-comment action is handled here; any other action reported by mHttpDownload
		// is ignored.
		if (mSubscribeAddAppraisalElement.getAction().equals(action)) {
			RetSubscribeAddAppraisal ret = mSubscribeAddAppraisalElement.getRet();
			// "000" means the comment was posted. The loading dialog is not dismissed in this
			// branch, because the detail reload dismisses it.
			if ("000".equals(ret.getCode())) {
				edComplain.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edComplain.getWindowToken(), 0);
				// 重新加载详情，显示新评论，并通知列表刷新
				getComplainDetail();
			} else if ("105".equals(ret.getCode())) {
				dissmissLoadingDialog();
				ToastUtil.shwoBottomToast(this, "暂不支持该操作");
			} else if ("10000".equals(ret.getCode())) {
				ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
				Utils.loginTimeout(this);
				dissmissLoadingDialog();
			} else {
				ToastUtil.shwoBottomToast(this, R.string.error_failed);
				dissmissLoadingDialog();
			}
		}
	}

	//赞或踩投诉
	private void praiseOrStamp(final RetRepairList.IncidentInfo incidentInfo, final boolean isPraise) {
		if (incidentInfo == null) return;
		showLoadingDialog();
		praiseOrStampElement.setmToken(CacheUtils.getToken());
		praiseOrStampElement.setIsPraise(isPraise);
		praiseOrStampElement.setObjectId(incidentInfo.getSubId());
		if (isPraise) {
			isPraising = true;
		} else {
			isStamping = true;
		}
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(praiseOrStampElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Both flags are cleared on any answer, whichever action was pending.
						isPraising = false;
						isStamping = false;
						dissmissLoadingDialog();
						try {
							// An empty body, or a value of 0 or less, is reported as already rated
							// today. A non-numeric body throws and reaches the catch as a network
							// error.
							if (TextUtils.isEmpty(response) || Integer.parseInt(response) <= 0) {
								ToastUtil.shwoBottomToast(ComplainDetailActivity.this, "您今天已经点评过了");
							} else if (isPraise) {
								// The count is raised locally: an empty upNum counts as 0, so ""
								// becomes "1" and "4" becomes "5". A dislike updates downNum the
								// same way.
								int count = TextUtils.isEmpty(incidentInfo.getUpNum()) ? 0 : Integer.parseInt(incidentInfo.getUpNum());
								incidentInfo.setUpNum((count + 1) + "");
								ToastUtil.shwoBottomToast(ComplainDetailActivity.this, "+1\n点赞成功");
								adapter.notifyDataSetChanged();
							} else {
								int count = TextUtils.isEmpty(incidentInfo.getDownNum()) ? 0 : Integer.parseInt(incidentInfo.getDownNum());
								incidentInfo.setDownNum((count + 1) + "");
								ToastUtil.shwoBottomToast(ComplainDetailActivity.this, "-1\n踩成功");
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.shwoBottomToast(ComplainDetailActivity.this, R.string.error_network);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showPraiseError(error);
						isPraising = false;
						isStamping = false;
						dissmissLoadingDialog();
					}
				}));
	}

	//赞同评论
	private void praiseOther(final RetSubscribeDetails.AppraisalInfo appraisalInfo) {
		if (appraisalInfo == null) return;
		showLoadingDialog();
		isPraisingOther = true;
		praiseOrStampElement.setmToken(CacheUtils.getToken());
		praiseOrStampElement.setIsPraise(true);
		// Targets the comment's appraisal id instead of the complaint's subId, with like mode on.
		praiseOrStampElement.setObjectId(appraisalInfo.getAppraisalId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(praiseOrStampElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						isPraisingOther = false;
						dissmissLoadingDialog();
						try {
							if (TextUtils.isEmpty(response) || Integer.parseInt(response) <= 0) {
								ToastUtil.shwoBottomToast(ComplainDetailActivity.this, "您今天已经点评过了");
							} else {
								// Raises the comment's own count, for example from "2" to "3",
								// with an empty value counted as 0.
								int count = TextUtils.isEmpty(appraisalInfo.getAppraisalCount()) ? 0 : Integer.parseInt(appraisalInfo.getAppraisalCount());
								appraisalInfo.setAppraisalCount((count + 1) + "");
								ToastUtil.shwoBottomToast(ComplainDetailActivity.this, "+1\n点赞成功");
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.shwoBottomToast(ComplainDetailActivity.this, R.string.error_network);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showPraiseError(error);
						isPraisingOther = false;
						dissmissLoadingDialog();
					}
				}));
	}

	private void showPraiseError(VolleyError error) {
		// Server status 105 is shown as an unsupported operation; any other error goes to the
		// shared helper with a network message.
		if (error instanceof UnkonwStatusException && "105".equals(((UnkonwStatusException) error).getCode())) {
			ToastUtil.shwoBottomToast(this, "暂不支持该操作");
		} else {
			VolleyErrorHelper.handleError(error, this, getString(R.string.error_network));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(mRepairDetailElement);
		MyApplication.getInstance().cancelPendingRequests(praiseOrStampElement);
		// The comment post goes through mHttpDownload, not the request queue, so it is cleared
		// separately here.
		mHttpDownload.clear();
	}

	@Override
	public void finish() {
		// Every call to finish, including the one from the back image, returns RESULT_OK with
		// resultIntent. The intent carries the complaint only after a detail load has succeeded.
		setResult(RESULT_OK, resultIntent);
		super.finish();
	}
}
