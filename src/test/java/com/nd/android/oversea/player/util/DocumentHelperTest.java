/*
 * Tests two DocumentHelper lookups on small XML. The DOM lookup returns the text of the first
 * element with the tag in document order, or null for a missing tag, an empty element or a null
 * document. The string lookup returns the text between a tag pair, or an empty string when the tag
 * is absent.
 */
package com.nd.android.oversea.player.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class DocumentHelperTest {

	@Test
	public void valByTagNameIsFirstTextOrNull() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<r><code>0</code><a><code>1</code></a><e></e></r>")));
		// Two code elements exist. The top-level one holding 0 precedes the nested 1, so the first
		// match in document order wins.
		assertEquals("0", DocumentHelper.getValByTagName(doc, "code"));
		assertNull(DocumentHelper.getValByTagName(doc, "missing"));
		assertNull(DocumentHelper.getValByTagName(doc, "e"));
		assertNull(DocumentHelper.getValByTagName(null, "code"));
	}

	@Test
	public void xmlValueByTagIsTextBetweenTagsOrEmpty() {
		assertEquals("s1", DocumentHelper.getXMLValueByTag("<r><code>0</code><sessionid>s1</sessionid></r>", "sessionid"));
		assertEquals("", DocumentHelper.getXMLValueByTag("<r><code>0</code></r>", "ad"));
	}
}
