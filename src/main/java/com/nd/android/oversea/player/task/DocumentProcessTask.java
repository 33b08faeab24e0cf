/*
 * POSTs the given data to a URL, saves the XML reply to the file path passed as the first execute
 * argument, parses that file into a list of MainVideoInfo and reports to the handler with mSrc as
 * the message code.
 */
package com.nd.android.oversea.player.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.MainVideoInfo;
import com.nd.android.oversea.player.util.FileUtility;
import com.nd.android.oversea.player.util.HttpRemoteRequest;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 网络请求异步任务
 * 
 */
public class DocumentProcessTask extends AsyncTask<String, Void, List<MainVideoInfo>> {

	private Context ctx;
	private Handler handler;
	private String url, postData;
	private boolean isError = false;
	private int mSrc;

	public DocumentProcessTask(Context ctx, String url, String postData, Handler handler, int mSrc) {
		this.ctx = ctx;
		this.url = url;
		this.postData = postData;
		this.handler = handler;
		this.mSrc = mSrc;
	}

	@Override
	protected List<MainVideoInfo> doInBackground(String... params) {
		List<MainVideoInfo> playerList = null;
		if (params == null || params.length < 1) {
			return playerList;
		}
		playerList = new LinkedList<MainVideoInfo>();
		try {
			String xmlString = HttpRemoteRequest.sendPostData(ctx, url, postData); // 发送post请求
			// A null reply marks an error and yields a null list.
			if (xmlString == null) {
				isError = true;
				return null;
			}
			File file = new File(params[0]);
			FileUtility.stringWriteToFile(file, xmlString);
			XMLParse.addMainVideoByFile(playerList, file, MainViewActivity.getFileDir(mSrc));
		} catch (Exception e) {
			e.printStackTrace();
			isError = true;
		}
		return playerList;
	}

	@Override
	protected void onPostExecute(List<MainVideoInfo> result) {
		super.onPostExecute(result);
		// arg1 is 1 on error and 0 otherwise; obj is the list or null.
		Message msg = handler.obtainMessage(mSrc, isError ? 1 : 0, 0, result);
		handler.sendMessage(msg);
	}
}
