/*
 * Downloads one file described by a FileFetchBean on a background thread, resuming from the bean's
 * loaded size with an HTTP Range header. run first checks the network state. It then does a setup
 * pass: getVipCheckUrl checks permission, getRedirectUrl resolves the address, the connection
 * opens and init prepares the bean. After that it calls processDownload over the stream chunk by
 * chunk, reconnecting when a read fails or ends early. finalState and stopFlag are shared between
 * the worker and callers of stopDownload, isRun and restartDownload, and every exit from run
 * broadcasts DOWNLOAD_STATUS_CHANGE with the fetch id and final status.
 */
package com.nd.android.oversea.player.download;

import android.content.Context;
import android.content.Intent;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.sessionmanage.VipInfo;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.TelephoneUtil;
import com.nd.android.oversea.player.util.TheUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileFetch extends Thread {
	
	/** Constant for TAG */
	private static final String TAG = "FileFetch";

	/**
	 * Progress statuses; isDownloadingStatus treats 1 to 5 as in progress, so READY (0) is not
	 * counted.
	 */
	public final static int STATUS_READY = 0;
	public final static int STATUS_START = 1;
	public final static int STATUS_CONNECT = 2;
	public final static int STATUS_DOWNLOAD = 3;
	public final static int STATUS_RECONNECT = 4;
	public final static int STATUS_SUCCESS = 5;
	
	/**
	 * Statuses from 51 up; isErrorStatus counts every value above 50 as an error, PAUSE and STOP
	 * included.
	 */
	public final static int STATUS_PAUSE = 51;
	public final static int STATUS_TIMEOUT = 52;
	public final static int STATUS_RECONNECT_FAIL = 53;
	public final static int STATUS_NO_SPACE = 54;
	public final static int STATUS_UNKNOWN_ERROR = 55;
	public final static int STATUS_STOP = 56;
	public final static int STATUS_LENGTH_ERROR = 57;
	public final static int STATUS_FILE_ERROR = 58;
	public final static int STATUS_GET_ERROR = 59;
	public final static int STATUS_RECONNECT_WIFI_FAIL = 60;
	public final static int STATUS_NO_PERMIT = 61;
	
	/**
	 * Broadcast action used for every status report, carrying the extras "FETCH_ID" and
	 * "FETCH_STATUS".
	 */
	public final static String DOWNLOAD_STATUS_CHANGE = "com.nd.android.oversea.player.DOWNLOAD_STATUS_CHANGE";
	/**
	 * Both timeouts are in milliseconds; READ_TIMEOUT applies to the redirect lookup and the first
	 * connection, while reconnects use a 30 second read timeout instead.
	 */
	public final static int CONNECTION_TIMEOUT = 30000;
	public final static int READ_TIMEOUT = 5000;
	
	/** number of bytes read per download step */
	private static final int DOWNLOAD_BYTES_WIFI = 32768;
	
	private Context ctx = null;
	
	/** bean of this download */
	private FileFetchBean fetchInfo;
	
	/**
	 * Counts consecutive reconnect attempts; reset to 0 whenever a connection succeeds.
	 */
	private int connectionTimes = 0;
	private int finalState = STATUS_READY;
	private FileAccess fileAccess = null;
	/**
	 * Volatile so that a stopDownload call from another thread is seen by the loop in run.
	 */
	private volatile boolean stopFlag = false;
	/**
	 * When set through setVipStateChange, the next loop pass clears first, so permission, redirect
	 * and connection are all redone.
	 */
	private boolean vipStateChange = false;
	/**
	 * Start time of the current chunk, used by processDownload to estimate speed.
	 */
	private long oldTime;
	
	/**
	 * init bean
	 * @param fetchInfo
	 */
	public FileFetch( FileFetchBean fetchInfo, Context ctx ) {
		this( fetchInfo, ctx, STATUS_READY );
	}
	
	public FileFetch( FileFetchBean fetchInfo, Context ctx, int state ) {
		this.ctx = ctx;
		this.fetchInfo = fetchInfo;
		this.finalState = state;
	}
	
	public void setState(int state){
		this.finalState = state;
	}
	/**
	 * Only ".aspx" and "goto.php" addresses are resolved here; any other URL is returned
	 * unchanged. Redirects are turned off so the target can be read from the Location header. A
	 * failed request is retried up to 5 times, 60 seconds apart, in STATUS_START. A response
	 * without Location, or a fifth failure, returns null with STATUS_TIMEOUT.
	 */
	private String  getRedirectUrl( String fileUrl  ){
		if( fileUrl.contains( ".aspx" ) || fileUrl.contains( "goto.php" ) ){
			LogUtil.d(TAG, "virtual address of " + fetchInfo.resName + ": " + fileUrl );
			int getAddressTimes = 0;
			// The session id is appended with "&", so it is joined to the URL as a further query
			// parameter.
			fileUrl = fileUrl + "&sessionid="+SessionManage.getSessionId();
			while(getAddressTimes < SystemConst.CONNETION_TIMES_FOR_GET_ADDRESS){
				try {
					finalState = STATUS_START;
					HttpParams param = new BasicHttpParams();
				    HttpConnectionParams.setConnectionTimeout(param, CONNECTION_TIMEOUT ); 
				    HttpConnectionParams.setSoTimeout(param, READ_TIMEOUT);
				    HttpConnectionParams.setSocketBufferSize(param, 8192); 
				    HttpClientParams.setRedirecting( param, false );
				    HttpClient httpClient  = new DefaultHttpClient( param );			    
				    // Spaces are encoded on each attempt; after the first pass none remain.
				    fileUrl = fileUrl.replaceAll(" ", "%20");
				    HttpGet getMethod =new HttpGet( fileUrl );
				    
				    HttpResponse response = httpClient.execute( getMethod );
				    // Redirects are off, so the target address is only available from this header.
				    Header head = response.getFirstHeader( "Location" );
				    if( head == null ){
				    	finalState = STATUS_TIMEOUT;
				    	return null;
				    }
					fileUrl = head.getValue();
					break;
				} catch (Exception e) {
					LogUtil.d(TAG, "get real Address fail " + "STATUS_TIMEOUT");
					// Pre-increment means the last allowed failure returns at once without
					// sleeping.
					if(++getAddressTimes == SystemConst.CONNETION_TIMES_FOR_GET_ADDRESS){
						finalState = STATUS_TIMEOUT;
						return null;
					}
					try {
						Thread.sleep(SystemConst.CONNETION_INTERVAL_FOR_GET_ADDRESS);
					} catch (Exception e1) {
					}
				}
			}
		}
		LogUtil.d(TAG, "real address of " + fetchInfo.resName + ": " + fileUrl );
		return fileUrl;
	}
	
	
	/**
	 * On the first connection, initBean stores both URLs and the server's content length, and the
	 * download list is saved. On later connections, a missing temp file means saved progress
	 * cannot be resumed, so the main, temp and info files are deleted and STATUS_UNKNOWN_ERROR is
	 * set. Any exception gives STATUS_FILE_ERROR; false tells run to stop.
	 */
	private boolean init(String realFileUrl, String originalUrl, HttpURLConnection connHttp) throws MalformedURLException, IOException{
		
		try {
			if( !fetchInfo.isInit() ){
				fetchInfo.initBean( realFileUrl, originalUrl, connHttp.getContentLength() );
				CommonDownloadService.writeDownLoadListFile();
			}else{
				if( !fetchInfo.getFetchTempFile().exists() ){
					LogUtil.d(TAG, "ContentLength LoadingSize FileSize:" + connHttp.getContentLength() + " " + fetchInfo.getLoadingSize() + " " + fetchInfo.getFileSize() );
					LogUtil.d(TAG, "TempFile is not exists:" + fetchInfo.getFetchTempFile().getAbsolutePath());
					fetchInfo.getFetchMainFile().delete();
					fetchInfo.getFetchTempFile().delete();
					fetchInfo.getFetchInfoFile().delete();
					finalState = STATUS_UNKNOWN_ERROR;
					return false;
				}
			}
		} catch (Exception e1) {
			LogUtil.d(TAG, "STATUS_FILE_ERROR");
			finalState = STATUS_FILE_ERROR;
			return false;
		}
		return true;
	}
	
	/**
	 * Returns 1 when a chunk was written and reading should go on, 2 when nothing was read before
	 * the file was complete so the caller should reconnect, and 0 when the thread should end, with
	 * finalState already set to success or an error.
	 */
	private int processDownload(InputStream in, byte[] buffer, int downloadBytes) throws IOException{
		finalState = STATUS_DOWNLOAD;
		int readsize = 0;	
		readsize = in.read( buffer, 0, downloadBytes );
		
		// Checked before writing; readsize may be -1 at end of stream.
		if( !TheUtility.hasEnoughSpace(readsize)){
			finalState = STATUS_NO_SPACE;
			return 0;
		}
		if( readsize > 0 ){
			try {
				int writeSize = fileAccess.write( buffer, 0, readsize, fetchInfo );
				fetchInfo.setLoadingSize( fetchInfo.getLoadingSize() + writeSize );
				
				long nowTime = System.currentTimeMillis();
				long between = nowTime - oldTime;
				// Example: 32768 bytes in 150 ms gives 1000*32768/(150+50) = 163840 bytes per
				// second. The +50 keeps the divisor non-zero, and averaging with the old value
				// weights the newest chunk by half.
				long speed = ( 1000 * writeSize ) / (between+50);
				fetchInfo.setSpeed( ( fetchInfo.getSpeed() + speed ) / 2 );
				
				// More bytes saved than the file size means the stream and the recorded length
				// disagree.
				if( fetchInfo.getFileSize() < fetchInfo.getLoadingSize() ){
		    		//if read data is larger than fillsize , error	    		
					finalState = STATUS_LENGTH_ERROR;
		    		return 0;		    		
		    	}
			} catch (IOException e) {
				// Space is checked again after a failed write to tell a full disk apart from other
				// write errors.
				if(TheUtility.hasEnoughSpace(readsize)){
				    finalState = STATUS_UNKNOWN_ERROR;
				}else{
					finalState = STATUS_NO_SPACE;
				}
				return 0;
			}			
		}else{
			// A read of 0 or -1 with every byte saved means the download is complete.
			if( fetchInfo.getFileSize() == fetchInfo.getLoadingSize() ){
				finalState = STATUS_SUCCESS;
				return 0;
			}else{
				try {
					Thread.sleep( SystemConst.CONNETION_INTERVAL );
				} catch (Exception e) {
				}
				LogUtil.d(TAG, "unfinished downloads but cant get content then reconnect");
				return 2;
			}			
		}
		return 1;
	}
	
	/**
	 * Returns null only when fileUrl is null or a non-VIP user asks for a topic with id above 0,
	 * which run turns into STATUS_NO_PERMIT. A non-numeric topic id throws from Integer.valueOf,
	 * and run's outer catch records that as STATUS_UNKNOWN_ERROR.
	 */
	private String getVipCheckUrl( String fileUrl ){
		
		if( fileUrl == null ){
			return null;
		}
		
		VipInfo vInfo = VipInfo.getInstance( ctx );
		if( vInfo.isVip() && fileUrl.contains( SystemConst.OUTTER_VIDEO ) ){
			int httpPos = fileUrl.indexOf("http://");
			int slash = fileUrl.indexOf("/", httpPos + 7);
			if( httpPos == 0 && slash > 0 ){
				String head = fileUrl.substring(0, 7);
				String tail = fileUrl.substring(slash);
				fileUrl = head + SystemConst.OUTTER_VIP + tail;					
			}
		}else{
			if( Integer.valueOf(fetchInfo.getTopicId()) > 0 && !vInfo.isVip() ){
				return null;
			}
		}
		return fileUrl;
	}
	
	public void run() {		
		
		finalState = STATUS_START;
		
		String originalUrl = fetchInfo.getOrginFileUrl(); 			
		String realFileUrl = originalUrl;
		
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		// false means the full setup pass still has to run; it becomes true after setup and goes
		// back to false when the VIP state changes.
		boolean first = false;
		HttpURLConnection connHttp = null;
		InputStream in = null;
		boolean needReconnect = false;
		byte[] buffer = null;
		try{
		   
			// downloading only starts while the network state is 0
		    if( TelephoneUtil.getNetworkState(this.ctx) != 0 ){
			    	finalState = STATUS_RECONNECT_WIFI_FAIL;
			    	return;
		    }
		    
			// Ends when stopDownload sets stopFlag; every other exit is a return or break, with
			// finally still running.
			while( !stopFlag ){
				
				// A file size of 0 means the bean is not initialised yet. On completion this
				// broadcast is sent, and the finally block sends a second one.
				if (fetchInfo.getFileSize() != 0 && fetchInfo.getFileSize() == fetchInfo.getLoadingSize()) {
					finalState = STATUS_SUCCESS;
					Intent intent = new Intent(DOWNLOAD_STATUS_CHANGE);
					intent.putExtra("FETCH_ID", fetchInfo.getFetchId());
					intent.putExtra("FETCH_STATUS", finalState);
					ctx.sendBroadcast(intent);
					break;
				}				
				
				if( vipStateChange ){
					first = false;
					vipStateChange = false;
				}
				try {
					if( !first ){
						realFileUrl = getVipCheckUrl( originalUrl );
						LogUtil.d( TAG, "orginUrl=" + originalUrl );
						if( realFileUrl == null ){
							finalState = STATUS_NO_PERMIT;
							return;
						}
						realFileUrl = getRedirectUrl( realFileUrl );
						if( realFileUrl == null ){
							return;
						}
						// Setup may rerun after a VIP change, so the earlier stream and connection
						// are released first.
						if( in != null ){ 
							in.close();
							in = null;
						}
						if( connHttp != null ){ 
							connHttp.disconnect();
							connHttp = null;
						}
						
						connHttp =(HttpURLConnection)HttpRemoteRequest.getURLConnectionByNet(ctx, realFileUrl); 
						connHttp.setConnectTimeout( CONNECTION_TIMEOUT );
						connHttp.setReadTimeout( READ_TIMEOUT );
						// Resumes from bytes already saved; a loaded size of 1048576 gives
						// "bytes=1048576-".
						String sProperty = "bytes=" + fetchInfo.getLoadingSize() + "-";
						connHttp.setRequestProperty( "RANGE", sProperty );
						finalState = STATUS_CONNECT;
	                    				
						try{
							connHttp.connect();
							int responseCode = connHttp.getResponseCode();
							// On the first connection, an error code or an exception ends the
							// thread at once with no retry, unlike the reconnect path.
							if( responseCode >= 400 ){
								LogUtil.d(TAG, "responseCode" + String.valueOf(responseCode));
								finalState = STATUS_GET_ERROR;
								return;
							}
						}catch(Exception e){
							LogUtil.d(TAG, "get responseCode fail");
							finalState = STATUS_TIMEOUT;
							return;
						}							
						
						if(!init(realFileUrl,originalUrl,connHttp)){
							return;
						}
						// The buffer and FileAccess are created only after init succeeds;
						// FileAccess gets the temp file path and the loaded size.
						buffer = new byte[DOWNLOAD_BYTES_WIFI];
	                    fileAccess = new FileAccess( fetchInfo.getFetchTempFile().getAbsolutePath(), fetchInfo.getLoadingSize() );					
						needReconnect = false;
						connectionTimes = 0;
						first = true;
						
					}
					// With CONNETION_TIMES set to 3, attempts made while connectionTimes is 0, 1
					// and 2 are allowed, and the next check (3+1 > 3) ends with
					// STATUS_RECONNECT_FAIL.
					if( needReconnect && connectionTimes + 1 > SystemConst.CONNETION_TIMES ){
						LogUtil.e(TAG, "\u5df2\u7ecf\u91cd\u8fde\u6b21\u6570 \u8fc7\u591a   " + connectionTimes);
						finalState = STATUS_RECONNECT_FAIL;
						return;
					}
					// Not reset while reconnecting, so the next speed sample includes the time
					// spent reconnecting.
					if( !needReconnect ){
						oldTime = System.currentTimeMillis();
					}
					if( needReconnect ){
						
						try{
							// Network state 1 ends the download here; the start check in run
							// accepts only state 0.
							if( TelephoneUtil.getNetworkState(this.ctx) == 1 ){						    
								finalState = STATUS_RECONNECT_WIFI_FAIL;							
								return;
							}
							
							finalState = STATUS_RECONNECT;
							/** try to reconnect */
							connectionTimes++;
							if( in != null ){ 
								in.close();
								in = null;
							}
							
							if( connHttp != null ){ 
								connHttp.disconnect();
								connHttp = null;
							}
							
							connHttp =(HttpURLConnection)HttpRemoteRequest.getURLConnectionByNet(ctx, realFileUrl);
							connHttp.setConnectTimeout( CONNECTION_TIMEOUT );
							connHttp.setReadTimeout( 1000 * 30 );
							String sProperty = "bytes=" + fetchInfo.getLoadingSize() + "-";
							connHttp.setRequestProperty( "RANGE", sProperty );
							
							connHttp.connect();
							int responseCode = connHttp.getResponseCode();
							if( responseCode >= 400 ){
								LogUtil.d(TAG, String.valueOf(responseCode));
								finalState = STATUS_GET_ERROR;
								return;
							}
							
							needReconnect = false;
							connectionTimes = 0;
							LogUtil.d(TAG, "connectionTimes:" + connectionTimes);
						}catch(Exception e){
							LogUtil.d(TAG, "\u91cd\u8fde\u63a5 fail");
							try {
								Thread.sleep( SystemConst.CONNETION_INTERVAL );
							} catch (Exception e1) {
								LogUtil.d(TAG, "Thread sleep fail");
							}
							continue;
						}						
					}												
					in = connHttp.getInputStream();
					int result = processDownload(in, buffer, DOWNLOAD_BYTES_WIFI);
					if( result == 0 ){
						return;
					}
					// The next pass reopens the connection with a Range built from the updated
					// loaded size.
					if( result == 2 ){
						needReconnect = true;
					}
					try {
						// Short pause between chunks.
						Thread.sleep(50);
					} catch (Exception e) {}
				} catch (IOException e) {
					// Any IOException, including a read timeout, leads to a reconnect after the
					// interval.
					needReconnect = true;
					try {
						Thread.sleep( SystemConst.CONNETION_INTERVAL );
					} catch (Exception e1) {
					}
					LogUtil.d(TAG, "reconnect Exception" + e.toString());
				}
			}
		}catch(Exception e){
			finalState = STATUS_UNKNOWN_ERROR;
			LogUtil.d(TAG,"[run]" + e.toString());
		}finally{
			// A pause asked for while the thread was still connecting or reading ends it as
			// paused, unless the download had already succeeded.
			if( stopFlag && finalState != STATUS_SUCCESS ){
				finalState = STATUS_PAUSE;
			}
			// Marks the thread finished, so isRun reports false and restartDownload can act.
			stopFlag = true;
			try {
				if( fileAccess != null ){ 
					fileAccess.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if( in != null ){ 
					in.close();					
				}
				if( connHttp != null ){ 
					connHttp.disconnect();
				}				
			}catch(Exception e){
				
			}
			// Sent on every exit, so listeners always get the last state.
			Intent intent = new Intent(DOWNLOAD_STATUS_CHANGE);
			intent.putExtra("FETCH_ID", fetchInfo.getFetchId());
			intent.putExtra("FETCH_STATUS", finalState);
			ctx.sendBroadcast(intent);
		}
	}
	
	/**
	 * Broadcasts PAUSE right away from the caller's thread. The worker only sees stopFlag at its
	 * next loop check or after a blocking call returns, and then its finally block broadcasts
	 * again.
	 */
	public void stopDownload(){
		stopFlag = true;
		finalState = STATUS_PAUSE;	
		Intent intent = new Intent(DOWNLOAD_STATUS_CHANGE);
		intent.putExtra("FETCH_ID", fetchInfo.getFetchId());
		intent.putExtra("FETCH_STATUS", STATUS_PAUSE);
		ctx.sendBroadcast(intent);
	}
	
	public boolean isRun(){
		// READY counts as running, STOP never does, and any other state counts as running until
		// stopFlag is set.
		return finalState == STATUS_READY?true:(finalState == STATUS_STOP?false:!stopFlag);
	}
	
	public static boolean isErrorStatus(int s){
		return s>50;
	}
	public static boolean isDownloadingStatus(int s){
		return s>0 && s<6;
	}
	/**
	 * Maps a status to its string resource; unknown values fall back to the ready text.
	 */
	public static int getStatusTip(int status){
		switch(status){
			case STATUS_READY:
				return R.string.download_status_ready;
			case STATUS_START:
				return R.string.download_status_start;
			case STATUS_CONNECT:
				return R.string.download_status_connect;
			case STATUS_RECONNECT:
				return R.string.download_status_reconnect;
			case STATUS_DOWNLOAD:
				return R.string.download_status_download;
			case STATUS_SUCCESS:
				return R.string.download_status_success;
			case STATUS_NO_SPACE:
				return R.string.download_status_no_space;
			case STATUS_UNKNOWN_ERROR:
				return R.string.download_status_unknown_error;
			case STATUS_LENGTH_ERROR:
				return R.string.download_status_length_error;
			case STATUS_FILE_ERROR:
				return R.string.download_status_file_error;
			case STATUS_RECONNECT_FAIL:
				return R.string.download_status_reconnect_fail;
			case STATUS_TIMEOUT:
				return R.string.download_status_timeout;
			case STATUS_PAUSE:
				return R.string.download_status_pause;
			case STATUS_STOP:
				return R.string.download_status_bestop;
			case STATUS_GET_ERROR:
				return R.string.download_status_get_error;
			case STATUS_RECONNECT_WIFI_FAIL:
			    return R.string.download_status_wificonnect_error;
			case STATUS_NO_PERMIT:
			    return R.string.download_status_no_permit;	
		}
		
		return R.string.download_status_ready;
	}

	public FileFetchBean getFetchInfo() {
		return fetchInfo;
	}

	public Context getCtx() {
		return ctx;
	}

	public int getFinalState() {
		return finalState;
	}
	
	public boolean isVipStateChange() {
		return vipStateChange;
	}

	public void setVipStateChange(boolean vipStateChange) {
		this.vipStateChange = vipStateChange;
	}
	
	/**
	 * Acts only once the thread has stopped, and only for the failure statuses listed. It resets
	 * the state to READY and clears stopFlag, but it does not start the thread. PAUSE, NO_SPACE,
	 * STOP and SUCCESS are left unchanged.
	 */
	public void restartDownload(){
		if( stopFlag ){
			if( !(finalState != STATUS_TIMEOUT && finalState != STATUS_RECONNECT_FAIL 
				&& finalState != STATUS_UNKNOWN_ERROR && finalState != STATUS_LENGTH_ERROR
				&& finalState != STATUS_FILE_ERROR && finalState != STATUS_GET_ERROR && finalState != STATUS_RECONNECT_WIFI_FAIL
			    && finalState != STATUS_NO_PERMIT ) ){
				finalState = STATUS_READY;
				stopFlag = false;				
			}	
		}
		
	}
}
