/*
 * Fills the fragment's three view fields from its root view and sends clicks on the loading-status
 * view to reload(), filtered through DebouncingOnClickListener. The constructor looks up each
 * required id and fails if one is missing. unbind nulls the fields and removes the click listener,
 * and any later call throws IllegalStateException.
 */
package com.nornenia.community.supero.realestate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class RealEstateTeamFragment_ViewBinding<T extends RealEstateTeamFragment> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View layoutLoadingStatusView;

    @UiThread
    public RealEstateTeamFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'",
                LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadingStatus' and method 'reload'");
        target.mLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadingStatus'",
                LoadStateView.class);
        layoutLoadingStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reload();
            }
        });
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh,
                "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already cleared, so unbind can succeed only once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mUiContainer = null;
        target.mLoadingStatus = null;
        target.pullToRefreshRecyclerView = null;

        layoutLoadingStatusView.setOnClickListener(null);
        layoutLoadingStatusView = null;

        this.target = null;
    }
}
