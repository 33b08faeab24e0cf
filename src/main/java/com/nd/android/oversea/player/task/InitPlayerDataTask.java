/*
 * Runs startup loading off the UI thread: reads the saved history into
 * PlayerApplication.historyList, loads the cached newest and hot video lists, and when the history
 * read returns status 10 copies a bundled player package out of the assets. The status then
 * reaches onPostExecute, which always posts mSrc with obj true to the handler and, except for
 * status 10, also runs TheUtility.doAfterWhenLoading.
 */
package com.nd.android.oversea.player.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.util.FileUtil;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.VitamioUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

/**
 * 在启动时，初始化记录，备份，配置文件等操作，通过线程来完成操作
 * 
 */
public class InitPlayerDataTask extends AsyncTask<Object ,Integer ,Integer> {
    public static final String TAG = "InitPlayerDataTask";
    private Handler mHandler = null;
    private int mSrc = 0;
    private Context mContext = null;
    
	public InitPlayerDataTask(Context context,Handler handler, int src) {
		mHandler = handler;
		mSrc = src;
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object...params){
		try {
			LogUtil.d(TAG, "Enter InitPlayerDataTask : " + (new Date(System.currentTimeMillis())).toLocaleString());
			int status = XMLParse.getHistoryListByDir(
					SystemConst.HISTORYFILE, PlayerApplication.historyList);  //获取上次历史记录
			// Set right after the history read, so it stays true even if a later step throws.
			PlayerApplication.hasReadHistory = true;
			XMLParse.getMainVideoInfoListByDir(MainViewActivity.NEWESTVIDEO);  //读取缓存的最新、最热列表
			XMLParse.getMainVideoInfoListByDir(MainViewActivity.HOTRECOMMEND);
			LogUtil.d(TAG, "After getHistoryListByDir : " + (new Date(System.currentTimeMillis())).toLocaleString() + "\t\tstatus:\t" + status);
			LogUtil.d(TAG, "InitPlayerDataTask history number : " + PlayerApplication.historyList.size());
			if(status == 10){
				//从assets中复制vitamio播放器安装包
				String pkgName = VitamioUtil.getPkgName();
				// The asset named as the package plus .ndk is copied to the package plus .apk
				// under ROOT_PATH, and only when that file is not already there.
				File file = new File(SystemConst.ROOT_PATH + pkgName + ".apk");
				if (!file.exists()) {
					AssetManager am = mContext.getAssets();
					String[] assetsList = am.list("");
					for (int i = 0; i < assetsList.length; i++) {						
						String assetsName = assetsList[i];
						if(assetsName.equals(pkgName + ".ndk")){
							file.createNewFile();
							InputStream is = am.open(assetsName);
							FileUtil.copyFile(is, file);
						}
					}
				}
			}
			return status;
		} catch (Exception e) {
			LogUtil.d(TAG, "InitPlayerDataTask Exception :" + e.toString());
			// Any exception maps to status 10, the same path that skips doAfterWhenLoading.
			return 10;
		}
	}

	@Override
	protected void onPostExecute(Integer status) {
		try {
			Message msg = null;
			// Both branches send the same message; they differ only in whether doAfterWhenLoading
			// runs.
			if(status == null || status.intValue() != 10){
				msg = mHandler.obtainMessage(mSrc, true);
				TheUtility.doAfterWhenLoading(mContext, status);
			}else {
				msg = mHandler.obtainMessage(mSrc, true);
			}
			mHandler.sendMessage(msg);
			LogUtil.d(TAG, "Exit InitPlayerDataTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
