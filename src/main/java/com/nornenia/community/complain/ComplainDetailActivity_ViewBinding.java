/*
 * Binds the views of a complaint-detail screen into a ComplainDetailActivity instance and sends
 * the back, reload and submit clicks to the target's methods of the same names. The constructor
 * resolves each view from the source view. It keeps the three clickable views so unbind can detach
 * their listeners. unbind then nulls the target's fields and the target itself, and calling it
 * again throws.
 */
package com.nornenia.community.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconEditText;

public class ComplainDetailActivity_ViewBinding<T extends ComplainDetailActivity> implements Unbinder {
    /**
     * Stays non-null until unbind; null means the bindings have already been cleared.
     */
    protected T target;

    /**
     * Held separately from target.imgBack so its listener can still be removed after that field is
     * nulled.
     */
    private View imgBackViewRef;

    /**
     * Must run on the UI thread. A missing id or a view of the wrong type makes the lookup throw,
     * with the quoted description naming the field.
     */
    @UiThread
    public ComplainDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
        imgBackViewRef = view;
        // The debouncing listener drops quick repeat taps before calling target.back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);

        // Tapping the loading-status view retries through target.reload().
        View reloadViewRef = Utils.findRequiredView(source, R.id.layout_loading_status,
                "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(reloadViewRef, R.id.layout_loading_status,
                "field 'mLoadStateView'", LoadStateView.class);
        loadStateViewRef = reloadViewRef;
        reloadViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });

        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'",
                PullToRefreshRecyclerView.class);

        // Unlike the detail screen with order buttons, this container is cast to RelativeLayout,
        // so the layout must use that type for this id.
        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'",
                RelativeLayout.class);

        // The local view variable is reused, and the reference is stored before the listener is
        // set so unbind can clear it.
        view = Utils.findRequiredView(source, R.id.tv_comment_activity_complain_detail, "field 'tvSubmitComment' and method 'submit'");
        target.tvSubmitComment = Utils.castView(view, R.id.tv_comment_activity_complain_detail, "field 'tvSubmitComment'", TextView.class);
        submitCommentViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });

        target.edComplain = Utils.findRequiredViewAsType(source, R.id.ed_input_comment_activity_complain_detail, "field 'edComplain'", EmojiconEditText.class);
    }

    /**
     * Assigned in the constructor despite being declared after it.
     */
    private View loadStateViewRef;
    private View submitCommentViewRef;

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end of unbind, a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.mLoadStateView = null;
        target.pullToRefresh = null;
        target.mUiContainer = null;
        target.tvSubmitComment = null;
        target.edComplain = null;

        // The listeners capture target, so they are removed to stop a surviving view from calling
        // into a finished activity.
        imgBackViewRef.setOnClickListener(null);
        imgBackViewRef = null;

        loadStateViewRef.setOnClickListener(null);
        loadStateViewRef = null;

        submitCommentViewRef.setOnClickListener(null);
        submitCommentViewRef = null;

        this.target = null;
    }
}
