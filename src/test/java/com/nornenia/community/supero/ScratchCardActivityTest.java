/*
 * Exercises the scratch card draw from request to display. draw sends a ScratchCardElement request
 * through the app's Volley queue and waits for either the body or the error. shownResult parses
 * the body into ScratchCardBean and reads the result text off a ScratchCardActivity built with it.
 * Setup clears the server's draw records and sets the first prize of game g1 back to one in stock,
 * so each test starts from the same odds. The tests check the voucher win, then a losing draw once
 * the stock is gone, then a refusal once the draws run out.
 */
package com.nornenia.community.supero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.supero.data.ScratchCardBean;
import com.nornenia.community.supero.download.ScratchCardElement;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Scratch card: the service tab's recommended game asks the server for a draw (ScratchCardElement)
 * and opens ScratchCardActivity with the result, as PersonalServiceFragment.getScratchOffResult does.
 * The server decides the prize: game g1 gives each account two draws and has one coffee voucher.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

	/**
	 * A reference to the server's g1 game object, so tests can read its prize stock after draws.
	 */
	private JsonObject game;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		CacheUtils.setProjectId("p1");
		server.State state = Backend.start().state;
		JsonArray draws = state.table("scratchDraws");
		// Emptying the draw table resets how many draws each account has used.
		while (draws.size() > 0) {
			draws.remove(0);
		}
		game = state.find("scratchGames", "id", "g1");
		// With one voucher in stock, the first draw wins it and the second cannot.
		game.getAsJsonArray("prizes").get(0).getAsJsonObject().addProperty("stock", 1);
	}

	/** Sends the draw as the fragment does: the body on success, the error otherwise. */
	private Object draw(String gameId) throws Exception {
		ScratchCardElement element = new ScratchCardElement();
		element.setParams(gameId);
		// Holds either the String body or the VolleyError, whichever callback runs first. The wait
		// ends as soon as one is set.
		final Object[] result = new Object[1];
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(element, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				result[0] = response;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				result[0] = error;
			}
		}));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result[0] != null;
			}
		});
		return result[0];
	}

	/**
	 * The intent carries the parsed bean under the same key the fragment uses, and the text read
	 * back is what the user would see.
	 */
	private String shownResult(String response) {
		ScratchCardBean bean = new Gson().fromJson(response, ScratchCardBean.class);
		Intent intent = new Intent(MyApplication.getInstance(), ScratchCardActivity.class);
		intent.putExtra("key_code_scratch_card_bean", bean);
		ScratchCardActivity activity = Robolectric.buildActivity(ScratchCardActivity.class, intent).setup().get();
		return ((TextView) activity.findViewById(R.id.scratch_result)).getText().toString();
	}

	@Test
	public void scratchingShowsThePrizeTheServerDrew() throws Exception {
		Object first = draw("g1");
		assertEquals("咖啡兑换券", shownResult((String) first));
		// the voucher is gone from the stock, and the draw is on record
		assertEquals(0, game.getAsJsonArray("prizes").get(0).getAsJsonObject().get("stock").getAsInt());
		JsonArray draws = Backend.start().state.table("scratchDraws");
		assertEquals(1, draws.size());
		assertEquals("咖啡兑换券", draws.get(0).getAsJsonObject().get("prize").getAsString());
	}

	@Test
	public void withTheStockGoneTheCardLosesAndDrawsRunOut() throws Exception {
		draw("g1");
		Object second = draw("g1");
		ScratchCardBean bean = new Gson().fromJson((String) second, ScratchCardBean.class);
		assertFalse(bean.isWinning());
		// After the second of two allowed draws, the remaining count reads "0" and the card shows
		// the losing text.
		assertEquals("0", bean.getDrawCount());
		assertEquals("很遗憾, 没有中奖", shownResult((String) second));

		Object third = draw("g1");
		// A third draw fails with UnkonwStatusException, whose describe gives the "draws used up"
		// message.
		assertTrue(third instanceof UnkonwStatusException);
		assertEquals("您的刮奖次数已用完", ((UnkonwStatusException) third).getDescribe());
		// The refused draw is not recorded, so the table still holds two rows.
		assertEquals(2, Backend.start().state.table("scratchDraws").size());
	}
}
