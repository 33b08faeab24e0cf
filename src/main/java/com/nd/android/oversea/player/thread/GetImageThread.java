/*
 * Downloads an image from a URL and saves it at the given path as a JPEG at quality 100,
 * re-encoding whatever format was received. It runs as a Runnable; errors are printed and the
 * input stream is closed in every case.
 */
package com.nd.android.oversea.player.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.oversea.player.util.HttpRemoteRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class GetImageThread implements Runnable{
	private String url,path;
	private Context ctx;
	public GetImageThread(Context ctx,String url,String path){
		this.url = url;
		this.path = path;
		this.ctx = ctx;
	}
	@Override
	public void run() {
		File f = new File(path);
		InputStream in = null;
		try{
			in = HttpRemoteRequest.getInputStreamFromURL(ctx,url, 2000L);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Data that is no image leaves no empty file behind.
			if(bitmap == null){
				return;
			}
			// createNewFile leaves an existing file in place; the FileOutputStream then overwrites
			// its contents.
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			try{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}finally{
				fos.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(in != null)in.close();
			}catch(Exception e){
			}
		}
		
	}

}
