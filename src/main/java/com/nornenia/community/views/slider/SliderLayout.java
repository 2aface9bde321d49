/*
 * Builds an image carousel from a ViewPagerEx that fills the layout and a horizontal strip of dot
 * indicators laid over it. Pages come from the BaseSliderView list mSliders through the inner
 * adapter, which calls a slider's getView whenever the pager needs that page. Adding or clearing
 * sliders notifies the adapter and redraws the dots. Auto-cycling is a self-reposting runnable on
 * a main-looper Handler, started by startAutoCycle and stopped by stopAutoCycle or detach, and the
 * dots are rebuilt on every page selection to mark the current one.
 */
package com.nornenia.community.views.slider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.community.views.slider.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: 一个 ViewPagerEx 加一排圆点指示器, 可自动轮播。
 * 页面由 addSlider 加入, removeAllSliders 清空。
 */
public class SliderLayout extends RelativeLayout {

    /** 自动轮播间隔 */
    private static final long CYCLE_DELAY = 4000;

    public enum PresetIndicators {
        Center_Bottom, Right_Bottom, Left_Bottom, Center_Top, Right_Top, Left_Top
    }

    private final ViewPagerEx mViewPager;
    private final LinearLayout mIndicator;
    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final SliderAdapter mAdapter = new SliderAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards mCycleTask: once this is false the task returns without reposting.
     */
    private boolean mCycling;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (!mCycling) {
                return;
            }
            if (mSliders.size() > 1) {
                // Advances one page with animation and wraps: at page 2 of 3, (2 + 1) % 3 selects
                // page 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            // Reposts even with one slider or none, so cycling carries on by itself once more
            // pages are added.
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPagerEx(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        // Padding here and the dot sizes below are raw pixels, not density-scaled.
        mIndicator.setPadding(16, 16, 16, 16);
        addView(mIndicator);
        setPresetIndicator(PresetIndicators.Center_Bottom);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dot highlight in step with swipes, auto-cycling and setCurrentItem
                // calls.
                updateIndicator();
            }
        });
    }

    /**
     * Reads the enum name: the suffix chooses top or bottom, and the prefix chooses right, left
     * or, for Center, horizontal centring. Center_Bottom gives ALIGN_PARENT_BOTTOM plus
     * CENTER_HORIZONTAL. A fresh LayoutParams is built on each call, so rules from an earlier
     * preset never remain.
     */
    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        String name = presetIndicator.name();
        params.addRule(name.endsWith("Bottom") ? ALIGN_PARENT_BOTTOM : ALIGN_PARENT_TOP);
        if (name.startsWith("Right")) {
            params.addRule(ALIGN_PARENT_RIGHT);
        } else if (name.startsWith("Left")) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else {
            params.addRule(CENTER_HORIZONTAL);
        }
        mIndicator.setLayoutParams(params);
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliders.add(slider);
        // The adapter reports POSITION_NONE for every page, so this rebuilds all pages rather than
        // only appending one.
        mAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    public int getSliderCount() {
        return mSliders.size();
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void startAutoCycle() {
        // Removing first keeps a second start from queueing a second task. The first step comes
        // one full delay after the start.
        mHandler.removeCallbacks(mCycleTask);
        mCycling = true;
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    public void stopAutoCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoCycle();
    }

    /**
     * 一张图时不显示圆点
     */
    private void updateIndicator() {
        // Rebuilds every dot from scratch. The current page's dot gets the first colour and the
        // others the second.
        mIndicator.removeAllViews();
        if (mSliders.size() <= 1) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mSliders.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
            dot.setBackgroundDrawable(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.leftMargin = 6;
            params.rightMargin = 6;
            mIndicator.addView(dot, params);
        }
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView runs each time a page is instantiated, so a page the pager dropped gets a
            // freshly built view when it returns.
            View view = mSliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is
            // how addSlider and removeAllSliders take effect on pages already shown.
            return POSITION_NONE;
        }
    }
}
