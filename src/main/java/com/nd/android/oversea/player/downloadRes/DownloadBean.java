/*
 * Serializable record for one downloadable package, so DownloadNotification can attach it as the
 * "widgetItemInfo" Intent extra. title builds the file name on disk, downloadUrl is what gets
 * fetched, and marketUrl keys the thread in DownloadThreadManager.
 */
package com.nd.android.oversea.player.downloadRes;

import java.io.Serializable;

public class DownloadBean implements Serializable {

    private static final long serialVersionUID = -4582050761859426009L;
    public static final int WIDGET_NOT_INSTALLED = 0;
    public static final int WIDGET_INSTALLED = 1;
    public static final int WIDGET_DOWNLOADING = 2;
    public static final int WIDGET_DOWNLOADED = 3;
    public static final int WIDGET_NEED_UPDATE = 4;
    /**
     * A plain int; nothing here restricts it to the WIDGET_* values 0 to 4.
     */
    public int state;

    public String fId;
    public String title;
    public String iconUrl;
    public String previewUrl;
    public String downloadUrl;
    public String size;
    public String rate;
    public String fee;
    public String download;
    public String publishDate;
    public String marketUrl;
}
