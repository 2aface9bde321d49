/*
 * Builds a scrolling page with a header above the content and ties the action bar's background
 * opacity to the scroll position. The builder setters record resource ids. createView inflates the
 * header and content into a vertical LinearLayout inside a private ScrollView subclass, whose
 * onScrollChanged feeds onScrolled. initActionBar installs a mutated background at alpha 0, and
 * onScrolled raises the alpha as the header scrolls away and, with parallax on, shifts the header
 * by half the scroll. Until initActionBar has set a background, onScrolled does nothing.
 */
package com.nornenia.community.views.fadingactionbar.extras;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 详情页的"渐显标题栏"：头部（大图）在上、内容在下放进一个 ScrollView，
 * 标题栏背景一开始透明，随向上滚动逐渐显出，滚过头部高度时完全不透明。
 * 先用 actionBarBackground/headerLayout/contentLayout 配置，再 createView 得到滚动区，
 * setContentView 之后调用 initActionBar。
 */
public class FadingActionBarHelper {

    /**
     * An id of 0 means not set; createView and initActionBar skip unset ids.
     */
    private int mActionBarBackgroundResId;
    private int mHeaderLayoutResId;
    private int mContentLayoutResId;
    /**
     * Parallax is on unless parallax(false) is called.
     */
    private boolean mParallax = true;

    private Drawable mActionBarBackground;
    private View mHeaderView;

    public FadingActionBarHelper actionBarBackground(int drawableResId) {
        mActionBarBackgroundResId = drawableResId;
        return this;
    }

    public FadingActionBarHelper headerLayout(int layoutResId) {
        mHeaderLayoutResId = layoutResId;
        return this;
    }

    public FadingActionBarHelper contentLayout(int layoutResId) {
        mContentLayoutResId = layoutResId;
        return this;
    }

    public FadingActionBarHelper parallax(boolean parallax) {
        mParallax = parallax;
        return this;
    }

    public View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        FadingScrollView scrollView = new FadingScrollView(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        if (mHeaderLayoutResId != 0) {
            // Inflating against the container without attaching applies the header root's layout
            // params; the view is kept so onScrolled can read its height.
            mHeaderView = inflater.inflate(mHeaderLayoutResId, container, false);
            container.addView(mHeaderView);
        }
        if (mContentLayoutResId != 0) {
            container.addView(inflater.inflate(mContentLayoutResId, container, false));
        }
        return scrollView;
    }

    public void initActionBar(Activity activity) {
        // Returns without a background when no drawable id is set or the activity is not an
        // AppCompatActivity; scrolling then changes nothing.
        if (mActionBarBackgroundResId == 0 || !(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // mutate gives this drawable its own state, so setting its alpha does not fade other uses
        // of the same resource.
        mActionBarBackground = ContextCompat.getDrawable(activity, mActionBarBackgroundResId).mutate();
        mActionBarBackground.setAlpha(0);
        actionBar.setBackgroundDrawable(mActionBarBackground);
    }

    private void onScrolled(int scrollY) {
        if (mActionBarBackground == null) {
            return;
        }
        int headerHeight = mHeaderView == null ? 0 : mHeaderView.getHeight();
        // With a 400 px header, scrollY 100 gives ratio 0.25 and alpha 63, and scrollY 400 or more
        // gives 255. A missing or not-yet-measured header, with height 0, makes the bar fully
        // opaque at once.
        float ratio = headerHeight <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) scrollY / headerHeight));
        mActionBarBackground.setAlpha((int) (ratio * 255));
        if (mParallax && mHeaderView != null) {
            // Moving the header down by half the scroll makes it rise at half the content's speed.
            mHeaderView.setTranslationY(scrollY / 2f);
        }
    }

    private class FadingScrollView extends ScrollView {
        FadingScrollView(Context context) {
            super(context);
            // fillViewport stretches the container to at least the viewport height when the
            // content is short.
            setFillViewport(true);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // t is the new vertical scroll offset.
            onScrolled(t);
        }
    }
}
