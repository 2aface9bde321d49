/*
 * Binds the activity's load-state view, UI container and list view from a source view and routes
 * clicks on the load-state view to reload(); unbind() clears the fields and the listener again.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class SubscribeRateActivity_ViewBinding<T extends SubscribeRateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View loadStateView;

  @UiThread
  public SubscribeRateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateView = view;
    // The debouncing listener drops a click that arrives right after another, so quick double taps
    // don't call reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_evaluate_activity_subscribe_rate, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled at the end, so a second call throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.mListView = null;

    loadStateView.setOnClickListener(null);
    loadStateView = null;

    this.target = null;
  }
}
