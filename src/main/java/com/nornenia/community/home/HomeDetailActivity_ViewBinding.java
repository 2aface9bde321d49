// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mifc.o.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up three views of the home detail screen by id into the target's fields and nulls them
 * again on unbind; there are no click bindings.
 */
public class HomeDetailActivity_ViewBinding<T extends HomeDetailActivity> implements Unbinder {
  protected T target;


  @UiThread
  public HomeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // mToolbarFiller is taken as a plain View, while the other two lookups also check the view
    // type.
    target.mToolbarFiller = Utils.findRequiredView(source, R.id.toolbar_filler, "field 'mToolbarFiller'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_webView_container, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarFiller = null;
    target.mProgressBar = null;
    target.mRelativeLayout = null;


    this.target = null;
  }
}
