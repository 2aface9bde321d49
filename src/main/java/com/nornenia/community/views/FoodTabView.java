/*
 * Horizontal strip of three equal-width tabs built in code from string resources; each tab's tag
 * holds its index, a click goes through setChecked to move the selection and recolour the tabs,
 * and the listener is then given the position.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 吃货页顶部的三个分类标签; 点一个标签时选中它并通知 OnTabChoseListener
 */
public class FoodTabView extends LinearLayout implements View.OnClickListener {

    public interface OnTabChoseListener {
        void OnTabChose(int position);
    }

    private static final int[] TAB_TITLES = {R.string.home2_food_tab_first, R.string.home2_food_tab_second,
            R.string.home2_food_tab_third};

    private TextView[] mTabs = new TextView[TAB_TITLES.length];
    private OnTabChoseListener mListener;
    /**
     * Starts at -1 so the constructor's setChecked(0) is not skipped as a repeat.
     */
    private int mChecked = -1;

    public FoodTabView(Context context) {
        this(context, null);
    }

    public FoodTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives each tab a third of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
        }
        // Runs before any listener can be set, so the first tab starts selected without a
        // callback.
        setChecked(0);
    }

    public void setOnTabChoseListener(OnTabChoseListener listener) {
        mListener = listener;
    }

    public void setChecked(int position) {
        // Selecting the current tab again changes nothing here.
        if (position < 0 || position >= mTabs.length || position == mChecked) {
            return;
        }
        mChecked = position;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
            mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.theme_blue : R.color.theme_gray));
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        setChecked(position);
        // The listener is called even when the clicked tab was already selected, because
        // setChecked's early return does not stop this call.
        if (mListener != null) {
            mListener.OnTabChose(position);
        }
    }
}
