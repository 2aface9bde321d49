/*
 * Binds NoticeDetailsActivity's loading-state and scroll views from the source view. Taps on the
 * loading-state view go to reload through a DebouncingOnClickListener. unbind clears both fields
 * and the listener, and throws IllegalStateException if called a second time.
 */
package com.nornenia.community.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class NoticeDetailsActivity_ViewBinding<T extends NoticeDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can detach its listener.
   */
  private View view2131297630;

  @UiThread
  public NoticeDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.id_sview_activity_notice_detail, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mScrollView = null;

    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
