/*
 * Fills MessageActivity's annotated view fields from the given source view and sends taps on the
 * load state view to reload(). unbind() undoes all of it. The constructor must run before the
 * activity uses any bound field. unbind may run only once, because it clears target at the end and
 * a second call throws IllegalStateException.
 */
package com.nornenia.community.mifc2.message;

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

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View reloadView;
  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.tvMarkRead = Utils.findRequiredViewAsType(source, R.id.tv_save_action_bar_top, "field 'tvMarkRead'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks the view's
    // type.
    View view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    reloadView = view;
    // DebouncingOnClickListener drops a second click that arrives too soon after the first, before
    // reload's own loading check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    target.tvMarkRead = null;
    target.loadStateView = null;
    target.pullToRefreshRecyclerView = null;
    target.layoutUiContainer = null;

    reloadView.setOnClickListener(null);
    reloadView = null;

    this.target = null;
  }
}
