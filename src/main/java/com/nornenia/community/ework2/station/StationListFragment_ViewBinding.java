/*
 * Connects a StationListFragment to its layout. The constructor finds the pull-to-refresh list,
 * the UI container and the loading status view in source and assigns each to the target. It gives
 * the status view a debouncing click listener that calls target.onClick(). unbind nulls those
 * three fields, removes that listener and drops the target, and the fragment calls it once from
 * onDestroyView.
 */
package com.nornenia.community.ework2.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class StationListFragment_ViewBinding<T extends StationListFragment> implements Unbinder {
    protected T target;

    private View view2131297630;

    @UiThread
    public StationListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
        target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
        view2131297630 = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick, which also
        // ignores taps while loading.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here rather than on the already-null listener view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullToRefreshRecyclerView = null;
        target.mLayoutUiContainer = null;
        target.mLayoutLoadingStatus = null;

        view2131297630.setOnClickListener(null);
        view2131297630 = null;

        this.target = null;
    }
}
