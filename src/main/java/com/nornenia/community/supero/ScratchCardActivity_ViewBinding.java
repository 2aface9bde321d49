/*
 * Connects ScratchCardActivity to its layout by finding the scratch view, the result text and the
 * finish icon and storing them in the activity's fields. unbind clears those fields once and
 * throws if it is called again.
 */
package com.nornenia.community.supero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.ScratchView;
import com.mifc.o.R;

public class ScratchCardActivity_ViewBinding<T extends ScratchCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScratchCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mScratchView = Utils.findRequiredViewAsType(source, R.id.scratch_view, "field 'mScratchView'", ScratchView.class);
    target.mScratchResult = Utils.findRequiredViewAsType(source, R.id.scratch_result, "field 'mScratchResult'", TextView.class);
    target.mIvFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'mIvFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScratchView = null;
    target.mScratchResult = null;
    target.mIvFinish = null;

    this.target = null;
  }
}
