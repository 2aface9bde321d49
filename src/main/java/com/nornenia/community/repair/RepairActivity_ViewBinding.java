/*
 * Binds the repair list screen's views into RepairActivity's fields and makes a tap on the
 * loading-state view call reload through a debounced listener. The back button and report text are
 * only bound; the activity sets their click handlers itself. unbind nulls those fields, removes
 * the single listener and can succeed only once.
 */
package com.nornenia.community.repair;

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

public class RepairActivity_ViewBinding<T extends RepairActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the loading-state view.
   */
  private View view2131297630;

  @UiThread
  public RepairActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.tvReportRepair = Utils.findRequiredViewAsType(source, R.id.tv_save_action_bar_top, "field 'tvReportRepair'", TextView.class);
    // A tap anywhere on the loading-state view, for example after a failed or empty load, calls
    // reload, which ignores taps while a load is running.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    view2131297630 = view;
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
    // The first successful unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvReportRepair = null;
    target.loadStateView = null;
    target.pullToRefreshRecyclerView = null;
    target.layoutUiContainer = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
