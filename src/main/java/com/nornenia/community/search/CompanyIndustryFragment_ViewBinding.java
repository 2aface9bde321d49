/*
 * Attaches the views of an inflated CompanyIndustryFragment layout to the fragment's fields, and
 * wires two click handlers: one calls reload(), the other calls clearHistory(). The constructor
 * looks up each view by id through ButterKnife's required-view helpers. It keeps the two clickable
 * views in its own fields so that unbind() can detach their listeners. unbind() clears every field
 * it set, and a second call throws.
 */
package com.nornenia.community.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.nornenia.community.views.taggroup.TagGroup;
import com.mifc.o.R;

public class CompanyIndustryFragment_ViewBinding<T extends CompanyIndustryFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clear-history button only so unbind() can remove its listener; the fragment has no
   * field for it.
   */
  private View view2131296501;

  /**
   * Holds the load-state view for the same reason, alongside the fragment's own mLoadStateView
   * field.
   */
  private View view2131297630;

  @UiThread
  public CompanyIndustryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIndustryTag = Utils.findRequiredView(source, R.id.id_industry_tag, "field 'mIndustryTag'");
    target.mRecentSearch = Utils.findRequiredView(source, R.id.id_recent_search, "field 'mRecentSearch'");
    target.mTagGroupRecentSearch = Utils.findRequiredViewAsType(source, R.id.tag_group_recent_search, "field 'mTagGroupRecentSearch'", TagGroup.class);
    View view;
    // One lookup serves both the mLoadStateView field and the reload click, so the description
    // names both uses.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after another, so
    // rapid taps do not start repeated reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mContainer'", RelativeLayout.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_history, "method 'clearHistory'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so a second unbind() fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndustryTag = null;
    target.mRecentSearch = null;
    target.mTagGroupRecentSearch = null;
    target.mLoadStateView = null;
    target.mContainer = null;
    target.pullToRefreshRecyclerView = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous handlers after unbind.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;

    this.target = null;
  }
}
