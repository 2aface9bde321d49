/*
 * Binds a ComplainDetailActivity to the views of a layout that has already been inflated. The
 * constructor looks up each required view by id in source and writes it into the target's fields.
 * It also routes clicks on the loading-status view to target.reload() through a debouncing
 * listener. unbind() reverses this by nulling those fields and the stored click view, so each
 * binding can be cleared only once: a second call finds target null and throws
 * IllegalStateException. The constructor is marked to run on the UI thread.
 */
package com.nornenia.community.mifc2.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class ComplainDetailActivity_ViewBinding<T extends ComplainDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can detach the click listener that the constructor set on this view.
   */
  private View loadStateClickView;

  @UiThread
  public ComplainDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_save_action_bar_top, "field 'tvMenu'", TextView.class);
    // One view backs both a field and a click handler, so it is fetched once as a plain View and
    // then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    loadStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.layoutUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'layoutUiContainer'");
    target.v_send = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
    target.et_send = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'et_send'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.iv_func = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'iv_func'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.loadStateView = null;
    target.pullToRefreshRecyclerView = null;
    target.layoutUiContainer = null;
    target.v_send = null;
    target.et_send = null;
    target.btn_send = null;
    target.iv_func = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after unbinding.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;

    // Nulling target marks the binding as cleared, which the check at the top of unbind() tests.
    this.target = null;
  }
}
