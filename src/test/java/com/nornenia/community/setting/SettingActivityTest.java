/*
 * Switching push off in settings saves 0, and a fresh settings screen built from the same intent
 * reads it back as unchecked.
 */
package com.nornenia.community.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 设置里的推送开关: 关掉后存为 0 (下次启动 MainActivity 据此关闭推送), 再进设置仍是关着的。 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void turningPushOffIsKeptForTheNextStart() {
		// 我的 -> 设置 (M0509): new Intent(getActivity(), SettingActivity.class)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		CheckBox push = (CheckBox) activity.findViewById(R.id.cb_push);
		// Push starts switched on.
		assertTrue(push.isChecked());

		push.performClick();
		// One click turns the switch off, and it is saved at once without leaving the screen.
		assertEquals(0, Utils.getPushSwitch(activity));

		SettingActivity again = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.cb_push)).isChecked());
	}
}
