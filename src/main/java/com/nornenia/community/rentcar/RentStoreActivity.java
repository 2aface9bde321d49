/*
 * Lets the user pick a store for renting and returning a car. On create it fetches the cities with
 * their parks through a Volley request built on the RentStoreElement and lists the first city's
 * parks. RentChangeCityActivity can switch to another city. mCityList and mCurCity are the shared
 * state: the fetch fills the list, showCity sets the current city, and both row clicks and the
 * change-city result read them. Tapping a row returns the city id, park id and park name with
 * RESULT_OK.
 */
package com.nornenia.community.rentcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetRentCity;
import com.nornenia.community.download.RentStoreElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RentStoreActivity
 * @Description: 选择取还车门店; 默认显示第一个城市的门店, 可切换城市. 选中后以
 * key_city_id / key_park_id / key_park_name 返回
 */
public class RentStoreActivity extends BaseSwipBackAppCompatActivity implements AdapterView.OnItemClickListener {
	private LoadStateView mLoadStateView;
	private View mContainer;
	private TextView tv_city;
	private ListView mListView;
	private RentStoreElement mRentStoreElement;
	/**
	 * Starts empty, so the change-city screen receives an empty list if it is opened before a
	 * fetch succeeds.
	 */
	private List<RetRentCity.RentCityInfo> mCityList = new ArrayList<>();
	/**
	 * The city whose parks back the list rows. Row positions index straight into its park list, so
	 * it must only change through showCity, which also replaces the adapter.
	 */
	private RetRentCity.RentCityInfo mCurCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_store);
		initTitleBar();
		initView();
		mRentStoreElement = new RentStoreElement();
		getCityPark();
	}

	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText(R.string.welfare_rent_store_title);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mContainer = findViewById(R.id.layout_ui_container);
		tv_city = (TextView) findViewById(R.id.tv_city);
		mListView = (ListView) findViewById(R.id.list_store);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.tv_change_city).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RentStoreActivity.this, RentChangeCityActivity.class);
				// Copied into a new ArrayList so the extra is always a serializable ArrayList,
				// whatever list type the parser returned.
				intent.putExtra(ConstantData.KEY_CITY_LIST, new ArrayList<>(mCityList));
				startActivityForResult(intent, ConstantData.REQUEST_CHANGE_CITY);
			}
		});
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the state view retries only after a failed or empty load. Taps while a
				// load is running are ignored, so requests do not pile up.
				if (!mLoadStateView.isLoading()) {
					getCityPark();
				}
			}
		});
	}

	private void getCityPark() {
		// Each fetch, including a retry, shows the state view and hides the content.
		ViewUtil.visiable(mLoadStateView);
		ViewUtil.gone(mContainer);
		mLoadStateView.loading();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mRentStoreElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mRentStoreElement.parseResponseData(response);
				List<RetRentCity.RentCityInfo> list = mRentStoreElement.getRet().getList();
				// A null or empty city list leaves the state view showing its empty state and
				// keeps the previous mCityList.
				if (list == null || list.isEmpty()) {
					mLoadStateView.loadEmptyData();
					return;
				}
				mCityList = list;
				ViewUtil.gone(mLoadStateView);
				ViewUtil.visiable(mContainer);
				// The first city in the server's order is always the one shown first.
				showCity(mCityList.get(0));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadStateView.loadDataFail();
				VolleyErrorHelper.handleErrorWithoutToast(error, RentStoreActivity.this);
			}
		}));
	}

	private void showCity(RetRentCity.RentCityInfo city) {
		mCurCity = city;
		tv_city.setText(city.getCityName());
		List<String> names = new ArrayList<>();
		for (RetRentCity.RentParkInfo park : city.getParks()) {
			// Each row is the park name and address on two lines. Rows keep the park list order,
			// which onItemClick relies on when it indexes by position.
			names.add(park.getParkName() + "\n" + park.getParkAddr());
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_list_item_flat_region, R.id.tv_name, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RetRentCity.RentParkInfo park = mCurCity.getParks().get(position);
		Intent data = new Intent();
		data.putExtra(ConstantData.KEY_CITY_ID, mCurCity.getId());
		data.putExtra(ConstantData.KEY_PARK_ID, park.getId());
		data.putExtra(ConstantData.KEY_PARK_NAME, park.getParkName());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful change-city result is handled. The returned id is matched against the
		// local list, and an id that is not found leaves the current city as it is.
		if (requestCode == ConstantData.REQUEST_CHANGE_CITY && resultCode == RESULT_OK && data != null) {
			String cityId = data.getStringExtra(ConstantData.KEY_CITY_ID);
			for (RetRentCity.RentCityInfo city : mCityList) {
				if (city.getId().equals(cityId)) {
					showCity(city);
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the requests still pending for this element so that a late response does not
		// reach views of a destroyed activity.
		MyApplication.getInstance().cancelPendingRequests(mRentStoreElement);
		super.onDestroy();
	}
}
