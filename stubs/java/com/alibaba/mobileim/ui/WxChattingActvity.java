/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * its chat page. The stand-in shows the title bar the app's IMChattingPageUI advice makes (or the
 * contact's id) and which service contact and group the chat is with; no messages are exchanged.
 */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;

/**
 * Unlike the SDK's chat page, which shows the conversation's message list and an input bar, this
 * stub's page holds only a title view and one text line naming the service contact and its group.
 */
public class WxChattingActvity extends FragmentActivity {
	public static final String EXTRA_USER_ID = "extraUserId";
	public static final String EXTRA_CONTACT = "extraContact";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setId(View.generateViewId());
		setContentView(root);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(root.getId(), new ChattingFragment()).commitNow();
		}
	}

	public static class ChattingFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			EServiceContact contact = (EServiceContact) getActivity().getIntent().getSerializableExtra(EXTRA_CONTACT);
			YWConversation conversation = new YWConversation(contact);
			LinearLayout page = new LinearLayout(getActivity());
			page.setOrientation(LinearLayout.VERTICAL);
			View title = null;
			IMChattingPageUI ui = chattingPageUI();
			if (ui != null && !ui.needHideTitleView(this, conversation)) {
				title = ui.getCustomTitleView(this, getActivity(), inflater, conversation);
			}
			if (title == null) {
				TextView plain = new TextView(getActivity());
				plain.setText(contact == null ? "" : contact.getUserId());
				title = plain;
			}
			page.addView(title);
			TextView info = new TextView(getActivity());
			info.setText(contact == null ? "" : "客服 " + contact.getUserId() + " (分组 " + contact.getGroupId() + ")");
			page.addView(info);
			return page;
		}

		private static IMChattingPageUI chattingPageUI() {
			Class<?> advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
			if (advice == null) {
				return null;
			}
			try {
				return (IMChattingPageUI) advice.getConstructor(Pointcut.class).newInstance(new Pointcut());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
