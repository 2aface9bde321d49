/*
 * Builds an order confirmation screen from either checked cart items or a single buy-now product,
 * held as one node per company with its products beneath it. getOrderInteral sends the products
 * and chosen coupons as JSON to the server and shows the totals it returns, plus a default address
 * when none is chosen. The adapter lists an address row and, per company, a name row, product rows
 * and a coupon row. Address and coupon are picked in other activities for result. A new coupon
 * triggers a fresh totals request, while a new address only redraws. confirmPay submits the
 * orders, then opens payment; on completion it opens the success page and returns a completion
 * flag to its caller.
 */
package com.nornenia.community.food;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.OrderCouponProductModel;
import com.nornenia.community.data.OrderInteralModel;
import com.nornenia.community.data.PayRequestCompanyModel;
import com.nornenia.community.data.PayRequestProductModel;
import com.nornenia.community.data.ProductCouponPersonalBaseModel;
import com.nornenia.community.data.ProductModel;
import com.nornenia.community.data.ProductSpecificationModel;
import com.nornenia.community.data.RetShippingAddress;
import com.nornenia.community.data.ShoppingCartProductModel;
import com.nornenia.community.download.OrderInteralElement;
import com.nornenia.community.download.SubmitOrderElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.most.food.PaySuccessActivity;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.FoodOrderEvent;
import com.nornenia.community.personal.ShippingAddressActivity;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: 收货地址、各商家所买的商品和优惠券, 商品总价与实付金额(由服务器算出);
 * 没有收货地址不能下单. 提交后转到选择支付方式, 支付完成时打开支付成功页.
 * 商品来自商品详情的"立即购买", 或购物车勾选的商品(ShoppingTrolleyActivity.KEY_SHOPPING_CART_ORDER)
 */
public class FoodOrderActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "FoodOrderActivity";
	/**
	 * Request codes that onActivityResult uses to tell apart the address picker, coupon picker and
	 * payment results.
	 */
	private static final int REQUEST_ADDRESS = 1;
	private static final int REQUEST_COUPON = 2;
	private static final int REQUEST_PAY = 3;

	@BindView(R.id.img_back_action_bar_top)
	ImageView imgBackActionBarTop;
	@BindView(R.id.tv_title_action_bar_top)
	TextView tvTitleActionBarTop;
	@BindView(R.id.layout_loading_status)
	LoadStateView loadStateView;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.tv_totle_money)
	TextView tvTotleMoney;
	@BindView(R.id.btn_confirm)
	Button btnConfirm;
	@BindView(R.id.layout_ui_container)
	LinearLayout mUiContainer;
	@BindView(R.id.tv_totle_price)
	TextView tvTotlePrice;

	private OrderInteralElement mInteralElement;
	private SubmitOrderElement mSubmitElement;
	private Gson mGson;
	/** 各商家一项, 下挂所买的商品 */
	protected ArrayList<ShoppingCartProductModel> companyNodes = new ArrayList<>();
	private String pushMessageId;
	/**
	 * Null means no address is chosen, which blocks confirmPay. It is filled from the server
	 * default only while null, replaced by the user's pick, and cleared when that address is
	 * deleted.
	 */
	private RetShippingAddress.ShippingAddressInfo mAddress;
	private ShoppingCartProductModel couponNode;// 正在选优惠券的商家
	/**
	 * Price string from the submit response, shown later on the payment success page.
	 */
	private String payPrice;
	private OrderAdapter mAdapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_order);
		ButterKnife.bind(this);
		this.setStatPageName("确认订单");
		mInteralElement = new OrderInteralElement();
		mSubmitElement = new SubmitOrderElement();
		mGson = new Gson();

		Intent intent = getIntent();
		pushMessageId = intent.getStringExtra("key_push_product_message_id");
		// The cart extra takes precedence over the buy-now extras. With neither, companyNodes
		// stays empty and only the address row is listed.
		if (intent.hasExtra(ShoppingTrolleyActivity.KEY_SHOPPING_CART_ORDER)) {
			companyNodes = (ArrayList<ShoppingCartProductModel>) intent
					.getSerializableExtra(ShoppingTrolleyActivity.KEY_SHOPPING_CART_ORDER);
		} else if (intent.hasExtra("key_product_detail_list_food_order")) {
			FoodCompanyModel company = (FoodCompanyModel) intent.getSerializableExtra("key_food_company_info");
			ProductModel product = (ProductModel) intent.getSerializableExtra("key_product_detail_list_food_order");
			ProductSpecificationModel spec = (ProductSpecificationModel) intent
					.getSerializableExtra("key_product_detail_spec_food_order");
			int number = intent.getIntExtra("key_product_detail_number_food_order", 1);
			// A buy-now purchase becomes a single company node, so later code handles both sources
			// the same way.
			companyNodes.add(ShoppingCartProductModel.buyNow(company, product, spec, number));
		}

		ViewUtil.visiable(imgBackActionBarTop);
		tvTitleActionBarTop.setText(R.string.food2_order_title);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new OrderAdapter();
		recyclerview.setAdapter(mAdapter);
		EventBus.getDefault().register(this);
		// The UI container is made visible only after this first totals request succeeds.
		getOrderInteral();
	}

	public void back() {
		finish();
	}

	/**
	 * Skips when a request is already running, so repeated taps do not stack requests.
	 */
	public void reload() {
		if (loadStateView.isLoading()) {
			return;
		}
		getOrderInteral();
	}

	/** 提交订单; 没有选收货地址时不提交 */
	public void confirmPay() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		if (mAddress == null) {
			ToastUtil.shwoBottomToast(this, R.string.food2_order_no_address);
			return;
		}
		// Builds one order per company, adds each of its products with the push message id, and
		// sends the whole list as one JSON string.
		List<OrderCouponProductModel> orders = new ArrayList<>();
		for (ShoppingCartProductModel node : companyNodes) {
			OrderCouponProductModel order = new OrderCouponProductModel(node, mAddress);
			for (ShoppingCartProductModel product : node.getProductList()) {
				order.addSubProductFood(product, pushMessageId);
			}
			orders.add(order);
		}
		mSubmitElement.setOrderList(mGson.toJson(orders));
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSubmitElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						try {
							// The response must be a JSON object with price, subject, payId and
							// orderId. A parse failure or missing field is caught, logged and
							// shown as a generic error toast. The subject value fills both title
							// parameters of the payment call.
							JsonObject pay = JsonParser.parseString(response).getAsJsonObject();
							payPrice = pay.get("price").getAsString();
							SelectPaymentMethodActivity.selectPaymentMethod(FoodOrderActivity.this,
									pay.get("subject").getAsString(), pay.get("subject").getAsString(), payPrice,
									pay.get("payId").getAsString(), pay.get("orderId").getAsString(), REQUEST_PAY);
						} catch (Exception e) {
							LogUtils.e(TAG, e.toString());
							ToastUtil.shwoBottomToast(FoodOrderActivity.this, R.string.error_failed);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, FoodOrderActivity.this);
			}
		}));
	}

	/** 各商家所下的商品(带所选优惠券)交给服务器计算金额 */
	private List<PayRequestCompanyModel> getCompanyProducts() {
		List<PayRequestCompanyModel> list = new ArrayList<>();
		for (ShoppingCartProductModel node : companyNodes) {
			PayRequestCompanyModel company = new PayRequestCompanyModel(node.getCompanyId());
			if (node.getCouponModel() != null) {
				company.setCourtesyCode(node.getCouponModel().getCourtesyCardCode());
			}
			for (ShoppingCartProductModel product : node.getProductList()) {
				company.getSubProductFood().add(new PayRequestProductModel(product.getProductId(),
						String.valueOf(product.getPrice()), String.valueOf(product.getProductNum()),
						product.getSpecId(), product.getSpecCode(), product.getSpecName()));
			}
			list.add(company);
		}
		return list;
	}

	private void getOrderInteral() {
		loadStateView.loading();
		mInteralElement.setCompanyProduct(mGson.toJson(getCompanyProducts()));
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mInteralElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						OrderInteralModel interal;
						try {
							interal = mGson.fromJson(response, OrderInteralModel.class);
						} catch (Exception e) {
							LogUtils.e(TAG, e.toString());
							loadStateView.loadDataFail();
							return;
						}
						// The server's address is adopted only when none is chosen yet, so a
						// user's pick survives the reload that follows a coupon change.
						if (mAddress == null && interal.getUserAddrBean() != null) {
							mAddress = interal.getUserAddrBean();
						}
						// An empty discount is shown as "0"; both amounts are formatted to two
						// decimals.
						tvTotlePrice.setText(getString(R.string.food2_order_total_price,
								Utils.formatPrice(String.valueOf(interal.getTotalPrice()), 2),
								Utils.formatPrice(TextUtils.isEmpty(interal.getCourtesyPrice()) ? "0" : interal.getCourtesyPrice(), 2)));
						tvTotleMoney.setText(getString(R.string.money_unit_rmb)
								+ Utils.formatPrice(String.valueOf(interal.getActualPrice()), 2));
						// Rows are rebuilt after each successful load so coupon titles and the
						// address row stay current.
						mAdapter.setRows();
						ViewUtil.gone(loadStateView);
						ViewUtil.visiable(mUiContainer);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleError(error, FoodOrderActivity.this);
				loadStateView.loadDataFail();
			}
		}));
	}

	/** 删除了收货地址: 正在用的这条不能再用 */
	public void onEvent(FoodOrderEvent event) {
		// TextUtils.equals copes with null ids. Only the currently used address triggers a redraw.
		if (event.isDeleteAddressEvent() && mAddress != null && TextUtils.equals(mAddress.getId(), event.getAddressId())) {
			mAddress = null;
			mAdapter.setRows();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null
				&& data.hasExtra(ShippingAddressActivity.RESULT_SELECTED_ADDRESS)) {
			mAddress = (RetShippingAddress.ShippingAddressInfo) data
					.getSerializableExtra(ShippingAddressActivity.RESULT_SELECTED_ADDRESS);
			mAdapter.setRows();
		} else if (requestCode == REQUEST_COUPON && resultCode == Activity.RESULT_OK && data != null
				&& couponNode != null) {
			couponNode.setCouponModel((ProductCouponPersonalBaseModel) data.getSerializableExtra("result_selected_coupon"));
			getOrderInteral();
		} else if (requestCode == REQUEST_PAY && data != null
				&& data.getBooleanExtra(SelectPaymentMethodActivity.RESULT_PAY_COMPLETE, false)) {
			Intent intent = new Intent(this, PaySuccessActivity.class);
			intent.putExtra("PRODUCTPRICE", payPrice);
			intent.putExtra("CONTACT", mAddress.getUserName());
			intent.putExtra("PHONE", mAddress.getUserPhone());
			intent.putExtra("ADDR", mAddress.getViewAddList());
			startActivity(intent);
			Intent result = new Intent();
			// The caller receives the same completion flag through the result intent, which lets a
			// detail screen close as well.
			result.putExtra(SelectPaymentMethodActivity.RESULT_PAY_COMPLETE, true);
			setResult(RESULT_OK, result);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Both the totals and submit requests are cancelled, so no callback touches the views
		// after destruction.
		MyApplication.getInstance().cancelPendingRequests(mInteralElement);
		MyApplication.getInstance().cancelPendingRequests(mSubmitElement);
	}

	/**
	 * View type ids, which are also stored as the first element of each row array.
	 */
	private static final int ROW_ADDRESS = 0;
	private static final int ROW_COMPANY = 1;
	private static final int ROW_PRODUCT = 2;
	private static final int ROW_COUPON = 3;

	/** 地址一行; 每个商家: 商家名一行、每件商品一行、优惠券一行 */
	private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Each entry is {type, node}; the address row carries a null node.
		 */
		private final List<Object[]> rows = new ArrayList<>();

		/**
		 * Rebuilds the flat list from companyNodes. For example, two companies with 3 and 1
		 * products give 1 + (1+3+1) + (1+1+1) = 9 rows.
		 */
		void setRows() {
			rows.clear();
			rows.add(new Object[]{ROW_ADDRESS, null});
			for (ShoppingCartProductModel node : companyNodes) {
				rows.add(new Object[]{ROW_COMPANY, node});
				for (ShoppingCartProductModel product : node.getProductList()) {
					rows.add(new Object[]{ROW_PRODUCT, product});
				}
				rows.add(new Object[]{ROW_COUPON, node});
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			return (Integer) rows.get(position)[0];
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			int layout;
			switch (viewType) {
				case ROW_ADDRESS:
					layout = R.layout.layout_recycle_item_order_address;
					break;
				case ROW_COMPANY:
					layout = R.layout.layout_recycle_item_trolley_company;
					break;
				case ROW_PRODUCT:
					layout = R.layout.layout_recycle_item_order_product;
					break;
				// The default case covers ROW_COUPON, the only remaining type.
				default:
					layout = R.layout.layout_recycle_item_order_coupon;
					break;
			}
			return new BaseRecycleViewHolder(inflater.inflate(layout, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			View view = holder.itemView;
			// Null for the address row, where the model is not used.
			final ShoppingCartProductModel model = (ShoppingCartProductModel) rows.get(position)[1];
			switch (getItemViewType(position)) {
				case ROW_ADDRESS:
					TextView tvName = (TextView) view.findViewById(R.id.tv_address_name);
					TextView tvPhone = (TextView) view.findViewById(R.id.tv_address_phone);
					TextView tvAddress = (TextView) view.findViewById(R.id.tv_address_detail);
					if (mAddress == null) {
						tvName.setText(R.string.food2_order_no_address);
						tvPhone.setText("");
						tvAddress.setText("");
					} else {
						tvName.setText(mAddress.getUserName());
						tvPhone.setText(mAddress.getUserPhone());
						tvAddress.setText(mAddress.getViewAddList());
					}
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(FoodOrderActivity.this, ShippingAddressActivity.class);
							// Opens the address list in selection mode; the choice comes back
							// under REQUEST_ADDRESS.
							intent.putExtra(ShippingAddressActivity.KEY_SELECT_ADDRESS, true);
							startActivityForResult(intent, REQUEST_ADDRESS);
						}
					});
					break;
				case ROW_COMPANY:
					((TextView) view.findViewById(R.id.tv_shop_name)).setText(model.getCompanyName());
					break;
				case ROW_PRODUCT:
					((TextView) view.findViewById(R.id.tv_food_name)).setText(model.getProductName());
					((TextView) view.findViewById(R.id.tv_food_spec)).setText(
							TextUtils.isEmpty(model.getSpecName()) ? "" : model.getSpecName());
					((TextView) view.findViewById(R.id.tv_food_price)).setText(
							getString(R.string.money_unit_rmb) + model.getPrice());
					((TextView) view.findViewById(R.id.tv_food_num)).setText("x" + model.getProductNum());
					break;
				default:
					TextView tvCoupon = (TextView) view.findViewById(R.id.tv_order_coupon);
					ProductCouponPersonalBaseModel coupon = model.getCouponModel();
					CouponBaseModel card = coupon == null ? null : coupon.getCourtesyCardBean();
					tvCoupon.setText(card == null ? getString(R.string.food2_order_choose_coupon) : card.getTitle());
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Remembers which company node should receive the coupon result.
							couponNode = model;
							PayRequestCompanyModel company = null;
							// Finds this company's request entry by id, with the last match
							// winning. The picker gets that company's products so it can offer
							// matching coupons.
							for (PayRequestCompanyModel item : getCompanyProducts()) {
								if (TextUtils.equals(item.getCompanyId(), model.getCompanyId())) {
									company = item;
								}
							}
							Intent intent = new Intent(FoodOrderActivity.this, CompanyCouponActivity.class);
							intent.putExtra("key_coupon_company_model", company);
							startActivityForResult(intent, REQUEST_COUPON);
						}
					});
					break;
			}
		}

		@Override
		public int getItemCount() {
			return rows.size();
		}
	}
}
