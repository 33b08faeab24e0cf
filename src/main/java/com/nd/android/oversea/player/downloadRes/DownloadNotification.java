/*
 * Posts status-bar notifications for an APK download and uses the caller's position as the
 * notification id, so the running, completed, failed and cancelled states for one position replace
 * each other. Progress and failure notifications open DownloadActivity with the position and the
 * DownloadBean as extras. Completion opens ROOT_PATH + title + ".apk", the name DownloadThread
 * renames its file to. The completed, failed and cancelled calls also remove the thread entry
 * keyed by marketUrl from DownloadThreadManager, so isContainsThread reports false afterwards.
 */
package com.nd.android.oversea.player.downloadRes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.download.DownloadActivity;

public class DownloadNotification {

    private static String WIDGET_HOME = SystemConst.ROOT_PATH;

    public static void downloadCompletedNotification(Context context, int position,
            DownloadBean widgetItem) {
        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = new Notification(android.R.drawable.stat_sys_download_done,
                getResString(context, R.string.text_successfully_downloaded), 
                System.currentTimeMillis());
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://" + WIDGET_HOME + widgetItem.title + ".apk");
        // The APK MIME type is what routes this VIEW intent to the package installer.
        mIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_AUTO_CANCEL clears the notification when the user taps it.
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        notif.setLatestEventInfo(context, widgetItem.title, 
                getResString(context, R.string.text_successfully_downloaded), 
                pIntent);
        nManager.notify(position, notif);
        DownloadThreadManager.getInstance().removeThread(widgetItem.marketUrl);
    }

    public static void downloadFailedNotification(Context context, int position,
            DownloadBean widgetItem) {
        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = new Notification(android.R.drawable.stat_notify_error,
                getResString(context, R.string.text_unsuccessfully_downloaded), 
                System.currentTimeMillis());
        Intent mIntent = new Intent(context, DownloadActivity.class);
        // A time-based action makes each intent distinct under Intent.filterEquals. Without it,
        // every notification using request code 0 would share one PendingIntent, and
        // FLAG_UPDATE_CURRENT would overwrite the earlier extras.
        mIntent.setAction(String.valueOf(System.currentTimeMillis()));
        mIntent.putExtra("position", position);
        mIntent.putExtra("widgetItemInfo", widgetItem);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        notif.setLatestEventInfo(context, widgetItem.title, 
                getResString(context, R.string.text_unsuccessfully_downloaded), 
                pIntent);
        nManager.notify(position, notif);
        DownloadThreadManager.getInstance().removeThread(widgetItem.marketUrl); 
    }

    public static void downloadCancelledNotification(Context context, int position,
            DownloadBean widgetItem) {
        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification only; no cancelled message is posted.
        nManager.cancel(position);
        DownloadThreadManager.getInstance().removeThread(widgetItem.marketUrl); 
    }

    public static void downloadRunningNotification(Context context, int position,
            DownloadBean widgetItem, int progress) {

        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int layoutId = R.layout.ad_download_notify;
        RemoteViews view = new RemoteViews(context.getPackageName(), layoutId);
        view.setImageViewResource(R.id.widget_image, android.R.drawable.stat_sys_download);
        // Shown as text such as "42%"; the bar's maximum is 100, so progress is expected in 0 to
        // 100.
        view.setTextViewText(R.id.percent, new StringBuilder(String.valueOf(progress)).append("%").toString());
        view.setTextViewText(R.id.widget_name, widgetItem.title);
        view.setProgressBar(R.id.progress, 100, progress, false);
        Intent mIntent = new Intent(context, DownloadActivity.class);
        mIntent.setAction(String.valueOf(System.currentTimeMillis()));
        mIntent.putExtra("position", position);
        mIntent.putExtra("widgetItemInfo", widgetItem);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Built with a custom RemoteViews content view and no FLAG_AUTO_CANCEL, so it stays until
        // a later call with the same position replaces or cancels it. Unlike the other states, it
        // leaves the manager entry in place.
        Notification notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.contentView = view;
        notification.contentIntent = pIntent; 
        nManager.notify(position, notification);
    }

    /**
     * Returns "" when the context is null instead of throwing.
     */
    public static String getResString(Context context, int resId) {
        String rs = "";
        if (context != null) {
            rs = context.getResources().getString(resId);
        }
        return rs;
    }
}
