package com.nd.miniserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;

public class FileTransferActivity extends Activity {

	/**
	 * Written by the worker thread and read by onDestroy and closeHttp; it is true only after a
	 * start that also yielded a usable wifi address.
	 */
	private boolean _isSuccess = false;
	private Activity _selfActivity = this;
	
	Thread processThread = new Thread(){
		public void run() {
			try{
				String strLocalWeb = SystemConst.LOCALVIDEO_PATH;
				// The root and document directory are both the local video path; 8080 is
				// requested, but the URL uses whatever port getListeningPort later reports.
				_isSuccess = JNIInterface.httpStart(strLocalWeb,strLocalWeb,_selfActivity,8080);
				Message msg = new Message();
				String strIP = JNIInterface.getIP();
				if (strIP.equalsIgnoreCase("0.0.0.0") && _isSuccess) {
					JNIInterface.httpStop(false);
					_isSuccess = false;
				}
				if (_isSuccess){
					int iPort = JNIInterface.getListeningPort();
					msg.what = MESSAGE_SUCCESS;
					if (iPort != 80)
						msg.obj = String.format("http://%s:%d", strIP,iPort);
					else
						msg.obj = String.format("http://%s", strIP);
					FileTransferActivity.this.setResult(Activity.RESULT_OK, null);
				}else{
					msg.what = MESSAGE_FAIL;
					msg.obj = R.string.miniserver_fail;
					FileTransferActivity.this.setResult(Activity.RESULT_CANCELED, null);
				}
				if (handler!=null)
					handler.sendMessage(msg);
			}catch (Exception e){
				Toast.makeText(_selfActivity, R.string.miniserver_fail,
						Toast.LENGTH_SHORT).show();
			}
			
		}
	};
	
	private Handler handler = new Handler()
	{
		// The no-argument Handler binds to the looper of the thread that built the activity, so
		// view updates posted from processThread run on the main thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TextView t = (TextView)_selfActivity.findViewById(R.id.url_show_textview);
			if(t != null) {
				t.setTypeface(Typeface.DEFAULT);
				switch(msg.what) {
				case MESSAGE_SUCCESS:
					t.setTextColor(Color.WHITE);
					t.setText((String)msg.obj);
					break;
				case MESSAGE_FAIL:
					t.setTextColor(Color.RED);
					// The failure text is taken from the resource id here; msg.obj is not read in
					// this branch.
					t.setText(R.string.miniserver_fail);
					break;
				}
			}
		}
	};

	static {
		// Loads the native library behind JNIInterface's native methods once, when this class is
		// first loaded.
		System.loadLibrary("miniserver");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_transfer);
		TextView mBackView = (TextView) findViewById(R.id.common_back);
		if (mBackView != null) {
			mBackView.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					finish();					
				}
			});
		}
		
		TextView titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.more_wifi);
		processThread.start();
	}
	
	/**
	 * Arbitrary codes that let handleMessage tell the two outcomes posted by processThread apart.
	 */
	private static final int MESSAGE_SUCCESS = 7070;
	private static final int MESSAGE_FAIL = 7080;
	
	public String getIPAddress() {
		WifiManager wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();
		int ip = wifiinfo.getIpAddress();
		// getIpAddress packs the first octet into the lowest byte, so masking after each 8-bit
		// shift yields the octets in dotted order; 0x0501A8C0 becomes 192.168.1.5.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
				+ ((ip >> 24) & 0xFF);
	}
	
	@Override
	protected void onDestroy() {
		
		if (_isSuccess)
			JNIInterface.httpStop(false);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void closeHttp(){

		if (_isSuccess)
		{
			Log.i("httpStop",">>>>");
			try{
				// A positive count means an upload is running; confirming stops the server and
				// finishes, while cancel leaves both the server and the activity as they are.
				int isUploading = JNIInterface.httpIsUploadfile();
				if(isUploading > 0)
				{
					(new AlertDialog.Builder(this))
					.setTitle(R.string.title_file_transfer)
					.setMessage(R.string.file_transfer_hint)
					.setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							JNIInterface.httpStop(false);
							finish();
						}
					})
					.setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
					.show();
					// Returns without finishing, so the activity stays open until the user
					// confirms in the dialog.
					return;
				}
				else
				{
					JNIInterface.httpStop(false);
				}
			}catch (Exception e){
				Toast.makeText(_selfActivity, R.string.miniserver_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
		this.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that closeHttp decides whether and when the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeHttp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
