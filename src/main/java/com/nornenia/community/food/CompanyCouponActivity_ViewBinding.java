/*
 * Binds the activity's views by id at construction, routes clicks on the back button and the
 * loading-status view to the activity's onClick, and undoes all of it in unbind. The two clickable
 * views are kept in fields so unbind can remove their listeners. A second unbind call throws,
 * because the first one clears target.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CompanyCouponActivity_ViewBinding<T extends CompanyCouponActivity> implements Unbinder {
	protected T target;

	/**
	 * Back button view, kept so unbind can detach its click listener.
	 */
	private View view2131297338;

	/**
	 * Loading-status view, kept for the same reason.
	 */
	private View view2131297630;

	@UiThread
	public CompanyCouponActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// A required view that is missing from the layout makes the lookup fail, and the
		// description string names the field and method that needed it.
		view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
		target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
		view2131297338 = view;
		// The debouncing listener drops rapid repeated clicks, then forwards to the activity's
		// onClick, which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
		view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
		target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
		view2131297630 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.mListviewPullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mListviewPullToRefresh'", PullToRefreshRecyclerView.class);
		target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", PercentRelativeLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		final T target = this.target;
		// Guards against unbinding twice, since target is nulled at the end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mImgBackActionBarTop = null;
		target.mTvTitleActionBarTop = null;
		target.mLayoutLoadingStatus = null;
		target.mListviewPullToRefresh = null;
		target.mLayoutUiContainer = null;

		// Removing the listeners stops the views from holding a reference back to the activity
		// after unbinding.
		view2131297338.setOnClickListener(null);
		view2131297338 = null;
		view2131297630.setOnClickListener(null);
		view2131297630 = null;

		// Clearing target marks the bindings as released, so the check above rejects any later
		// call.
		this.target = null;
	}
}
