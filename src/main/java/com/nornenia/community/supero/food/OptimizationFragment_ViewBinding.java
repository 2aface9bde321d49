/*
 * Binds OptimizationFragment's content container, loading-state view and RecyclerView from the
 * inflated layout by id. Each lookup throws if its view is missing or has the wrong type. unbind
 * sets the three fields back to null. It may run only once per binder; a second call throws
 * IllegalStateException.
 */
package com.nornenia.community.supero.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class OptimizationFragment_ViewBinding<T extends OptimizationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OptimizationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", LinearLayout.class);
    target.loadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeat call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uiContainer = null;
    target.loadStateView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
