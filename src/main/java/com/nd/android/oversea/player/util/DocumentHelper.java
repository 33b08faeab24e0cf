/*
 * Two tag lookups for response XML: one through XMLParse on a DOM Document, one by plain string
 * search.
 */
package com.nd.android.oversea.player.util;

import com.nd.android.oversea.player.control.XML.XMLParse;

import org.w3c.dom.Document;

/**
 * 读取返回XML中的标签值
 */
public class DocumentHelper {

	/**
	 * 第一个该名元素的文字；文档为null、无该标签或为空时返回null
	 */
	public static String getValByTagName(Document doc, String tag) {
		return doc == null ? null : XMLParse.getDataFormTag(doc, tag, null);
	}

	/**
	 * 字符串中&lt;tag&gt;与&lt;/tag&gt;之间的文字，找不到时返回""
	 */
	public static String getXMLValueByTag(String xml, String tag) {
		int start = xml.indexOf("<" + tag + ">");
		int end = start < 0 ? -1 : xml.indexOf("</" + tag + ">", start);
		// The offset tag.length() + 2 skips "<tag>", e.g. tag "a" in "x<a>v</a>" gives "v"; a tag
		// written with attributes is not found.
		return end < 0 ? "" : xml.substring(start + tag.length() + 2, end);
	}
}
