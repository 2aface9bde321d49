/*
 * Connects a ComplainCommentActivity to its layout. The constructor looks up each required view in
 * source by id and stores it in the activity's fields. It also sets click listeners on three of
 * those views, which call back(), reload() and submit() on the activity. The same three views are
 * kept in private fields so unbind() can remove their listeners. unbind() then clears every field
 * it filled, and it may run only once per binding.
 */
package com.nornenia.community.mifc.complain;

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

public class ComplainCommentActivity_ViewBinding<T extends ComplainCommentActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are held here only so unbind() can remove their listeners. The
     * other bound views need no such cleanup.
     */
    private View view2131297338;

    private View view2131297630;

    private View view2131298496;

    @UiThread
    public ComplainCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so the error message names both.
        // A missing id fails here instead of giving a null field later.
        view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
        view2131297338 = view;
        // Butterknife's debouncing listener drops taps that arrive before it re-enables itself.
        // Rapid double taps therefore reach back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        view2131297630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
        // The submit view is bound like the back view: it is typed as a TextView and also triggers
        // target.submit().
        view = Utils.findRequiredView(source, R.id.tv_comment_activity_complain_detail, "field 'tvSubmitComment' and method 'submit'");
        target.tvSubmitComment = Utils.castView(view, R.id.tv_comment_activity_complain_detail, "field 'tvSubmitComment'", TextView.class);
        view2131298496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.edComplain = Utils.findRequiredViewAsType(source, R.id.ed_input_comment_activity_complain_detail, "field 'edComplain'", EmojiconEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be unbound
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.mLoadStateView = null;
        target.pullToRefresh = null;
        target.mUiContainer = null;
        target.tvSubmitComment = null;
        target.edComplain = null;

        // Removing the listeners breaks the views' references to the anonymous listeners, which
        // capture target.
        view2131297338.setOnClickListener(null);
        view2131297338 = null;
        view2131297630.setOnClickListener(null);
        view2131297630 = null;
        view2131298496.setOnClickListener(null);
        view2131298496 = null;

        // Clearing target last is what turns a repeated unbind() into the exception above.
        this.target = null;
    }
}
