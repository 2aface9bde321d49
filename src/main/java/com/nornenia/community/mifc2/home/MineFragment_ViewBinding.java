/*
 * Binds MineFragment's view fields to views looked up by resource id in the given root view, and
 * routes clicks on the loading-status view to the fragment's reload method through a debouncing
 * listener. The constructor must run before any bound field is used. unbind nulls every bound
 * field, detaches that click listener and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.nornenia.community.mifc2.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.view.headpic.CircularImage;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;
    /**
     * Holds the loading-status view itself so unbind can still remove its click listener after
     * target.mLoadStateView has been set to null.
     */
    private View loadingStatusView;

    @UiThread
    public MineFragment_ViewBinding(final T target, View view) {
        this.target = target;

        target.vActionBar = Utils.findRequiredView(view, R.id.toolbar, "field 'vActionBar'");
        target.vActionCutline = Utils.findRequiredView(view, R.id.id_action_bar_cutline, "field 'vActionCutline'");
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
        // One lookup serves both the field and the reload click, so the error text names both; the
        // cast to LoadStateView follows as a separate step.
        View loadingView = Utils.findRequiredView(view, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(loadingView, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        loadingStatusView = loadingView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // taps calls reload once.
        loadingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.uiContainer = Utils.findRequiredViewAsType(view, R.id.layout_ui_container, "field 'uiContainer'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.cImagePersonal = Utils.findRequiredViewAsType(view, R.id.iv_headpic_fragment_personal, "field 'cImagePersonal'", CircularImage.class);
        target.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name_fragment_personal, "field 'tvUserName'", TextView.class);
        target.rlPersonal = Utils.findRequiredViewAsType(view, R.id.id_user_info, "field 'rlPersonal'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the target is cleared at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vActionBar = null;
        target.vActionCutline = null;
        target.tvTitle = null;
        target.mLoadStateView = null;
        target.uiContainer = null;
        target.mRecyclerView = null;
        target.cImagePersonal = null;
        target.tvUserName = null;
        target.rlPersonal = null;

        // Uses the stored view rather than the target field, which was already nulled above.
        loadingStatusView.setOnClickListener(null);
        loadingStatusView = null;

        this.target = null;
    }
}
