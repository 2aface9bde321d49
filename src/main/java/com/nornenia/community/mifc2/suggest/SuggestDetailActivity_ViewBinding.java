/*
 * Links SuggestDetailActivity's annotated view fields to views found under a source view and
 * connects the loading-state view's click to reload. The constructor looks up each required id,
 * casting where a type is given, and a failed lookup throws with the field description. unbind
 * reverses the constructor: it nulls every field, removes the click listener and forgets the
 * target.
 */
package com.nornenia.community.mifc2.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class SuggestDetailActivity_ViewBinding<T extends SuggestDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Keeps the loading-state view so unbind can remove its click listener.
   */
  private View view2131297630;

  @UiThread
  public SuggestDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_save_action_bar_top, "field 'tvMenu'", TextView.class);
    // One lookup serves both the loadStateView field and the reload click, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    view2131297630 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before reload runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    // These two fields are typed as View, so no cast is needed.
    target.layoutUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'layoutUiContainer'");

    target.v_send = Utils.findRequiredView(source, R.id.id_send, "field 'v_send'");
    target.et_send = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'et_send'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to views after unbinding.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvMenu = null;
    target.loadStateView = null;
    target.pullToRefreshRecyclerView = null;
    target.layoutUiContainer = null;

    target.v_send = null;
    target.et_send = null;
    target.btn_send = null;

    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
