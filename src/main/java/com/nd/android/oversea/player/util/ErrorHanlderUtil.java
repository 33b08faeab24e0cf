/*
 * Turns an exception into a user tip by testing its type against a fixed chain of checks and
 * showing the string of the first match. A null exception matches no branch and shows nothing.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.exception.FileExistException;
import com.nd.android.oversea.player.exception.NetWorkUnConnectException;
import com.nd.android.oversea.player.exception.SDNotExistException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ErrorHanlderUtil {
	public static void handleException(Context ctx,Exception e){
		if(e instanceof SDNotExistException){
			TheUtility.showDownloadTip(ctx, R.string.tip_SDNotExistException);
		}else if(e instanceof NetWorkUnConnectException){
			TheUtility.showDownloadTip(ctx, R.string.tip_NetWorkUnConnectException);
		}else if(e instanceof FileExistException){
			FileExistException ex = (FileExistException)e;
			// Unlike the other branches, this one shows the message carried by the exception
			// rather than a fixed string resource.
			TheUtility.showDownloadTip(ctx, ex.getMsg());
		}else if(e instanceof NumberFormatException){
			TheUtility.showDownloadTip(ctx, R.string.tip_NumberFormatException);
		}else if(e instanceof UnknownHostException || e instanceof SocketTimeoutException){
			TheUtility.showDownloadTip(ctx, R.string.tip_UnknownHostException);
		}else if(e instanceof IOException){
			TheUtility.showDownloadTip(ctx, R.string.tip_IOException);
		}else if(e instanceof ParserConfigurationException){
			TheUtility.showDownloadTip(ctx, R.string.tip_ParserConfigurationException);
		}else if(e instanceof SAXException){
			TheUtility.showDownloadTip(ctx, R.string.tip_SAXException);
		}else if(e instanceof Exception){
			TheUtility.showDownloadTip(ctx, R.string.tip_Exception);
		}
	}
}
