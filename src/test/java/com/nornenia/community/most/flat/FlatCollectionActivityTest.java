/*
 * Follows one flat, f3, through being collected and then uncollected. Its details screen toggles
 * the collect label. The collections screen lists the flat while it is collected. At the end, the
 * server's flatCollections table has no row for it.
 */
package com.nornenia.community.most.flat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlatCollectionActivityTest {

	@Test
	public void aCollectedFlatIsInMyCollectionsUntilUncollected() throws Exception {
		Backend.login("13800000001", "123456");
		// as WelfareFragment opens a tapped flat
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FlatDetailsActivity.class).putExtra("key_flat_id", "f3");
		FlatDetailsActivity detail = Robolectric.buildActivity(FlatDetailsActivity.class, open).setup().get();
		final TextView collect = (TextView) detail.findViewById(R.id.tv_save_action_bar_top);
		// Waits for the label to become visible before it is read or tapped.
		Backend.await(() -> collect.getVisibility() == View.VISIBLE);
		assertEquals("收藏", collect.getText().toString());
		collect.performClick();
		Backend.await(() -> "已收藏".equals(collect.getText().toString()));

		FlatCollectionActivity collections = Robolectric.buildActivity(FlatCollectionActivity.class).setup().get();
		final RecyclerView list = (RecyclerView) collections.findViewById(R.id.recyclerview);
		// The list turns visible once the collections have loaded, and that is the cue to lay it
		// out by hand.
		Backend.await(() -> list.getVisibility() == View.VISIBLE);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		// the flat and the footer
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("张江人才公寓", ((TextView) list.getChildAt(0).findViewById(R.id.tv_flat_name)).getText().toString());
		assertEquals("整租", ((TextView) list.getChildAt(0).findViewById(R.id.tv_flat_type)).getText().toString());

		// tapped again on the detail: no longer collected
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		collect.performClick();
		Backend.await(() -> "收藏".equals(collect.getText().toString()));
		// The removal is checked on the server as well as on the label.
		assertTrue(Backend.start().state.rows("flatCollections", "flatId", "f3").isEmpty());
	}
}
