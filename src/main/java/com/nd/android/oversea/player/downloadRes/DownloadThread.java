/*
 * Background thread that downloads one DownloadBean's APK to ROOT_PATH + title + ".apk" and
 * reports through DownloadNotification. A URL containing ".aspx" is first resolved with one GET
 * that does not follow redirects; its Location header, if present, becomes the real URL. Data goes
 * to a ".temp" file, which must reach 10 KB before it is renamed into place. Any failure deletes
 * the temp file and posts the failed notification. Cancelling goes through interrupt(), which sets
 * stopFlag so the read loop exits, deletes the temp file and clears the notification and the
 * manager entry.
 */
package com.nd.android.oversea.player.downloadRes;

import android.content.Context;
import android.util.Log;

import com.nd.android.oversea.player.SystemConst;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadThread extends Thread {
    private static final String TAG = "DownloadThread";
    /**
     * True until start() clears it; interrupt() sets it again, and the read loop checks it after
     * every read.
     */
    private boolean stopFlag = true;
    private Context context;
    private int mPosition;
    private DownloadBean mWidgetItem;
    /**
     * Each read moves at most this many bytes into buf.
     */
    private static int BUFFER_SIZE = 1024;

    public DownloadThread(Context context, int position, DownloadBean widgetItem) {
        this.context = context;
        this.mPosition = position;
        this.mWidgetItem = widgetItem;
    }

    @Override
    public void start() {
        this.stopFlag = false;
        super.start();
    }

    public void run() {
        String destUrl = mWidgetItem.downloadUrl;
        String filePath = new StringBuilder(SystemConst.ROOT_PATH).
                                    append(mWidgetItem.title).append(".apk").toString();
        Log.d(TAG, new StringBuilder("downloadFile:").append(destUrl).toString());

        HttpURLConnection httpUrl = null;
        byte[] buf = new byte[BUFFER_SIZE];
        int size = 0;
        long downloadSize = 0;
        DownloadNotification.downloadRunningNotification(context, mPosition, mWidgetItem, 0);
        if (destUrl.contains(".aspx")) {

            try {
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 4000);
                HttpConnectionParams.setSoTimeout(httpParams, 4000);
                HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

                // Redirects are disabled so the 3xx response's Location header can be read here
                // instead of the client following it.
                HttpClientParams.setRedirecting(httpParams, false);
                HttpClient httpClient = new DefaultHttpClient(httpParams);
                // Spaces become %20 only in the URL requested here; a Location value replaces
                // destUrl exactly as received.
                destUrl = destUrl.replaceAll(" ", "%20");

                HttpGet request = new HttpGet(destUrl);

                HttpResponse httpResponse = httpClient.execute(request);
                Header head = httpResponse.getFirstHeader("Location");
                if (head != null) {
                    destUrl = head.getValue();
                }

            } catch (Exception e) {
                Log.e(TAG, new StringBuilder("HttpClient redirect error, Exception:").
                                                                    append(e).toString());
                DownloadNotification.downloadFailedNotification(context, mPosition, mWidgetItem);
                return;
            }
        }
        
        String tempFilePath = null;
        try {
            File file = new File(filePath);
            // A title such as "../x" resolves outside the download folder. The IOException is
            // handled by the catch below like any other failed download.
            if (!isInsideDownloadFolder(file)) {
                throw new IOException("Invalid file name: " + mWidgetItem.title);
            }
            httpUrl = (HttpURLConnection) new URL(destUrl).openConnection();
            httpUrl.connect();
            int i = 0;
            BufferedInputStream bis = new BufferedInputStream(httpUrl.getInputStream());
            tempFilePath = new StringBuilder(filePath).append(".temp").toString();
            FileOutputStream fos = new FileOutputStream(tempFilePath);
            while ((size = bis.read(buf)) != -1) {
                // On cancel, the streams are closed and the method returns without a notification,
                // because interrupt() has already posted the cancel and removed the temp file;
                // finally still disconnects.
                if (stopFlag) {
                    fos.close();
                    bis.close();
                    if (httpUrl != null) {
                        httpUrl.disconnect();
                    }
                    return;
                }
                fos.write(buf, 0, size);
                downloadSize += size;
                // i counts reads from 0, so the first read and every 100th after it update
                // progress. For example, with a content length of 2,048,000 and 102,400 bytes
                // read, 102400*100/2048000 = 5 is shown as 5%. A content length of 0 throws
                // ArithmeticException, which the empty catch swallows, so the download continues
                // without progress updates.
                if ((i % 100) == 0) {
                    try {
                        DownloadNotification.downloadRunningNotification(context, mPosition,
                                mWidgetItem, (int) (downloadSize * 100 / httpUrl
                                        .getContentLength()));
                        sleep(5);
                    } catch (Exception e) {
                    }
                }

                i++;
            }
            fos.close();
            bis.close();

            File tempFile = new File(tempFilePath);
            RandomAccessFile tempRandomAccessFile = new RandomAccessFile(tempFile, "rw");
            long tempLength = tempRandomAccessFile.length();
            tempRandomAccessFile.close();
            // files under 10 KB are treated as a failed download
            if (tempLength < 10240L) {
                // The bare Exception sends control to the catch below, which deletes the temp file
                // and posts the failure.
                throw new Exception();
            }
            // The rename happens only after the size check, so the completed notification points
            // at a file of at least 10 KB.
            tempFile.renameTo(file);

            DownloadNotification.downloadCompletedNotification(context, mPosition, mWidgetItem);
        } catch (Exception e) {
            // tempFilePath is still null when the failure came before the output stream was set
            // up, for example from the folder check or connect, so there is nothing to delete.
            if (tempFilePath != null && new File(tempFilePath).exists()) {
                new File(tempFilePath).delete();
            }
            Log.e(TAG, new StringBuilder("downfile:").append(destUrl).
                    append(",Exception:").append(e).toString());

            DownloadNotification.downloadFailedNotification(context, mPosition, mWidgetItem);
        } finally {
            if (httpUrl != null) {
                httpUrl.disconnect();
            }
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
        stopFlag = true;
        String tempFilePath = new StringBuilder(SystemConst.ROOT_PATH).
                append(mWidgetItem.title).append(".apk.temp").toString();
        if (tempFilePath != null && new File(tempFilePath).exists()
                && isInsideDownloadFolder(new File(tempFilePath))) {
            new File(tempFilePath).delete();
        }
        DownloadNotification.downloadCancelledNotification(context, mPosition, mWidgetItem);
        Log.d(TAG, "downfile cancelled..");
    }

    private static boolean isInsideDownloadFolder(File file) {
        try {
            // The base is the canonical parent of ROOT_PATH + ".apk", the same directory the
            // download paths ROOT_PATH + title + ... fall into when title has no separator.
            File base = new File(SystemConst.ROOT_PATH + ".apk").getCanonicalFile().getParentFile();
            if (base == null) {
                return false;
            }
            String basePath = base.getPath();
            // The trailing separator keeps a sibling from matching. For example, base "/data/dl/"
            // rejects "/data/dl2/x.apk", which a plain "/data/dl" prefix would accept.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be made canonical counts as outside the folder.
            return false;
        }
    }
}
