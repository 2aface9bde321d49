/*
 * Connects the annotated fields of ActivitiesMoreActivity to views found under a given root and
 * wires the state view's click to reload; unbind later clears those fields and the click listener.
 * Each required lookup fails when its id is missing or the view has a different type, and a second
 * unbind throws IllegalStateException.
 */
package com.nornenia.community.mifc2.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class ActivitiesMoreActivity_ViewBinding<T extends ActivitiesMoreActivity> implements Unbinder {
    protected T target;

    private View reloadView;

    @UiThread
    public ActivitiesMoreActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
        View view;
        // A single lookup serves both the loadStateView field and the reload click. The view is
        // kept in reloadView so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
        target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
        reloadView = view;
        // Debouncing drops a click that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.layoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'layoutUiContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.loadStateView = null;
        target.pullToRefreshRecyclerView = null;
        target.layoutUiContainer = null;

        // The listener is removed before reloadView is nulled, because reloadView is the only
        // remaining reference to that view.
        reloadView.setOnClickListener(null);
        reloadView = null;

        this.target = null;
    }
}
