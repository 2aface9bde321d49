/*
 * Lists the user's shipping addresses and lets them be added, edited, deleted or, in selection
 * mode, picked. getAddressList() is the only loader: it replaces mList from the reply and notifies
 * the adapter. It runs on create, on a retry from the status view, after a successful delete, and
 * after ShippingAddressAddActivity returns RESULT_OK. Adding and editing both open
 * ShippingAddressAddActivity with REQUEST_EDIT and are told apart by the "key_add_address" extra.
 * A successful delete also posts a FoodOrderEvent carrying the removed id and TYPE_DETETE_ADDRESS
 * on the default EventBus.
 */
package com.nornenia.community.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.BaseRecycleViewHolder;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetShippingAddress;
import com.nornenia.community.download.DeleteShippingAddressElement;
import com.nornenia.community.download.ShippingAddressElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址: 列出、新增、修改、删除. 下单时以选择方式打开(KEY_SELECT_ADDRESS), 点一条地址
 * 把它带回(RESULT_SELECTED_ADDRESS)
 */
public class ShippingAddressActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "ShippingAddressActivity";
	/**
	 * The intent extra that turns on selection mode; RESULT_SELECTED_ADDRESS is the extra under
	 * which the chosen address comes back.
	 */
	public static final String KEY_SELECT_ADDRESS = "key_select_address";
	public static final String RESULT_SELECTED_ADDRESS = "result_selected_address";
	/**
	 * Add and edit share this code, so RESULT_OK from either one triggers a reload.
	 */
	private static final int REQUEST_EDIT = 1;

	private LoadStateView loadStateView;
	private LinearLayout uiContainer;
	private ShippingAddressElement mListElement;
	private DeleteShippingAddressElement mDeleteElement;
	/**
	 * Starts empty so the adapter can count it before the first reply. Each successful load
	 * replaces it rather than changing it in place.
	 */
	private List<RetShippingAddress.ShippingAddressInfo> mList = new ArrayList<>();
	private AddressAdapter mAdapter;
	private boolean isSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_address);
		this.setStatPageName("收货地址");
		isSelect = getIntent().getBooleanExtra(KEY_SELECT_ADDRESS, false);
		mListElement = new ShippingAddressElement();
		mDeleteElement = new DeleteShippingAddressElement();

		((TextView) findViewById(R.id.tv_title)).setText(R.string.food2_address_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		uiContainer = (LinearLayout) findViewById(R.id.layout_ui_container);
		loadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries only when no load is in progress.
				if (!loadStateView.isLoading()) {
					getAddressList();
				}
			}
		});
		findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early when Utils.isFastDoubleClick() reports a rapid repeat, so a quick
				// second tap does not open a second editor.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(ShippingAddressActivity.this, ShippingAddressAddActivity.class);
				// true tells ShippingAddressAddActivity that this is a new address; the edit
				// button passes false together with the address itself.
				intent.putExtra("key_add_address", true);
				startActivityForResult(intent, REQUEST_EDIT);
			}
		});
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new AddressAdapter();
		recyclerView.setAdapter(mAdapter);
		getAddressList();
	}

	private void getAddressList() {
		loadStateView.loading();
		ViewUtil.visiable(loadStateView);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mListElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// The reply body is parsed directly as a JSON array of address
							// objects, and a null result becomes an empty list.
							List<RetShippingAddress.ShippingAddressInfo> list = new Gson().fromJson(response,
									new TypeToken<List<RetShippingAddress.ShippingAddressInfo>>() {
									}.getType());
							mList = list == null ? new ArrayList<RetShippingAddress.ShippingAddressInfo>() : list;
						} catch (Exception e) {
							LogUtils.e(TAG, e.toString());
							loadStateView.loadDataFail();
							return;
						}
						// The adapter reads the mList field directly, so notifying after the
						// reassignment is enough to show the new list.
						mAdapter.notifyDataSetChanged();
						// An empty list leaves the status view up in its empty-address state;
						// otherwise the status view is hidden.
						if (mList.isEmpty()) {
							loadStateView.loadEmptyAddress();
						} else {
							ViewUtil.gone(loadStateView);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleErrorWithoutToast(error, ShippingAddressActivity.this);
				loadStateView.loadDataFail();
			}
		}));
	}

	private void deleteAddress(final RetShippingAddress.ShippingAddressInfo info) {
		mDeleteElement.setId(info.getId());
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mDeleteElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						// Posted before the reload, so listeners get the removed id even if the
						// reload then fails.
						EventBus.getDefault().post(new FoodOrderEvent(info.getId(), FoodOrderEvent.TYPE_DETETE_ADDRESS));
						getAddressList();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				// Delete failures use handleError, not the WithoutToast variant used for load
				// failures.
				VolleyErrorHelper.handleError(error, ShippingAddressActivity.this);
			}
		}));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the add or edit screen is cancelled, the list stays as it is.
		if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
			getAddressList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(mListElement);
		MyApplication.getInstance().cancelPendingRequests(mDeleteElement);
	}

	private class AddressAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

		@Override
		public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new BaseRecycleViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_recycle_item_shipping_address, parent, false));
		}

		@Override
		public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
			// Each bind captures this position's address in the final variable info, so the row,
			// edit and delete handlers all act on the address shown.
			final RetShippingAddress.ShippingAddressInfo info = mList.get(position);
			// The detail line below starts with the company-address or house-address label chosen
			// by isCompanyAddress(), followed by a space and getViewAddList().
			View view = holder.itemView;
			((TextView) view.findViewById(R.id.tv_address_name)).setText(info.getUserName());
			((TextView) view.findViewById(R.id.tv_address_phone)).setText(info.getUserPhone());
			((TextView) view.findViewById(R.id.tv_address_detail)).setText(
					(info.isCompanyAddress() ? getString(R.string.tv_company_address) : getString(R.string.tv_house_address))
							+ " " + info.getViewAddList());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Outside selection mode a row tap does nothing. In selection mode the tapped
					// address is returned with RESULT_OK and the screen finishes.
					if (isSelect) {
						Intent data = new Intent();
						data.putExtra(RESULT_SELECTED_ADDRESS, info);
						setResult(RESULT_OK, data);
						finish();
					}
				}
			});
			view.findViewById(R.id.btn_edit_address).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Utils.isFastDoubleClick()) {
						return;
					}
					Intent intent = new Intent(ShippingAddressActivity.this, ShippingAddressAddActivity.class);
					intent.putExtra("key_add_address", false);
					// The editor gets the company flag as a separate extra and the whole address
					// under "key_address_info".
					intent.putExtra("key_edit_company_info", info.isCompanyAddress());
					intent.putExtra("key_address_info", info);
					startActivityForResult(intent, REQUEST_EDIT);
				}
			});
			Button btnDelete = (Button) view.findViewById(R.id.btn_delete_address);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteAddress(info);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}
}
