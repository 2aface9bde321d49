/*
 * Wires SelectOrderAddressActivity's view fields and click handlers from a layout root, and unbind
 * undoes that wiring. The constructor finds each view by id, casts it to its field type and
 * assigns it on the target. The three clickable views are also kept here, each with a debouncing
 * listener that forwards to target.onClick. unbind clears the fields, detaches those listeners and
 * drops the target, so it can run only once.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class SelectOrderAddressActivity_ViewBinding<T extends SelectOrderAddressActivity> implements Unbinder {

    protected T target;

    /**
     * Held only so unbind can remove the click listeners set here.
     */
    private View imgBackClickView;
    private View loadStateClickView;
    private View addAddressClickView;

    @UiThread
    public SelectOrderAddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup fail, with the description string naming the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
        imgBackClickView = view;
        // The debouncing listener drops a click that follows another too quickly, then forwards to
        // the activity's onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler use the combined find-and-cast call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'onClick'");
        target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
        loadStateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.listviewPullToRefresh = Utils.findRequiredViewAsType(
                source, R.id.listview_pull_to_refresh, "field 'listviewPullToRefresh'",
                PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_new_address, "field 'rlAddNewAddress' and method 'onClick'");
        target.rlAddNewAddress = Utils.castView(view, R.id.rl_add_new_address, "field 'rlAddNewAddress'", RelativeLayout.class);
        addAddressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.loadStateView = null;
        target.listviewPullToRefresh = null;
        target.rlAddNewAddress = null;
        target.mUiContainer = null;

        // Each stored view loses its listener and its reference, so the binding no longer points
        // at the activity's views.
        imgBackClickView.setOnClickListener(null);
        imgBackClickView = null;
        loadStateClickView.setOnClickListener(null);
        loadStateClickView = null;
        addAddressClickView.setOnClickListener(null);
        addAddressClickView = null;

        this.target = null;
    }
}
