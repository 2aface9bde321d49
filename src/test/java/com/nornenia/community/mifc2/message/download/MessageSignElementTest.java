package com.nornenia.community.mifc2.message.download;

import static org.junit.Assert.assertEquals;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.BaseElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.mifc2.message.data.MessageSignInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.State;

/**
 * The unread count (getSmsNoticeSign) the home page shows on its message badge, asked the way
 * HomeFragment.getMessageSign asks it, falls by one when a message is read (MessageReadElement,
 * as MessageActivity sends it for a tapped row).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSignElementTest {

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000002", "654321");
	}

	@Test
	public void readingAMessageLowersTheUnreadCount() throws Exception {
		JsonObject message = Backend.start().state.find("smsNotices", "id", "msg2");
		message.addProperty("isRead", "0");
		int unread = 0;
		for (JsonObject row : Backend.start().state.rows("smsNotices", "accountId", "u2")) {
			unread += "1".equals(State.str(row, "isRead")) ? 0 : 1;
		}

		MessageSignElement sign = new MessageSignElement();
		assertEquals(unread, sign.parseResponseData(ask(sign)).getResult());

		MessageReadElement read = new MessageReadElement();
		read.setParams("msg2");
		ask(read);
		assertEquals("1", State.str(message, "isRead"));
		MessageSignInfo after = sign.parseResponseData(ask(sign));
		assertEquals(unread - 1, after.getResult());
	}

	@Test
	public void anotherAccountsMessageCannotBeRead() throws Exception {
		Backend.login("13800000001", "123456");
		Backend.start().state.find("smsNotices", "id", "msg3").addProperty("isRead", "0");
		MessageReadElement read = new MessageReadElement();
		read.setParams("msg3");
		final VolleyError[] error = new VolleyError[1];
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(read, null, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				error[0] = e;
			}
		}));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return error[0] != null;
			}
		});
		assertEquals("消息不存在", ((UnkonwStatusException) error[0]).getDescribe());
		assertEquals("0", State.str(Backend.start().state.find("smsNotices", "id", "msg3"), "isRead"));
	}

	/** Sends the element through the app's queue and returns the answer's data. */
	private static String ask(BaseElement element) throws Exception {
		final String[] data = new String[1];
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(element, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				data[0] = s;
			}
		}, null));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return data[0] != null;
			}
		});
		return data[0];
	}
}
