/*
 * Butter Knife binding for CodeActivity: the constructor finds five required views by id, casts
 * them into the target's fields, and wires the loading-state view's clicks to target.reload().
 * unbind() clears those fields, removes that click listener and drops the target, so it must run
 * exactly once after construction.
 */
package com.nornenia.community.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class CodeActivity_ViewBinding<T extends CodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View loadStateClickView;

  @UiThread
  public CodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'layoutUiContainer'", ScrollView.class);
    // One lookup serves both the field and the click; its description names both so a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'layoutLoadingStatus' and method 'reload'");
    target.layoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'layoutLoadingStatus'", LoadStateView.class);
    loadStateClickView = view;
    // Butter Knife's debouncing listener ignores further clicks until the reset it posts after a
    // click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_counter_cause, "field 'tvCount'", TextView.class);
    target.pbIdentity = Utils.findRequiredViewAsType(source, R.id.progressBar_identity, "field 'pbIdentity'", ProgressBar.class);
    target.pbWorkcard = Utils.findRequiredViewAsType(source, R.id.progressBar_workcard, "field 'pbWorkcard'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutUiContainer = null;
    target.layoutLoadingStatus = null;
    target.tvCount = null;
    target.pbIdentity = null;
    target.pbWorkcard = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;

    this.target = null;
  }
}
