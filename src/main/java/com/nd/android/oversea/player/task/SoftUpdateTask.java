/*
 * Checks a server for a newer build of the app and reacts on the UI thread. doInBackground reads
 * the installed versionName, fetches an XML document and stores its version, file, content and
 * updateAtOnce values in fields. onPostExecute then compares versions, reports true or false to an
 * optional Handler, and opens SoftUpdateDialog, shows a notification or shows a tip. Those fields
 * are written in the background and read afterwards, so they only hold data once doInBackground
 * has finished.
 */
package com.nd.android.oversea.player.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.dialog.SoftUpdateDialog;
import com.nd.android.oversea.player.service.ServerRequestService;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.widget.WaitingView;

import org.w3c.dom.Document;

public class SoftUpdateTask extends AsyncTask<Object, Integer,String> {
	protected Context context = null;
	/**
	 * When true, every outcome is shown to the user as a dialog or tip; when false, the check is
	 * quiet and an already announced version goes to a notification instead.
	 */
	protected Boolean isShowToast = true;
	protected Handler handler = null;
	private String version,url,content,updateAtOnce;
	protected String versionName = "";
	public SoftUpdateTask(Context context,Boolean isShowToast){
		this.context = context;
		this.isShowToast = isShowToast;
	}
	public SoftUpdateTask(Context context,Boolean isShowToast,Handler handler){
		this.context = context;
		this.isShowToast = isShowToast;
		this.handler = handler;
	}
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}
	@Override
	protected String doInBackground(Object... params) {
		// Stays null if any step throws, since the exception is swallowed; onPostExecute then
		// treats null like any code other than "0", as a connection error.
		String errorCode = null;
		try{
			PackageInfo packageinfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_INSTRUMENTATION);
			versionName = packageinfo.versionName;
			Document mainDoc = HttpRemoteRequest.getDocumentFromURL(context, ServerRequestService.getUpdateUrl(versionName,"47"));
			version = DocumentHelper.getValByTagName(mainDoc, "version");
			url = DocumentHelper.getValByTagName(mainDoc, "file");
			content = DocumentHelper.getValByTagName(mainDoc, "content");
			updateAtOnce = DocumentHelper.getValByTagName(mainDoc, "updateAtOnce");
			errorCode = DocumentHelper.getValByTagName(mainDoc, "code");
		}catch(Exception e){
			
		}
		return errorCode;
	}
	@Override
	protected void onPostExecute(String result) {
		WaitingView.cancelProgress();
		if("0".equals(result)){
			if(TheUtility.isExistNewVersion(version, versionName)){			
				if(handler != null){
					// A message with what 0 and obj true tells the caller a newer version exists;
					// the other branches send false.
					Message msg = handler.obtainMessage(0, true);
					msg.sendToTarget();
				}
				if(isShowToast){
					startUpdateIntent();
				}else{
					SharedPreferences sp = context.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
					// The stored value defaults to the installed versionName. Example: installed
					// 1.0, server 1.1, nothing stored: "1.0" differs from "1.1", so the dialog
					// opens and "1.1" is saved; on the next quiet check the stored "1.1" matches,
					// so only a notification is shown.
					String notifyVersion = sp.getString(SystemConst.KEY_NOTIFY_VERSION, versionName);
					if(!notifyVersion.equals(version)){
						startUpdateIntent();
						sp.edit().putString(SystemConst.KEY_NOTIFY_VERSION, version).commit();
					}else{	
						ServerRequestService.showNotification(context,url,version,content);
					}
				}
			}else{
				if(handler != null){
					Message msg = handler.obtainMessage(0, false);
					msg.sendToTarget();
				}
				if(isShowToast){
					TheUtility.showDownloadTip(context, context.getString(R.string.update_label_not_found_new_version,versionName));
				}
			}
		}else{
			if(handler != null){
				Message msg = handler.obtainMessage(0, false);
				msg.sendToTarget();
			}
			if(isShowToast){
				TheUtility.showDownloadTip(context, context.getString(R.string.update_label_connect_error));
			}
		}
		super.onPostExecute(result);
	}
	private void startUpdateIntent(){
		Intent intent = new Intent(context, SoftUpdateDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("soft_url", url);
        bundle.putString("new_version", version);
        bundle.putString("content", content);
        bundle.putString("updateAtOnce", updateAtOnce);
        bundle.putString("package_name", context.getPackageName());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
	}
}
