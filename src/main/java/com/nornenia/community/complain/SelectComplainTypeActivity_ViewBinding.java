/*
 * Finds the complaint-type screen's back button, title, list and load-state view inside the given
 * root view and stores them on the activity. It also wires the back button to the activity's back
 * method through a debouncing click listener. The constructor must run before the activity uses
 * those fields. unbind clears them and may run only once, because a second call finds the target
 * already null and throws.
 */
package com.nornenia.community.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class SelectComplainTypeActivity_ViewBinding<T extends SelectComplainTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back button so that unbind can still detach its click listener after the activity's
   * field has been set to null.
   */
  private View view2131297160;

  @UiThread
  public SelectComplainTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297160 = view;
    // The debouncing listener drops rapid repeat taps, so back is not called twice from one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.mRecyclerview = null;
    target.mLoadStateView = null;

    view2131297160.setOnClickListener(null);
    view2131297160 = null;

    this.target = null;
  }
}
