/*
 * Links ComplainActivity's annotated fields and click methods to views found under the source
 * view. Each field gets its required view cast to the field's type. The loading state view and the
 * add button get debouncing click listeners that call reload and add. unbind undoes all of this by
 * clearing the fields, detaching both listeners and dropping the target, so a second unbind
 * throws.
 */
package com.nornenia.community.mifc2.suggest;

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

public class ComplainActivity_ViewBinding<T extends ComplainActivity> implements Unbinder {
  /**
   * Non-null until unbind; a null target means the bindings are already cleared.
   */
  protected T target;

  /**
   * Keeps the state view so unbind can detach its click listener.
   */
  private View view2131297630;

  /**
   * Keeps the add button so unbind can detach its click listener.
   */
  private View view2131297112;

  @UiThread
  public ComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.tvReportRepair = Utils.findRequiredViewAsType(source, R.id.tv_save_action_bar_top, "field 'tvReportRepair'", TextView.class);
    // One lookup serves both the loadStateView field and the reload click, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    view2131297630 = view;
    // Butter Knife's debouncing listener drops clicks that arrive too soon after one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.layoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'layoutUiContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_add, "method 'add'");
    view2131297112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvReportRepair = null;
    target.loadStateView = null;
    target.pullToRefreshRecyclerView = null;
    target.layoutUiContainer = null;

    // Detaching the listeners releases the target they capture, so the views no longer keep the
    // activity reachable.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297112.setOnClickListener(null);
    view2131297112 = null;

    this.target = null;
  }
}
