/*
 * A search screen that pages, without swiping, between industry, company-list and building-list
 * pages. The search field and a type toggle decide which page shows. search() forwards the key to
 * that page as a HomeRefreshEvent. mSearchType picks company (0) or building (1), and each type
 * remembers its own last key, so toggling restores that key and searches again.
 * "type_search_industry" events fill in the field and search with the current type. EventBus
 * registration is tied to onCreate and onDestroy.
 */
package com.nornenia.community.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.views.DisableScrollViewPager;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItem;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItemAdapter;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItems;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司或楼搜索页面
 */
public class CompanyOrBuildingSearchActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.viewpager)
    DisableScrollViewPager mViewpager;
    private EditText et_search;
    private TextView tv_search_type;

    /**
     * mCompanyKey starts as null while mBuildingKey starts empty; search() treats null like empty
     * and shows page 0.
     */
    private String mCompanyKey;
    private String mBuildingKey = "";
    private int mSearchType = 0; //0：公司，1：大厦

    /**
     * Puts the event text into the field, moves the cursor to its end, then searches with
     * whichever type is active.
     */
    public void onEvent(HomeRefreshEvent eventData) {
        if (eventData != null) {
            if ("type_search_industry".equals(eventData.getEventType())) {
                this.et_search.setText(eventData.getEventData());
                this.et_search.setSelection(this.et_search.getText().toString().length());
                search(eventData.getEventData());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_or_building_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        Button backbtn = (Button) findViewById(R.id.btn_back);
        Button btn_menu = (Button) findViewById(R.id.btn_menu);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search_type = (TextView) findViewById(R.id.tv_search_type);

        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //搜公司且不在行业页时，返回行业页；否则关闭当前页面
                if (mSearchType != 1 && mViewpager.getCurrentItem() != 0) {
                    // search("") with the company type moves to page 0 without posting an event.
                    et_search.setText("");
                    search("");
                } else {
                    finish();
                }
            }
        });
        btn_menu.setText(R.string.title_cancel);
        btn_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_search.setText("");
                // With the building type, this posts an empty key to the building page rather than
                // switching pages.
                search("");

                // With the company type, cancel also closes the screen when isHideSearchIndustry()
                // returns true.
                if(mSearchType == 0 && JumpUtils.isHideSearchIndustry()) {
                    finish();
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and a key that is blank after trimming is
                // ignored. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        search(key);
                    }

                }
                return false;
            }
        });

        //切换搜索类型
        tv_search_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch swaps the label, hint and text to the other type's remembered key,
                // then runs search() for it.
                if (mSearchType == 0) {
                    mSearchType = 1;
                    tv_search_type.setText(R.string.search_building);
                    et_search.setHint(R.string.building_search_hint);
                    et_search.setText(mBuildingKey);
                    et_search.setSelection(et_search.getText().toString().length());
                    search(mBuildingKey);
                } else if (mSearchType == 1) {
                    mSearchType = 0;
                    tv_search_type.setText(R.string.search_company);
                    et_search.setHint(R.string.company_search_hint);
                    et_search.setText(mCompanyKey);
                    et_search.setSelection(et_search.getText().toString().length());
                    search(mCompanyKey);
                }
            }
        });
    }

    private void initView() {
        // The order of these items fixes the page indices 0, 1 and 2 that search() and the back
        // button rely on.
        FragmentPagerItems titles = new FragmentPagerItems(this);
        titles.add(FragmentPagerItem.of("industry", CompanyIndustryFragment.class));
        titles.add(FragmentPagerItem.of("company", CompanyListFragment.class));
        titles.add(FragmentPagerItem.of("building", BuildingListFragment.class));
        FragmentPagerItemAdapter simpleAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), titles);
        mViewpager.setAdapter(simpleAdapter);
    }

    /**
     * With the company type, "abc" switches to page 1 and posts "type_search_key", while an empty
     * or null key shows page 0 and posts nothing. With the building type, the screen always moves
     * to page 2 and posts "type_search_building_key", even when the key is empty.
     */
    private void search(String key) {
        if (mSearchType == 0) {
            mCompanyKey = key;

            if(key == null || key.equals("")) {
                mViewpager.setCurrentItem(0, false);
            } else {
                mViewpager.setCurrentItem(1, false);
                EventBus.getDefault().post(new HomeRefreshEvent(key, "type_search_key"));
            }
        } else if(mSearchType == 1) {
            mBuildingKey = key;

            mViewpager.setCurrentItem(2, false);
            EventBus.getDefault().post(new HomeRefreshEvent(key, "type_search_building_key"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so industry events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    //添加数据到搜索历史
    private void addSearchHistory(String key) {
        List<String> list = new ArrayList<>();
        String searchRecent = PreferencesUtils.getRecentSearch(this);
        if(!TextUtils.isEmpty(searchRecent)) {
            String[] searchRecentArr = searchRecent.split(",");
            if(searchRecentArr != null) {
                for (int i=0; i<searchRecentArr.length; i++) {
                    list.add(searchRecentArr[i]);
                }
            }
        }

        if(list.isEmpty()) {
            list.add(key);
        } else if(list.contains(key)) {
            list.remove(key);
            list.add(key);
        } else {
            int weishu = 10;
            if (list.size() >= weishu) {
                list.remove(0);
                list.add(key);
            } else {
                list.add(key);
            }
        }

        String content = "";
        for (int index = 0; index < list.size(); index++) {
            content = content + list.get(index);
            if(index != list.size()-1) {
                content += ",";
            }
        }
        PreferencesUtils.putRecentSearch(this, content);
    }
}
