/*
 * Parses by scanning for '<' and appending everything between tags, with entities unescaped, to
 * the current element's text, so text split by child elements is joined together. An opening tag
 * adds a child and makes it current unless the tag ends in '/' or is listed as CDATA; an end tag
 * returns to the parent without comparing names. Attributes are dropped, and processing
 * instructions, declarations and comments are skipped. A missing '>' or terminator, an unmatched
 * end tag or an unclosed element raises an Exception.
 */
package com.nd.android.oversea.player.control.XML;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 轻量XML元素树。parse返回文档节点，其子元素为根元素；cdataTags中标为DTD_CDATA的标签，
 * 内容按原文读取到结束标签为止（可带或不带CDATA段）
 */
public class ElementX {
	public static final String DTD_CDATA = "CDATA";

	private final String name;
	private final ElementX parent;
	private final StringBuilder text = new StringBuilder();
	private final Vector<ElementX> children = new Vector<ElementX>();

	private ElementX(String name, ElementX parent) {
		this.name = name;
		this.parent = parent;
	}

	public static ElementX parse(String xml, Hashtable<String, String> cdataTags) throws Exception {
		ElementX doc = new ElementX(null, null), cur = doc;
		int i = 0;
		while (i < xml.length()) {
			int lt = xml.indexOf('<', i);
			if (lt < 0) {
				cur.text.append(unescape(xml.substring(i)));
				break;
			}
			cur.text.append(unescape(xml.substring(i, lt)));
			if (xml.startsWith("<![CDATA[", lt)) {
				int end = find(xml, "]]>", lt);
				// CDATA content is kept without unescaping; 9 is the length of "<![CDATA[".
				cur.text.append(xml, lt + 9, end);
				i = end + 3;
			} else if (xml.startsWith("<!--", lt)) {
				i = find(xml, "-->", lt) + 3;
			} else if (xml.startsWith("</", lt)) {
				if (cur.parent == null) {
					throw new Exception("unexpected end tag at " + lt);
				}
				cur = cur.parent;
				i = find(xml, ">", lt) + 1;
			} else {
				int gt = find(xml, ">", lt);
				i = gt + 1;
				if (xml.charAt(lt + 1) == '?' || xml.charAt(lt + 1) == '!') {
					continue;
				}
				String tag = xml.substring(lt + 1, gt).trim();
				// The name is the text up to the first whitespace or '/', e.g. "item id=\"3\"/"
				// gives "item".
				ElementX e = new ElementX(tag.split("[\\s/]")[0], cur);
				cur.children.add(e);
				if (tag.endsWith("/")) {
					continue;
				}
				if (cdataTags != null && DTD_CDATA.equals(cdataTags.get(e.name))) {
					// A CDATA-listed element's body is read raw up to the first "</name", so any
					// tags inside stay as text and the element never becomes current.
					int end = find(xml, "</" + e.name, i);
					String raw = xml.substring(i, end).trim();
					e.text.append(raw.startsWith("<![CDATA[") && raw.endsWith("]]>") ? raw.substring(9, raw.length() - 3) : raw);
					i = find(xml, ">", end) + 1;
				} else {
					cur = e;
				}
			}
		}
		if (cur != doc) {
			throw new Exception("unclosed element " + cur.name);
		}
		return doc;
	}

	private static int find(String xml, String s, int from) throws Exception {
		int at = xml.indexOf(s, from);
		if (at < 0) {
			throw new Exception("missing " + s + " after " + from);
		}
		return at;
	}

	private static String unescape(String s) {
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	/**
	 * 第一个该名子元素，没有时为null
	 */
	public ElementX getChild(String name) {
		for (ElementX child : children) {
			if (child.name.equals(name)) {
				return child;
			}
		}
		return null;
	}

	public Vector<ElementX> getChildren() {
		return children;
	}

	/**
	 * 该名子元素去掉首尾空白的文字，没有该子元素时为def
	 */
	public String getChildText(String name, String def) {
		ElementX child = getChild(name);
		return child == null ? def : child.text.toString().trim();
	}
}
