/*
 * One test taps the three entries of the property screen in order: notices and repairs each start
 * their own activity, which is checked by the class of the next started intent, while complaints
 * only show a toast.
 */
package com.nornenia.community.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.nornenia.community.notice.NoticeActivity;
import com.nornenia.community.repair.RepairActivity;
import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 物业服务: 公告与报修打开各自的页面, 投诉仍是"即将开放"。 */
@RunWith(RobolectricTestRunner.class)
public class PropertyActivityTest {

	@Test
	public void opensNoticesAndRepairs() throws Exception {
		PropertyActivity activity = Robolectric.buildActivity(PropertyActivity.class).setup().get();
		activity.findViewById(R.id.id_notice).performClick();
		assertEquals(NoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A one-second pause between the taps keeps each click out of any short window that drops
		// quick repeat clicks.
		SystemClock.sleep(1000);
		activity.findViewById(R.id.id_repair).performClick();
		assertEquals(RepairActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		SystemClock.sleep(1000);
		activity.findViewById(R.id.id_complain).performClick();
		assertEquals("该功能即将开放...", ShadowToast.getTextOfLatestToast());
	}
}
