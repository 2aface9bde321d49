/*
 * Tests the card bag screen against server data that setup strips of every card bound by account
 * u1. open sets the project, builds the screen and waits for the bound-card count to appear.
 * tapCardRow clicks the card row and waits until an activity starts or a toast shows. With no card
 * in p1, the row opens binding for the project's card type. With one card added, the count reads 1
 * and the row opens the card list. In p2 nothing opens and a failure toast shows.
 */
package com.nornenia.community.supero.cardbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.cardpack.BindOneCardActivity;
import com.nornenia.community.cardpack.MyCardListActivity;
import com.nornenia.community.data.CardTypeOneBean;
import com.nornenia.community.personal.MyCouponActivity;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * The card bag (started from the mine tab's "卡包" item): the count of bound cards, and the card row
 * routes by what the server says: bind the project's one card type, or list the bound cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CardBagActivityTest {

	/**
	 * The server's live boundCards table, kept so a test can add a card before opening the screen.
	 */
	private JsonArray boundCards;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		boundCards = Backend.start().state.table("boundCards");
		// u1 starts with no card bound in p1
		for (Iterator<?> it = boundCards.iterator(); it.hasNext();) {
			JsonObject card = (JsonObject) it.next();
			if ("u1".equals(card.get("accountId").getAsString())) {
				it.remove();
			}
		}
	}

	/**
	 * The project must be set before the screen is built, because the count and card types are
	 * looked up for it. An empty count text means the answer has not arrived yet.
	 */
	private CardBagActivity open(String projectId) throws Exception {
		CacheUtils.setProjectId(projectId);
		final CardBagActivity activity = Robolectric.buildActivity(CardBagActivity.class, new Intent()).setup().get();
		final TextView count = (TextView) activity.findViewById(R.id.tv_vip_card_num);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return count.getText().length() > 0;
			}
		});
		return activity;
	}

	/**
	 * Returns null when the tap produced only a toast and no activity.
	 */
	private Intent tapCardRow(final CardBagActivity activity) throws Exception {
		activity.findViewById(R.id.ll_vip_card).performClick();
		final Intent[] started = new Intent[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null || ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return started[0];
	}

	@Test
	public void withNoCardTheRowOpensBindingTheProjectsCard() throws Exception {
		CardBagActivity activity = open("p1");
		assertEquals("0", ((TextView) activity.findViewById(R.id.tv_vip_card_num)).getText().toString());
		// Idling lets the layout settle so the rows have their final visibility and height.
		shadowOf(Looper.getMainLooper()).idle();
		// both rows show once the count came, for a finger to tap
		for (int row : new int[]{R.id.ll_vip_card, R.id.ll_gift}) {
			// isShown together with a non-zero height means the row is visible and can be tapped,
			// not just attached.
			assertTrue(activity.findViewById(row).isShown() && activity.findViewById(row).getHeight() > 0);
		}
		activity.findViewById(R.id.ll_gift).performClick();
		// The gift row opens the coupon list directly, without a server call.
		assertEquals(MyCouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Intent bind = tapCardRow(activity);
		assertEquals(BindOneCardActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("bind", bind.getStringExtra("key_code_bind_type"));
		// The bind intent carries the project's single card type, ctp1, so the binding screen
		// knows which card to bind.
		CardTypeOneBean type = (CardTypeOneBean) bind.getSerializableExtra("key_code_card_type_one");
		assertEquals("ctp1", type.getCardTypeId());
		assertEquals("园区会员卡", type.getCardTypeName());
	}

	@Test
	public void aBoundCardIsCountedAndTheRowListsTheCards() throws Exception {
		// The row needs the account, project and card type so the server counts it for u1 in p1.
		JsonObject card = new JsonObject();
		card.addProperty("id", "bc-test");
		card.addProperty("accountId", "u1");
		card.addProperty("projectId", "p1");
		card.addProperty("cardTypeId", "ctp1");
		boundCards.add(card);

		CardBagActivity activity = open("p1");
		assertEquals("1", ((TextView) activity.findViewById(R.id.tv_vip_card_num)).getText().toString());
		Intent list = tapCardRow(activity);
		assertEquals(MyCardListActivity.class.getName(), list.getComponent().getClassName());
	}

	@Test
	public void aProjectWithoutCardsOpensNothingAndSaysSo() throws Exception {
		// Project p2 has no card type to bind, so the tap starts nothing and shows "操作失败".
		CardBagActivity activity = open("p2");
		Intent started = tapCardRow(activity);
		assertNull(started);
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
	}
}
