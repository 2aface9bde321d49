// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.supero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mifc.o.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ScratchOffActivity_ViewBinding<T extends ScratchOffActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the close view so that unbind can remove its click listener.
   */
  private View view2131297000;

  @UiThread
  public ScratchOffActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup below throws if the ID is missing or, for typed fields, if the view is of
    // another type.
    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_webView_container, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mBtnPlay'", Button.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'mBtnRecord'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbarFiller = Utils.findRequiredView(source, R.id.toolbar_filler, "field 'mToolbarFiller'");
    // The close view is not stored on the target; only its click is wired to close().
    view = Utils.findRequiredView(source, R.id.iv_vr_playback_top_close, "method 'close'");
    view2131297000 = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // quick double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mRelativeLayout = null;
    target.mBtnPlay = null;
    target.mBtnRecord = null;
    target.mRecyclerView = null;
    target.mToolbarFiller = null;

    // Removing the listener stops the view from keeping the activity reachable after unbind.
    view2131297000.setOnClickListener(null);
    view2131297000 = null;

    this.target = null;
  }
}
