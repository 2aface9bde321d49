// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mifc.o.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HtmlFullActivity's container and close views and its click handlers. Both clickable views
 * are kept in private fields so unbind can detach their listeners.
 */
public class HtmlFullActivity_ViewBinding<T extends HtmlFullActivity> implements Unbinder {
  protected T target;

  /**
   * The loading-status view has no field on the target; it is kept here only so unbind can remove
   * its listener.
   */
  private View view_layout_loading_status;
  private View view_iv_close;

  @UiThread
  public HtmlFullActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_webView_container, "field 'mRelativeLayout'", RelativeLayout.class);
    // The description names only the method, because this view is looked up solely to attach
    // onClick.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "method 'onClick'");
    view_layout_loading_status = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, and
    // passes each accepted click to target.onClick with the clicked view. One onClick serves both
    // views and must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same view feeds both the mIvClose field, through castView with its type check, and the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view_iv_close = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mRelativeLayout = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls into the activity.
    view_layout_loading_status.setOnClickListener(null);
    view_layout_loading_status = null;
    view_iv_close.setOnClickListener(null);
    view_iv_close = null;

    this.target = null;
  }
}
