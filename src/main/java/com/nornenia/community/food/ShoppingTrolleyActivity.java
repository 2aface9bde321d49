/*
 * Shows the shopping cart as one flat list of company rows, each followed by its product rows.
 * Products can be selected, counted up or down and deleted, and the selected ones are handed to
 * FoodOrderActivity. Every server call goes through the app's Volley queue, with one reusable
 * request element per operation. companyList is the shared state: each successful getTrolleyList
 * replaces it, while selection flags and quantities are changed on its models in place. After any
 * such change, refreshTotal recomputes the sum, the count and the select-all box and rebuilds the
 * adapter rows from companyList, so it has to run after every edit.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.ShoppingCartProductModel;
import com.nornenia.community.download.GetShoppingCartNumElement;
import com.nornenia.community.download.ShoppingCartListElement;
import com.nornenia.community.download.TrolleyDeleteElement;
import com.nornenia.community.download.TrolleyUpdateElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: 按商家分组列出商品, 勾选、改数量、删除, 合计勾选商品的金额, 结算时把勾选的商品交给下单页
 */
public class ShoppingTrolleyActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "ShoppingTrolleyActivity";
	/**
	 * Intent extra key under which pay() passes an ArrayList of company nodes to
	 * FoodOrderActivity; each node holds only copies of the selected products.
	 */
	public static final String KEY_SHOPPING_CART_ORDER = "key_shopping_cart_order";

	@BindView(R.id.img_back_action_bar_top)
	ImageView imgBack;
	@BindView(R.id.tv_title_action_bar_top)
	TextView tvTitle;
	@BindView(R.id.img_delete_action_bar_top)
	ImageView imgDelete;
	@BindView(R.id.layout_loading_status)
	LoadStateView loadStateView;
	@BindView(R.id.cb_select_all)
	CheckBox cbSelectAll;
	@BindView(R.id.btn_pay)
	Button btnPay;
	@BindView(R.id.tv_totle_money)
	TextView tvTotleMoney;
	@BindView(R.id.layout_ui_container)
	LinearLayout mUiContainer;
	@BindView(R.id.listview_pull_to_refresh)
	PullToRefreshRecyclerView pullToRefreshRecyclerView;

	/**
	 * One reusable request element per server call; the update and delete elements get their
	 * parameters set just before each request, and onDestroy cancels pending requests by these
	 * same objects.
	 */
	private ShoppingCartListElement mListElement;
	private TrolleyUpdateElement mUpdateElement;
	private TrolleyDeleteElement mDeleteElement;
	private GetShoppingCartNumElement mNumElement;
	private Gson mGson;
	/**
	 * Top-level entries are companies whose getProductList() holds the product models; the whole
	 * list is replaced by each successful load, and a null parse result becomes an empty list.
	 */
	private List<ShoppingCartProductModel> companyList = new ArrayList<>();
	private TrolleyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_trolley);
		ButterKnife.bind(this);
		this.setStatPageName("购物车");
		mListElement = new ShoppingCartListElement();
		mUpdateElement = new TrolleyUpdateElement();
		mDeleteElement = new TrolleyDeleteElement();
		mNumElement = new GetShoppingCartNumElement();
		mGson = new Gson();

		ViewUtil.visiable(imgBack);
		ViewUtil.visiable(imgDelete);
		tvTitle.setText(R.string.food2_trolley_title);
		RecyclerView recyclerView = pullToRefreshRecyclerView.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new TrolleyAdapter();
		recyclerView.setAdapter(mAdapter);
		pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// A pull-down reloads the whole cart; both load callbacks call onRefreshComplete
				// to end the pull indicator.
				getTrolleyList();
			}
		});
		cbSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled when its click listener runs, so isChecked() is
				// the new state; it is copied onto every product of every company before totals
				// and rows are rebuilt.
				for (ShoppingCartProductModel company : companyList) {
					for (ShoppingCartProductModel product : company.getProductList()) {
						product.setSelect(cbSelectAll.isChecked());
					}
				}
				refreshTotal();
			}
		});
		getTrolleyList();
	}

	public void back() {
		finish();
	}

	public void reload() {
		// Skips the call while the load view reports it is loading, so repeated taps do not queue
		// duplicate list requests.
		if (loadStateView.isLoading()) {
			return;
		}
		getTrolleyList();
	}

	/** 删除勾选的商品 */
	public void delete() {
		List<ShoppingCartProductModel> selected = getSelectedProducts();
		if (selected.isEmpty()) {
			ToastUtil.shwoBottomToast(this, R.string.food2_trolley_select_none);
			return;
		}
		// Joins the selected product ids with commas, with no separator before the first: ids 12
		// and 15 give "12,15".
		StringBuilder ids = new StringBuilder();
		for (ShoppingCartProductModel product : selected) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(product.getId());
		}
		mDeleteElement.setIds(ids.toString());
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mDeleteElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						// On success the cart is fetched again from the server instead of rows
						// being removed locally, and the cart count is requested again too.
						getTrolleyList();
						getShoppingCartNum();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, ShoppingTrolleyActivity.this);
			}
		}));
	}

	/** 结算: 勾选的商品按商家带到下单页 */
	public void pay() {
		// Drops a second tap that comes too soon after the first, so the order page is not opened
		// twice.
		if (Utils.isFastDoubleClick()) {
			return;
		}
		ArrayList<ShoppingCartProductModel> order = new ArrayList<>();
		for (ShoppingCartProductModel company : companyList) {
			List<ShoppingCartProductModel> products = new ArrayList<>();
			for (ShoppingCartProductModel product : company.getProductList()) {
				if (product.isSelect()) {
					products.add(product);
				}
			}
			if (!products.isEmpty()) {
				// The Gson round trip makes a detached copy of the company, so clearing and
				// refilling its product list leaves companyList untouched. For example, a company
				// with products a and b where only b is selected yields a node holding just a copy
				// of b.
				ShoppingCartProductModel node = mGson.fromJson(mGson.toJson(company), ShoppingCartProductModel.class);
				node.getProductList().clear();
				for (ShoppingCartProductModel product : products) {
					node.getProductList().add(mGson.fromJson(mGson.toJson(product), ShoppingCartProductModel.class));
				}
				order.add(node);
			}
		}
		// No company had a selected product, so no node was built.
		if (order.isEmpty()) {
			ToastUtil.shwoBottomToast(this, R.string.food2_trolley_select_none);
			return;
		}
		Intent intent = new Intent(this, FoodOrderActivity.class);
		intent.putExtra(KEY_SHOPPING_CART_ORDER, order);
		// Any return from the order page lands in onActivityResult, which reloads the cart.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The cart and count are reloaded for every request and result code, including a cancelled
		// order page.
		super.onActivityResult(requestCode, resultCode, data);
		// 下单后购物车里的商品已经变了
		getTrolleyList();
		getShoppingCartNum();
		// When the order page reports result_pay_complete, its data becomes this screen's
		// RESULT_OK result for its own caller; the screen itself stays open.
		if (data != null && data.hasExtra("result_pay_complete")) {
			setResult(RESULT_OK, data);
		}
	}

	private void getTrolleyList() {
		// The load view stays in its loading state until one of the callbacks changes it; reload()
		// checks this state.
		loadStateView.loading();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mListElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						pullToRefreshRecyclerView.onRefreshComplete();
						try {
							// The response is a JSON array of company models; a body that parses
							// to null becomes an empty list, so later loops never see null.
							List<ShoppingCartProductModel> list = mGson.fromJson(response,
									new TypeToken<List<ShoppingCartProductModel>>() {
									}.getType());
							companyList = list == null ? new ArrayList<ShoppingCartProductModel>() : list;
						} catch (Exception e) {
							LogUtils.e(TAG, e.toString());
							loadStateView.loadDataFail();
							return;
						}
						// An empty cart hides mUiContainer and shows the empty message in the load
						// view instead.
						if (companyList.isEmpty()) {
							loadStateView.loadEmpty(R.string.food2_trolley_empty);
							ViewUtil.visiable(loadStateView);
							ViewUtil.gone(mUiContainer);
						} else {
							ViewUtil.gone(loadStateView);
							ViewUtil.visiable(mUiContainer);
						}
						// Cleared first; refreshTotal then sets it again from the selection flags
						// of the freshly loaded models.
						cbSelectAll.setChecked(false);
						refreshTotal();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pullToRefreshRecyclerView.onRefreshComplete();
				VolleyErrorHelper.handleErrorWithoutToast(error, ShoppingTrolleyActivity.this);
				// On a network error the old rows stay in the adapter and only the failure state
				// is shown.
				loadStateView.loadDataFail();
				ViewUtil.visiable(loadStateView);
			}
		}));
	}

	private void changeNumber(final ShoppingCartProductModel product, final int number) {
		// A quantity below 1 is never sent, so minus does nothing at a count of 1: 1 - 1 = 0
		// returns here.
		if (number < 1) {
			return;
		}
		mUpdateElement.setParams(product.getId(), number);
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mUpdateElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						// The local count changes only after the server accepts it, so a failed
						// update leaves the shown number as it was.
						product.setProductNum(number);
						refreshTotal();
						getShoppingCartNum();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, ShoppingTrolleyActivity.this);
			}
		}));
	}

	private void getShoppingCartNum() {
		mNumElement.setUserId(CacheUtils.getUserId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mNumElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A count of "0" is posted and cached as an empty string; any other body
						// passes through unchanged.
						if (response.equals("0")) {
							response = "";
						}
						EventBus.getDefault().post(new HomeRefreshEvent(response, "type_food_trolley_refresh"));
						CacheUtils.setTrolleyNumber(response);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleErrorWithoutToast(error, ShoppingTrolleyActivity.this);
			}
		}));
	}

	/**
	 * Collects the selected products across all companies in list order; company rows themselves
	 * are never included.
	 */
	private List<ShoppingCartProductModel> getSelectedProducts() {
		List<ShoppingCartProductModel> selected = new ArrayList<>();
		for (ShoppingCartProductModel company : companyList) {
			for (ShoppingCartProductModel product : company.getProductList()) {
				if (product.isSelect()) {
					selected.add(product);
				}
			}
		}
		return selected;
	}

	/** 合计勾选商品的金额, 重排列表 */
	private void refreshTotal() {
		// A single pass over all products: each selected one adds its getTotalPrice() to the float
		// sum and 1 to count, and any unselected one clears all. Products at 12.5 (selected) and 8
		// (not selected) give total 12.5, count 1 and all false.
		float total = 0;
		boolean all = true;
		int count = 0;
		for (ShoppingCartProductModel company : companyList) {
			for (ShoppingCartProductModel product : company.getProductList()) {
				if (product.isSelect()) {
					total += product.getTotalPrice();
					count++;
				} else {
					all = false;
				}
			}
		}
		// count > 0 keeps select-all unchecked for an empty cart, where all would otherwise stay
		// true.
		cbSelectAll.setChecked(all && count > 0);
		tvTotleMoney.setText(getString(R.string.money_unit_rmb) + Utils.formatPrice(String.valueOf(total), 2));
		btnPay.setText(getString(R.string.food2_trolley_pay, count));
		// Rebuilding the rows here means every selection or quantity change redraws the whole
		// list.
		mAdapter.setRows(companyList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests of all four elements are cancelled when the screen goes away, because
		// their listeners update this activity's views.
		MyApplication.getInstance().cancelPendingRequests(mListElement);
		MyApplication.getInstance().cancelPendingRequests(mUpdateElement);
		MyApplication.getInstance().cancelPendingRequests(mDeleteElement);
		MyApplication.getInstance().cancelPendingRequests(mNumElement);
	}

	/** 商家一行, 其下每件商品一行 */
	private class TrolleyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * A flat row list with each company model followed directly by its product models. Company
		 * A with a1 and a2 plus company B with b1 give [A, a1, a2, B, b1], which is five rows.
		 */
		private final List<ShoppingCartProductModel> rows = new ArrayList<>();

		void setRows(List<ShoppingCartProductModel> companies) {
			rows.clear();
			for (ShoppingCartProductModel company : companies) {
				rows.add(company);
				rows.addAll(company.getProductList());
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			// Companies and products share one model class and are told apart by getDataType();
			// any type other than TYPE_COMPANY gets the product layout and holder.
			return rows.get(position).getDataType();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			if (viewType == ShoppingCartProductModel.TYPE_COMPANY) {
				return new CompanyHolder(inflater.inflate(R.layout.layout_recycle_item_trolley_company, parent, false));
			}
			return new ProductHolder(inflater.inflate(R.layout.layout_recycle_item_trolley_product, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
			final ShoppingCartProductModel model = rows.get(position);
			if (h instanceof CompanyHolder) {
				((CompanyHolder) h).tvName.setText(model.getCompanyName());
				return;
			}
			ProductHolder holder = (ProductHolder) h;
			// Holders are recycled, so the checked state and all three click listeners are set
			// anew on every bind, each capturing the model for this position.
			holder.cbSelect.setChecked(model.isSelect());
			holder.cbSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writes the new checked state onto the model; refreshTotal then recomputes
					// the totals and rebuilds all rows.
					model.setSelect(((CheckBox) v).isChecked());
					refreshTotal();
				}
			});
			GlideUtil.loadPic(ShoppingTrolleyActivity.this, model.getProductImage(), holder.ivProduct,
					R.drawable.pic_smallpicplaceholder);
			holder.tvName.setText(model.getProductName());
			// An empty or null spec name shows as blank text.
			holder.tvSpec.setText(TextUtils.isEmpty(model.getSpecName()) ? "" : model.getSpecName());
			holder.tvPrice.setText(getString(R.string.money_unit_rmb) + model.getPrice());
			holder.tvNum.setText(String.valueOf(model.getProductNum()));
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Minus and plus request a count one below or one above the current value;
					// changeNumber ignores any result below 1.
					changeNumber(model, model.getProductNum() - 1);
				}
			});
			holder.btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeNumber(model, model.getProductNum() + 1);
				}
			});
		}

		@Override
		public int getItemCount() {
			return rows.size();
		}
	}

	/**
	 * Holder for a company row, which shows only the shop name.
	 */
	private static class CompanyHolder extends BaseRecycleViewHolder {
		TextView tvName;

		CompanyHolder(View itemView) {
			super(itemView);
			tvName = (TextView) itemView.findViewById(R.id.tv_shop_name);
		}
	}

	/**
	 * Holder for a product row; btnDelete is the minus button and btnAdd the plus button.
	 */
	private static class ProductHolder extends BaseRecycleViewHolder {
		CheckBox cbSelect;
		ImageView ivProduct;
		TextView tvName, tvSpec, tvPrice, tvNum;
		Button btnDelete, btnAdd;

		ProductHolder(View itemView) {
			super(itemView);
			cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select_product);
			ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);
			tvName = (TextView) itemView.findViewById(R.id.tv_food_name);
			tvSpec = (TextView) itemView.findViewById(R.id.tv_food_spec);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_food_price);
			tvNum = (TextView) itemView.findViewById(R.id.tv_food_num);
			btnDelete = (Button) itemView.findViewById(R.id.btn_delete_product);
			btnAdd = (Button) itemView.findViewById(R.id.btn_add_product);
		}
	}
}
