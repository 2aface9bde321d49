/*
 * Assigns NewsMoreActivity's six view fields by looking each one up by resource id in the given
 * root view and casting it to the field's type. No listeners are attached here, because the
 * activity sets its own. unbind sets the fields back to null and clears the target, so calling it
 * a second time throws IllegalStateException.
 */
package com.nornenia.community.mifc2.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

public class NewsMoreActivity_ViewBinding<T extends NewsMoreActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NewsMoreActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
        target.mUiContainer = Utils.findRequiredViewAsType(view, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
        target.mLoadStateView = Utils.findRequiredViewAsType(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        target.mSmartTabLayout = Utils.findRequiredViewAsType(view, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a repeated unbind, since target is set to null once the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.mUiContainer = null;
        target.mLoadStateView = null;
        target.mSmartTabLayout = null;
        target.mViewpager = null;

        this.target = null;
    }
}
