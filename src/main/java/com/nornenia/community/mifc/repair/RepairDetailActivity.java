/*
 * Shows one repair order's detail screen. On creation it reads the order id from the launching
 * intent and requests the detail through the Volley queue. The parsed result fills a step list
 * adapter and up to four bottom action buttons. Buttons and adapter callbacks lead to paying,
 * commenting, confirming completion or a server-side operate request. Operate and confirm
 * responses re-request the detail, while a returned comment or a successful payment finishes the
 * screen with a refresh flag for the caller. mRepairSubscribeDetail, mButtonList and mOperateId
 * are shared state set by responses and clicks, and pending requests are cancelled in onDestroy.
 */
package com.nornenia.community.mifc.repair;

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
import com.nornenia.community.repair.RepairCommentActivity;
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

public class RepairDetailActivity extends BaseSwipBackAppCompatActivity
		implements AlipayUtils.OnAlipayListener {
	private final String TAG = "RepairDetailActivity";
	/**
	 * Order id read from the "key_incidentinfo_repair" extra; sent with the detail and operate
	 * requests and passed on to the payment screen.
	 */
	private String subId;
	/**
	 * Last parsed detail, null until the first detail response parses; lookpic checks for that,
	 * while the other actions read it directly.
	 */
	private RepairSubscribeDetail mRepairSubscribeDetail;
	private RepairDetailRecyclerAdapter mSubscribeStepListAdapter;
	private RecyclerView recyclerView;
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefresh;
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
	private RepairDetailNewElement mRepairDetailElement;
	private SubscribeOperateElement mSubscribeOperateElement;
	/**
	 * 支付宝工具类实例
	 */
	private AlipayUtils mAlipayUtils;

	/**
	 * The four bottom buttons in a fixed order; setupBottomButton fills them by position from
	 * mButtonList.
	 */
	private Button[] mButtons;
	/**
	 * Button descriptions from the latest detail; null or empty hides the whole bottom bar.
	 */
	private List<RetSubscribeDetails.ButtonInfo> mButtonList;
	/**
	 * Operate id remembered by a type "05" click so the cancel dialog's confirm callback can pass
	 * it to operateOrder.
	 */
	private String mOperateId;

	/**
	 * Order matters: ButterKnife.bind must run before initView touches bound views, initData must
	 * create the dialog and read isHaveExpectTime before initView and initEvent use them, and
	 * initView must create the adapter before initEvent sets its callbacks.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_repair_detail_ygxy);
		setStatPageName("报修详情");
		ButterKnife.bind(this);
		initData();
		initView();
		initEvent();
		getRepairDetail();
	}

	private void initData() {
		mRepairDetailElement = new RepairDetailNewElement();
		confirmElement=new SubscribeConfirmElement();
		subId = getIntent().getStringExtra("key_incidentinfo_repair");
		// Defaults to true when the extra is absent; forwarded to the adapter in initView.
		isHaveExpectTime=getIntent().getBooleanExtra("key_is_have_expect_time",true);
		mAlipayUtils = new AlipayUtils(this);
		mAlipayUtils.setOnAlipayListener(this);
		mSubscribeOperateElement = new SubscribeOperateElement();
		cancelOrderDialog=new CancelOrderDialog(this);
	}

	private void initView() {
		ViewUtil.visiable(imgBack);
		tvTitle.setText("报修详情");
		recyclerView = pullToRefresh.getRefreshableView();
		// Pull to refresh is turned off; reloads happen only through the load state view or after
		// an action succeeds.
		pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mSubscribeStepListAdapter = new RepairDetailRecyclerAdapter(this);
		mSubscribeStepListAdapter.setIsHaveExpectTime(isHaveExpectTime);
		recyclerView = pullToRefresh.getRefreshableView();
		LinearLayoutManager manager1 = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager1);
		recyclerView.setAdapter(mSubscribeStepListAdapter);
		// This index order is the slot order used when mapping server buttons, so the first server
		// button always lands in the cancel button's slot whatever its type.
		mButtons = new Button[]{mBtnCancelOrder, mBtnGoToPay, mBtnConfirmReceiveOrder, mBtnComment};
	}

	@OnClick(R.id.img_back_action_bar_top)
	public void back() {
		finish();
	}

	/**
	 * Tapping the load state view retries the fetch; the tap is ignored while a fetch is already
	 * shown as loading.
	 */
	@OnClick(R.id.layout_loading_status)
	public void reload() {
		if (mLoadStateView.isLoading()) {
			return;
		}
		getRepairDetail();
	}

	private void initEvent() {

		// Opens the image viewer on the chosen comment image path and index, ignoring fast
		// repeated taps.
		mSubscribeStepListAdapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
					@Override
					public void onLookPic(String imgPath, int currentItem) {
						if (Utils.isFastDoubleClick()) {
							return;
						}
						Intent intent = new Intent(RepairDetailActivity.this, LookCommentPicActivity.class);
						intent.putExtra("key_image_path_comment", imgPath);
						intent.putExtra("key_image_index_comment", currentItem);
						startActivity(intent);
					}
				}
		);
		mSubscribeStepListAdapter.setLookDetailPicListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lookpic();
			}
		});
		mSubscribeStepListAdapter.setCommentOrConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 3 opens the comment screen and status 6 sends the completion
				// confirmation; any other status does nothing.
				if(mRepairSubscribeDetail.getSubscribeDetailModle().getStatus()==3){//3已完工->评价
					submitComment();
				}else if(mRepairSubscribeDetail.getSubscribeDetailModle().getStatus()==6){//确认完工
					confirmOrder();
				}
			}
		});

		mSubscribeStepListAdapter.setPayListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		// Confirming the cancel dialog runs the operate request with the id saved by the type "05"
		// button.
		cancelOrderDialog.setCanceOrderlListener(new CancelOrderDialog.IOnOderCancelListener() {
			@Override
			public void cancelOrder() {
				operateOrder(mOperateId);
			}
		});

	}

	/**
	 * Starts the comment screen with request code 0, so onActivityResult can react when it returns
	 * result code 1.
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

	/**
	 * Hands the subject, the description, the unpaid amount formatted to two decimals, the actual
	 * id and subId to the payment chooser; the trailing 6 is the same value onActivityResult
	 * compares requestCode against for payment results.
	 */
	public void pay() {
		SelectPaymentMethodActivity.selectPaymentMethod(this,
				mRepairSubscribeDetail.getSubscribeDetailModle().getSubject(),
				mRepairSubscribeDetail.getSubscribeDetailModle().getDescription(),
				Utils.formatPrice(
						mRepairSubscribeDetail.getSubscribeDetailModle().getNotPay(), 2),
				mRepairSubscribeDetail.getSubscribeDetailModle().getActualId(),
				subId, 6);
	}

	/**
	 * Shows only the order's single image id at index 0; does nothing on a fast double tap, before
	 * the detail has loaded, or when the image id is empty.
	 */
	public void lookpic() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		if (mRepairSubscribeDetail == null ||
				mRepairSubscribeDetail.getSubscribeDetailModle() == null) {
			return;
		}
		if (TextUtils.isEmpty(mRepairSubscribeDetail.getSubscribeDetailModle().getImgId())) {
			return;
		}
		Intent intent = new Intent(this, LookCommentPicActivity.class);
		intent.putExtra("key_image_path_comment",
				mRepairSubscribeDetail.getSubscribeDetailModle().getImgId());
		intent.putExtra("key_image_index_comment", 0);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the comment screen finishes this screen with RESULT_OK and the
		// refresh flag, so the caller can reload its list.
		if (requestCode == 0 && resultCode == 1) {
			Intent intent = new Intent();
			intent.putExtra("result_refresh_repair_list", true);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Payment results arrive under request code 6; only an explicit result_pay_complete extra
		// triggers the success check, and a false value leaves the screen open.
		if (requestCode == 6 && data != null) {
			if (data.hasExtra("result_pay_complete")) {
				checkPayResult(data.getBooleanExtra("result_pay_complete", false));
			}
		}
	}

	/**
	 * 检查支付是否成功
	 */
	private void checkPayResult(boolean paySuccess) {
		// On success opens the pay success screen and finishes with the refresh flag, the same
		// steps onPayFinished takes for event 0.
		if (paySuccess) {
			Intent intent = new Intent(this, PaySuccessActivity.class);
			intent.putExtra("key_type_pay_success", "type_repair_pay_success");
			Intent intent1 = new Intent();
			intent1.putExtra("result_refresh_repair_list", true);
			startActivity(intent);
			setResult(RESULT_OK, intent1);
			finish();
		}
	}


	/**
	 * Shows the loading state, then queues the detail request with the cached token and subId. The
	 * response is parsed into mRepairSubscribeDetail and mButtonList before setupView runs. Any
	 * exception while parsing or binding turns the view into the load-failed state, which reload
	 * can retry.
	 */
	private void getRepairDetail() {
		mLoadStateView.loading();
		mRepairDetailElement.setFixedParams(CacheUtils.getToken());
		mRepairDetailElement.setParams(subId, "repair");
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRepairDetailElement,
				new Response.Listener<String>() {
					public void onResponse(String paramString) {
						try {
							// Also closes the loading dialog opened by operateOrder or
							// confirmOrder, since both re-run this fetch on success.
							dissmissLoadingDialog();
							mRepairSubscribeDetail = mRepairDetailElement.parseListResponse(paramString);
							mButtonList = mRepairSubscribeDetail.getButtonList();
							setupView(mRepairSubscribeDetail);
							// The content container is shown only after setupView returns without
							// throwing.
							ViewUtil.gone(mLoadStateView);
							ViewUtil.visiable(mUiContainer);
						} catch (Exception e) {
							e.printStackTrace();
							mLoadStateView.loadDataFail();
						}

					}
				},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError paramVolleyError) {
						// No toast on this path; the load state view switches to its failure
						// state, which can be tapped to retry.
						VolleyErrorHelper.handleErrorWithoutToast(paramVolleyError, RepairDetailActivity.this);
						mLoadStateView.loadDataFail();
						dissmissLoadingDialog();
					}
				}));
	}

	private void setupView(RepairSubscribeDetail mRepairSubscribeDetail) {
		RepairSubscribeDetailModle subscribeDetailModle = mRepairSubscribeDetail.getSubscribeDetailModle();
		mSubscribeStepListAdapter.setSubscribeDetailsInfo(subscribeDetailModle);
		// Inserts an AppraisalInfo built with 2 at the front of the parsed list before handing the
		// list to the adapter.
		mRepairSubscribeDetail.getAppraisalInfos().add(0,new RetSubscribeDetails.AppraisalInfo(2));
		mSubscribeStepListAdapter.setAppraisalInfoList(mRepairSubscribeDetail.getAppraisalInfos());
		setupBottomButton(subscribeDetailModle);


	}

	/**
	 * Maps server buttons to the fixed slots by list position. All slots are hidden first, then
	 * entry i shows slot i with its operate name, red styling when the colour is "1" and black
	 * otherwise. A null entry leaves its slot hidden rather than shifting later entries, and
	 * entries past the fourth are dropped; for example, a list [A, null, C] shows slots 0 and 2.
	 */
	private void setupBottomButton(RepairSubscribeDetailModle subscribeDetailModle) {
		if (mButtonList == null||mButtonList.size()==0) {
			ViewUtil.gone(mLlOperation);//隐藏
			return;
		}
		for (int i=0;i<mButtons.length;i++){
			ViewUtil.gone(mButtons[i]);
		}
		ViewUtil.visiable(mLlOperation);
		for (int i=0;i<mButtonList.size();i++){
			RetSubscribeDetails.ButtonInfo info=mButtonList.get(i);
			if (info==null){
				continue;
			}
			if (i>=mButtons.length){
				break;
			}
			ViewUtil.visiable(mButtons[i]);
			mButtons[i].setText(info.getOperateName());
			if ("1".equals(info.getButtonColour())){
				mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_red_stroke);
				mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_red));
			}else{
				mButtons[i].setBackgroundResource(R.drawable.selector_btn_corner_black_stroke);
				mButtons[i].setTextColor(getResources().getColor(R.color.selector_theme_black_submit_complain));
			}
			mButtons[i].setOnClickListener(new MyOnClickListener(info));

		}
	}

	/**
	 * Dispatches on the button type code: "01" runs the operate request at once, "02" pays, "03"
	 * opens comments, "05" stores the operate id and asks for confirmation, and "04" or any other
	 * code does nothing.
	 */
	private class MyOnClickListener implements View.OnClickListener{
		private RetSubscribeDetails.ButtonInfo mInfo;
		public MyOnClickListener(RetSubscribeDetails.ButtonInfo info){
			mInfo=info;
		}

		@Override
		public void onClick(View v) {
			if(mInfo!=null){
				if ("01".equals(mInfo.getButtonType())){//修改Operate
					operateOrder(mInfo.getOperateId());
				}else if ("02".equals(mInfo.getButtonType())){//去支付
					pay();
				}else if ("03".equals(mInfo.getButtonType())){//去评论
					submitComment();
				}else if ("04".equals(mInfo.getButtonType())){//未处理,客户端操作

				}else if ("05".equals(mInfo.getButtonType())){//取消订单
					mOperateId=mInfo.getOperateId();
					cancelOrderDialog.setNotice("您确定要取消吗？");
					cancelOrderDialog.show();
				}
			}
		}
	}

	/**
	 * Called by AlipayUtils; event 0 finishes with the pay success screen and the refresh flag,
	 * and every other event is only logged.
	 */
	@Override
	public void onPayFinished(int event, String result) {
		LogUtils.d(TAG, "onPayFinished:" + event + "," + result);
		if (event == 0) {// 支付成功
			Intent intent = new Intent(this, PaySuccessActivity.class);
			intent.putExtra("key_type_pay_success", "type_repair_pay_success");
			Intent intent1 = new Intent();
			intent1.putExtra("result_refresh_repair_list", true);
			startActivity(intent);
			setResult(RESULT_OK, intent1);
			finish();


		}
	}

	@Override
	public void onCheckFinished(boolean result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending detail, confirm and operate requests are cancelled, so their callbacks do not
		// run against a destroyed activity.
		MyApplication.getInstance().cancelPendingRequests(confirmElement);
		MyApplication.getInstance().cancelPendingRequests(mSubscribeOperateElement);
		MyApplication.getInstance().cancelPendingRequests(mRepairDetailElement);
	}
	/**
	 * Sends the operate id with subId, shows the server reply as a toast, refetches the detail and
	 * sets RESULT_OK with the refresh flag without finishing, so the caller reloads once the user
	 * leaves. On error only the dialog closes and the error is reported.
	 */
	private void operateOrder(String operateId){
		showLoadingDialog();
		mSubscribeOperateElement.setParams(operateId,subId);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSubscribeOperateElement,new Response.Listener<String>() {
			public void onResponse(String paramString) {
				mSubscribeOperateElement.parseResponse(paramString);
				dissmissLoadingDialog();
				ToastUtil.shwoBottomToast(RepairDetailActivity.this,paramString);
				getRepairDetail();
				Intent intent = new Intent();
				intent.putExtra("result_refresh_repair_list", true);
				setResult(RESULT_OK, intent);
			}
		},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError paramVolleyError) {
						dissmissLoadingDialog();
						VolleyErrorHelper.handleError(paramVolleyError,RepairDetailActivity.this);
					}
				}));
	}

	private CancelOrderDialog cancelOrderDialog;
	private SubscribeConfirmElement confirmElement;

	/**
	 * Sends the order's subId for confirmation. A response of exactly "0" refetches the detail,
	 * toasts success and sets the refresh result; any other body shows the network error toast.
	 */
	private void confirmOrder(){
		showLoadingDialog();
		confirmElement.setmSubId(mRepairSubscribeDetail.getSubscribeDetailModle().getSubId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(confirmElement,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						showLoadingDialog();
						if ("0".equals(response)){
							getRepairDetail();
							ToastUtil.shwoBottomToast(RepairDetailActivity.this,"确认成功");
							Intent intent = new Intent();
							intent.putExtra("result_refresh_repair_list", true);
							setResult(RESULT_OK, intent);
						}else{
							ToastUtil.shwoBottomToast(RepairDetailActivity.this,R.string.error_network);
							dissmissLoadingDialog();

						}
					}
				},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError paramVolleyError) {
						VolleyErrorHelper.handleError(paramVolleyError,RepairDetailActivity.this);
						dissmissLoadingDialog();

					}
				}));
	}

	private String customerPhone;
	/**
	 * Overwritten in initData before initView passes it to the adapter.
	 */
	private boolean isHaveExpectTime=true;

}
