/*
 * Binds EnterpriseServiceFragment's view fields from a root view and routes clicks on the
 * loading-status view to the fragment's onClick. The constructor must run on the UI thread after
 * the layout exists, because each required lookup throws when its id is missing. unbind then nulls
 * every bound field and detaches the listener, and it may be called only once.
 */
package com.nornenia.community.supero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerLayout;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class EnterpriseServiceFragment_ViewBinding<T extends EnterpriseServiceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener even after the target field has been cleared.
     */
    private View mLoadStateViewRef;

    @UiThread
    public EnterpriseServiceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mPagerMenu = Utils.findRequiredViewAsType(source, R.id.id_vpager, "field 'mPagerMenu'", ViewPagerLayout.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // The description names both the field and the method, so an error for a missing view
        // reports what needed it.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'onClick'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        mLoadStateViewRef = view;
        // Debouncing drops repeated clicks until the main thread re-enables it, so a quick double
        // tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target was set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPagerMenu = null;
        target.btn_search = null;
        target.tvTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.pullToRefreshView = null;

        // The listener is cleared so the view no longer holds the fragment through the anonymous
        // class.
        mLoadStateViewRef.setOnClickListener(null);
        mLoadStateViewRef = null;

        this.target = null;
    }
}
