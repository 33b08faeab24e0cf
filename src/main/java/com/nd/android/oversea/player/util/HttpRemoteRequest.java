/*
 * Static helpers that fetch a URL as a Bitmap, a String or a DOM Document, and that edit query
 * parameters inside a StringBuffer URL. GET requests go through getURLConnectionByNet, which logs
 * the URL under the caller's class name. POST requests either open an HttpURLConnection directly
 * or, for form pairs, use Apache DefaultHttpClient. Most request methods log failures and return
 * null, the form POST returns "", and getDocumentFromURL and getInputStreamFromURL throw instead.
 * Parsed XML is re-serialized by getStringFromNode only so it can be logged.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nd.android.oversea.player.SystemConst;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HttpRemoteRequest
{
	/**
	 * Log tag used when the caller passes no Context; otherwise the Context's simple class name
	 * tags the entry.
	 */
	private static final String TAG = "HttpRemoteRequest";

	/**
	 * Charset for decoding the response body in the String variant of sendPostData.
	 */
	private static final String UTF8_ENCODING = "utf-8";

	// Resolves every external entity to empty input so parsed responses cannot pull in outside resources
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver()
	{
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
		{
			// Returning null would let the parser open the system id itself, so an empty source is
			// returned and each external entity expands to nothing.
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Only creates the connection object; nothing is sent until a caller asks for its streams,
	 * which is why callers can still set the connect timeout on the returned value.
	 */
	public static URLConnection getURLConnectionByNet(Context context, String urlString) throws MalformedURLException,
			IOException
	{
		if (context == null || context.getClass() == null)
			LogUtil.d(TAG, urlString);
		else
			LogUtil.d(context.getClass().getSimpleName(), urlString);

		URL url = new URL(urlString);
		return url.openConnection();
	}

	/**
	 * GETs the URL and decodes the body with BitmapFactory, returning null if any step throws or
	 * the bytes cannot be decoded; the stream is closed in finally either way.
	 */
	public static Bitmap downloadBitmap(Context context, String urlString)
	{
		InputStream is = null;
		Bitmap bitmap = null;
		try
		{
			URLConnection c = getURLConnectionByNet(context, urlString);
			c.setConnectTimeout(SystemConst.CONNECTION_TIMEOUT);
			is = c.getInputStream();
			is.available();
			c.getContent();
			bitmap = BitmapFactory.decodeStream(is);
		}
		catch (Exception e)
		{
			System.out.println(e);
			return null;
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * GETs the URL and returns the body as one String; readLine strips line terminators, so a body
	 * of "a\nb" comes back as "ab". Any exception, such as a bad URL or a timeout, yields null
	 * instead of propagating.
	 */
	public static String sendRequest(Context context, String urlString)
	{
		InputStream is = null;
		BufferedReader in = null;
		StringBuffer buf = new StringBuffer();
		try
		{
			URLConnection c = getURLConnectionByNet(context, urlString);
			c.setConnectTimeout(SystemConst.CONNECTION_TIMEOUT);
			is = c.getInputStream();
			is.available();
			c.getContent();
			in = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = in.readLine()) != null)
			{
				buf.append(line);
			}
			if (context == null || context.getClass() == null)
				LogUtil.d(TAG, buf.toString());
			else
				LogUtil.d(context.getClass().getSimpleName(), buf.toString());
			return buf.toString();
		}
		catch (Exception e)
		{
			System.out.println(e);
			return null;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes postData as the raw request body and reads the UTF-8 response, turning each ampersand
	 * into "%26", so "x=1&y=2" is returned as "x=1%26y=2". Any exception yields null.
	 */
	public static String sendPostData(Context context, String urlString, String postData)
	{

		HttpURLConnection connection = null;
		OutputStream out = null;
		BufferedReader in = null;
		try
		{
			if (context == null || context.getClass() == null)
			{
				LogUtil.d(TAG, "url:" + urlString + "\n postData:" + postData);
			}
			else
			{
				LogUtil.d(context.getClass().getSimpleName(), "url:  " + urlString + "\npostData:  " + postData);
			}

			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			out = connection.getOutputStream();
			OutputStreamWriter wr = new OutputStreamWriter(out);
			wr.write(postData);
			wr.flush();
			in = new BufferedReader(new InputStreamReader(connection.getInputStream(), UTF8_ENCODING), 8 * 1024);

			StringBuffer buf = new StringBuffer();
			String line;
			while ((line = in.readLine()) != null)
			{
				// Order matters: "&amp;" must become "%26" before bare '&' is replaced. Otherwise
				// "a&amp;b" would end up as "a%26amp;b" instead of "a%26b".
				line = line.replaceAll("&amp;", "%26");
				line = line.replaceAll("&", "%26");
				buf.append(line);
			}

			if (context == null || context.getClass() == null)
				LogUtil.d(TAG, buf.toString());
			else
				LogUtil.d(context.getClass().getSimpleName(), buf.toString());
			return buf.toString();
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
			return null;
		}
		finally
		{
			// Streams are closed before the connection is disconnected; an exception during
			// cleanup is only logged.
			try
			{
				out.close();
				if (in != null)
					in.close();
				connection.disconnect();
			}
			catch (Exception e)
			{
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * Form-encodes the pairs as UTF-8 and posts them with a new DefaultHttpClient. It returns ""
	 * for any status other than 200 and on exceptions, not null. The Context is not used.
	 */
	public static String sendPostData(Context context, String urlString, List<NameValuePair> nameValue)
	{
		String result = "";
		try
		{
			HttpPost httpRequest = new HttpPost(urlString);

			httpRequest.setEntity(new UrlEncodedFormEntity(nameValue, "UTF-8"));

			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		}
		catch (Exception e)
		{
			LogUtil.d(TAG, "sendPostData  nameValue error");
		}

		return result;
	}

	/**
	 * Same POST as sendPostData with a String body, but the response stream is parsed straight
	 * into a DOM Document, so no ampersand rewriting happens. It returns null on any failure,
	 * including malformed XML.
	 */
	public static Document getPostDataDocument(Context context, String urlString, String postData)
	{

		HttpURLConnection connection = null;
		OutputStream out = null;
		try
		{
			if (context == null || context.getClass() == null)
			{
				LogUtil.d(TAG, "url:" + urlString + "\n postData:" + postData);
			}
			else
			{
				LogUtil.d(context.getClass().getSimpleName(), "url:  " + urlString + "\npostData:  " + postData);
			}

			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			out = connection.getOutputStream();
			OutputStreamWriter wr = new OutputStreamWriter(out);
			wr.write(postData);
			wr.flush();
			InputStream is = connection.getInputStream();

			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setEntityResolver(NO_EXTERNAL_ENTITIES);

			InputSource in = new InputSource(is);
			Document doc = builder.parse(in);

			String outString = getStringFromNode(doc.getDocumentElement());
			if (context == null || context.getClass() == null)
				LogUtil.d(TAG, outString);
			else
				LogUtil.d(context.getClass().getSimpleName(), outString);

			return doc;
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
			return null;
		}
		finally
		{
			try
			{
				out.close();
				connection.disconnect();
			}
			catch (Exception e)
			{
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * Unlike getPostDataDocument, IO, parser and SAX exceptions reach the caller; null is returned
	 * only when no stream was obtained.
	 */
	public static Document getDocumentFromURL(Context context, String urlString) throws IOException,
			ParserConfigurationException, FactoryConfigurationError, SAXException
	{
		InputStream is = getInputStreamFromURL(context, urlString);
		if (is == null)
		{
			return null;
		}

		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		builder.setEntityResolver(NO_EXTERNAL_ENTITIES);

		InputSource in = new InputSource(is);
		Document doc = builder.parse(in);
		is.close();

		String outString = getStringFromNode(doc.getDocumentElement());
		if (context == null || context.getClass() == null)
			LogUtil.d(TAG, outString);
		else
			LogUtil.d(context.getClass().getSimpleName(), outString);

		return doc;
	}

	public static InputStream getInputStreamFromURL(Context context, String urlString) throws MalformedURLException,
			IOException
	{
		return getInputStreamFromURL(context, urlString, SystemConst.CONNECTION_TIMEOUT);
	}

	/**
	 * Opens through getURLConnectionByNet with SystemConst.CONNECTION_TIMEOUT as the connect
	 * timeout; getInputStream performs the request and throws on connection or read failures.
	 */
	public static InputStream getInputStreamFromURL(Context context, String urlString, long TimeoutMillis)
			throws MalformedURLException, IOException
	{
		URLConnection c = getURLConnectionByNet(context, urlString);
		c.setConnectTimeout(SystemConst.CONNECTION_TIMEOUT);

		return c.getInputStream();
	}

	/**
	 * Rebuilds XML text recursively. Text is appended as is, CDATA goes through wrapInCData, and
	 * the document node adds an XML declaration but no tags. Every other node becomes
	 * <name>children</name> with no attributes, so <a id="1">x</a> comes out as <a>x</a>.
	 */
	public static String getStringFromNode(Node node) throws IOException
	{
		StringBuilder result = new StringBuilder();

		if (node.getNodeType() == Node.TEXT_NODE)
			result.append(node.getNodeValue());
		else if (node.getNodeType() == Node.CDATA_SECTION_NODE)
			result.append(wrapInCData(node.getNodeValue()));
		else
		{
			if (node.getNodeType() != Node.DOCUMENT_NODE)
			{
				result.append("<").append(node.getNodeName()).append(">");
			}
			else
			{
				result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			}
			// Visit child nodes
			NodeList childNodes = node.getChildNodes();

			int j = childNodes.getLength();
			for (int i = 0; i < j; i++)
			{
				Node childNode = childNodes.item(i);
				result.append(getStringFromNode(childNode));
			}

			if (node.getNodeType() != Node.DOCUMENT_NODE)
			{
				result.append("</").append(node.getNodeName()).append(">");
			}
		}
		return result.toString();
	}

	/**
	 * null and "" pass through unchanged so empty sections add no markup; "x" becomes
	 * "<![CDATA[x]]>".
	 */
	public static String wrapInCData(String str)
	{
		if (str == null)
			return null;
		else if (str.equals(""))
			return "";
		else
			return "<![CDATA[" + str + "]]>";
	}

	/**
	 * Leaves url untouched if attrName already follows a '?' or '&'. Otherwise it appends one pair
	 * per value, using '?' for the first parameter and '&' after it: "h/p" with ("id","1","2")
	 * becomes "h/p?id=1&id=2".
	 */
	public static void appendAttrValue(StringBuffer url, String attrName, String... attrValue)
	{
		if (url.indexOf("?" + attrName + "=") != -1 || url.indexOf("&" + attrName + "=") != -1)
		{
			return;
		}
		else
		{
			for (String value : attrValue)
			{
				if (url.indexOf("?") == -1)
				{
					url.append("?");
				}
				else
				{
					url.append("&");
				}

				url.append(attrName);
				url.append("=");
				url.append(value);
			}
		}
	}
	/**
	 * Changes the value of the first occurrence of the parameter in place, or appends name=value
	 * when it is absent. The value runs from the '=' to the next '&' or the end: "h?a=1&b=2" with
	 * ("a","9") becomes "h?a=9&b=2".
	 */
	public static void replaceAttrValue(StringBuffer url, String attrName, String attrValue)
	{
		int attrNameIndex = url.indexOf("?" + attrName + "=");
		if(attrNameIndex==-1)
		{
			attrNameIndex = url.indexOf("&" + attrName + "=");
			if(attrNameIndex==-1)
			{
				if (url.indexOf("?") == -1)
				{
					url.append("?");
				}
				else
				{
					url.append("&");
				}

				url.append(attrName);
				url.append("=");
				url.append(attrValue);
				return ;
			}
		}
		// Searching from attrNameIndex+1 skips the match's leading separator, so the '=' and '&'
		// found belong to this parameter.
		int beginAttrValueIndex = url.indexOf("=",attrNameIndex+1);
		int endAttrValueIndex = url.indexOf("&",attrNameIndex+1);
		if(endAttrValueIndex==-1)
		{
			// StringBuffer.replace clamps an end past the length, so this replaces through the end
			// of the buffer.
			url.replace(beginAttrValueIndex+1,url.length()+1,attrValue);
		}
		else
		{
			url.replace(beginAttrValueIndex+1,endAttrValueIndex,attrValue);
		}
	}
	
	/**
	 * Removes the first existing occurrence of the parameter, then appends every given value, so
	 * the parameter moves to the end: "a?x=1&y=2" with ("x","v") becomes "a?y=2&x=v". With no
	 * values it only removes.
	 */
	public static void appendOrReplaceAttrValue(StringBuffer url, String attrName, String... attrValue)
	{
		
		if (url.indexOf("?" + attrName + "=") != -1)
		{
			String replacedStr = "?" + attrName + "=";
			int startDeleteIndex = url.indexOf(replacedStr);
			int endDeleteIndex = url.indexOf("&", startDeleteIndex+replacedStr.length());
			if(endDeleteIndex == -1)
			{
				url = url.delete(startDeleteIndex, url.length());
			}
			else
			{
				// Deleting from just after the '?' through the '&' keeps the '?' and drops "x=1&",
				// so the next parameter becomes the first.
				url = url.delete(startDeleteIndex+1, endDeleteIndex+1);
			}
		}
		else if (url.indexOf("&" + attrName + "=") != -1)
		{
			String replacedStr = "&" + attrName + "=";
			int startDeleteIndex = url.indexOf(replacedStr);
			int endDeleteIndex = url.indexOf("&", startDeleteIndex+replacedStr.length());
			if(endDeleteIndex == -1)
			{
				// When the parameter is last, its separator goes too: "a?y=2&x=1" becomes "a?y=2"
				// and "a?x=1" becomes "a". The loop below then adds the right separator again.
				url = url.delete(startDeleteIndex, url.length());
			}
			else
			{
				url = url.delete(startDeleteIndex+1, endDeleteIndex+1);
			}
		}
		
		for (String value : attrValue)
		{
			if (url.indexOf("?") == -1)
			{
				url.append("?");
			}
			else
			{
				url.append("&");
			}

			url.append(attrName);
			url.append("=");
			url.append(value);
		}
		
	}
	
	/**
	 * Splits the text after the first '?' on '&', and each piece at its first '=': "p?a=1&b=x=y&c"
	 * gives {a=1, b=x=y}. Pieces without '=' are skipped, a repeated key keeps its last value, and
	 * a URL without '?' gives an empty map.
	 */
	public static HashMap<String, String> getAttrMap(String url)
	{
		HashMap<String, String> hm = new HashMap<String, String>();
		int index = url.indexOf("?");
		if (index >= 0)
		{
			String attrString = url.substring(index + 1);
			String[] attr = attrString.split("&");
			for (String string : attr)
			{
				int indexA = string.indexOf("=");
				if (indexA >= 0)
				{
					String key = string.substring(0, indexA);
					String value = string.substring(indexA + 1);
					hm.put(key, value);
				}
			}
		}
		return hm;
	}
	
	/**
	 * Reads only the one character after the first "app=". A digit is returned as is, except 7,
	 * which becomes 1; "x?app=7" gives 1 and "x?app=25" gives 2. A missing "app=", nothing after
	 * it or a non-digit gives -1.
	 */
	public static int getTypeByUrl(String url)
	{
		int typeResult = -1;
		int index = url.indexOf("app=");
		if(index!=-1&&index+4<url.length())
		{
			String type = url.substring(index+4,index+5);
			try
			{
				int iType = Integer.parseInt(type);
				if(iType==7)
				{
					typeResult = 1;
				}
				else
				{
					typeResult = iType;
				}
			}
			catch(Exception e)
			{
				
			}
			
		}
		
		
		
		return typeResult;
	}

}
