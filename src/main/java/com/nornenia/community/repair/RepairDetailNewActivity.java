/*
 * Shows the detail of one repair order, keyed by the subId intent extra, as a step list in a
 * RecyclerView plus up to four bottom action buttons. onCreate binds views, builds the request
 * elements, adapter and dialog, wires their callbacks, then calls getRepairDetail, whose response
 * fills mRepairSubscribeDetail and mButtonList and drives setupView. Button clicks, adapter
 * callbacks and the cancel dialog lead to operateOrder, pay, submitComment or confirmOrder.
 * operateOrder and a successful confirmOrder re-fetch the detail and set a RESULT_OK result
 * carrying result_refresh_repair_list. Payment success, from the payment screen or the Alipay
 * callback, opens the success screen and finishes this one.
 */
package com.nornenia.community.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.alipay.AlipayUtils;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.RepairYgxyDetailRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RepairSubscribeDetail;
import com.nornenia.community.data.RepairSubscribeDetailModle;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.dialog.CancelOrderDialog;
import com.nornenia.community.download.RepairDetailNewElement;
import com.nornenia.community.download.SubscribeConfirmElement;
import com.nornenia.community.download.SubscribeOperateElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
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

import java.util.List;

public class RepairDetailNewActivity extends BaseSwipBackAppCompatActivity implements AlipayUtils.OnAlipayListener {
	private final String TAG = "RepairDetailNewActivity";
	@BindView(R.id.img_back_action_bar_top)
	ImageView imgBack;
	@BindView(R.id.tv_title_action_bar_top)
	TextView tvTitle;
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.layout_ui_container)
	View mUiContainer;
	@BindView(R.id.btn_cancel_order)
	Button mBtnCancelOrder;
	@BindView(R.id.btn_go_to_pay)
	Button mBtnGoToPay;
	@BindView(R.id.btn_confirm_receive_order)
	Button mBtnConfirmReceiveOrder;
	@BindView(R.id.btn_comment)
	Button mBtnComment;
	@BindView(R.id.ll_operation)
	LinearLayout mLlOperation;
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefresh;
	/**
	 * The four bottom buttons in slot order; setupBottomButton fills slot i from the i-th entry of
	 * mButtonList.
	 */
	private Button[] mButtons;
	private SubscribeConfirmElement confirmElement;
	private RepairDetailNewElement mRepairDetailElement;
	private RepairYgxyDetailRecycleAdapter mSubscribeStepListAdapter;
	private RepairSubscribeDetail mRepairSubscribeDetail;
	private List<RetSubscribeDetails.ButtonInfo> mButtonList;
	private AlipayUtils mAlipayUtils;
	private RecyclerView recyclerView;
	private String subId;
	private String customerPhone;
	/**
	 * Operate id of the type-05 button clicked last, held so the cancel dialog's confirm callback
	 * can pass it to operateOrder.
	 */
	private String mOperateId;
	private SubscribeOperateElement mSubscribeOperateElement;//操作接口
	private CancelOrderDialog cancelOrderDialog;//取消弹框
	/**
	 * Read from the intent with a default of true and handed to the adapter in initView.
	 */
	private boolean isHaveExpectTime = true;//是否有预计完成时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_detail_ygxy);
		ButterKnife.bind(this);
		// The order matters: initView reads isHaveExpectTime set in initData, and initEvent
		// registers on the adapter made in initView and the dialog made in initData.
		initData();
		initView();
		initEvent();


		getRepairDetail();
	}

	private void initData() {
		mRepairDetailElement = new RepairDetailNewElement();
		confirmElement = new SubscribeConfirmElement();
		// subId keys the detail request, operateOrder and the payment call.
		subId = getIntent().getStringExtra("key_incidentinfo_repair");
		isHaveExpectTime = getIntent().getBooleanExtra("key_is_have_expect_time", true);
		mAlipayUtils = new AlipayUtils(this);
		mAlipayUtils.setOnAlipayListener(this);
		mSubscribeOperateElement = new SubscribeOperateElement();
		cancelOrderDialog = new CancelOrderDialog(this);
	}

	private void initView() {
		ViewUtil.visiable(imgBack);
		tvTitle.setText("报修详情");
		recyclerView = pullToRefresh.getRefreshableView();
		// Pull-to-refresh is off; the detail is reloaded by reload() and by the responses of
		// confirmOrder and operateOrder.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mSubscribeStepListAdapter = new RepairYgxyDetailRecycleAdapter(this);
		mSubscribeStepListAdapter.setIsHaveExpectTime(isHaveExpectTime);
		recyclerView = pullToRefresh.getRefreshableView();
		LinearLayoutManager manager = new LinearLayoutManager(RepairDetailNewActivity.this);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(mSubscribeStepListAdapter);

		mButtons = new Button[]{mBtnCancelOrder, mBtnGoToPay,
				mBtnConfirmReceiveOrder, mBtnComment};

	}

	@OnClick(R.id.img_back_action_bar_top)
	public void back() {
		finish();
	}

	@OnClick(R.id.layout_loading_status)
	public void reload() {
		// Ignores taps while a detail request is in flight, so duplicate requests are not queued.
		if (mLoadStateView.isLoading())
			return;
		getRepairDetail();
	}

	private void initEvent() {
		mSubscribeStepListAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
			@Override
			public void onLookPic(String imagePaths, int position) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(RepairDetailNewActivity.this, LookCommentPicActivity.class);
				intent.putExtra("key_image_path_comment", imagePaths);
				intent.putExtra("key_image_index_comment", position);
				startActivity(intent);
			}
		});
		mSubscribeStepListAdapter.setLookDetailPicListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lookpic();
			}
		});
		mSubscribeStepListAdapter.setCommentOrConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The order status picks the action: 3 opens the comment screen, 6 confirms the
				// order, and any other value does nothing.
				if(mRepairSubscribeDetail.getSubscribeDetailModle().getStatus() == 3) {
					submitComment();
				} else if (mRepairSubscribeDetail.getSubscribeDetailModle().getStatus() == 6) {
					confirmOrder();
				}
			}
		});
		mSubscribeStepListAdapter.setPayListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pay();
			}
		});
		cancelOrderDialog.setCanceOrderlListener(new CancelOrderDialog.IOnOderCancelListener() {
			@Override
			public void cancelOrder() {
				operateOrder(mOperateId);
			}
		});
	}

	/**
	 * Posts a confirm request for the loaded order. A body of exactly "0" counts as success: it
	 * re-fetches the detail, whose response closes the loading dialog, and sets a refresh result.
	 * Any other body shows the network error toast.
	 */
	private void confirmOrder() {
		showLoadingDialog();
		confirmElement.setmSubId(mRepairSubscribeDetail.getSubscribeDetailModle().getSubId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(confirmElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				showLoadingDialog();
				if ("0".equals(response)) {
					getRepairDetail();
					ToastUtil.shwoBottomToast(RepairDetailNewActivity.this, "确认成功");
					Intent intent = new Intent();
					intent.putExtra("result_refresh_repair_list", true);
					setResult(RESULT_OK, intent);
				} else {
					ToastUtil.shwoBottomToast(RepairDetailNewActivity.this, R.string.error_network);
					dissmissLoadingDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				VolleyErrorHelper.handleError(volleyError, RepairDetailNewActivity.this);
				dissmissLoadingDialog();
			}
		}));
	}

	/**
	 * Opens the comment screen with the BUSID, SUBID, WOID and BUSSTEPID values of the loaded
	 * order under request code 0, which onActivityResult matches.
	 */
	public void submitComment() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent(this, RepairCommentActivity.class);
		intent.putExtra("key_is_repair_comment", true);
		intent.putExtra("BUSID", mRepairSubscribeDetail.getSubscribeDetailModle().getBusId());
		intent.putExtra("SUBID", mRepairSubscribeDetail.getSubscribeDetailModle().getSubId());
		intent.putExtra("WOID", mRepairSubscribeDetail.getSubscribeDetailModle().getWoId());
		intent.putExtra("BUSSTEPID", mRepairSubscribeDetail.getSubscribeDetailModle().getBusStepId());
		startActivityForResult(intent, 0);
	}

	public void pay(){
		// The amount due is getNotPay passed through Utils.formatPrice with 2. Request code 6 is
		// the one onActivityResult checks for result_pay_complete.
		SelectPaymentMethodActivity.selectPaymentMethod(this,
				mRepairSubscribeDetail.getSubscribeDetailModle().getSubject(),
				mRepairSubscribeDetail.getSubscribeDetailModle().getDescription(),
				Utils.formatPrice(mRepairSubscribeDetail.getSubscribeDetailModle().getNotPay(), 2),
				mRepairSubscribeDetail.getSubscribeDetailModle().getActualId(), subId, 6);
	}

	public void lookpic() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		if (mRepairSubscribeDetail == null || mRepairSubscribeDetail.getSubscribeDetailModle() == null) {
			return;
		}
		// Returns quietly when the order has no image ids; otherwise the whole getImgId string is
		// passed and the viewer starts at index 0.
		if (TextUtils.isEmpty(mRepairSubscribeDetail.getSubscribeDetailModle().getImgId())) {
			return;
		}
		Intent intent = new Intent(RepairDetailNewActivity.this, LookCommentPicActivity.class);
		intent.putExtra("key_image_path_comment", mRepairSubscribeDetail.getSubscribeDetailModle().getImgId());
		intent.putExtra("key_image_index_comment", 0);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 with result code 1 sets a refresh result and closes this screen; any other
		// result code leaves it open.
		if (requestCode == 0 && resultCode == 1) {
			Intent intentResult = new Intent();
			intentResult.putExtra("result_refresh_repair_list", true);
			setResult(RESULT_OK, intentResult);
			finish();
		}
		// For request 6, a missing result_pay_complete extra or a false value leaves this screen
		// as it is.
		if (requestCode == 6) {
			if (data != null && data.hasExtra("result_pay_complete")) {
				checkPayResult(data.getBooleanExtra("result_pay_complete", false));
			}
		}
	}

	/**
	 * Same success path as onPayFinished: start the success screen, set the refresh result, then
	 * finish.
	 */
	private void checkPayResult(boolean ispaySuccess) {
		if (ispaySuccess) {
			Intent intent = new Intent(RepairDetailNewActivity.this, PaySuccessActivity.class);
			intent.putExtra("key_type_pay_success", "type_repair_pay_success");
			Intent intent2 = new Intent();
			intent2.putExtra("result_refresh_repair_list", true);
			startActivity(intent);
			setResult(RESULT_OK, intent2);
			finish();
		}
	}

	private void getRepairDetail() {
		mLoadStateView.loading();
		// Token and parameters are set on the same element before each request, and onDestroy
		// passes that element to cancelPendingRequests.
		mRepairDetailElement.setFixedParams(CacheUtils.getToken());
		mRepairDetailElement.setParams(subId, "repair");
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRepairDetailElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// This also dismisses the dialog opened by confirmOrder or operateOrder. Parse
					// failures are printed and mark the load-state view as failed.
					dissmissLoadingDialog();
					mRepairSubscribeDetail = mRepairDetailElement.parseListResponse(response);
					mButtonList = mRepairSubscribeDetail.getButtonList();
					setupView(mRepairSubscribeDetail);
					// The content container is shown only after setupView returns; an exception
					// before this leaves the load-state view showing the failure.
					ViewUtil.gone(mLoadStateView);
					ViewUtil.visiable(mUiContainer);
				} catch (Exception e) {
					e.printStackTrace();
					mLoadStateView.loadDataFail();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// No toast here; the load-state view shows the failure, and tapping it calls
				// reload.
				VolleyErrorHelper.handleErrorWithoutToast(volleyError, RepairDetailNewActivity.this);
				mLoadStateView.loadDataFail();
				dissmissLoadingDialog();
			}
		}));
	}

	private void setupView(RepairSubscribeDetail repairSubscribeDetailsBean) {
		RepairSubscribeDetailModle infos = repairSubscribeDetailsBean.getSubscribeDetailModle();
		mSubscribeStepListAdapter.setSubscribeDetailsInfo(infos);
		// Inserts an AppraisalInfo built with 2 at index 0 of the parsed list on each call, before
		// handing the list to the adapter.
		repairSubscribeDetailsBean.getAppraisalInfos().add(0, new RetSubscribeDetails.AppraisalInfo(2));
		mSubscribeStepListAdapter.setAppraisalInfoList(repairSubscribeDetailsBean.getAppraisalInfos());
		setupBottomButton(infos);
	}

	private void setupBottomButton(RepairSubscribeDetailModle subscribeDetail) {
		// A null or empty server list hides the whole bar. Otherwise every slot is hidden first,
		// so buttons from an earlier load do not stay visible.
		if (mButtonList == null || mButtonList.size() == 0) {
			ViewUtil.gone(mLlOperation);
		} else {
			for (int i = 0; i < mButtons.length; i++) {
				ViewUtil.gone(mButtons[i]);
			}
			ViewUtil.visiable(mLlOperation);
			for (int i = 0; i < mButtonList.size(); i++) {
				final RetSubscribeDetails.ButtonInfo buttonInfo = mButtonList.get(i);
				// A null entry is skipped but still uses up its slot, which stays hidden. Example:
				// the list [A, null, B] shows A in slot 0 and B in slot 2.
				if (buttonInfo == null) {
					continue;
				}
				// Entries past the fourth are ignored.
				if (i >= mButtons.length) {
					break;
				}
				ViewUtil.visiable(mButtons[i]);
				mButtons[i].setText(buttonInfo.getOperateName());
				// Colour code "1" gives the red style; any other value, null included, gives the
				// black style.
				if ("1".equals(buttonInfo.getButtonColour())) {
					mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_red_stroke);
					mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_red));
				} else {
					mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_black_stroke);
					mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_black_submit_complain));
				}


				// Each load gives the button a new listener bound to its ButtonInfo, replacing the
				// previous one.
				mButtons[i].setOnClickListener(new MyOnClickListener(buttonInfo));
			}

		}
	}

	@Override
	public void onPayFinished(int i, String s) {
		LogUtils.d(TAG, "onPayFinished:" + i + "," + s);
		if (i == 0) {
			Intent intent = new Intent(RepairDetailNewActivity.this, PaySuccessActivity.class);
			intent.putExtra("key_type_pay_success", "type_repair_pay_success");
			Intent intent2 = new Intent();
			intent2.putExtra("result_refresh_repair_list", true);
			startActivity(intent);
			setResult(RESULT_OK, intent2);
			finish();
		}
	}

	@Override
	public void onCheckFinished(boolean b) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests queued with the confirm and detail elements.
		MyApplication.getInstance().cancelPendingRequests(confirmElement);
		MyApplication.getInstance().cancelPendingRequests(mRepairDetailElement);
	}

	/**
	 * Sends the chosen operate id with subId. Whatever the body, it is parsed, shown as a toast,
	 * and followed by a detail re-fetch and a refresh result. The error path only closes the
	 * dialog and reports the error.
	 */
	private void operateOrder(String operateId) {
		showLoadingDialog();
		mSubscribeOperateElement.setParams(operateId, subId);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSubscribeOperateElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mSubscribeOperateElement.parseResponse(response);
						dissmissLoadingDialog();
						ToastUtil.shwoBottomToast(RepairDetailNewActivity.this, response);
						getRepairDetail();
						Intent intent = new Intent();
						intent.putExtra("result_refresh_repair_list", true);
						setResult(RESULT_OK, intent);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dissmissLoadingDialog();
						VolleyErrorHelper.handleError(error, RepairDetailNewActivity.this);
					}
				}));
	}

	/**
	 * Maps a server button's type code to an action: 01 runs operateOrder at once, 02 pays, 03
	 * opens the comment screen, 04 does nothing, and 05 stores the operate id and asks for
	 * confirmation through cancelOrderDialog first. Unknown codes do nothing.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private RetSubscribeDetails.ButtonInfo mInfo;

		public MyOnClickListener(RetSubscribeDetails.ButtonInfo info) {
			mInfo = info;
		}

		@Override
		public void onClick(View view) {
			if (mInfo != null) {
				if ("01".equals(mInfo.getButtonType())) {
					operateOrder(mInfo.getOperateId());
				} else if ("02".equals(mInfo.getButtonType())) {
					pay();
				} else if ("03".equals(mInfo.getButtonType())) {
					submitComment();
				} else if ("04".equals(mInfo.getButtonType())) {
					// no action for this button type
				} else if ("05".equals(mInfo.getButtonType())) {
					mOperateId = mInfo.getOperateId();
					cancelOrderDialog.setNotice("您确定要取消吗？");
					cancelOrderDialog.show();
				}
			}
		}
	}
}
