/*
 * Connects AuditFragment's annotated fields to views in its inflated layout and wires the
 * loading-state view's click to reload. The constructor looks up each required id, casts the view
 * and assigns it to the fragment; unbind clears those fields and the click listener. A second
 * unbind throws, because target is already null by then.
 */
package com.nornenia.community.mifc2.tenement.fragment;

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

public class AuditFragment_ViewBinding<T extends AuditFragment> extends Object implements Unbinder {
    protected T target;
    private View loadingStatusView;

    @UiThread
    public AuditFragment_ViewBinding(final T target, View source) {
        super();
        this.target = target;
        View view;
        // One view serves both the mLoadingStatus field and the reload click; it is kept in
        // loadingStatusView so unbind can detach the listener, and DebouncingOnClickListener
        // filters rapid repeated clicks before reload runs.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadingStatus' and method 'reload'");
        target.mLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadingStatus'", LoadStateView.class);
        loadingStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.reload();
            }

        });
        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mLoadingStatus = null;
        target.mUiContainer = null;
        target.pullToRefreshRecyclerView = null;
        loadingStatusView.setOnClickListener(null);
        loadingStatusView = null;
        this.target = null;
    }

}
