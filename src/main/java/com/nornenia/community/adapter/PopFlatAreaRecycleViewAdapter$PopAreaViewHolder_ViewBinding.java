/*
 * Binds PopAreaViewHolder's mTvArea and mDividerSelect to views in a row, looking them up by id in
 * the constructor and clearing them in unbind. Both lookups are required, so a missing id makes
 * Butter Knife throw with the quoted field name in its message.
 */
package com.nornenia.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class PopFlatAreaRecycleViewAdapter$PopAreaViewHolder_ViewBinding<T extends PopFlatAreaRecycleViewAdapter.PopAreaViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PopFlatAreaRecycleViewAdapter$PopAreaViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mDividerSelect = Utils.findRequiredView(source, R.id.divider_select, "field 'mDividerSelect'");
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // unbind works once per instance; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvArea = null;
    target.mDividerSelect = null;

    this.target = null;
  }
}
