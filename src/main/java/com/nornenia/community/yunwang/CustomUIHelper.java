/*
 * Gives the IM SDK a custom title bar for the chat screen and keeps that bar visible. The bar is
 * the app's inflated top action bar, with a fixed title and a back button that closes the hosting
 * activity.
 */
package com.nornenia.community.yunwang;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * @Description: 自定义IMChattingPageUI控件、事件等自己想要定制内容
 */
public class CustomUIHelper extends IMChattingPageUI {

    public CustomUIHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 子类可复写次方法，实现自定义标题栏
     * @param fragment Chatting fragment 聊天界面的fragment
     * @param context
     * @param conversation
     * @return 自定义View
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        // The new RelativeLayout is passed as parent only so the inflater can resolve layout
        // params. Because attachToRoot is false, the returned view is not attached to it.
        View view = inflater.inflate(R.layout
                .action_bar_top, new RelativeLayout(context), false);
        TextView tv_title = ((TextView) view.findViewById(R.id.tv_title_action_bar_top));
        tv_title.setText("超级前台");

        ImageView imageView = (ImageView) view.findViewById(R.id.img_back_action_bar_top);
        ViewUtil.visiable(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the chat fragment's activity leaves the conversation. The next call
                // replaces the default exit animation with no enter animation and the app's
                // activity_exit animation.
                fragment.getActivity().
                        finish();
                fragment.getActivity().overridePendingTransition(0, R.anim.activity_exit);
            }
        });
        return view;
    }

    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

}
