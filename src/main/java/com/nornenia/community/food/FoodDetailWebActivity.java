/*
 * Shows a product's description page in a WebView and, below it, either add-to-cart and buy
 * buttons or one group-buy status button chosen from an intent extra. Tapping add, buy or join
 * opens SelectSpecFragment in the bottom sheet with the current spec index, quantity and minimum.
 * The fragment answers through EventBus with a HomeRefreshEvent whose type string is checked in
 * onEvent. On the operate event the activity waits for the sheet to finish closing and stores the
 * chosen spec and quantity. It then either starts an order screen or posts an add-to-cart request,
 * depending on which button opened the sheet.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.ProductDetailModel;
import com.nornenia.community.data.ProductModel;
import com.nornenia.community.data.ProductSpecificationModel;
import com.nornenia.community.download.TrolleyAddElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;

import de.greenrobot.event.EventBus;

/**
 * 商品的图文详情(网页), 底部可加入购物车或立即购买; 拼团商品(key_food_buy_is_crazy_buy)按拼团状态
 * 显示参团按钮或未开始/已结束. 选规格和数量用 SelectSpecFragment(不在商品详情页的方式)
 */
public class FoodDetailWebActivity extends BaseSwipBackAppCompatActivity {
	/**
	 * onEvent compares HomeRefreshEvent.getEventType() against these two strings, so the selecting
	 * fragment must send exactly these values.
	 */
	private static final String TYPE_OPERATE = "type_operate_product_in_web_detail";
	private static final String TYPE_DISMISS = "type_dismiss_fragment_in_web_detail";

	@BindView(R.id.img_back_action_bar_top)
	ImageView imgBack;
	@BindView(R.id.tv_title_action_bar_top)
	TextView tvTitle;
	@BindView(R.id.layout_loading_status)
	LoadStateView loadStateView;
	@BindView(R.id.webView_food_detail)
	WebView webView;
	@BindView(R.id.layout_ui_container)
	BottomSheetLayout bottomSheetLayout;
	@BindView(R.id.btn_add_to_shopping_trolley)
	Button btnAddToTrolley;
	@BindView(R.id.btn_buy)
	Button btnBuy;
	@BindView(R.id.btn_group_on_not_begin)
	Button btnGroupOnNotBegin;
	@BindView(R.id.btn_group_on_number)
	Button btnGroupNumber;
	@BindView(R.id.btn_group_on_end)
	Button btnGroupEnd;
	@BindView(R.id.btn_join_group)
	Button btnJoinGroup;
	@BindView(R.id.btn_set_remind)
	Button btnSetRemind;

	private FoodCompanyModel companyModel;
	private ProductModel productInfo;
	private ProductDetailModel productDetailModel;
	/**
	 * Kept in step with selectSpecPosition, which is an index into productDetailModel.getSpec();
	 * both change only after a confirmed selection.
	 */
	private ProductSpecificationModel selectSpec;
	private int selectSpecPosition;
	private int buyNumber = 1;
	private boolean isGroupOn;
	/**
	 * Set by the button click before the sheet opens and read after the sheet closes, to choose
	 * between ordering and adding to the cart.
	 */
	private boolean isBuyProduct;
	/**
	 * Optional; forwarded to the order screen or cart request only when the intent carried it.
	 */
	private String pushMessageId;
	private TrolleyAddElement mTrolleyAddElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_detail_web);
		ButterKnife.bind(this);
		this.setStatPageName("商品详情");
		Intent intent = getIntent();
		companyModel = (FoodCompanyModel) intent.getSerializableExtra("key_food_company_info");
		productInfo = (ProductModel) intent.getSerializableExtra("key_food_detail_info");
		productDetailModel = (ProductDetailModel) intent.getSerializableExtra("key_food_detail");
		selectSpec = (ProductSpecificationModel) intent.getSerializableExtra("key_food_spec_info");
		selectSpecPosition = intent.getIntExtra("key_food_detail_select_spec_position", 0);
		// The quantity arrives as a string extra. A missing or non-numeric value makes parseInt
		// throw, so the spec's lowest count is used instead, or 1 without a spec. For example, "3"
		// gives 3, while an absent extra with a lowest count of 2 gives 2.
		try {
			buyNumber = Integer.parseInt(intent.getStringExtra("key_food_buy_number"));
		} catch (Exception e) {
			buyNumber = selectSpec == null ? 1 : selectSpec.getLowestNum();
		}
		isGroupOn = intent.getBooleanExtra("key_food_buy_is_crazy_buy", false);
		pushMessageId = intent.getStringExtra("key_push_product_message_id");
		mTrolleyAddElement = new TrolleyAddElement();

		ViewUtil.visiable(imgBack);
		tvTitle.setText(R.string.food2_detail_web_title);
		ViewUtil.gone(btnSetRemind);
		// For a group buy the normal buttons are hidden and exactly one status button is shown.
		// Any status other than not-started, open or full, including unknown, shows the ended
		// button; for example, STATUS_GROUP_ON_FULL shows btnGroupNumber.
		if (isGroupOn) {
			ViewUtil.gone(btnAddToTrolley);
			ViewUtil.gone(btnBuy);
			int status = intent.getIntExtra("key_status_group_on", ProductDetailModel.STATUS_GROUP_ON_UNKNOW);
			showGroupButton(status == ProductDetailModel.STATUS_GROUP_ON_NOT_START ? btnGroupOnNotBegin
					: status == ProductDetailModel.STATUS_GROUP_ON ? btnJoinGroup
					: status == ProductDetailModel.STATUS_GROUP_ON_FULL ? btnGroupNumber : btnGroupEnd);
		} else {
			// No group button equals null, so all four are hidden and the cart and buy buttons
			// keep their layout visibility.
			showGroupButton(null);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		// The loading view is hidden only when the page finishes, so it covers the WebView during
		// each load.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ViewUtil.gone(loadStateView);
			}
		});
		// Registration is needed for onEvent to receive the selection fragment's results; it is
		// undone in onDestroy.
		EventBus.getDefault().register(this);
		loadDetail();
	}

	/**
	 * Compares by reference: only the button identical to shown becomes visible, and the other
	 * three are hidden.
	 */
	private void showGroupButton(Button shown) {
		Button[] buttons = {btnGroupOnNotBegin, btnGroupNumber, btnGroupEnd, btnJoinGroup};
		for (Button button : buttons) {
			if (button == shown) {
				ViewUtil.visiable(button);
			} else {
				ViewUtil.gone(button);
			}
		}
	}

	private void loadDetail() {
		loadStateView.loading();
		webView.loadUrl(HtmlUtils.getFoodDetail(productInfo == null ? "" : productInfo.getId()));
	}

	/**
	 * Dispatches by view id. A tap on the load-state view retries only when no load is running.
	 * Buy and join share one path guarded against fast double taps; add-to-cart has no such guard.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back_action_bar_top:
				finish();
				break;
			case R.id.layout_loading_status:
				if (!loadStateView.isLoading()) {
					loadDetail();
				}
				break;
			case R.id.btn_add_to_shopping_trolley:
				isBuyProduct = false;
				showSpecFragment();
				break;
			case R.id.btn_buy:
			case R.id.btn_join_group:
				if (Utils.isFastDoubleClick()) {
					return;
				}
				isBuyProduct = true;
				showSpecFragment();
				break;
		}
	}

	private void showSpecFragment() {
		// The fragment needs the detail model for its spec list, so nothing opens without it.
		if (productDetailModel == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt(SelectSpecFragment.KEY_SELECT_SPEC_POSITION, selectSpecPosition);
		bundle.putSerializable(SelectSpecFragment.KEY_PRODUCT_DETAIL, productDetailModel);
		bundle.putInt(SelectSpecFragment.KEY_BUY_NUMBER, buyNumber);
		bundle.putInt(SelectSpecFragment.KEY_LOWEST_NUMBER, selectSpec == null ? 1 : selectSpec.getLowestNum());
		bundle.putBoolean(SelectSpecFragment.KEY_IS_BUY_PRODUCT, isBuyProduct);
		bundle.putBoolean(SelectSpecFragment.KEY_IS_IN_FOOD_DETAIL, false);
		SelectSpecFragment fragment = new SelectSpecFragment();
		fragment.setArguments(bundle);
		// The fragment is hosted in layout_ui_container, the BottomSheetLayout that onEvent later
		// dismisses.
		fragment.show(getSupportFragmentManager(), R.id.layout_ui_container);
	}

	public void onEvent(final HomeRefreshEvent event) {
		if (TYPE_DISMISS.equals(event.getEventType())) {
			bottomSheetLayout.dismissSheet();
		} else if (TYPE_OPERATE.equals(event.getEventType())) {
			// The work runs only after the sheet has fully closed. The listener removes itself
			// first so that a later dismissal, such as a TYPE_DISMISS event, does not repeat the
			// purchase or cart add.
			bottomSheetLayout.addOnSheetDismissedListener(new OnSheetDismissedListener() {
				@Override
				public void onDismissed(BottomSheetLayout layout) {
					layout.removeOnSheetDismissedListener(this);
					// The spec is replaced only when the product has specs; otherwise selectSpec
					// keeps the value from the intent. For example, an event position of 2 selects
					// getSpec().get(2).
					if (productDetailModel.getSpec() != null && !productDetailModel.getSpec().isEmpty()) {
						selectSpecPosition = event.getSpecPosition();
						selectSpec = productDetailModel.getSpec().get(selectSpecPosition);
					}
					buyNumber = event.getBuyNumber();
					if (isBuyProduct) {
						buyProduct();
					} else {
						addFoodToTrolley();
					}
				}
			});
			bottomSheetLayout.dismissSheet();
		}
	}

	private void buyProduct() {
		// Group buys go to FoodGroupOnOrderActivity. The extra keys here are the ones
		// FoodOrderActivity reads in onCreate for a single buy-now product.
		Intent intent = new Intent(this, isGroupOn ? FoodGroupOnOrderActivity.class : FoodOrderActivity.class);
		intent.putExtra("key_food_company_info", companyModel);
		intent.putExtra("key_product_detail_list_food_order", productInfo);
		intent.putExtra("key_product_detail_number_food_order", buyNumber);
		if (selectSpec != null) {
			intent.putExtra("key_product_detail_spec_food_order", selectSpec);
		}
		if (pushMessageId != null) {
			intent.putExtra("key_push_product_message_id", pushMessageId);
		}
		// The request code is not checked on return; onActivityResult looks only at the returned
		// extra.
		startActivityForResult(intent, 0);
	}

	/**
	 * Reuses one request element, filling it with the current token, user, product, spec and
	 * quantity before each send. Price and count are sent as strings. The same element is passed
	 * to cancelPendingRequests in onDestroy.
	 */
	private void addFoodToTrolley() {
		mTrolleyAddElement.setmToken(CacheUtils.getToken());
		mTrolleyAddElement.setUserId(CacheUtils.getUserId());
		mTrolleyAddElement.setCompanyId(companyModel.getCompanyId());
		mTrolleyAddElement.setProductId(productInfo.getId());
		mTrolleyAddElement.setProductName(productInfo.getProductName());
		mTrolleyAddElement.setProductPrice("" + productInfo.getPrice());
		mTrolleyAddElement.setProductNum("" + buyNumber);
		mTrolleyAddElement.setSpecificationModel(selectSpec);
		mTrolleyAddElement.setMsgId(pushMessageId);
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTrolleyAddElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						ToastUtil.shwoBottomToast(FoodDetailWebActivity.this, "加入购物车成功");
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, FoodDetailWebActivity.this);
			}
		}));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the order screen reports payment completion, the same data is passed up to this
		// activity's caller and the screen closes.
		if (data != null && data.hasExtra("result_pay_complete")) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		MyApplication.getInstance().cancelPendingRequests(mTrolleyAddElement);
	}
}
