/*
 * Shows the details of one booked order, fetched by the id passed in the intent. It renders the
 * server's appraisal steps in a recycler list and lays out a row of action buttons from the
 * server's button list. The buttons send operate, confirm, cancel, pay, rent-car and meeting
 * requests through the application's Volley queue. onCreate runs initTitleBar, initData, initView
 * and then getSubsribeDetail, whose success handler stores the result and calls setupView and
 * initEvent. Most successful actions fetch the details again and call setResult(1) so the caller
 * can refresh. mSubscribeDetailsInfo must be loaded before any action method runs, since they all
 * read it.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.alipay.AlipayUtils;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.SubscribeStepYgxyRecycleAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetSubScribeCancel;
import com.nornenia.community.data.RetSubscribeDetails;
import com.nornenia.community.dialog.CancelOrderDialog;
import com.nornenia.community.download.GetMeetingElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.RentCarCancelElement;
import com.nornenia.community.download.RentCarDealElement;
import com.nornenia.community.download.RentCarPayElement;
import com.nornenia.community.download.SubscribeCancelElement;
import com.nornenia.community.download.SubscribeConfirmElement;
import com.nornenia.community.download.SubscribeDetailsNewElement;
import com.nornenia.community.download.SubscribeOperateElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HtmlActivity;
import com.nornenia.community.meetingroom.InviteMeetPersonActivity;
import com.nornenia.community.meetingroom.MeetSignInActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LocationUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

import java.util.List;

/**
 * 类描述：预约详情
 */
public class SubscribeDetailsNewActivity extends BaseSwipBackAppCompatActivity
		implements HttpDownload.OnDownloadFinishedListener, AlipayUtils.OnAlipayListener{
	/**
	 * Log tag used when printing the meeting-theme response in getMeetTheme.
	 */
	private static final String TAG = "SubscribeDetailsNewActivity";
	/**
	 * Request element for the meeting sign-in check; getMeetTheme sets its sub id on each call.
	 */
	private GetMeetingElement mGetMeetingElement;
	/**
	 * Row holding the bottom buttons; setupBottomButton hides all of it when the server sends no
	 * buttons.
	 */
	@BindView(R.id.ll_operation) LinearLayout mLlOperation;
	/**
	 * The nine bottom buttons below are shown by their position in mButtons, not by their ids, so
	 * a button's label and action come from whatever ButtonInfo sits at the same index.
	 */
	@BindView(R.id.btn_cancel_order)  Button mBtnCancelOrder;
	@BindView(R.id.btn_go_to_pay) Button mBtnGoToPay;
	@BindView(R.id.btn_confirm_receive_order) Button mBtnConfirmReceiveOrder;
	@BindView(R.id.btn_return_order) Button mBtnReturnOrder;
	@BindView(R.id.btn_comment) Button mBtnComment;
	@BindView(R.id.btn_get_car) Button mBtnGetCar;
	@BindView(R.id.btn_drop_car) Button mBtnDropCar;
	@BindView(R.id.btn_rent_cancel) Button mBtnRentCancel;
	@BindView(R.id.btn_rent_pay) Button mBtnRentPay;
	private SubscribeStepYgxyRecycleAdapter mSubscribeStepListAdapter;
	/**
	 * Loading, empty and failed states are shown here until a detail load succeeds; then this view
	 * is hidden and mUiContainer is shown.
	 */
	@BindView(R.id.layout_loading_status)  LoadStateView mLoadingStatus;
	@BindView(R.id.layout_ui_container) View mUiContainer;
	/**
	 * Pull-to-refresh wrapper whose inner RecyclerView holds the step list; pulling is turned off
	 * in initView.
	 */
	@BindView(R.id.listview_pull_to_refresh)  PullToRefreshRecyclerView pullToRefresh;
	private RecyclerView recyclerView;
	private SubscribeCancelElement mSubscribeCancelElement;

	/**
	 * The invite and sign-in controls sit inside mAction, which setActionButton shows only when
	 * the server sets the boardroom flag.
	 */
	@BindView(R.id.id_invite_attend) LinearLayout mBtnInvite;
	@BindView(R.id.id_meeting_signature) LinearLayout mBtnSignature;
	@BindView(R.id.id_action) View mAction;

	/**
	 * Appraisal entries from the last detail response; setupView inserts an extra entry at index 0
	 * before handing the list to the adapter.
	 */
	private List<RetSubscribeDetails.AppraisalInfo> mAppraisalList;
	/**
	 * Server-defined buttons for the bottom row, in display order; null or empty hides the row.
	 */
	private List<RetSubscribeDetails.ButtonInfo> mButtonList;
	/**
	 * Confirming this dialog calls operateOrder with mOperateId, so mOperateId must be set before
	 * it is shown.
	 */
	private CancelOrderDialog cancelOrderDialog; //取消订单
	private RentCarCancelElement mRentCarCancelElement;
	private RentCarDealElement mRentCarDealElement;
	private RentCarPayElement mRentCarPayElement;
	/**
	 * Generic operate request used by the type "01" and "05" buttons; operateOrder may add
	 * coordinates to it before sending.
	 */
	private SubscribeOperateElement mSubscribeOperateElement;

	/**
	 * Null until a detail load succeeds; pay, rate, confirm, return and the rent-car methods all
	 * read it without a null check.
	 */
	private RetSubscribeDetails.SubscribeDetailsInfo mSubscribeDetailsInfo;
	/**
	 * Operate id kept between a type "05" button click and the confirmation in cancelOrderDialog.
	 */
	private String mOperateId;
	/**
	 * Order id read from the intent extra "key_id_subscribe_detail"; it is the first parameter of
	 * the detail request.
	 */
	private String subcribeDetailId;
	/**
	 * Bottom buttons in the order that indexes into mButtonList map onto them; filled in initView.
	 */
	private Button[] mButtons;
	/**
	 * Reused for every detail fetch; several success paths re-set its parameter to the loaded
	 * order's id before fetching again.
	 */
	private SubscribeDetailsNewElement mSubscribeDetailsElement;
	private SubscribeConfirmElement confirmElement;
	/**
	 * Older download path; results arrive in onDownloadFinished and are matched by action name.
	 */
	private HttpDownload mHttpDownload;
	/**
	 * Payment helper whose callbacks come back to onPayFinished and onCheckFinished because
	 * initData registers this activity as its listener.
	 */
	private AlipayUtils mAlipayUtils;
	/**
	 * Copied from each successful detail response; setActionButton reads it to show or hide the
	 * meeting controls.
	 */
	private boolean isShowBoardroom = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_details_ygxy);
		setStatPageName("订单详情");
		// Binding must run before initView and getSubsribeDetail, because both use the bound
		// views.
		ButterKnife.bind(this);

		initTitleBar();
		initData();
		initView();
		// Needs the request element built in initData and the bound loading view, so it comes
		// last.
		getSubsribeDetail();
	}

	private void initTitleBar(){
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		Button btnBack = (Button) findViewById(R.id.btn_back);
		// The title comes from a string resource; the back button only closes the activity.
		tvTitle.setText(getResources().getString(R.string.title_subscribe_details));
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		// If the extra is missing this is null, and null is passed on as the request parameter.
		subcribeDetailId = getIntent().getStringExtra("key_id_subscribe_detail");
		mSubscribeDetailsElement = new SubscribeDetailsNewElement();
		// The cached login token goes into the fixed parameters of both the detail and the cancel
		// requests.
		mSubscribeDetailsElement.setFixedParams(CacheUtils.getToken());
		mSubscribeDetailsElement.setParams(subcribeDetailId);
		confirmElement = new SubscribeConfirmElement();
		mGetMeetingElement = new GetMeetingElement();
		mHttpDownload = new HttpDownload(this);
		mAlipayUtils = new AlipayUtils(this);
		// Registering the listener is what routes payment results to onPayFinished.
		mAlipayUtils.setOnAlipayListener(this);
		mSubscribeCancelElement = new SubscribeCancelElement();
		mSubscribeCancelElement.setFixedParams(CacheUtils.getToken());
		cancelOrderDialog = new CancelOrderDialog(this);
		mRentCarDealElement = new RentCarDealElement();
		mRentCarCancelElement = new RentCarCancelElement();
		mRentCarPayElement = new RentCarPayElement();
		// All request elements are created once here and reused for every call, so each call sets
		// fresh parameters before it is queued.
		mSubscribeOperateElement = new SubscribeOperateElement();
	}

	private void initView() {
		recyclerView = pullToRefresh.getRefreshableView();
		// Pulling to refresh is disabled; a reload goes through the no-network button handled by
		// reload().
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mSubscribeStepListAdapter = new SubscribeStepYgxyRecycleAdapter(this);
		recyclerView = pullToRefresh.getRefreshableView();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		// The adapter starts empty; setupView fills it after the first successful load.
		recyclerView.setAdapter(mSubscribeStepListAdapter);
		// Array order matters: index i shows mButtonList.get(i), so three server buttons use the
		// cancel, pay and confirm-receive views whatever they do.
		mButtons = new Button[]{mBtnCancelOrder, mBtnGoToPay, mBtnConfirmReceiveOrder, mBtnReturnOrder, mBtnComment, mBtnGetCar, mBtnDropCar, mBtnRentCancel, mBtnRentPay};
	}

	/**
	 * Pushes the loaded fields into the adapter, the bottom row and the meeting controls;
	 * mAppraisalList, mButtonList and mSubscribeDetailsInfo must be assigned before it runs.
	 */
	private void setupView() {
		// The list is changed in place: an entry built with 2 goes to index 0 and the server's
		// entries move down by one.
		mAppraisalList.add(0, new RetSubscribeDetails.AppraisalInfo(2));
		mSubscribeStepListAdapter.setAppraisalInfoList(mAppraisalList);
		mSubscribeStepListAdapter.setSubscribeDetailsInfo(mSubscribeDetailsInfo);
		setupBottomButton(mSubscribeDetailsInfo);
		// The order id doubles as the meeting id for the invite and sign-in screens.
		setActionButton(mSubscribeDetailsInfo.getId());
	}


	/**
	 * The parameter is not read; visibility and labels come from mButtonList. Example: with
	 * entries [A, null, C], views 0 and 2 show A and C and view 1 stays hidden.
	 */
	private void setupBottomButton(RetSubscribeDetails.SubscribeDetailsInfo mSubscribeDetailsInfo) {
		// Returning early leaves each button's previous visibility alone; only the row is hidden.
		if (mButtonList == null || mButtonList.size() == 0 ) {
			ViewUtil.gone(mLlOperation);
			return ;
		}

		// Every button is hidden first so buttons left from an earlier load do not stay on screen
		// when the new list is shorter.
		for (int i = 0; i < mButtons.length; i++) {
			ViewUtil.gone(mButtons[i]);
		}

		ViewUtil.visiable(mLlOperation);

		for (int i = 0; i < mButtonList.size(); i++) {
			RetSubscribeDetails.ButtonInfo info = mButtonList.get(i);
			// A null entry still uses up its index, so the view at that position stays hidden
			// rather than being reused by the next entry.
			if (info == null) {
				continue;
			}
			// Entries past the ninth are dropped, because there are only nine views; a list of 12
			// shows the first 9.
			if (i >= mButtons.length) {
				return;
			}
			ViewUtil.visiable(mButtons[i]);
			mButtons[i].setText(info.getOperateName());
			// Colour code "1" gives the red outline style; any other value, including null, gives
			// the black one.
			if ("1".equals(info.getButtonColour())) {
				mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_red_stroke);
				mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_red));
			} else {
				mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_black_stroke);
				mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_black_submit_complain));
			}

			// A new listener is bound on every load, so a click always uses the ButtonInfo from
			// the latest response.
			mButtons[i].setOnClickListener(new MyOnClickListener(info));
		}
	}


	/**
	 * Sends a bottom-button click to an action by button type; null info or an unknown type does
	 * nothing.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private RetSubscribeDetails.ButtonInfo mInfo;
		public MyOnClickListener(RetSubscribeDetails.ButtonInfo info) {
			mInfo = info;
		}

		@Override
		public void onClick(View v) {
			if (mInfo != null) {
				// Type "01" sends the button's operate id straight to the server without asking
				// the user.
				if ("01".equals(mInfo.getButtonType())) {
					// 直接调用运营操作
					operateOrder(mInfo.getOperateId());
				} else if ("02".equals(mInfo.getButtonType())) {
					// 支付
					pay();
				} else if ("03".equals(mInfo.getButtonType())) {
					// 评价
					rateOrder();
				} else if ("04".equals(mInfo.getButtonType())) {
					// 退还
					returnOrder();
				} else if ("05".equals(mInfo.getButtonType())) {
					// 取消
					mOperateId = mInfo.getOperateId();
					// The operate id is stored first because the dialog calls back later through
					// the listener set in initEvent.
					cancelOrderDialog.show();
				}
			}
		}
	}


	@OnClick(R.id.btn_no_network)
	public void reload() {
		// Skips the request while one is in flight; getSubsribeDetail puts the loading view into
		// its loading state first.
		if (mLoadingStatus.isLoading()) {
			return;
		}
		getSubsribeDetail(); // call network
	}

	/**
	 * Wires the dialog and adapter callbacks; getSubsribeDetail calls it after every successful
	 * load, and each call replaces the earlier listeners.
	 */
	private void initEvent() {
		cancelOrderDialog.setCanceOrderlListener(new CancelOrderDialog.IOnOderCancelListener() {
			@Override
			public void cancelOrder() {
				// Uses the operate id stored by the last type "05" button click; opening the
				// dialog from the adapter's cancel link does not change it.
				operateOrder(mOperateId);
			}
		});

		mSubscribeStepListAdapter.setPayListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});

		mSubscribeStepListAdapter.setCancelOrderListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The notice text is chosen only once details exist; appraisal type "cmplain"
				// picks the complaint wording, any other type the order wording.
				if (mSubscribeDetailsInfo != null) {
					if (mSubscribeDetailsInfo.getAppraisalType().equals("cmplain")) {
						cancelOrderDialog.setNotice(getString(R.string.cancel_cmplain));
					} else {
						cancelOrderDialog.setNotice(getString(R.string.cancel_order));
					}
				}
				cancelOrderDialog.show();
			}
		});

		mSubscribeStepListAdapter.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Product status picks the action: "3" opens rating, "6" confirms receipt, and any
				// other status ignores the click.
				if ("3".equals(mSubscribeDetailsInfo.getProStatus())) {
					rateOrder();
				} else if ("6".equals(mSubscribeDetailsInfo.getProStatus())) {
					confirmOrder();
				}
			}
		});

		mSubscribeStepListAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
			@Override
			public void onLookPic(String picPaths, int position) {
				// Ignores rapid repeat taps so that two image viewers are not opened.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent toIntent = new Intent(SubscribeDetailsNewActivity.this, LookCommentPicActivity.class);
				// The viewer gets the picture path string and the tapped index so it can open at
				// that picture.
				toIntent.putExtra("key_image_path_comment", picPaths); //图片路径
				toIntent.putExtra("key_image_index_comment", position); //图片下标
				startActivity(toIntent);
			}
		});

		mSubscribeStepListAdapter.setOnHtmlClickListener(new SubscribeStepYgxyRecycleAdapter.OnHtmlClickListener() {
			@Override
			public void onHtmlClick(String title, String htmlUrl) {
				Intent intent = new Intent(SubscribeDetailsNewActivity.this, HtmlActivity.class);
				// The adapter's URL is passed through HtmlUtils.getLogisticsInfoUrl before the web
				// page opens with the given title.
				intent.putExtra("key_home_detail_url", HtmlUtils.getLogisticsInfoUrl(htmlUrl));
				intent.putExtra("key_home_detail_title", title);
				startActivity(intent);
			}
		});
	}

	/**
	 * Opens payment selection with the unpaid amount formatted to 2 decimals and the order's
	 * source; request code 6 brings the outcome back through onActivityResult and checkPayResult.
	 */
	private void pay() {
		SelectPaymentMethodActivity.selectPaymentMethod(this, mSubscribeDetailsInfo.getSubject(), mSubscribeDetailsInfo.getDesc(), Utils.formatPrice(mSubscribeDetailsInfo.getNotPay(), 2), mSubscribeDetailsInfo.getSource(), mSubscribeDetailsInfo.getId(), 6);
	}

	@Deprecated
	private void cancelOrder() {
		// Only the order id is set here; the token was fixed in initData.
		mSubscribeCancelElement.setParams(mSubscribeDetailsInfo.getId());
		cancelSubcribe(); // 取消预约
	}

	/**
	 * 评价
	 */
	private void rateOrder() {
		// Ignores rapid repeat taps so that the rating screen is not opened twice.
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent toIntent = new Intent(this, SubscribeRateActivity.class);
		toIntent.putExtra("BUSID", mSubscribeDetailsInfo.getBussId());
		toIntent.putExtra("SUBID", mSubscribeDetailsInfo.getId());
		toIntent.putExtra("WOID", mSubscribeDetailsInfo.getWoId());
		toIntent.putExtra("BUSSTEPID", mSubscribeDetailsInfo.getBusStepId());
		toIntent.putExtra("TYPE", mSubscribeDetailsInfo.getAppraisalType());
		// Request code 1 is shared with returnOrder; a result of 1 makes onActivityResult reload
		// the details.
		startActivityForResult(toIntent, 1);
	}

	/**
	 * 确认收货
	 */
	private void confirmOrder() {
		// Sends a receipt confirmation for the loaded order; only the response "0" counts as
		// success.
		showLoadingDialog();
		confirmElement.setmSubId(mSubscribeDetailsInfo.getId());
		Request<String> stringRequest = new ListStringRequest(confirmElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				showLoadingDialog();
				if ("0".equals(response)) {
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, "确认成功");
					// On success the loading dialog stays up and the detail fetch's own callback
					// dismisses it.
					getSubsribeDetail();
					setResult(1);
				} else {
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, R.string.error_network);
					// Any response other than "0" shows the generic network error and dismisses
					// the dialog.
					dissmissLoadingDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleError(error, SubscribeDetailsNewActivity.this);
				dissmissLoadingDialog();
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from the rating and return screens; only a result of 1 triggers a reload.
		if (requestCode == 1 && resultCode == 1) {
			mSubscribeDetailsElement.setParams(mSubscribeDetailsInfo.getId());
			showLoadingDialog();
			getSubsribeDetail();
			setResult(1);
		}

		if (requestCode == 6) {
			// The payment screen reports through this extra; without it nothing happens, and false
			// leads to no reload.
			if (data != null && data.hasExtra("result_pay_complete")) {
				checkPayResult(data.getBooleanExtra("result_pay_complete", false));
			}
		}

		//添加用户返回更新
		if (requestCode == 2 && resultCode == 2) {
			getSubsribeDetail();
		}
	}

	/**
	 * Only a successful payment reloads the order and marks this screen's result as changed.
	 */
	private void checkPayResult(boolean paySuccess) {
		if (paySuccess) {
			mSubscribeDetailsElement.setParams(mSubscribeDetailsInfo.getId());
			showLoadingDialog();
			getSubsribeDetail();
			setResult(1);
		}
	}

	/**
	 * 获取取预约订单详情
	 */
	private void getSubsribeDetail() {
		// Putting the view into its loading state here is what makes reload() ignore taps until
		// the response arrives.
		mLoadingStatus.loading();
		Request<String> stringRequest = new ListStringRequest(mSubscribeDetailsElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// Any exception while parsing or laying out the data lands in the catch and
					// shows the failed state.
					RetSubscribeDetails ret = mSubscribeDetailsElement.parseListResponse(response);
					mSubscribeDetailsInfo = ret.getDetailsInfo();
					// A response with no detail block shows the empty state and leaves the old
					// lists and buttons as they were.
					if (mSubscribeDetailsInfo == null) {
						mLoadingStatus.loadEmptyData();
					} else {
						mAppraisalList = ret.getAppraisalList();
						mButtonList = ret.getButtonList();
						isShowBoardroom = ret.isShowBoardroom();
						// Fields are assigned before setupView reads them, and initEvent comes
						// after, because its listeners read mSubscribeDetailsInfo.
						setupView();
						initEvent();
						ViewUtil.gone(mLoadingStatus);
						ViewUtil.visiable(mUiContainer);
					}
					// Also closes loading dialogs opened by callers such as checkPayResult or
					// onPayFinished.
					dissmissLoadingDialog();
				} catch (Exception e) {
					e.printStackTrace();
					dissmissLoadingDialog();
					mLoadingStatus.loadDataFail();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				// Errors are handled without a toast; the loading view's failed state tells the
				// user instead.
				VolleyErrorHelper.handleErrorWithoutToast(error, SubscribeDetailsNewActivity.this);
				mLoadingStatus.loadDataFail();
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	@Deprecated
	private void cancelSubcribe() {
		showLoadingDialog();
		Request<String> stringRequest = new ListStringRequest(mSubscribeCancelElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// An empty response and "0" both count as a successful cancel and reload the
				// details.
				if (TextUtils.isEmpty(response)) {
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, "取消订单成功!");
					mSubscribeDetailsElement.setParams(mSubscribeDetailsInfo.getId());
					showLoadingDialog();
					getSubsribeDetail();
					setResult(1);
				} else if (response.equals("0")) {
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, "取消订单成功!");
					mSubscribeDetailsElement.setParams(mSubscribeDetailsInfo.getId());
					showLoadingDialog();
					getSubsribeDetail();
					setResult(1);
				} else if (response.equals("1")) {
					dissmissLoadingDialog();
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, "订单已派出!");
				} else if (response.equals("2")) {
					dissmissLoadingDialog();
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, "订单当前状态不可取消!");
				} else {
					dissmissLoadingDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                /*
                 * parse error
                 */
				dissmissLoadingDialog();
				if (error instanceof UnkonwStatusException) {
					UnkonwStatusException statusException = (UnkonwStatusException) error;
					// A status error with code "300" shows the business-closed notice; other codes
					// show the network error.
					if (statusException.getCode().equals("300")) {
						ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, R.string.notic_business_close);
					} else {
						ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, R.string.error_network);
					}
				} else {
					VolleyErrorHelper.handleError(error, SubscribeDetailsNewActivity.this, R.string.error_network);
				}
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	@Override
	public void onDownloadFinished(String action, int state, String info) {
		Log.d("Download", "finished:" + action + "," + state + "," + info);
		dissmissLoadingDialog();
		if (state != 0) {
			ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
			return;
		}

		// The finished task is matched by comparing its action string with each element's action.
		if (mSubscribeDetailsElement.getAction().equals(action)) {
			RetSubscribeDetails ret = mSubscribeDetailsElement.getRet();
			// Code "000" is success and "10000" means the login expired, which sends the user
			// through Utils.loginTimeout.
			if (ret.getCode().equals("000")) {
				mSubscribeDetailsInfo = ret.getDetailsInfo();
				mAppraisalList = ret.getAppraisalList();
				mAppraisalList.add(0, new RetSubscribeDetails.AppraisalInfo(2));
				mSubscribeStepListAdapter.setAppraisalInfoList(mAppraisalList);
				mSubscribeStepListAdapter.notifyDataSetChanged();
				setupView();
			} else if (ret.getCode().equals("10000")) {
				ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
				Utils.loginTimeout(this);
			} else {
				ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
			}
		} else if (mSubscribeCancelElement.getAction().equals(action)) {
			RetSubScribeCancel ret = mSubscribeCancelElement.getRet();
			if (ret.getCode().equals("000")) {
				if (ret.getStatus().equals("0")) {
					ToastUtil.shwoBottomToast(this, "取消订单成功!");
					mSubscribeDetailsElement.setParams(mSubscribeDetailsInfo.getId());
					showLoadingDialog();
					// This reload goes through mHttpDownload, so its result comes back into this
					// method's detail branch.
					mHttpDownload.downloadTask(mSubscribeDetailsElement);
					setResult(1);
				} else if (ret.getStatus().equals("1")) {
					ToastUtil.shwoBottomToast(this, "订单已派出!");
				} else if (ret.getStatus().equals("2")) {
					ToastUtil.shwoBottomToast(this, "订单当前状态不可取消!");
				}
			} else if (ret.getCode().equals("10000")) {
				ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
				Utils.loginTimeout(this);
			} else {
				ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
			}
		}
	}

	@Override
	public void onPayFinished(int result, String content) {
		LogUtils.d("PAY", "onPayFinished:" + result + "," + content);
		if (result == 0) {
			mSubscribeDetailsElement.setParams(mSubscribeDetailsInfo.getId());
			showLoadingDialog();
			getSubsribeDetail();
			setResult(1);
		}
	}

	@Override
	protected void onDestroy() {
		// Each request element is handed to the application queue so that queued requests for this
		// screen are cancelled before it is destroyed.
		MyApplication.getInstance().cancelPendingRequests(mSubscribeDetailsElement);
		MyApplication.getInstance().cancelPendingRequests(mSubscribeCancelElement);
		MyApplication.getInstance().cancelPendingRequests(confirmElement);
		MyApplication.getInstance().cancelPendingRequests(mRentCarDealElement);
		MyApplication.getInstance().cancelPendingRequests(mRentCarCancelElement);
		MyApplication.getInstance().cancelPendingRequests(mRentCarPayElement);
		MyApplication.getInstance().cancelPendingRequests(mSubscribeOperateElement);
		MyApplication.getInstance().cancelPendingRequests(mGetMeetingElement);
		super.onDestroy();
	}

	/**
	 * 退货
	 */
	private void returnOrder() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent(this, SubscribeAftermarketActivity.class);
		intent.putExtra("SUBID", mSubscribeDetailsInfo.getId());
		startActivityForResult(intent, 1);
	}


	/**
	 * Looks up the current location and then sends rent-car request type "1" with the coordinates
	 * as strings.
	 */
	private void rentGetCar() {
		showLoadingDialog();
		LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
			@Override
			public void onLocation(boolean success, String addr, double latitude, double longitude) {
				// Coordinates become strings by concatenation, so a latitude of 31.5 is sent as
				// "31.5".
				rentGetDrop("1", latitude + "", longitude + "");
			}
		});
	}

	/**
	 * Same as rentGetCar but sends type "3".
	 */
	private void rentDropCar() {
		showLoadingDialog();
		LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
			@Override
			public void onLocation(boolean success, String addr, double latitude, double longitude) {
				rentGetDrop("3", latitude + "", longitude + "");
			}
		});
	}

	/**
	 * Sends one rent-car action with the loaded order id; success reloads the details and sets
	 * result 1.
	 */
	private void rentGetDrop(String type, String   latitude, String longitude) {
		mRentCarDealElement.setParams(mSubscribeDetailsInfo.getId(), type, latitude, longitude);
		Request<String> stringRequest = new ListStringRequest(mRentCarDealElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mRentCarDealElement.parseResponseData(response);
				dissmissLoadingDialog();
				ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, "操作成功");
				getSubsribeDetail();
				setResult(1);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				// A status error shows the server's own description text; other errors go to the
				// shared error helper.
				if (error instanceof UnkonwStatusException) {
					UnkonwStatusException e = (UnkonwStatusException) error;
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, e.getDescribe());
				} else {
					VolleyErrorHelper.handleError(error, SubscribeDetailsNewActivity.this);
				}
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Cancels the rent-car booking for the loaded order and reloads on success.
	 */
	private void rentCancel() {
		showLoadingDialog();
		mRentCarCancelElement.setParams(mSubscribeDetailsInfo.getId());
		Request<String> stringRequest = new ListStringRequest(mRentCarCancelElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mRentCarCancelElement.parseResponseData(response);
				dissmissLoadingDialog();
				ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, "操作成功");
				getSubsribeDetail();
				setResult(1);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				if (error instanceof UnkonwStatusException) {
					UnkonwStatusException e = (UnkonwStatusException) error;
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, e.getDescribe());
				} else {
					VolleyErrorHelper.handleError(error, SubscribeDetailsNewActivity.this);
				}
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Two steps: the server first returns a pay id for the unpaid amount, then payment selection
	 * opens with that pay id instead of the order's source.
	 */
	private void rentPay() {
		showLoadingDialog();
		mRentCarPayElement.setParams(mSubscribeDetailsInfo.getId(), mSubscribeDetailsInfo.getNotPay());
		Request<String> stringRequest = new ListStringRequest(mRentCarPayElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mRentCarPayElement.parseResponseData(response);
				dissmissLoadingDialog();
				// Request code 6 sends the payment outcome to checkPayResult, just as pay() does.
				SelectPaymentMethodActivity.selectPaymentMethod(SubscribeDetailsNewActivity.this, mSubscribeDetailsInfo.getSubject(), mSubscribeDetailsInfo.getDesc(), Utils.formatPrice(mSubscribeDetailsInfo.getNotPay(), 2), mRentCarPayElement.getRet().getPayId(), mSubscribeDetailsInfo.getId(), 6);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				if (error instanceof UnkonwStatusException) {
					UnkonwStatusException e = (UnkonwStatusException) error;
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, e.getDescribe());
				} else {
					VolleyErrorHelper.handleError(error, SubscribeDetailsNewActivity.this);
				}
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Shows the loading dialog first; for one specific business name it fetches the location and
	 * adds the coordinates before sending the request.
	 */
	private void operateOrder(final String operateId) {
		showLoadingDialog();
		if (mSubscribeDetailsInfo.getBusinessName().equals("宜维租车")) {
			LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
				@Override
				public void onLocation(boolean success, String addr, double latitude, double longitude) {
					// Coordinates are set as extra parameters on the shared element, so they must
					// be in place before sendOperateRequest queues it.
					mSubscribeOperateElement.setExtendParams(latitude + "", longitude + "");
					sendOperateRequest(operateId);
				}
			});
		} else {
			sendOperateRequest(operateId);
		}
	}

	private void sendOperateRequest(final String operateId) {
		// Sends the operate id together with the loaded order id; the request is queued from here
		// on both paths of operateOrder.
		mSubscribeOperateElement.setParams(operateId, mSubscribeDetailsInfo.getId());
		Request<String> stringRequest = new ListStringRequest(mSubscribeOperateElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mSubscribeOperateElement.parseResponse(response);
				dissmissLoadingDialog();
				// The raw response text is shown to the user as the toast message.
				ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, response);
				getSubsribeDetail();
				setResult(1);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, SubscribeDetailsNewActivity.this);
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * With the boardroom flag set, shows the invite and sign-in controls bound to this meeting id;
	 * without it, hides them.
	 */
	private void setActionButton(final String meetId) {
		if (isShowBoardroom) {
			ViewUtil.visiable(mAction);
			mBtnInvite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SubscribeDetailsNewActivity.this, InviteMeetPersonActivity.class);
					intent.putExtra("meet_id", meetId);
					// Request code 2 lets onActivityResult reload the details when the invite
					// screen returns 2.
					startActivityForResult(intent, 2);
				}
			});

			mBtnSignature.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getMeetTheme(meetId);
				}
			});
		} else {
			ViewUtil.gone(mAction);
		}
	}


	/**
	 * Asks the server whether a meeting theme exists; the response "1" opens sign-in, and anything
	 * else asks the user to create one first.
	 */
	public void getMeetTheme(final String meetId) {
		showLoadingDialog();
		mGetMeetingElement.setSubId(meetId);
		Request<String> stringRequest = new ListStringRequest(mGetMeetingElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				LogUtils.i(TAG, s);
				if ("1".equals(s)) {
					Intent intent1 = new Intent(SubscribeDetailsNewActivity.this, MeetSignInActivity.class);
					intent1.putExtra("meet_id", meetId);
					SubscribeDetailsNewActivity.this.startActivity(intent1);
				} else {
					ToastUtil.shwoBottomToast(SubscribeDetailsNewActivity.this, R.string.create_meet_theme);
				}
				dissmissLoadingDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// The error toast uses the application context instead of the activity.
				ToastUtil.shwoBottomToast(MyApplication.getInstance(), R.string.generic_error);
				dissmissLoadingDialog();
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	@Override
	public void onCheckFinished(boolean ok) {

	}
}
