/*
 * Connects CardBagActivity's annotated fields to views found under a source view and routes
 * back-button clicks to its back method. unbind reverses this and can run only once.
 */
package com.nornenia.community.supero.cardbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class CardBagActivity_ViewBinding<T extends CardBagActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public CardBagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The back view is kept in a field so unbind can later remove its click listener.
    // findRequiredView fails if the layout lacks this id.
    View backView = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(backView, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    this.backView = backView;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls back only
    // once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mLlVipCard = Utils.findRequiredViewAsType(source, R.id.ll_vip_card, "field 'mLlVipCard'", LinearLayout.class);
    target.mTvVipCardNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_num, "field 'mTvVipCardNum'", TextView.class);
    target.mLlGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.mLoadStateView = null;
    target.mLlVipCard = null;
    target.mTvVipCardNum = null;
    target.mLlGift = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
