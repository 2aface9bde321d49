/*
 * Looks up the views of a personal-page layout under a root view, stores them in fields of the
 * target fragment, and sends taps on the loading-status view to the fragment's reload method. The
 * constructor must run before the fragment touches those fields. unbind later clears the same
 * fields and the listener, and works only once for each binding.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.view.headpic.CircularImage;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class PersonalFragmentNew_ViewBinding<T extends PersonalFragmentNew> implements Unbinder {
  /**
   * Nulled at the end of unbind; a null here is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept apart from the fragment's own field so that unbind can still detach the click listener
   * after that field has been nulled.
   */
  private View loadingStatusView;

  @UiThread
  public PersonalFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, quoting this description, if the layout has no view with this id, so a missing view
    // shows up at bind time rather than as a later null dereference.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    // The debouncing listener ignores further taps until the main thread has finished with the one
    // in progress, so a quick double tap calls reload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTbContent = Utils.findRequiredViewAsType(source, R.id.tb_personal, "field 'mTbContent'", Toolbar.class);
    target.cImagePersonal = Utils.findRequiredViewAsType(source, R.id.iv_headpic_fragment_personal, "field 'cImagePersonal'", CircularImage.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background_fragment_personal, "field 'ivBackground'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_fragment_personal, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.uiContainer = null;
    target.mRecyclerView = null;
    target.mTbContent = null;
    target.cImagePersonal = null;
    target.ivBackground = null;
    target.tvUserName = null;

    // Removing the listener drops the anonymous class that captures the fragment, so the view no
    // longer keeps the fragment reachable.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;

    this.target = null;
  }
}
