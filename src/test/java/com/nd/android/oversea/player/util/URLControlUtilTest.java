/*
 * Checks how a download link's query parameters map onto URLItem fields. fid becomes the id, id
 * becomes the album id, and filename is percent-decoded into the name. The full link is kept as
 * the URL, and a missing parameter reads as an empty string.
 */
package com.nd.android.oversea.player.util;

import static org.junit.Assert.assertEquals;

import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.model.bean.URLItem;

import org.junit.Test;

public class URLControlUtilTest {

	@Test
	public void downloadLinkGivesTheTaskFields() {
		// The filename value starts with %25, an encoded percent sign, so reaching the expected
		// name requires decoding it twice.
		String link = "http://api-main.example/iPhoneVideo/d.aspx?action=download&fid=7&id=3"
				+ "&filename=%25E7%25AC%25AC1%25E9%259B%2586&fileorders=1&type=.mp4&size=2048&topicid=1";
		URLItem item = URLControlUtil.getURLItem(link, ItemType.VIDEO);
		assertEquals("download", item.getAction());
		assertEquals("7", item.getId());
		assertEquals("3", item.getAlbumId());
		assertEquals("第1集", item.getName());
		assertEquals(".mp4", item.getType());
		assertEquals("1", item.getTopicid());
		assertEquals(link, item.getUrl());
		assertEquals("", URLControlUtil.getValueFromUrl(link, "missing"));
	}
}
