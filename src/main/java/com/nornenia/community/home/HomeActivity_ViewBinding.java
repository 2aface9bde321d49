// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mifc.o.R;
import com.nornenia.community.views.DisableScrollViewPager;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.viewpagerindicator.TabPageIndicator;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up seven of the home screen's views by id and stores them in fields of the target
 * activity. It attaches no listeners, so unbind only has to null the fields.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the binding as cleared.
   */
  protected T target;


  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the description
    // string names the field.
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_activity_home1, "field 'pageIndicator'", TabPageIndicator.class);
    target.pageIndicatorCode = Utils.findRequiredViewAsType(source, R.id.iv_indicator_code, "field 'pageIndicatorCode'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_activity_home1, "field 'viewPager'", DisableScrollViewPager.class);
    // mContainer and the cut line are taken as plain View with no type check, so a view of any
    // type with that id fits.
    target.mContainer = Utils.findRequiredView(source, R.id.id_container, "field 'mContainer'");
    target.id_indicator_cutline = Utils.findRequiredView(source, R.id.id_indicator_cutline, "field 'id_indicator_cutline'");
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.tvNewsNotification = Utils.findRequiredViewAsType(source, R.id.tv_news_notice, "field 'tvNewsNotification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pageIndicator = null;
    target.pageIndicatorCode = null;
    target.viewPager = null;
    target.mContainer = null;
    target.id_indicator_cutline = null;
    target.mLoadStateView = null;
    target.tvNewsNotification = null;


    // Clearing target is what makes the guard reject later calls.
    this.target = null;
  }
}
