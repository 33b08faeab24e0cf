/*
 * Splash screen that animates a progress bar while player data loads in the background. onCreate
 * starts a worker thread that steps the bar until isStopProgress is set, runs InitPlayerDataTask
 * with mHandler and MSG_LOAD_DATA, and starts a folder scan of the root path. When the handler
 * gets MSG_LOAD_DATA with a true result, it stops the bar, initializes the application, and moves
 * to the main view. Back opens an exit confirmation whose confirm button shuts the screen down
 * through exit.
 */
package com.nd.android.oversea.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.task.InitPlayerDataTask;
import com.nd.android.oversea.player.util.TheUtility;

/**
 * 加载页面
 */
public class LoadingActivity extends Activity {
    public static final String TAG = "LoadingActivity";
    public static final int MSG_LOAD_DATA = 0;
    public static final int MSG_DELAY = 1;
    private static final int EXIT_CONFIRM_DIALOG = 0;
    protected SharedPreferences mPref;
    /**
     * Volatile so the progress thread sees the stop request that the handler or exit writes on the
     * main thread.
     */
    private volatile boolean isStopProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_app);
        final ProgressBar pbar = (ProgressBar) findViewById(R.id.progressbar);
        Thread mThread = new Thread(new Runnable() {
            public void run() {
                try {
                    while (!isStopProgress) {
                        int progress = pbar.getProgress();
                        // Steps by 5 and wraps at 100, so 95 becomes 0 and the bar loops until
                        // stopped. With a 100 ms wait per step, one full cycle takes about 2
                        // seconds.
                        progress = (progress + 5) % 100;
                        Thread.sleep(100);
                        pbar.setProgress(progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
        mPref = getSharedPreferences("SYSTEM_SETTING", MODE_PRIVATE);
        // 在获取之前启动线程读取数据
        try {
            // The task reports back through mHandler with what set to MSG_LOAD_DATA, and the
            // handler expects a Boolean in obj.
            InitPlayerDataTask task = new InitPlayerDataTask(this, mHandler, MSG_LOAD_DATA);
            task.execute();
            TheUtility.folderScan(this, SystemConst.ROOT_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定义消息处理事件
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    Boolean pass = (Boolean) msg.obj;
                    // A false result leaves this screen in place with the bar still cycling,
                    // because nothing else here reacts to it.
                    if (pass) {
                        isStopProgress = true;
                        ((PlayerApplication) getApplication()).init();
                        // 启动下一个Activity
                        Intent intent = new Intent(LoadingActivity.this, MainViewActivity.class);
                        startActivity(intent);
                        finish();
                    }

                default:
                    break;
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of Back is consumed, and it opens the dialog; all other key events
        // keep their normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showDialog(EXIT_CONFIRM_DIALOG);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case EXIT_CONFIRM_DIALOG:
                // The dialog cannot be cancelled by Back, so the user must choose confirm or
                // cancel. Cancel only closes it, and loading carries on.
                dialog = new AlertDialog.Builder(this)
                        .setInverseBackgroundForced(true)
                        .setIcon(R.drawable.icon)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.common_exit_confirm)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_button_confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        exit();
                                    }
                                })
                        .setNegativeButton(R.string.common_button_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                })
                        .create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    private void exit() {
        // Stops the progress thread before finishing, then cancels the notification whose id is
        // the app_name resource.
        isStopProgress = true;
        NotificationManager notiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notiMgr.cancel(R.string.app_name);
        finish();
        getApplication().onTerminate();
    }
}
