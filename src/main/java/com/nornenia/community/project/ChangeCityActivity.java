/*
 * Lets the user pick a city from a list passed in by the caller, or use the device's located city,
 * and returns the choice as an activity result. onCreate reads the AreaNode list from the intent
 * and hands each node's AreaInfo to a SortBaseAdapter. That adapter backs the list view, the
 * search box and the letter side bar. Location lookup fills the current-city label. Picking a row
 * or tapping the label finishes with RESULT_OK and the index of the matching node in the original
 * list, or -1 when none matches.
 */
package com.nornenia.community.project;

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
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.sortlistview.SortBaseAdapter;
import com.nornenia.community.sortlistview.SortSideBar;
import com.nornenia.community.utils.LocationUtils;
import com.nornenia.community.views.ClearEditText;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityActivity extends BaseSwipBackAppCompatActivity implements AdapterView.OnItemClickListener {

    private TextView tv_city;

    private ListView mListView;
    private ClearEditText mClearEditText;
    private SortSideBar mSortSideBar;
    private TextView mSideBarDialog;
    private SortBaseAdapter mSortBaseAdapter;
    /**
     * Node list from the launching intent; the result indexes are positions in this list as it was
     * received.
     */
    private List<AreaNode> listCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);
        ButterKnife.bind(this);
        initTitleBar();

        // initView must run before the list is loaded below, since it creates mSortBaseAdapter. It
        // must also run before initEvent, which writes to the tv_city view that initView looks up.
        initData();
        initView();
        initEvent();

        // Expects the caller to put a serializable List of AreaNode under key_city_list; the
        // unchecked cast is not verified here.
        listCity = (List<AreaNode>) getIntent().getSerializableExtra("key_city_list");

        // The adapter works on AreaInfo objects, so each node's info is taken out in list order;
        // onItemClick later maps a picked info back to its node by reference.
        List<RetArea.AreaInfo> listCityInfo = new ArrayList<>();
        for (int nIndex = 0; nIndex < listCity.size(); nIndex++) {
            listCityInfo.add(listCity.get(nIndex).getInfo());
        }

        mSortBaseAdapter.setList(listCityInfo);
        // Side bar letters come from the adapter after the list is set, and are fetched again
        // after each search.
        mSortSideBar.setLetters(mSortBaseAdapter.getLetters());
    }

    private void initTitleBar() {
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_back = findViewById(R.id.btn_back);

        tv_title.setText(R.string.title_select_city);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
    }

    private void initView() {
        tv_city = findViewById(R.id.tv_city);
        mListView = findViewById(R.id.list_city);
        mClearEditText = findViewById(R.id.et_search);
        mSortSideBar = findViewById(R.id.id_sidebar_city);
        mSideBarDialog = findViewById(R.id.id_sidebar_dialog);

        mSortBaseAdapter = new SortBaseAdapter(this, mListView);

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mSortBaseAdapter);

        // While a finger is on the side bar, the bubble shows the touched letter and the list
        // jumps to it; lifting hides the bubble but leaves the list where it scrolled.
        mSortSideBar.setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {
            @Override
            public void onTouchingChanged(String s, boolean touching) {
                if (touching) {
                    mSideBarDialog.setVisibility(View.VISIBLE);
                    mSideBarDialog.setText(s);
                    mSortBaseAdapter.scrollToLetter(s);
                } else {
                    mSideBarDialog.setVisibility(View.INVISIBLE);
                }
            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable etSearch) {
                // The query is trimmed before filtering, so a query of only spaces filters with an
                // empty string; the side bar letters are then taken again for the filtered list.
                String strSearch = etSearch.toString().trim();
                mSortBaseAdapter.searchList(strSearch);
                mSortSideBar.setLetters(mSortBaseAdapter.getLetters());
            }
        });

        // Tapping the located city returns it by name as well as by index, see locateCity.
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locateCity(tv_city.getText().toString());
            }
        });

    }

    private void initEvent() {
        // Cleared first so the label stays empty until the location callback delivers a city.
        tv_city.setText("");
        LocationUtils.getInstance().startLocation(this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(boolean success, String city, double longitude, double latitude) {

                // A null or empty city falls back to a fixed default city name, whatever success
                // says; longitude and latitude are not used.
                if (city != null && !city.equals("")) {
                    tv_city.setText(city);
                } else {
                    tv_city.setText("深圳市");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the location lookup started in initEvent before the activity is torn down.
        LocationUtils.getInstance().stopLocation();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RetArea.AreaInfo areaInfo = (RetArea.AreaInfo) mSortBaseAdapter.getItem(position);
        if (areaInfo != null) {
            int nCityIndex = -1;
            for (int nIndex = 0; nIndex < listCity.size(); nIndex++) {
                // Reference comparison: a node is found only when the adapter returns the same
                // AreaInfo instance taken from it in onCreate; otherwise nCityIndex stays -1.
                if (areaInfo == listCity.get(nIndex).getInfo()) {
                    nCityIndex = nIndex;
                    break;
                }
            }

            Intent intent = new Intent();
            // The caller receives only the index into key_city_list, -1 if no node matched.
            intent.putExtra("key_city_node", nCityIndex);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Finds the first node whose build name equals cityName exactly, so a located name that
     * differs in any character yields index -1. The name itself is also returned under
     * key_city_name in every case, so the caller can still use it.
     */
    private void locateCity(String cityName) {
        int nCityIndex = -1;
        for (int nIndex = 0; nIndex < listCity.size(); nIndex++) {
            if (cityName.equals(listCity.get(nIndex).getInfo().getBuildName())) {
                nCityIndex = nIndex;
                break;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("key_city_node", nCityIndex);
        intent.putExtra("key_city_name", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

}
