/*
 * Connects MeetingRoomListActivity's bound view fields and its reload click handler to the views
 * found in source, and undoes that in unbind. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to target. The loading-state view also gets a
 * debouncing click listener that calls target.reload(). unbind nulls every bound field, removes
 * that listener and clears target, so a second call throws IllegalStateException.
 */
package com.nornenia.community.mifc.meetingroom;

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

public class MeetingRoomListActivity_ViewBinding<T extends MeetingRoomListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener installed here.
     */
    private View loadStateViewClickTarget;

    @UiThread
    public MeetingRoomListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.img_filter_action_bar_top, "field 'ivFilter'", ImageView.class);
        // Looked up once as a plain View because it is both a bound field and the click target for
        // reload.
        View view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
        target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
        loadStateViewClickTarget = view;
        // The debouncing listener absorbs rapid repeated taps before reload runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.layoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'layoutUiContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.ivFilter = null;
        target.loadStateView = null;
        target.tv_seat = null;
        target.pullToRefreshRecyclerView = null;
        target.layoutUiContainer = null;

        loadStateViewClickTarget.setOnClickListener(null);
        loadStateViewClickTarget = null;

        this.target = null;
    }
}
