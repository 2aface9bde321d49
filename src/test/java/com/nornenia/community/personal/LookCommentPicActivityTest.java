package com.nornenia.community.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mifc.o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Comment pictures (LookCommentPicActivity, started with the picture list and index as the
 * detail screens do): one page per picture, opened at the given one, with a page counter.
 */
@RunWith(RobolectricTestRunner.class)
public class LookCommentPicActivityTest {

	@Test
	public void pagesThroughTheCommentPictures() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookCommentPicActivity.class);
		intent.putExtra("key_image_path_comment", "http://127.0.0.1/a/thumbnail/1.jpg,http://127.0.0.1/a/thumbnail/2.jpg,http://127.0.0.1/a/thumbnail/3.jpg");
		intent.putExtra("key_image_index_comment", 1);
		LookCommentPicActivity activity = Robolectric.buildActivity(LookCommentPicActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_activity_look_comment_pic);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_page_index)).getText().toString());
	}
}
