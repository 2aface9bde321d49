// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mifc.o.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HtmlActivity's view fields from a root view when constructed and clears them in unbind.
 * The target is held until unbind, so a second unbind can be detected.
 */
public class HtmlActivity_ViewBinding<T extends HtmlActivity> implements Unbinder {
  protected T target;


  @UiThread
  public HtmlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredView lookup throws when the id is missing from source, and the AsType form
    // also throws when the view has another type. The quoted field name is the text used in that
    // error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // mToolbarFiller is looked up without a type, so it is assigned as a plain View.
    target.mToolbarFiller = Utils.findRequiredView(source, R.id.toolbar_filler, "field 'mToolbarFiller'");
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_webView_container, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mBtnPlay'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'mBtnRecord'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the first call nulls target below, so a repeat call fails here
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mToolbarFiller = null;
    target.mRelativeLayout = null;
    target.mBtnPlay = null;
    target.mRecyclerView = null;
    target.mBtnRecord = null;


    // Clearing target is what makes the guard above trip on a repeated call, and it drops this
    // binding's hold on the activity.
    this.target = null;
  }
}
