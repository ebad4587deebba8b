/*
 * Builds NlpResult objects from hand-written XML and checks what each focus yields: a dialog reply
 * item, a question's yes or no, a weather sentence, a translation, search items, and the error
 * flag. The parse helper wraps a result body and any extra elements in a root that has a fixed
 * rawtext.
 */
package com.iflytek.hipanda.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The cloud's answer to what the child said, as the recogniser gives it (plain XML). */
@RunWith(RobolectricTestRunner.class)
public class NlpResultTest {

	/**
	 * Every document built here has rawtext 说的话 and "main" as the second argument. rest goes after
	 * </result>, where biz_result, translation_result and search sit.
	 */
	private static NlpResult parse(String result, String rest) {
		return new NlpResult("<?xml version=\"1.0\"?><root><rawtext>说的话</rawtext><result>" + result + "</result>"
				+ rest + "</root>", "main");
	}

	@Test
	public void chatAndQuestionAnswers() {
		NlpResult chat = parse("<focus>dialog</focus><content>你好呀</content><audio_id>a12345</audio_id>", "");
		assertFalse(chat.isError());
		assertEquals("说的话", chat.getRawText());
		ResultItem reply = chat.buildResultItem(); // a recorded answer is played, not spoken
		assertEquals("0", reply.getType());
		assertEquals("a12345", reply.getId());
		assertEquals("你好呀", reply.getText());
		assertEquals("1", parse("<focus>dialog</focus><content>嗯</content>", "").buildResultItem().getType());

		NlpResult right = parse("<focus>question</focus><qresult>true</qresult>", "");
		assertFalse(right.isError());
		// qresult true reads as affirmative; false, on the next line, does not.
		assertTrue(right.isAffirmative());
		assertFalse(parse("<focus>question</focus><qresult>false</qresult>", "").isAffirmative());
	}

	@Test
	public void weatherTranslationAndSearchResults() {
		// The date comes from the clock, so the forecast is for today and the sentence says 今天.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		NlpResult weather = parse("<focus>weather</focus>", "<biz_result><result><object><city>合肥</city>"
				+ "<interest_datetime><datetime date=\"" + today + "\"/></interest_datetime>"
				+ "<forecast><datetime date=\"" + today + "\"/><condition><description>晴</description></condition>"
				+ "<wind>东风</wind><low>10</low><high>20</high></forecast></object></result></biz_result>");
		// City, then 今天, description, wind, then 气温:low℃~high℃. 合肥, 晴, 东风, 10 and 20 give this
		// string.
		assertEquals("合肥今天晴,东风,气温:10℃~20℃.", weather.getAnswer());

		assertEquals("apple", parse("<focus>translation</focus>", "<translation_result>apple</translation_result>")
				.getAnswer());

		NlpResult search = parse("<focus>search</focus>",
				"<search><item type=\"0\" con_id=\"c3001\" titletag=\"静夜思\" words=\"床前明月光\" scenetag=\"poerty\"/></search>");
		assertFalse(search.isError());
		// Attributes map as follows: con_id to id, titletag to text, words to subtitle, scenetag
		// to detail.
		ResultItem item = search.items.get(0);
		assertEquals("c3001", item.getId());
		assertEquals("静夜思", item.getText());
		assertEquals("床前明月光", item.getSubtitle());
		assertEquals("poerty", item.getDetail());
	}

	@Test
	public void nothingUnderstoodIsAnError() {
		// A search or weather focus without its extra element, a document with no rawtext, and an
		// empty string are each an error.
		assertTrue(parse("<focus>search</focus>", "").isError());
		assertTrue(parse("<focus>weather</focus>", "").isError());
		assertTrue(new NlpResult("<root><result><content>x</content></result></root>", "main").isError()); // no rawtext
		assertTrue(new NlpResult("", "main").isError());
	}
}
