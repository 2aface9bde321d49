/*
 * Binds AllRateActivity's views for ButterKnife. It looks up the activity's three views in a
 * source view, assigns them to the activity's fields, and sends clicks on the loading-state view
 * to reload() through a debouncing listener. unbind clears those fields and the click listener. It
 * can run only once per binding.
 */
package com.nornenia.community.most.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class AllRateActivity_ViewBinding<T extends AllRateActivity> implements Unbinder {
	protected T target;

	/**
	 * Keeps the loading-state view so that unbind can remove its click listener.
	 */
	private View view2131297630;

	@UiThread
	public AllRateActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Fails with the quoted description if the id is not found in the source view.
		view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
		target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
		view2131297630 = view;
		// The debouncing listener drops clicks that arrive too soon after a previous one.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.reload();
			}
		});
		target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
		target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// The target is nulled at the end of unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLoadStateView = null;
		target.pullToRefreshRecyclerView = null;
		target.mUiContainer = null;

		// Removes the listener before dropping the reference, so the view no longer calls into the
		// activity.
		view2131297630.setOnClickListener(null);
		view2131297630 = null;

		this.target = null;
	}
}
