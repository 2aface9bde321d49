/*
 * Parking payment screen where the user builds a plate number in a plate view and submits it to
 * look up a parking order. The plate can be typed on a province keyboard (position 0) or a number
 * keyboard (other positions), or picked from a grid of previously used plates. Startup chains two
 * requests, the city prefix and then the used plates, and either outcome of the first still runs
 * the second. setView then reveals the content, filling in the prefix. Submitting fetches the
 * parking record and opens one of two order screens depending on its order type. A successful
 * result there closes this screen as well.
 */
package com.nornenia.community.parking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetParkRecord;
import com.nornenia.community.data.RetParking;
import com.nornenia.community.download.ParkCityElement;
import com.nornenia.community.download.ParkRecordElement;
import com.nornenia.community.download.ParkUsedNumberElement;
import com.nornenia.community.download.ParkingElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.carnumber.CarNumberInputNo;
import com.nornenia.community.views.carnumber.CarNumberInputProvince;
import com.nornenia.community.views.carnumber.CarNumberView;
import com.mifc.o.R;

import java.util.List;

/**
 * 停车缴费
 */
public class ParkPayActivity extends BaseSwipBackAppCompatActivity
		implements CarNumberView.OnCarNumberSelectedListener, CarNumberInputNo.OnCarNumberInputClickListener, AdapterView.OnItemClickListener {

	/**
	 * Plate prefix used whenever the city request fails or returns null or an empty string.
	 */
	private final String DEFAULT_PARK_CITY = "粤B";
	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.id_container)
	View mContainer;
	@BindView(R.id.gridview)
	GridView mGridView;
	@BindView(R.id.id_car_num_view)
	CarNumberView mCarNumberView;
	@BindView(R.id.id_car_num_input_province)
	CarNumberInputProvince mCarNumberInputProvince;
	@BindView(R.id.id_car_num_input_no)
	CarNumberInputNo mCarNumberInputNo;
	@BindView(R.id.id_tips)
	View v_tips;
	@BindView(R.id.id_used_number)
	View v_used_number;
	private GridAdapter mAdapter;
	private ParkingElement mParkingElement;
	private ParkRecordElement mParkRecordElement;
	private ParkCityElement mParkCityElement;
	private ParkUsedNumberElement mParkUsedNumberElement;
	/**
	 * Tracks which keyboard is showing: false for the province keyboard at position 0, true for
	 * the number keyboard. onCarNumberChanged uses it to decide which submit button to toggle.
	 */
	private boolean isInputNo = false;
	private RetParking.ParkInfo mParkInfo;
	/**
	 * True during the initial full-screen load. getParking uses it to choose between the
	 * load-state view and a dialog or toast for its outcome.
	 */
	private boolean isFirst = false;
	/**
	 * Prefix parsed from the city request; stays null until that request succeeds.
	 */
	private String mParkCity;

	@OnClick(R.id.layout_loading_status)
	public void reload() {
		// Taps are ignored while a load is already running, so one screen cannot queue two request
		// chains.
		if (mLoadStateView.isLoading()) {
			return;
		}
		mLoadStateView.loading();
		isFirst = true;
		// Restarts the same request chain as initData.
		mParkingElement.setParams(CacheUtils.getProjectId());
		mParkCityElement.setParams(CacheUtils.getProjectId());
		getParkCity();
	}

	@OnClick(R.id.id_tips)
	public void closeTips() {
		ViewUtil.gone(v_tips);
		if (mCarNumberView != null) {
			mCarNumberView.setSelected(mCarNumberView.getSelected());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_pay);
		setStatPageName("停车缴费");
		ButterKnife.bind(this);
		initTitleBar();
		initView();
		initEvent();
		// initData runs last so the adapter, listeners and plate view already exist when any
		// response reaches setView.
		initData();
	}

	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		Button back = (Button) findViewById(R.id.btn_back);
		title.setText(R.string.title_park_pay);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mCarNumberView.setOnCarNumberSelectedListener(this);
		mCarNumberInputProvince.setOnCarNumberInputClickListener(this);
		mCarNumberInputNo.setOnCarNumberInputClickListener(this);
		mCarNumberView.init();
		mAdapter = new GridAdapter(this);
		mGridView.setOnItemClickListener(this);
		mGridView.setAdapter(mAdapter);
	}

	private void initData() {
		// Each element holds a request's parameters and parses its response. It is also the tag
		// onDestroy uses to cancel that request.
		mParkingElement = new ParkingElement();
		mParkRecordElement = new ParkRecordElement();
		mParkCityElement = new ParkCityElement();
		mParkUsedNumberElement = new ParkUsedNumberElement();
		// The content stays hidden behind the loading state until setView runs.
		ViewUtil.gone(mContainer);
		ViewUtil.visiable(mLoadStateView);
		mLoadStateView.loading();
		isFirst = true;
		mParkingElement.setParams(CacheUtils.getProjectId());
		mParkCityElement.setParams(CacheUtils.getProjectId());
		getParkCity();
	}

	private void initEvent() {
	}

	@Override
	protected void onDestroy() {
		// Pending requests for all four elements are cancelled so no callback reaches this
		// screen's views after it is destroyed.
		MyApplication.getInstance().cancelPendingRequests(mParkCityElement);
		MyApplication.getInstance().cancelPendingRequests(mParkingElement);
		MyApplication.getInstance().cancelPendingRequests(mParkRecordElement);
		MyApplication.getInstance().cancelPendingRequests(mParkUsedNumberElement);
		super.onDestroy();
	}

	@Override
	public void onCarNumberSelected(int index) {
		// Selecting position 0 shows the province keyboard; any other position shows the number
		// keyboard. The visible submit button is synced from the plate view so switching keyboards
		// keeps it consistent.
		if (index == 0) {
			isInputNo = false;
			mCarNumberInputProvince.setVisibility(View.VISIBLE);
			mCarNumberInputNo.setVisibility(View.GONE);
			mCarNumberInputProvince.setSubmitEnabled(mCarNumberView.isInputCompleted());
		} else {
			isInputNo = true;
			mCarNumberInputProvince.setVisibility(View.GONE);
			mCarNumberInputNo.setVisibility(View.VISIBLE);
			mCarNumberInputNo.setSubmitEnabled(mCarNumberView.isInputCompleted());
		}
		// Only the number keyboard's special keys change: enabled when position 6 is selected,
		// disabled at any other position. The province keyboard is left as it is.
		if (index == 6) {
			if (isInputNo) {
				mCarNumberInputNo.setSpecEnabled(true);
			}
		} else {
			if (isInputNo) {
				mCarNumberInputNo.setSpecEnabled(false);
			}
		}
	}

	@Override
	public void onCarNumberChanged(String[] str) {
		// Only the visible keyboard's submit button is toggled. The hidden one is resynced in
		// onCarNumberSelected when it is shown again.
		if (mCarNumberView.isInputCompleted()) {
			if (isInputNo) {
				mCarNumberInputNo.setSubmitEnabled(true);
			} else {
				mCarNumberInputProvince.setSubmitEnabled(true);
			}
		} else {
			if (isInputNo) {
				mCarNumberInputNo.setSubmitEnabled(false);
			} else {
				mCarNumberInputProvince.setSubmitEnabled(false);
			}
		}
	}

	@Override
	public void onCarNumberInputClick(int type, String data) {
		// TYPE_INPUT: character input, TYPE_DELETE: delete, TYPE_SUBMIT: submit
		if (type == CarNumberInputNo.TYPE_INPUT) {
			mCarNumberView.inputText(data, true);
		} else if (type == CarNumberInputNo.TYPE_DELETE) {
			mCarNumberView.deleteText(true);
		} else if (type == CarNumberInputNo.TYPE_SUBMIT) {
			submit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_CODE_PARK_ORDER is the request code used when opening either order screen; a
		// successful result closes this screen too and passes RESULT_OK back.
		if (requestCode == IntentUtil.REQUEST_CODE_PARK_ORDER && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void getParkCity() {
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mParkCityElement, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// On success the prefix is parsed. On error it keeps its current value,
						// and both paths continue the chain so a failing city request does not
						// block the screen.
						mParkCity = mParkCityElement.parseResponseData(response);
						getParkUsedNumber();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						getParkUsedNumber();
					}
				}));
	}

	private void getParkUsedNumber() {
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mParkUsedNumberElement, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						List<String> result = mParkUsedNumberElement.parseResponseData(response);
						// Both outcomes close the dialog and call setView, so loading always ends.
						// A null list means no history grid.
						dissmissLoadingDialog();
						setView(result);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dissmissLoadingDialog();
						setView(null);
					}
				}));
	}

	private void setView(List<String> result) {
		// Swaps the load-state view for the content in one step, whatever the two requests
		// returned.
		ViewUtil.gone(mLoadStateView);
		ViewUtil.visiable(mContainer);

		// 设置城市车牌头
		if (mParkCity == null || mParkCity.equals(""))
			mParkCity = DEFAULT_PARK_CITY;
		if (mCarNumberView != null) {
			mCarNumberView.setText(mParkCity, true);
			// The tips overlay appears only on the first visit; the flag is cleared at once so
			// later visits skip it.
			if (Utils.getParkingFirst(this)) {
				ViewUtil.visiable(v_tips);
				Utils.setParkingFirst(this, false);
				mCarNumberView.first();
			} else {
				ViewUtil.gone(v_tips);
			}
		}

		// 显示历史车牌
		if (result != null && result.size() > 0) {
			ViewUtil.visiable(v_used_number);
			mAdapter.setList(result);
		} else {
			ViewUtil.gone(v_used_number);
		}
	}

	private void getParking() {
		// During the initial load the full-screen loading state is already showing, so no dialog
		// is added.
		if (!isFirst)
			showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkingElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				mParkingElement.parseResponseData(response);
				mParkInfo = mParkingElement.getRet().getInfo();
				// With no parking info, the first load shows the empty state and returns early. A
				// later load closes the dialog and shows a toast.
				if (mParkInfo == null) {
					if (isFirst) {
						mLoadStateView.loadEmptyParking();
						isFirst = false;
						return;
					} else {
						dissmissLoadingDialog();
						ToastUtil.shwoBottomToast(ParkPayActivity.this, "还没有停车场信息");
					}
				} else {
					// The first successful load reveals the content and fills in the plate prefix,
					// with the same default as setView.
					if (isFirst) {
						ViewUtil.gone(mLoadStateView);
						ViewUtil.visiable(mContainer);
						isFirst = false;

						// 设置城市车牌头
						if (mParkCity == null || mParkCity.equals(""))
							mParkCity = DEFAULT_PARK_CITY;
						mCarNumberView.setText(mParkCity, true);
					} else {
						dissmissLoadingDialog();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A first-load failure shows the full-screen failure state; later failures go
				// through the generic error handler.
				if (isFirst) {
					mLoadStateView.loadDataFail();
					isFirst = false;
				} else {
					dissmissLoadingDialog();
					VolleyErrorHelper.handleError(error, ParkPayActivity.this);
				}
			}
		}));
	}

	private void getParkingRecord() {
		// The dialog is shown unconditionally here, because this lookup only starts from a submit
		// after the screen has loaded.
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mParkRecordElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				mParkRecordElement.parseResponseData(response);
				dissmissLoadingDialog();
				RetParkRecord.ParkRecordInfo mInfo = mParkRecordElement.getRet().getInfo();
				// A null record means no order was found, so a toast is shown and nothing opens.
				if (mInfo == null) {
					ToastUtil.shwoBottomToast(ParkPayActivity.this, "没有查到停车订单");
					return;
				}
				// Type "1" opens ParkingOrderActivity, and types "2" and "3" open
				// ParkingOrderOverTimeActivity. Any other value closes the dialog and opens
				// nothing. Both screens return through REQUEST_CODE_PARK_ORDER.
				if ("1".equals(mInfo.getOrderType())) {
					Intent intent = new Intent(ParkPayActivity.this, ParkingOrderActivity.class);
					intent.putExtra("key_parking_record", mInfo);
					startActivityForResult(intent, IntentUtil.REQUEST_CODE_PARK_ORDER);
				} else if ("2".equals(mInfo.getOrderType())
						|| "3".equals(mInfo.getOrderType())) {
					Intent intent = new Intent(ParkPayActivity.this, ParkingOrderOverTimeActivity.class);
					intent.putExtra("key_parking_record", mInfo);
					startActivityForResult(intent, IntentUtil.REQUEST_CODE_PARK_ORDER);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				// Status errors show the description attached to the exception; any other failure
				// shows the network error string.
				if (error instanceof UnkonwStatusException) {
					ToastUtil.shwoBottomToast(ParkPayActivity.this, ((UnkonwStatusException) error).getDescribe());
				} else {
					VolleyErrorHelper.handleError(error, ParkPayActivity.this, R.string.error_network);
				}
			}
		}));
	}

	private void submit() {
		// The lookup is keyed by the full plate text from the plate view, with the first parameter
		// passed empty.
		mParkRecordElement.setParams("", mCarNumberView.getText());
		getParkingRecord();
	}

	/**
	 * Backs the history grid with plate strings; a null list counts as empty.
	 */
	private class GridAdapter extends BaseAdapter {

		private List<String> mList;
		private LayoutInflater mLayoutInflater;

		public GridAdapter(Context context) {
			mLayoutInflater = LayoutInflater.from(context);
		}

		public void setList(List<String> list) {
			mList = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (mList == null) {
				return 0;
			} else {
				return mList.size();
			}

		}

		@Override
		public Object getItem(int position) {
			if (mList == null) {
				return null;
			} else {
				return mList.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0; onItemClick reads the item by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused through its Holder tag so each recycled row skips the
			// findViewById lookups.
			Holder holder = null;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.layout_list_item_car_number, null);
				holder = new Holder();
				holder.v_container = convertView.findViewById(R.id.id_container);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// mList is not null here because getCount returns 0 for a null list, so no rows are
			// requested.
			holder.tv_name.setText(mList.get(position));
			return convertView;
		}

		private class Holder {
			public View v_container;
			public TextView tv_name;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a history plate replaces the plate view's text; null or empty entries are
		// ignored.
		String item = (String) mAdapter.getItem(position);
		if (item != null && !item.equals("")) {
			mCarNumberView.setText(item, true);
		}
	}
}
