/*
 * Binds five views of a ComServiceFragment into its fields by id and sends clicks on the
 * loading-state view to the fragment's no-argument onClick. Only that view gets a listener, so it
 * alone is kept for unbind to detach. unbind nulls every bound field, removes the listener and
 * drops the target. Calling unbind again throws IllegalStateException.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class ComServiceFragment_ViewBinding<T extends ComServiceFragment> implements Unbinder {
  protected T target;

  private View layoutLoadingStatusView;

  @UiThread
  public ComServiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.mIvServiceLogo = Utils.findRequiredViewAsType(source, R.id.service_logo, "field 'mIvServiceLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'onClick'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    // Kept only so that unbind can remove the click listener set on the next line.
    layoutLoadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded, because the fragment's onClick takes no arguments.
        target.onClick();
      }
    });
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", RelativeLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mIvServiceLogo = null;
    target.loadStateView = null;
    target.uiContainer = null;
    target.pullToRefreshView = null;

    // The listener captures the fragment, so it is removed before the reference is dropped.
    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;
    this.target = null;
  }
}
