/*
 * Connects a StationDetailActivity to the views of its layout. The constructor finds each required
 * view in source by id, casts it to the field's type and stores it on the target. For six of those
 * views it also keeps a private reference and installs a click listener that forwards to
 * target.onClick(View). unbind reverses this: it nulls the target's view fields, detaches those
 * six listeners and drops the target, and it may be called only once.
 */
package com.nornenia.community.ework2.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.mifc.o.R;

/**
 * T lets the binding serve subclasses of StationDetailActivity. target is non-null from
 * construction until unbind clears it, and unbind uses that null to detect a second call.
 */
public class StationDetailActivity_ViewBinding<T extends StationDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields holds a view that received a click listener, kept only so unbind can
     * remove that listener again.
     */
    private View view2131297338;
    private View view2131298583;
    private View view2131298420;
    private View view2131298099;
    private View view2131298444;
    private View view2131297630;

    @UiThread
    public StationDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Clickable views are found as a plain View first, so the same instance can be cast for
        // the field and also kept in view2131297338 for unbinding.
        view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
        target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
        view2131297338 = view;
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself
        // after the previous one, so a rapid double tap reaches onClick once. All six clickable
        // views share target.onClick, which must tell them apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are looked up and cast in one step and are not kept by the
        // binding.
        target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
        target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_layout, "field 'mSliderLayout'", SliderLayout.class);
        target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mTvStationName'", TextView.class);
        target.mTvStationRemainNumber = Utils.findRequiredViewAsType(source, R.id.tv_station_remain_number, "field 'mTvStationRemainNumber'", TextView.class);
        target.mTvBookDate = Utils.findRequiredViewAsType(source, R.id.tv_book_date, "field 'mTvBookDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delte_station, "field 'mTvDelteStation' and method 'onClick'");
        target.mTvDelteStation = Utils.castView(view, R.id.tv_delte_station, "field 'mTvDelteStation'", TextView.class);
        view2131298583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtStationBookNumber = Utils.findRequiredViewAsType(source, R.id.et_station_book_number, "field 'mEtStationBookNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_add_station, "field 'mTvAddStation' and method 'onClick'");
        target.mTvAddStation = Utils.castView(view, R.id.tv_add_station, "field 'mTvAddStation'", TextView.class);
        view2131298420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_more, "field 'mRlMoreDetail' and method 'onClick'");
        target.mRlMoreDetail = Utils.castView(view, R.id.rl_more, "field 'mRlMoreDetail'", RelativeLayout.class);
        view2131298099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvProvide = Utils.findRequiredViewAsType(source, R.id.tv_provide, "field 'mTvProvide'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_book_now, "field 'mTvBookNow' and method 'onClick'");
        target.mTvBookNow = Utils.castView(view, R.id.tv_book_now, "field 'mTvBookNow'", TextView.class);
        view2131298444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
        target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
        view2131297630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast here instead of dereferencing listener fields that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgBackActionBarTop = null;
        target.mTvTitleActionBarTop = null;
        target.mSliderLayout = null;
        target.mTvStationName = null;
        target.mTvStationRemainNumber = null;
        target.mTvBookDate = null;
        target.mTvDelteStation = null;
        target.mEtStationBookNumber = null;
        target.mTvAddStation = null;
        target.mTvAddress = null;
        target.mTvOpenTime = null;
        target.mRlMoreDetail = null;
        target.mTvProvide = null;
        target.mTvPrice = null;
        target.mTvBookNow = null;
        target.mLayoutUiContainer = null;
        target.mLayoutLoadingStatus = null;

        // Clearing each listener stops the view from keeping the anonymous listener, and through
        // it the activity, reachable. The field is then nulled so the binding holds no views
        // either.
        view2131297338.setOnClickListener(null);
        view2131297338 = null;
        view2131298583.setOnClickListener(null);
        view2131298583 = null;
        view2131298420.setOnClickListener(null);
        view2131298420 = null;
        view2131298099.setOnClickListener(null);
        view2131298099 = null;
        view2131298444.setOnClickListener(null);
        view2131298444 = null;
        view2131297630.setOnClickListener(null);
        view2131297630 = null;

        // Clearing target last marks the binding as spent for the check at the top of unbind.
        this.target = null;
    }
}
