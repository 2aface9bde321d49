/*
 * Builds a tab strip for a ViewPager: one TextView per adapter page inside a horizontally
 * scrolling LinearLayout, titled from getPageTitle. setViewPager attaches an internal page-change
 * listener that marks the selected tab and scrolls it into view, and forwards every callback to
 * the listener given to setOnPageChangeListener. Clicking a tab changes the pager's page, and the
 * change comes back through that listener to update the selection.
 */
package com.nornenia.community.views.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签条: 每页一个标题, 点标签切到那一页, 当前页的标签为选中状态。
 * 页面切换事件转给 setOnPageChangeListener 设置的监听。
 */
public class SmartTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private boolean mDistributeEvenly = true;
    /**
     * Kept as a single instance so setViewPager can remove exactly this listener from the previous
     * pager.
     */
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport lets evenly weighted tabs stretch across the full width when they
        // fit.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 为 true(默认)时各标签等宽铺满, 否则按标题宽度排列
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
        // Rebuilds the tabs only when a pager with an adapter is already attached; otherwise the
        // flag is applied at the next setViewPager.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            populateTabStrip();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared even when the new pager is null or has no adapter, which leaves the
        // strip empty and no listener attached.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            populateTabStrip();
        }
    }

    /**
     * Builds tabs from the adapter's count at this moment; only setViewPager and
     * setDistributeEvenly run it again.
     */
    private void populateTabStrip() {
        mTabStrip.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page changes, onPageSelected on the internal listener moves the
                    // selection; the click itself changes no tab state.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Even mode uses zero width with weight 1 so every tab gets an equal share; otherwise
            // each tab wraps its title.
            LinearLayout.LayoutParams params = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabStrip.addView(tab, params);
        }
        // Marks the pager's current page at once, since no onPageSelected arrives for a page that
        // is already showing.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        // Scrolls the selected tab's left edge toward the start of the visible area, as far as the
        // scroll range allows. An out-of-range position returns null and skips the scroll.
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The selection is updated before the outside listener runs, so that listener already
            // sees the new tab state.
            selectTab(position);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
