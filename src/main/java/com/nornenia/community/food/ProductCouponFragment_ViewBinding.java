// Generated code from Butter Knife (written by hand in the generated form). Do not modify!
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.mifc.o.R;

/**
 * Butter Knife binding for ProductCouponFragment: the constructor fills the fragment's view fields
 * from source and wires the complete button, and unbind() clears them again.
 */
public class ProductCouponFragment_ViewBinding<T extends ProductCouponFragment> implements Unbinder {
  protected T target;

  private View viewBtnComplete;

  @UiThread
  public ProductCouponFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // The button view is looked up once and used for both the field and the click listener, which
    // is why the description names both; a missing id fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onClick'");
    target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    // Kept separately so unbind() can detach the listener after the fragment's field has been
    // cleared.
    viewBtnComplete = view;
    // The debouncing listener drops repeated taps in quick succession before they reach onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinKitView = null;
    target.mRecyclerview = null;
    target.mBtnComplete = null;

    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;

    this.target = null;
  }
}
