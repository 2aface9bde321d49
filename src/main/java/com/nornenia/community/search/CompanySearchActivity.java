/*
 * Hosts company search: a search box in the title bar and a two-page view pager holding the
 * industry page and the company list. Searches reach search() from the keyboard's search action,
 * from the back and cancel buttons, or from a "type_search_industry" event sent by the industry
 * page. search() switches the pager page and posts any non-empty key as a "type_search_key" event.
 * The static helpers keep the recent-search history as one comma-separated preference string,
 * which the industry page reads back.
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
 * 公司搜索页面: 第0页为行业分类和最近搜索, 第1页为公司列表
 */
public class CompanySearchActivity extends BaseSwipBackAppCompatActivity {

    private DisableScrollViewPager mViewpager;
    private EditText et_search;

    /**
     * 行业页点中行业或最近搜索时发出, 填入搜索框并搜索
     */
    public void onEvent(HomeRefreshEvent eventData) {
        if (eventData != null) {
            if ("type_search_industry".equals(eventData.getEventType())) {
                et_search.setText(eventData.getEventData());
                // The text is set first and the cursor moved to its end, so the box shows the
                // chosen key before the search runs.
                et_search.setSelection(et_search.getText().toString().length());
                search(eventData.getEventData());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_search);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        Button backbtn = (Button) findViewById(R.id.btn_back);
        Button btn_menu = (Button) findViewById(R.id.btn_menu);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint(R.string.company_search_hint);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在公司列表页时返回行业页, 否则关闭页面
                if (mViewpager.getCurrentItem() != 0) {
                    et_search.setText("");
                    // An empty key only moves the pager back to page 0.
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
                search("");
                if (JumpUtils.isHideSearchIndustry()) {
                    finish();
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = et_search.getText().toString().trim();
                    // Whitespace-only input trims to empty and is ignored, so it does not move
                    // back to page 0 either.
                    if (!TextUtils.isEmpty(key)) {
                        search(key);
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });
    }

    private void initView() {
        mViewpager = (DisableScrollViewPager) findViewById(R.id.viewpager);
        FragmentPagerItems titles = new FragmentPagerItems(this);
        // Page order matters: search() uses index 0 for the industry page and index 1 for the
        // company list.
        titles.add(FragmentPagerItem.of("industry", CompanyIndustryFragment.class));
        titles.add(FragmentPagerItem.of("company", CompanyListFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), titles);
        mViewpager.setAdapter(adapter);
    }

    /**
     * 空关键字回到行业页; 否则切到公司列表页, 由 CompanyListFragment 检查长度并搜索
     */
    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            mViewpager.setCurrentItem(0, false);
        } else {
            mViewpager.setCurrentItem(1, false);
            EventBus.getDefault().post(new HomeRefreshEvent(key, "type_search_key"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加到搜索历史(逗号分隔, 最多10条, 最新的在末尾; 已有的移到末尾)
     */
    public static void addSearchHistory(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Commas are the stored separator, so an ASCII comma in the key is swapped for a
        // full-width one. Otherwise "a,b" would be read back as two entries.
        key = key.replace(",", "，");
        List<String> list = getSearchHistory(context);
        // Example with history [a, b, c]: adding b removes it and appends it, giving "a,c,b".
        // Adding a new key to ten entries first drops the oldest at index 0, so the size stays 10.
        if (list.contains(key)) {
            list.remove(key);
        } else if (list.size() >= 10) {
            list.remove(0);
        }
        list.add(key);

        // Joins the entries with commas and no trailing comma, e.g. [a, c, b] becomes "a,c,b".
        String content = "";
        for (int index = 0; index < list.size(); index++) {
            content = content + list.get(index);
            if (index != list.size() - 1) {
                content += ",";
            }
        }
        PreferencesUtils.putRecentSearch(context, content);
    }

    /**
     * 搜索历史, 最早的在前
     */
    static List<String> getSearchHistory(Context context) {
        // A new mutable list on every call, so callers may reorder or edit it.
        List<String> list = new ArrayList<>();
        String searchRecent = PreferencesUtils.getRecentSearch(context);
        if (!TextUtils.isEmpty(searchRecent)) {
            // Empty pieces, such as the one between two adjacent commas, are skipped.
            for (String item : searchRecent.split(",")) {
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
