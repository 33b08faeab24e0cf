/*
 * Reports a video file that failed by sending a request to the error URL with the device IMEI, the
 * file path and its size as query parameters. It runs on whatever thread executes it, lowered to
 * background priority, and any failure is only printed.
 */
package com.nd.android.oversea.player.thread;

import android.content.Context;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;

public class ErrorVideoReportThread  implements Runnable{
	private long fileSize;
	private String filePath;
	private Context mContext;
	public ErrorVideoReportThread(Context mContext,long fileSize,String filePath){
		this.fileSize = fileSize;
		this.filePath = filePath;
		this.mContext = mContext;
	}
	@Override
	public void run() {
		try{
			//设置线程为后台优先级
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// Parameters are joined with "&", so the base URL must already contain a query string.
			StringBuffer sb = new StringBuffer(SystemConst.URL_VIDEO_ERROR);
			String imei = PlayerApplication.IMEI;
			sb.append("&imei=").append(imei);
			sb.append("&file=").append(filePath);
			sb.append("&size=").append(fileSize);
			LogUtil.d("ErrorVideoReportThread",sb.toString());
			HttpRemoteRequest.sendRequest(mContext,sb.toString());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
