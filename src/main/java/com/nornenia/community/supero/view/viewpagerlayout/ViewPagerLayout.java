/*
 * Wraps a ViewPager inflated from a layout together with a set of preset page indicators, and
 * wires one of those indicators to the pager. The constructor reads the PagerClip attributes once.
 * The setters for indicator position, drawable resources, colours and visibility only store values
 * in fields. Those values take effect when setAdapter or setCustomIndicator pushes them into an
 * indicator, so the setters must be called before setAdapter. setAdapter finds the chosen preset
 * indicator by view id, configures it through setCustomIndicator, and selects page zero.
 */
package com.nornenia.community.supero.view.viewpagerlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mifc.o.R;

public class ViewPagerLayout extends RelativeLayout {

    private ViewPager mViewPager;
    /**
     * Preset that setAdapter uses to pick the indicator view; defaults to the centre-bottom one.
     */
    private PresetIndicators mPresetIndicator = PresetIndicators.Center_Bottom;
    private ViewPagerIndicator mIndicator;
    private ViewPagerIndicator.IndicatorVisibility mVisibility = ViewPagerIndicator.IndicatorVisibility.Visible;
    /**
     * Zero means no resource was set; setCustomIndicator passes both values to the indicator
     * unchanged, zeros included.
     */
    private int mSelectedIndicatorResId = 0;
    private int mUnSelectedIndicatorResId = 0;
    /**
     * These hold colour resource ids, not colour values: setCustomIndicator resolves them through
     * getResources().getColor and applies them only when both are non-zero.
     */
    private int mIndicatorSelectedColor = 0;
    private int mIndicatorUnSelectedColor = 0;
    /**
     * Bottom padding in pixels from the layout attribute; it is applied to an indicator only when
     * greater than zero.
     */
    private int mIndicatorPaddingBottom;

    private Context mContext;

    public ViewPagerLayout(Context context) {
        this(context, null, 0);
    }

    public ViewPagerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        // Attaching the inflated layout to this view is what lets findViewById here, and
        // getIndicator later, find the pager, the container and the preset indicators.
        LayoutInflater.from(context).inflate(R.layout.layout_viewpager, this, true);
        mViewPager = (ViewPager) findViewById(R.id.id_default_viewpager);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.id_container);

        // PagerClip attributes: home_clipChildren = clip children, home_indicatorPaddingBottom =
        // indicator bottom padding, home_pagerMargin = pager side margin
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerClip);
        boolean clipChildren = a.getBoolean(R.styleable.PagerClip_home_clipChildren, false);
        int pagerMargin = a.getDimensionPixelSize(R.styleable.PagerClip_home_pagerMargin, 0);
        mIndicatorPaddingBottom = a.getDimensionPixelSize(R.styleable.PagerClip_home_indicatorPaddingBottom, 0);
        a.recycle();

        // When the attribute is true, clipping is turned off on both the container and the pager,
        // and the pager gets equal left and right margins, so neighbouring pages can draw into the
        // margins. Keeping two pages off-screen on each side keeps those neighbours built.
        if (clipChildren) {
            rl.setClipChildren(false);
            mViewPager.setClipChildren(false);
            RelativeLayout.LayoutParams rPl = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            // Only the left and right margins change; the top and bottom margins keep their layout
            // values.
            rPl.setMargins(pagerMargin, rPl.topMargin, pagerMargin, rPl.bottomMargin);
            mViewPager.setLayoutParams(rPl);
            mViewPager.setOffscreenPageLimit(2);
        }
    }

    /**
     * Use preset indicators
     * @param indicator must valid
     */
    public void setPresetIndicator(PresetIndicators indicator) {
        this.mPresetIndicator = indicator;
    }

    public void setIndicatorStyleResource(int selectedResId, int unselectedResId) {
        this.mSelectedIndicatorResId = selectedResId;
        this.mUnSelectedIndicatorResId = unselectedResId;
    }

    public void setIndicatorDefaultColor(int selectedColor, int unselectedColor) {
        this.mIndicatorSelectedColor = selectedColor;
        this.mIndicatorUnSelectedColor = unselectedColor;
    }

    public void setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility isVisible) {
        this.mVisibility = isVisible;
    }

    /**
     * Use custom indicators, and parameter item can not be null
     * @param indicator
     */
    public void setCustomIndicator(ViewPagerIndicator indicator) {
        this.mIndicator = indicator;
        if (mIndicatorPaddingBottom > 0) {
            indicator.setPadding(indicator.getPaddingLeft(), indicator.getPaddingTop(),
                    indicator.getPaddingRight(), mIndicatorPaddingBottom);
        }
        indicator.setIndicatorStyleResource(mSelectedIndicatorResId, mUnSelectedIndicatorResId);
        // Both colours must be non-zero; if only one is set, neither is applied and the indicator
        // keeps its own colours.
        if (mIndicatorSelectedColor != 0 && mIndicatorUnSelectedColor != 0) {
            indicator.setDefaultIndicatorColor(mContext.getResources().getColor(mIndicatorSelectedColor),
                    mContext.getResources().getColor(mIndicatorUnSelectedColor));
        }
        indicator.setIndicatorVisibility(mVisibility);
        // The indicator is bound to the pager only after all its styling is set, and redraw then
        // renders it with that styling.
        indicator.setViewPager(mViewPager);
        indicator.redraw();
    }

    /**
     * Set adapter, if use preset indicator, must set preset indicator before set Adapter.
     * @param adapter
     */
    public void setAdapter(PagerAdapter adapter) {

        // The previous indicator is torn down first, so a repeated setAdapter call doesn't leave
        // the old one bound to the pager.
        if (mIndicator != null) {
            mIndicator.destroySelf();
        }

        mViewPager.setAdapter(adapter);

        // The visibility field is saved and forced to invisible for fewer than two pages, because
        // setCustomIndicator reads that field. It is restored afterwards, so a one-page adapter
        // hides the indicator while a later three-page adapter shows it again with the saved
        // setting.
        ViewPagerIndicator.IndicatorVisibility visibility = mVisibility;
        if (adapter.getCount() < 2) {
            mVisibility = ViewPagerIndicator.IndicatorVisibility.Invisible;
        }

        setCustomIndicator(getIndicator(mPresetIndicator));
        mVisibility = visibility;
        // Page zero is selected only when the adapter has pages, so the indicator highlights the
        // first item.
        if (0 < adapter.getCount()) {
            mIndicator.onPageSelected(0);
        }
    }

    private ViewPagerIndicator getIndicator(PresetIndicators name) {

        int id = name.getResourceId();

        // The preset indicators are views already present in the inflated layout; the enum only
        // maps each position to its view id.
        ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(id);
        return indicator;
    }

    /**
     * Preset Indicators
     */
    public enum PresetIndicators {
        Center_Bottom ("Center_Bottom", R.id.default_center_bottom_indicator),
        Right_Bottom ("Right_Bottom", R.id.default_bottom_right_indicator),
        Left_Bottom ("Left_Bottom", R.id.default_bottom_left_indicator),
        Center_Top ("Center_Top", R.id.default_center_top_indicator),
        Right_Top ("Right_Top", R.id.default_center_top_right_indicator),
        Left_Top ("Left_Top", R.id.default_center_top_left_indicator);

        private final String name;
        private final int id;

        private PresetIndicators(String s, int id) {
            name = s;
            this.id = id;
        }

        @Override
        public String toString() {
            return this.name;
        }

        public int getResourceId() {
            return id;
        }
    }
}
