/*
 * Java side of a native HTTP server. The public httpStart reads the wifi IP, stores it for getIP,
 * copies the bundled "tmp" asset tree into a tmp folder under the root, then calls the native
 * start with the IP and a "1" or "0" flag saying whether that folder was newly created. The static
 * fields mStrIP, mHtmlPath and misCopyFile are shared between these steps, so copyResourceFile
 * depends on httpStart having set mHtmlPath first. A native return of 0 counts as success.
 */
package com.nd.miniserver;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class JNIInterface {

    private static native int httpStart(String strRoot,String strDoc,String strIP,String strCount,int nPort);
    public static native void httpStop(boolean forWebPage);
    public static native int getListeningPort();
    public static native int httpIsUploadfile();
	private static  String mStrIP;
	
	public static String getIP(){
		return mStrIP;
	}
	
	public static boolean httpStart(String strRoot, String strDoc, Activity act, int nport){
		WifiManager wifiManager = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		int ip = wifiinfo.getIpAddress();
		// Same byte order as the activity's getIPAddress: the lowest byte is the first octet.
		mStrIP = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
		+ ((ip >> 24) & 0xFF);
		// Must be set before copyResourceFile, which builds the destinations of nested assets from
		// this field.
		mHtmlPath = new String(strRoot + File.separator + mHTMLDIR);
		Log.e("mHtmlPath", mHtmlPath);
		copyResourceFile(act,strRoot + File.separator + mHTMLDIR);
		// misCopyFile is passed as text, "1" or "0"; this code only ever sets it to 1, so once set
		// it stays 1 while the class remains loaded.
		if (httpStart(strRoot,strDoc,mStrIP,String.format("%d", misCopyFile),nport)==0)
			return true;
		return false;
	}
	
	/**
	 * True only when the directory did not exist and mkdirs succeeded; an existing directory gives
	 * false.
	 */
	private static boolean createDir(String destDirName) {  
        File dir = new File(destDirName);  
        if (dir.exists()) {  
            return false;  
        }  
        if (!destDirName.endsWith(File.separator)) {  
            destDirName = destDirName + File.separator;  
        }  
        //创建目录  
        if (dir.mkdirs()) {  
            return true;  
        } else {  
            return false;  
        }  
    }  
	
	private static final String mHTMLDIR = "tmp";
	private static int misCopyFile = 0;
	private static String mHtmlPath = null;	

	public static void copyResourceFile(Context ctx, String strHtmlDir){
		if(createDir(strHtmlDir))
			misCopyFile = 1; 
        String strTmpDir = new String("tmp");  
        AssetManager am = ctx.getAssets(); 
        try{
        	for(int i=0;i<am.list(strTmpDir).length;i++){
        		String strFileName = am.list(strTmpDir)[i];
        		String strFilePath = new String(strTmpDir+File.separator+strFileName);
        		// AssetManager.list on a plain file returns an empty array, which is how folders
        		// and files are told apart; the walk goes one level into each folder.
        		if(am.list(strFilePath).length>0){
        			createDir(mHtmlPath + File.separator + strFileName);
        			for(int j = 0;j<am.list(strFilePath).length;j++){
        				String strChildName = am.list(strFilePath)[j];
        				copyFile(ctx,strFilePath + File.separator +strChildName, mHtmlPath + File.separator + strFileName + File.separator + strChildName);
        			}
        		}else{
        			copyFile(ctx,strTmpDir+File.separator+strFileName,strHtmlDir+File.separator+strFileName);
        		}
        	}
        }catch(Exception e){
        	Log.e("CopyFile","error");
        }
	}
	
	/**
	 * Any exception from opening or copying is ignored, and the result is true in every case.
	 */
	private static boolean copyFile(Context ctx, String filename, String des){
		try {  
        	InputStream instream = ctx.getAssets().open(filename); 
        	copyFile(des, instream);  
        } catch (Exception e) {  
        	
        } 
        return true;
	}
	/**
	 * Copies in 1 KB chunks, overwriting the destination; the finally block closes both streams,
	 * including the input stream opened by the caller.
	 */
	private static void copyFile(String fileToPath,InputStream in) throws Exception{
		OutputStream out = null;
		try {
			out = new FileOutputStream(fileToPath);
			byte[] buffer = new byte[1024];
			int byteread = 0;
			while ((byteread = in.read(buffer)) != -1) {
				out.write(buffer, 0, byteread);
			}
		}finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}
}
