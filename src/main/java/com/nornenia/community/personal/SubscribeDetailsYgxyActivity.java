/*
 * Shows the details of one order. onCreate reads the order id and order number from the intent and
 * prepares the detail, cancel and confirm requests. It then loads the details into a step list
 * whose adapter passes pay, cancel and confirm taps back to this activity. Each successful load
 * stores the details in mDetailsInfo, which the actions read, and then decides which bottom
 * buttons show. A successful cancel, confirm, payment, rating or after-sales request reloads the
 * details and sets result code 1 for the caller. onDestroy cancels any of the three requests still
 * pending.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.SubscribeStepRecycleAdapter1;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.dialog.CancelOrderDialog;
import com.nornenia.community.download.SubscribeCancelElement;
import com.nornenia.community.download.SubscribeConfirmElement;
import com.nornenia.community.download.SubscribeDetailsNewElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.List;

/**
 * 订单详情(旧版订单): 步骤列表, 底部按钮按订单状态显示: 取消(0/1/2 且未取消)、去支付(有未付金额)、
 * 确认(6)、申请售后和评价(3)。订单有变化时以结果码 1 返回列表。
 */
public class SubscribeDetailsYgxyActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "SubscribeDetailsYgxyActivity";
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadingStatus;
	@BindView(R.id.layout_ui_container)
	View mUiContainer;
	@BindView(R.id.btn_cancel_order)
	Button mBtnCancelOrder;
	@BindView(R.id.btn_go_to_pay)
	Button mBtnGoToPay;
	@BindView(R.id.btn_confirm_receive_order)
	Button mBtnConfirmReceiveOrder;
	@BindView(R.id.btn_return_order)
	Button mBtnReturnOrder;
	@BindView(R.id.btn_comment)
	Button mBtnComment;
	@BindView(R.id.ll_operation)
	LinearLayout mLlOperation;
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefresh;
	@BindView(R.id.btn_get_car)
	Button mBtnGetCar;
	@BindView(R.id.btn_drop_car)
	Button mBtnDropCar;
	@BindView(R.id.btn_rent_cancel)
	Button mBtnRentCancel;
	@BindView(R.id.btn_rent_pay)
	Button mBtnRentPay;

	/**
	 * Read from the intent extra key_id_subscribe_detail; it is the only parameter given to the
	 * detail request.
	 */
	private String subscribeId;
	private SubscribeStepRecycleAdapter1 mAdapter;
	private SubscribeDetailsNewElement mDetailsElement;
	private SubscribeCancelElement mCancelElement;
	private SubscribeConfirmElement mConfirmElement;
	private CancelOrderDialog mCancelOrderDialog;
	/**
	 * Null until a detail response carries details. onClick checks it for null before acting; the
	 * other action paths read it directly.
	 */
	private RetSubscribeDetails.SubscribeDetailsInfo mDetailsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_details_ygxy);
		setStatPageName("订单详情");
		// Must come after setContentView so the @BindView fields can be found in the inflated
		// layout.
		ButterKnife.bind(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.title_subscribe_details);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		subscribeId = getIntent().getStringExtra("key_id_subscribe_detail");
		mDetailsElement = new SubscribeDetailsNewElement();
		// The token is read once, here, so the detail and cancel requests keep the token that was
		// cached when the activity was created.
		mDetailsElement.setFixedParams(CacheUtils.getToken());
		mDetailsElement.setParams(subscribeId);
		mCancelElement = new SubscribeCancelElement();
		mCancelElement.setFixedParams(CacheUtils.getToken());
		mConfirmElement = new SubscribeConfirmElement();
		mCancelOrderDialog = new CancelOrderDialog(this);
		mCancelOrderDialog.setCanceOrderlListener(new CancelOrderDialog.IOnOderCancelListener() {
			@Override
			public void cancelOrder() {
				cancelSubscribe();
			}
		});

		RecyclerView recyclerView = pullToRefresh.getRefreshableView();
		// Pulling is disabled, so this view only holds the RecyclerView that shows the steps.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new SubscribeStepRecycleAdapter1(this);
		mAdapter.setOrderNumber(getIntent().getStringExtra("key_order_number_subscribe_detail"));
		mAdapter.setPayListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		mAdapter.setCancelOrderListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});
		mAdapter.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same adapter button rates the order in status 3 and confirms it in status 6;
				// in any other status a tap does nothing.
				if ("3".equals(mDetailsInfo.getProStatus())) {
					rateOrder();
				} else if ("6".equals(mDetailsInfo.getProStatus())) {
					confirmOrder();
				}
			}
		});
		// Opens the picture viewer with the adapter's paths string and the index of the tapped
		// picture.
		mAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
			@Override
			public void onLookPic(String paths, int index) {
				Intent intent = new Intent(SubscribeDetailsYgxyActivity.this, LookCommentPicActivity.class);
				intent.putExtra("key_image_path_comment", paths);
				intent.putExtra("key_image_index_comment", index);
				startActivity(intent);
			}
		});
		recyclerView.setAdapter(mAdapter);
		getSubscribeDetail();
	}

	/**
	 * Ignored while a load is still running, so repeated taps do not queue duplicate detail
	 * requests.
	 */
	public void reload() {
		if (mLoadingStatus.isLoading()) {
			return;
		}
		getSubscribeDetail();
	}

	/**
	 * Dispatches the bottom buttons by view id. Fast double taps, and any tap before details have
	 * loaded, are dropped. After-sales opens with request code 1, as rating does, so
	 * onActivityResult can reload when either reports a change.
	 */
	public void onClick(View view) {
		if (Utils.isFastDoubleClick() || mDetailsInfo == null) {
			return;
		}
		int id = view.getId();
		if (id == R.id.btn_cancel_order) {
			showCancelDialog();
		} else if (id == R.id.btn_go_to_pay) {
			pay();
		} else if (id == R.id.btn_confirm_receive_order) {
			confirmOrder();
		} else if (id == R.id.btn_return_order) {
			Intent intent = new Intent(this, SubscribeAftermarketActivity.class);
			intent.putExtra("SUBID", mDetailsInfo.getId());
			startActivityForResult(intent, 1);
		} else if (id == R.id.btn_comment) {
			rateOrder();
		}
	}

	/**
	 * Picks the notice by appraisal type: the cancel_cmplain text when it equals "cmplain",
	 * otherwise cancel_order. Confirming in the dialog runs cancelSubscribe.
	 */
	private void showCancelDialog() {
		mCancelOrderDialog.setNotice("cmplain".equals(mDetailsInfo.getAppraisalType())
				? getString(R.string.cancel_cmplain) : getString(R.string.cancel_order));
		mCancelOrderDialog.show();
	}

	/**
	 * Passes the business id, order id, work order id, step id and appraisal type to the rating
	 * screen; its result arrives with request code 1.
	 */
	private void rateOrder() {
		Intent intent = new Intent(this, SubscribeRateActivity.class);
		intent.putExtra("BUSID", mDetailsInfo.getBussId());
		intent.putExtra("SUBID", mDetailsInfo.getId());
		intent.putExtra("WOID", mDetailsInfo.getWoId());
		intent.putExtra("BUSSTEPID", mDetailsInfo.getBusStepId());
		intent.putExtra("TYPE", mDetailsInfo.getAppraisalType());
		startActivityForResult(intent, 1);
	}

	/**
	 * Sends the unpaid amount, formatted by Utils.formatPrice with 2 as its second argument,
	 * together with subject, description, source and id to the payment screen under request code
	 * 6.
	 */
	private void pay() {
		SelectPaymentMethodActivity.selectPaymentMethod(this, mDetailsInfo.getSubject(), mDetailsInfo.getDesc(),
				Utils.formatPrice(mDetailsInfo.getNotPay(), 2), mDetailsInfo.getSource(), mDetailsInfo.getId(), 6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used by both after-sales and rating. A result code of 1 means
		// something changed, so the details reload and the caller also gets result 1.
		if (requestCode == 1 && resultCode == 1) {
			getSubscribeDetail();
			setResult(1);
		}
		// Request code 6 is the payment screen. The details reload only when it returns
		// result_pay_complete as true, whatever the result code is.
		if (requestCode == 6 && data != null && data.getBooleanExtra("result_pay_complete", false)) {
			getSubscribeDetail();
			setResult(1);
		}
	}

	/**
	 * Shows the loading state and queues the detail request. On success the response is parsed, an
	 * AppraisalInfo(2) entry is placed at the front of the appraisal list, and the adapter,
	 * buttons and container are updated. Any exception while parsing or updating shows the failure
	 * state instead.
	 */
	private void getSubscribeDetail() {
		mLoadingStatus.loading();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mDetailsElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				try {
					RetSubscribeDetails ret = mDetailsElement.parseListResponse(response);
					mDetailsInfo = ret.getDetailsInfo();
					// A response without details shows the empty state and leaves the container
					// unchanged.
					if (mDetailsInfo == null) {
						mLoadingStatus.loadEmptyData();
						return;
					}
					List<RetSubscribeDetails.AppraisalInfo> list = ret.getAppraisalList();
					// The returned list is changed in place; if it did not support add, the
					// exception would be caught below and the failure state shown.
					list.add(0, new RetSubscribeDetails.AppraisalInfo(2));
					mAdapter.setSubscribeDetailsInfo(mDetailsInfo);
					mAdapter.setAppraisalInfoList(list);
					setupButtons();
					ViewUtil.gone(mLoadingStatus);
					ViewUtil.visiable(mUiContainer);
				} catch (Exception e) {
					e.printStackTrace();
					mLoadingStatus.loadDataFail();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleErrorWithoutToast(error, SubscribeDetailsYgxyActivity.this);
				mLoadingStatus.loadDataFail();
			}
		}));
	}

	/**
	 * Cancel shows for status 0, 1 or 2 unless cancelStatus is "1". Pay shows only where cancel
	 * shows and notPay is neither empty nor "0". For example, status 1 with cancelStatus "0" and
	 * notPay "12.5" shows cancel and pay; status 6 shows only confirm; status 3 shows after-sales
	 * and comment.
	 */
	private void setupButtons() {
		String status = mDetailsInfo.getProStatus();
		boolean canCancel = ("0".equals(status) || "1".equals(status) || "2".equals(status))
				&& !"1".equals(mDetailsInfo.getCancelStatus());
		boolean notPaid = !TextUtils.isEmpty(mDetailsInfo.getNotPay()) && !"0".equals(mDetailsInfo.getNotPay());
		mBtnCancelOrder.setVisibility(canCancel ? View.VISIBLE : View.GONE);
		mBtnGoToPay.setVisibility(notPaid && canCancel ? View.VISIBLE : View.GONE);
		mBtnConfirmReceiveOrder.setVisibility("6".equals(status) ? View.VISIBLE : View.GONE);
		mBtnReturnOrder.setVisibility("3".equals(status) ? View.VISIBLE : View.GONE);
		mBtnComment.setVisibility("3".equals(status) ? View.VISIBLE : View.GONE);
		// The rental buttons are hidden for every status on this screen.
		ViewUtil.gone(mBtnGetCar);
		ViewUtil.gone(mBtnDropCar);
		ViewUtil.gone(mBtnRentCancel);
		ViewUtil.gone(mBtnRentPay);
		// The operation bar is hidden when none of the five order buttons ended up visible, so no
		// empty bar is left at the bottom.
		boolean any = false;
		for (Button b : new Button[]{mBtnCancelOrder, mBtnGoToPay, mBtnConfirmReceiveOrder, mBtnReturnOrder, mBtnComment}) {
			any |= b.getVisibility() == View.VISIBLE;
		}
		mLlOperation.setVisibility(any ? View.VISIBLE : View.GONE);
	}

	/**
	 * An empty body or "0" counts as success and triggers a reload and result 1. "1" and "2" show
	 * their own messages without reloading. Any other body only closes the loading dialog.
	 */
	private void cancelSubscribe() {
		showLoadingDialog();
		mCancelElement.setParams(mDetailsInfo.getId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCancelElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				if (TextUtils.isEmpty(response) || "0".equals(response)) {
					ToastUtil.shwoBottomToast(SubscribeDetailsYgxyActivity.this, "取消订单成功!");
					getSubscribeDetail();
					setResult(1);
				} else if ("1".equals(response)) {
					ToastUtil.shwoBottomToast(SubscribeDetailsYgxyActivity.this, "订单已派出!");
				} else if ("2".equals(response)) {
					ToastUtil.shwoBottomToast(SubscribeDetailsYgxyActivity.this, "订单当前状态不可取消!");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, SubscribeDetailsYgxyActivity.this);
			}
		}));
	}

	private void confirmOrder() {
		showLoadingDialog();
		// The order id is set on each call, since the confirm element is created without
		// parameters.
		mConfirmElement.setmSubId(mDetailsInfo.getId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mConfirmElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				// Only a body of exactly "0" counts as success; any other body shows the network
				// error text.
				if ("0".equals(response)) {
					ToastUtil.shwoBottomToast(SubscribeDetailsYgxyActivity.this, "确认成功");
					getSubscribeDetail();
					setResult(1);
				} else {
					ToastUtil.shwoBottomToast(SubscribeDetailsYgxyActivity.this, R.string.error_network);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, SubscribeDetailsYgxyActivity.this);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the request queue to cancel whatever is still pending for each of the three
		// elements.
		MyApplication.getInstance().cancelPendingRequests(mDetailsElement);
		MyApplication.getInstance().cancelPendingRequests(mCancelElement);
		MyApplication.getInstance().cancelPendingRequests(mConfirmElement);
	}
}
