/*
 * Shows the rental cities passed in under "key_city_list" as a searchable list indexed by letter,
 * and returns the chosen city's ID to the caller. Tapping a list row returns that row's ID.
 * Tapping the current-city label looks up the located name in the same list. Both paths end in
 * setResultInfo, which sets RESULT_OK with "key_city_id" and finishes. The located city name
 * arrives later from LocationUtils, which is started in initEvent and stopped in onDestroy.
 */
package com.nornenia.community.rentcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetRentCity;
import com.nornenia.community.sortlistview.SortBaseAdapter;
import com.nornenia.community.sortlistview.SortSideBar;
import com.nornenia.community.utils.LocationUtils;
import com.nornenia.community.views.ClearEditText;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.List;

/**
 * @ClassName: RentChangeCityActivity
 * @Description: 切换城市
 */
public class RentChangeCityActivity extends BaseSwipBackAppCompatActivity implements AdapterView.OnItemClickListener {
	private LoadStateView mLoadStateView;
	private View mContainer;
	private TextView tv_city;//当前城市
	private ListView mListView;
	private ClearEditText mClearEditText;
	private SortSideBar mSortSideBar;
	private TextView mSideBarDialog;
	private SortBaseAdapter mSortBaseAdapter;
	/**
	 * This is the same list the adapter shows. locateCity searches it by exact name, so it must
	 * not be null when the current-city label is tapped.
	 */
	private List<RetRentCity.RentCityInfo> mCityList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_city);
		ButterKnife.bind(this);
		// It is read before initView and initData run. initData hands it to the adapter that
		// initView creates, so that order is needed.
		mCityList = (List<RetRentCity.RentCityInfo>) getIntent().getSerializableExtra("key_city_list");
		initTitleBar();
		initView();
		initEvent();
		initData();
	}

	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText("选择城市");

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData(){
		mSortBaseAdapter.setList(mCityList);
		// The side bar letters are taken from the adapter after setList, so they match the cities
		// that were actually loaded.
		mSortSideBar.setLetters(mSortBaseAdapter.getLetters());
	}

	private void initView() {
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mContainer = findViewById(R.id.id_container);
		tv_city = (TextView) findViewById(R.id.tv_city);
		mListView = (ListView) findViewById(R.id.list_city);
		mClearEditText = (ClearEditText) findViewById(R.id.et_search);
		mSortSideBar = (SortSideBar) findViewById(R.id.id_sidebar_city);
		mSideBarDialog = (TextView) findViewById(R.id.id_sidebar_dialog);
		mSortBaseAdapter = new SortBaseAdapter(this,mListView);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mSortBaseAdapter);

		mSortSideBar.setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {
			@Override
			public void onTouchingChanged(String letter, boolean touching) {
				// While a letter is touched, the overlay shows it and the list jumps to that
				// letter. On release the overlay becomes INVISIBLE, which keeps its layout space.
				if(touching){
					mSideBarDialog.setVisibility(View.VISIBLE);
					mSideBarDialog.setText(letter);
					mSortBaseAdapter.scrollToLetter(letter);
				}else{
					mSideBarDialog.setVisibility(View.INVISIBLE);
				}
			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The keyword is trimmed so surrounding spaces do not affect the match. The side
				// bar letters are rebuilt after each search so they follow the filtered rows.
				String keyword =s.toString().trim();
				mSortBaseAdapter.searchList(keyword);
				mSortSideBar.setLetters(mSortBaseAdapter.getLetters());
			}
		});

		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				locateCity(tv_city.getText().toString());
			}
		});
	}
	private void initEvent(){
		// The label is cleared before location starts. A tap before the callback therefore passes
		// an empty name, which matches no city and returns ID "1".
		tv_city.setText("");
		LocationUtils.getInstance().startLocation(this,new LocationUtils.OnLocationListener() {
			@Override
			public void onLocation(boolean isSuccess, String cityName, double lat, double lng) {
				// A null or empty city name falls back to a fixed city name. The isSuccess flag is
				// not checked here.
				if(cityName == null || cityName.equals("")){
					tv_city.setText("深圳市");
				}else{
					tv_city.setText(cityName);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped before the screen is destroyed, so the callback stops
		// writing to tv_city.
		LocationUtils.getInstance().stopLocation();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RetRentCity.RentCityInfo city = (RetRentCity.RentCityInfo) mSortBaseAdapter.getItem(position);
		// A null item is ignored and the screen stays open.
		if(city != null)
		setResultInfo(city.getId());
	}

	private void locateCity(String name){
		// This ID is returned when no city name matches exactly, for example when the located name
		// differs from every entry in the list.
		String cityid = "1";
		for(int i=0;i<mCityList.size();i++){
			RetRentCity.RentCityInfo city = mCityList.get(i);
			if(name.equals(city.getCityName())){
				cityid = city.getId();
				break;
			}
		}
		setResultInfo(cityid);
	}

	private void setResultInfo(String cityid){
		Intent intent = new Intent();
		intent.putExtra("key_city_id",cityid);
		setResult(RESULT_OK,intent);
		finish();
	}
}
