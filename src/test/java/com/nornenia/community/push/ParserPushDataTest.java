package com.nornenia.community.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payload kinds a push carries, as PushDemoReceiver and GetuiIntentService hand them to
 * ParserPushData.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserPushDataTest {

	@Test
	public void aPagePayloadKeepsItsTargetAndReadsTheTextFromContext() {
		ParserPushData.PushInfo info = ParserPushData.parseData(
				"{\"title\":\"物业公告\",\"context\":\"停水通知\",\"content\":\"x\",\"page\":\"notice\",\"proInterface\":\"n2\",\"sound\":\"1\"}");
		assertEquals("物业公告", info.getTitle());
		assertEquals("停水通知", info.getContent());
		assertEquals("notice", info.getPage());
		assertEquals("n2", info.getProInterface());
		assertEquals("1", info.getSound());
		assertEquals("", info.getH5Url());
	}

	@Test
	public void onlyASnapUpReminderCarriesItsProduct() {
		ParserPushData.PushInfo snap = ParserPushData.parseData(
				"{\"type\":\"SNAPUP_REMIND\",\"productId\":\"pr1\",\"actId\":\"a1\",\"actType\":\"2\"}");
		assertEquals("SNAPUP_REMIND", snap.getType());
		assertEquals("pr1", snap.getProductId());
		assertEquals("a1", snap.getActId());

		ParserPushData.PushInfo other = ParserPushData.parseData("{\"type\":\"NEWS\",\"productId\":\"pr1\"}");
		assertNull(other.getType());
		assertEquals("", other.getProductId());
	}

	@Test
	public void pageParamsComeAsAnObjectOrAsText() {
		ParserPushData.PushInfo asObject = ParserPushData.parseData(
				"{\"appPageParams\":{\"subscribeId\":\"s1\",\"carPlate\":\"沪A12345\"},\"suggestId\":\"sg1\"}");
		assertEquals("s1", asObject.getAppPageParams().getSubscribeId());
		assertEquals("沪A12345", asObject.getAppPageParams().getCarPlate());
		assertEquals("sg1", asObject.getSuggestId());

		ParserPushData.PushInfo asText = ParserPushData.parseData(
				"{\"appPageParams\":\"{\\\"id\\\":\\\"r9\\\"}\",\"complainId\":\"cp1\"}");
		assertEquals("r9", asText.getAppPageParams().getId());
		assertEquals("cp1", asText.getComplainId());
	}

	@Test
	public void aBrokenPayloadKeepsWhatWasReadBeforeTheFault() {
		ParserPushData.PushInfo broken = ParserPushData.parseData(
				"{\"title\":\"t\",\"appPageParams\":\"[not params\",\"suggestId\":\"sg1\"}");
		assertEquals("t", broken.getTitle());
		assertNull(broken.getAppPageParams());
		assertNull(broken.getSuggestId());

		ParserPushData.PushInfo notJson = ParserPushData.parseData("hello");
		assertNull(notJson.getTitle());
		assertNull(notJson.getPage());
	}
}
