/*
 * Parses a subscription reply with ElementX. Tags named in the CDATA table keep their text as
 * written, while other tags have entities decoded, and input left unclosed throws.
 */
package com.nd.android.oversea.player.control;

import static org.junit.Assert.assertEquals;

import com.nd.android.oversea.player.control.XML.ElementX;

import java.util.Hashtable;

import org.junit.Test;

public class ElementXTest {
	/**
	 * Tag names whose text the parser takes as raw character data; the constructor fills the table
	 * the same way for every test.
	 */
	private final Hashtable<String, String> cdata = new Hashtable<String, String>();

	public ElementXTest() {
		cdata.put("name", ElementX.DTD_CDATA);
		cdata.put("downloadurl", ElementX.DTD_CDATA);
	}

	@Test
	public void subscriptionReplyReadsCdataTagsRaw() throws Exception {
		String xml = "<?xml version=\"1.0\"?><result><code>0</code><data><album><id>7</id>"
				+ "<name><![CDATA[A & B <1>]]></name><updatefiles><file><fileid>9</fileid><name>raw & <b></name>"
				+ "<downloadurl>http://m/x.mp4?a=1&b=2</downloadurl><size>5 &amp; 6</size></file></updatefiles></album></data></result>";
		// Walks from result through data to the first child, the album.
		ElementX album = ElementX.parse(xml, cdata).getChild("result").getChild("data").getChildren().get(0);
		assertEquals("7", album.getChildText("id", ""));
		assertEquals("A & B <1>", album.getChildText("name", ""));
		ElementX file = album.getChild("updatefiles").getChildren().get(0);
		// A raw "&" and "<b>" inside a tag from the table stay as written.
		assertEquals("raw & <b>", file.getChildText("name", ""));
		assertEquals("http://m/x.mp4?a=1&b=2", file.getChildText("downloadurl", ""));
		// size is not in the table, so its &amp; is decoded to "&".
		assertEquals("5 & 6", file.getChildText("size", ""));
		// A missing child gives the default that was passed in.
		assertEquals("-", file.getChildText("missing", "-"));
	}

	@Test(expected = Exception.class)
	public void unclosedReplyThrows() throws Exception {
		// Input that ends with open tags throws.
		ElementX.parse("<result><data><album>", cdata);
	}
}
