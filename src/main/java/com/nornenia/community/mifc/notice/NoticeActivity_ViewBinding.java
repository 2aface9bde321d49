/*
 * Binds NoticeActivity's views for ButterKnife. The constructor looks up each required view in the
 * source view, assigns it to the activity's package-visible field, and sends clicks on the
 * loading-status view to reloadNoticeList. unbind clears these fields and the listener.
 */
package com.nornenia.community.mifc.notice;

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

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the clicked status view so unbind can remove its listener.
     */
    private View view2131297630;

    @UiThread
    public NoticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception that is thrown if the layout lacks this
        // id.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reloadNoticeList'");
        target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
        view2131297630 = view;
        // The debouncing listener drops rapid repeat clicks before they reach reloadNoticeList.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reloadNoticeList();
            }
        });
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadStateView = null;
        target.pullToRefreshRecyclerView = null;
        target.mUiContainer = null;

        view2131297630.setOnClickListener(null);
        view2131297630 = null;

        this.target = null;
    }
}
