package com.nornenia.community.passphrase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.nornenia.community.Backend;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The pass code and the QR payload the gates read: the app refreshes its code with the server, and
 * the gate opens only for a payload carrying the account's current code.
 */
@RunWith(RobolectricTestRunner.class)
public class PassCodeGateTest {
	private final List<String> codes = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
	}

	private void refresh(String passCode) throws Exception {
		final boolean[] done = new boolean[1];
		PassCodeRefreshElement element = new PassCodeRefreshElement();
		element.setParams(passCode);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(element, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				done[0] = true;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				throw new AssertionError(error);
			}
		}));
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done[0];
			}
		});
	}

	@Test
	public void theGateOpensForTheCurrentCodeOnly() throws Exception {
		GenerateCodeUtil.updatePassCode(new GenerateCodeUtil.PassCodeChangedListener() {
			@Override
			public void onPassCodeChanged(String passCode) {
				codes.add(passCode);
			}
		});
		assertTrue(GenerateCodeUtil.hasPassCode());
		String first = codes.get(codes.size() - 1);
		assertTrue(first.matches("\\d{6}"));
		refresh(first);
		String qr = EncodeUtil.encodeKey(CacheUtils.getUserId(), first, "B", CacheUtils.getAppVersion());
		JsonObject open = Gate.open(qr);
		assertEquals("000", open.get("code").getAsString());
		assertTrue(open.getAsJsonObject("data").get("describe").getAsString().contains("zhangsan"));

		// 刷新后旧码失效
		GenerateCodeUtil.updateForce();
		String second = codes.get(codes.size() - 1);
		assertNotEquals(first, second);
		refresh(second);
		assertEquals("002", Gate.open(qr).get("code").getAsString());
		assertEquals("000", Gate.open(EncodeUtil.encodeKey(CacheUtils.getUserId(), second, "A", CacheUtils.getAppVersion()))
				.get("code").getAsString());

		GenerateCodeUtil.destroy();
		int count = codes.size();
		GenerateCodeUtil.updateForce();
		assertEquals(count, codes.size());
	}

	@Test
	public void thePayloadCarriesTypeUserCodeAndVersionUnderAChecksum() throws Exception {
		String qr = EncodeUtil.encodeKey("u1", "123456", "A", "2.1.0");
		String text = new String(Base64.decode(qr, Base64.NO_WRAP), "UTF-8");
		assertTrue(text.startsWith("A|u1|123456|2.1.0|"));
		assertEquals(8, text.substring(text.lastIndexOf('|') + 1).length());

		// 改动任何一位, 门禁都不认
		String forged = Base64.encodeToString("A|u1|654321|2.1.0".concat(text.substring(text.lastIndexOf('|'))).getBytes("UTF-8"),
				Base64.NO_WRAP);
		assertEquals("001", Gate.open(forged).get("code").getAsString());
		assertEquals("001", Gate.open("not a pass code").get("code").getAsString());
		assertFalse(qr.contains("\n"));
	}
}
