/*
 * Downloads a video cover bitmap, saves the full image under filepath and hands a resized copy to
 * the handler, tagged with mSrc and the item's index.
 */
package com.nd.android.oversea.player.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nd.android.oversea.player.model.bean.MainVideoInfo;
import com.nd.android.oversea.player.util.FileUtility;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.ZoomImageUtil;

import java.io.File;

/**
 * 网络请求异步任务
 * 
 */
public class ImageProcessTask extends AsyncTask<MainVideoInfo, Void, Bitmap> {

	private Context ctx;
	private Handler mHandler;
	private boolean isdownload;
	private String filepath;
	private int index;
	private int mSrc;

	public ImageProcessTask(Context ctx,boolean isdownload, Handler mHandler, 
			int mSrc,String filepath,int index) {
		this.ctx = ctx;
		this.isdownload = isdownload;
		this.mHandler=mHandler;
		this.mSrc=mSrc;
		this.filepath=filepath;
		this.index=index;
	}

	public static boolean isNull(String str) {
		return (str == null || "".equals(str));
	}

	@Override
	protected Bitmap doInBackground(MainVideoInfo... params) {
		Bitmap bitmap=null;
		if (params == null || params.length < 1) 
			return bitmap;
		
		MainVideoInfo info=params[0];
		if (info == null)
			return bitmap;
		
		// filepath is joined straight onto the id, so it should end with a separator; /a/ with id
		// 5 and ext jpg gives /a/5.jpg.
		File f=new File(filepath+info.getId()+"."+info.getImageExt());// 文件
		if(!isdownload){//不允许下载
			return bitmap;
		}
		//允许下载
		String url = null;
		// The large cover is preferred; the small cover is used only when the large one is null or
		// empty.
		if(isNull(info.getCover())){
			url = info.getSmallCover();
		}else{
			url = info.getCover();
		}
		if (isNull(url)) 
			return bitmap;

		Bitmap downloaded = HttpRemoteRequest.downloadBitmap(ctx, url);
		if (downloaded != null) {
			try {
				File parentfile=new File(filepath);//获取目录
				if(!parentfile.exists()) {
					parentfile.mkdirs();// 新建目录
				}
				FileUtility.bitmapWriteToFile(f, downloaded);
				// The file gets the full download while the returned bitmap is the formatted one;
				// a failed write leaves the result null.
				bitmap=ZoomImageUtil.formatBitmap(downloaded);//获取缩略视频图片
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// arg1 carries the index so the receiver can match the bitmap, which may be null, to its
		// item.
		Message message= mHandler.obtainMessage(mSrc,index,0,result);
		mHandler.sendMessage(message);
	}
}
