/*
 * Loads hot search keywords in two rounds: first from the cached XML file, then from the server,
 * whose reply overwrites that cache and is parsed from the file again. With a handler, both rounds
 * post a message with code 1 whose obj is the keyword list, so the handler can get the cached list
 * and later the fresh one. Without a handler only the cache file is refreshed.
 */
package com.nd.android.oversea.player.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.util.FileUtility;
import com.nd.android.oversea.player.util.HttpRemoteRequest;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 网络请求异步任务
 * 
 */
public class GetHotSearchKeyTask extends AsyncTask<Void, Void, List<String>> {

	private Context ctx;
	private Handler handler;

	public GetHotSearchKeyTask(Context ctx, Handler handler) {
		this.ctx = ctx;
		this.handler = handler;
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		File file = new File(SystemConst.HOTSEARCHKEY_FILE);
		// The cached list is sent from the background thread right away; when no cache file exists
		// an empty list is sent.
		if(handler!=null){ //加载，显示上次更新的内容
			try{
				List<String> keyList = new LinkedList<String>();
				if(file.exists() && file.isFile()){
					DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
					Document doc = builder.parse(file); //将给定 URI 的内容解析为一个 XML 文档,并返回新的 DOM Document 对象
					getHotSearchKeysFromDoc(keyList,doc);  // 提取Document中的搜索热词列表项
				}
				Message msg = handler.obtainMessage(1 , keyList);  //向handler传递关键词列表
	            handler.sendMessage(msg);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		//更新
		List<String> keyList = null;
		try {
			String xmlString = HttpRemoteRequest.sendRequest(ctx, SystemConst.HOT_SEARCH_KEY_URL); // 请求搜索热词
			// The reply is written only when the file exists or can be created; parsing then reads
			// whatever the file holds.
			if (FileUtility.isFileExistOrCreate(file)) {
				FileUtility.stringWriteToFile(file, xmlString); // 写入xml信息，以备下载以后，直接加载
			}
			keyList = new LinkedList<String>();
			getHotSearchKeysFromDoc(keyList,file); //解析
		} catch (Exception e) {
			e.printStackTrace();
			// A null result tells the handler the refresh failed.
			keyList = null;
		}
		return keyList;
	}

	@Override
	protected void onPostExecute(List<String> result) {
		super.onPostExecute(result);
		if(handler!=null){ //无handler时只更新缓存文件
			Message msg = handler.obtainMessage(1 , result);  //向handler传递关键词列表
			handler.sendMessage(msg);
		}
	}
	
	private void getHotSearchKeysFromDoc(List<String> keyList ,Document doc){
		if(doc==null){
			return ;
		}
		if(keyList == null){
			keyList = new LinkedList<String>();
		}
		// Each item element adds one entry, its first child's value trimmed, or an empty string
		// when it has no child; other tags are ignored.
		NodeList list = doc.getElementsByTagName("item");
		for(int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			String key = element == null ? "" : (element.getFirstChild()==null?"":element.getFirstChild().getNodeValue());
			key = key.trim();
			keyList.add(key);
		}
	}
	/**
	 * 从文件中解析搜索热词
	 * @param keyList
	 * @param file
	 * @throws ParserConfigurationException
	 * @throws FactoryConfigurationError
	 * @throws SAXException
	 * @throws IOException
	 */
	private void getHotSearchKeysFromDoc(List<String> keyList ,File file) 
				throws ParserConfigurationException,FactoryConfigurationError,SAXException,IOException{
		// A missing file leaves the list unchanged without error.
		if(file==null || !file.exists()){
			return ;
		}
		DocumentBuilder builder = null;
		Document doc = null;
		builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		doc = builder.parse(file); //将给定 URI 的内容解析为一个 XML 文档,并返回新的 DOM Document 对象
		getHotSearchKeysFromDoc(keyList,doc);  // 提取Document中的搜索热词列表项
	}
}
