/*
 * Handles a user's request to download a URLItem, keyed by the item's id. If the finished file is
 * already on disk, or CommonDownloadService already tracks a fetch for the id, it shows a
 * three-button dialog. Otherwise the item goes down to createDownloadFileFlag, which checks the SD
 * card, checks again for a file or a tracked fetch, and otherwise builds a FileFetchBean and
 * registers a task with CommonDownloadService. The int results report what happened: 999 when a
 * dialog was shown or a callback received the existing file, 0 when a tracked fetch was reused, -1
 * when a new task was queued, or a SystemConst status. The static isFromUpdate flag is shared by
 * every caller.
 */
package com.nd.android.oversea.player.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.download.DownloadActivity;
import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.model.bean.URLItem;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.service.CommonDownloadService.DownloadCallback;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.VideoUtil;

import java.io.File;
import java.io.IOException;

public class FileFetchUtil {
    private static final String TAG = "FileFetchUtil";
    
    /**
     * Static, so every caller shares it; each createDownloadPayResourse* call overwrites it, with
     * false when the item has a non-empty action and true otherwise.
     */
    private static boolean isFromUpdate = true;

    public static final int PAY_SUCCESS = 99;

    public static final String[] tsArray = { "0F224B212E3A404098EBDB61CAA79804", "1B49D2C733BA49D195F21BF69B0F354F",
            "1C2D85268E8A4EAD8D45C7014EF62F75", "2FACACD15F224A36B140C263E62C1A31", "3C19D53124714CD3BEA580580909CC0B",
            "8B2EF1ACA7244D8E8FD93606808E1898", "9AEB4E5D3B36400EB0CD1A52EA5D1812", "23F9ED791394425BA316D6B35072ECA7",
            "34ED6DF271934286BB689DE8F94DEDB6" };
    
    /**
     * Dispatches three ways on the item id: a finished file opens the exist dialog, a tracked
     * fetch opens the downloading dialog, and otherwise a download starts with selectivity true,
     * so a non-null callback reaches createDownloadFileFlag. The result of the chosen branch is
     * returned, for example 999 for either dialog.
     */
    public static int downloadFileWeb(Context ctx, URLItem item,
            DownloadCallback callBack) {

        File file = null;
        // The file check runs before the fetch check, so a finished file wins even if a fetch for
        // the same id is still registered.
        if ((file = FileFetchBean.getFileExists(item.getId(),
                item.getName(), item.getItemtype(), item.getCname())) != null) {
            return doWithExistFile(ctx, item, file, callBack);
        } else {
            FileFetch fetch = CommonDownloadService
                    .getFileFetchByResId(item.getId());
            if (fetch != null) {
                return doWithDownloadingFile(ctx, item, callBack);
            } else {
                return createDownloadPayResourseByNdComPlatform(ctx, item, true,
                        callBack);
            }
        }

    }

    /**
     * Same dispatch with a null callback, so a file that turns up later yields FILE_ALREADY_EXISTS
     * instead of a callback.
     */
    public static int downloadFileWeb(Context ctx, URLItem item) {
        File file = null;
        if ((file = FileFetchBean.getFileExists(item.getId(),
                item.getName(), item.getItemtype(), item.getCname())) != null) {
            return doWithExistFile(ctx, item, file, null);
        } else {
            FileFetch fetch = CommonDownloadService
                    .getFileFetchByResId(item.getId());
            if (fetch != null) {
                return doWithDownloadingFile(ctx, item, null);
            } else {
                return createDownloadPayResourseByNdComPlatform(ctx, item, true, null);
            }
        }
    }
    
    /**
     * Passes selectivity through, but with a null callback both values end in
     * createDownloadFileFlag with startDownload true and no callback.
     */
    public static int downloadFileWeb(Context ctx, URLItem item, boolean selectivity) {

        File file = null;
        if ((file = FileFetchBean.getFileExists(item.getId(),
                item.getName(), item.getItemtype(), item.getCname())) != null) {
            return doWithExistFile(ctx, item, file, null);
        } else {
            FileFetch fetch = CommonDownloadService
                    .getFileFetchByResId(item.getId());
            if (fetch != null) {
                return doWithDownloadingFile(ctx, item, null);
            } else {
                return createDownloadPayResourseByNdComPlatform(ctx, item, selectivity, null);
            }
        }

    }

    /**
     * Shows a dialog for a file that already exists and returns 999 at once, without waiting for a
     * button; a redownload's result is reported only through TheUtility.doAfterWhenLoading. Play
     * looks up the video id for the file's absolute path and plays it, Redownload deletes the file
     * and starts again, and Cancel only dismisses.
     */
    public static int doWithExistFile(final Context ctx,
            final URLItem item, final File file, final DownloadCallback callBack) {
        View mainFrame = View.inflate(ctx, R.layout.dialog_file_exist, null);
        final AlertDialog dialog = new AlertDialog.Builder(ctx).setIcon(
                                                       R.drawable.alert_dialog_icon)
                                                       .setView(mainFrame)
                                                       .create();
        TextView textTips = ((TextView)mainFrame.findViewById(R.id.notify_me_tip));
        textTips.setText(R.string.download_exist);
        Button detailButton = (Button)mainFrame.findViewById(R.id.detail);
        detailButton.setSingleLine();
        detailButton.setText(R.string.common_play);
        detailButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                long videoId = VideoUtil.getVideoIdByPath(ctx, file.getAbsolutePath());
                TheUtility.playVideo(ctx, file
                        .getAbsolutePath(), videoId);
                
                if(dialog != null)
                    dialog.dismiss();
            }
            
        });
        
        Button redownloadButton = (Button)mainFrame.findViewById(R.id.redownload);
        redownloadButton.setSingleLine();
        redownloadButton.setText(R.string.download_redownload);
        redownloadButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                int nBack;
                // The file is looked up again at click time, so a file removed while the dialog
                // was open just skips the delete.
                File file = null;
                if ((file = FileFetchBean.getFileExists(
                        item.getId(), item
                                .getName(), item
                                .getItemtype(), item
                                .getCname())) != null) {
                    file.delete();
                }
                // After the delete, createDownloadFileFlag no longer finds the file, so this
                // either queues a new task (-1) or restarts a tracked fetch (0).
                nBack = createDownloadPayResourseByNdComPlatform(ctx, item, true,
                        callBack);
                TheUtility.doAfterWhenLoading(ctx, nBack);
                if(dialog != null)
                    dialog.dismiss();
                }
        });
        
        Button cancelButton = (Button)mainFrame.findViewById(R.id.cancel);
        cancelButton.setSingleLine();
        cancelButton.setText(R.string.common_button_cancel);
        cancelButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if(dialog != null)
                    dialog.dismiss();
            }
            
        });

        dialog.show();
        return 999;
    }

    /**
     * Uses the same layout as doWithExistFile, for an id that CommonDownloadService already
     * tracks. The first button opens DownloadActivity, Redownload drops the current fetch and
     * starts over, and Cancel dismisses. It returns 999 immediately, and the cancel button keeps
     * whatever text the layout gives it.
     */
    public static int doWithDownloadingFile(final Context ctx,
            final URLItem item, final DownloadCallback callBack) {
        View mainFrame = View.inflate(ctx, R.layout.dialog_file_exist, null);
        final AlertDialog dialog = new AlertDialog.Builder(ctx).setIcon(
                                                       R.drawable.alert_dialog_icon)
                                                       .setView(mainFrame)
                                                       .create();
        TextView textTips = ((TextView)mainFrame.findViewById(R.id.notify_me_tip));
        textTips.setText(R.string.download_downloading);
        Button detailButton = (Button)mainFrame.findViewById(R.id.detail);
        detailButton.setText(R.string.common_show);
        detailButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, DownloadActivity.class);
                ctx.startActivity(intent);
                if(dialog != null)
                    dialog.dismiss();
            }
            
        });
        
        Button redownloadButton = (Button)mainFrame.findViewById(R.id.redownload);
        redownloadButton.setText(R.string.download_redownload);
        redownloadButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                int nBack;
                FileFetch fetch = CommonDownloadService
                        .getFileFetchByResId(item.getId());
                // The tracked fetch has to be removed first, because createDownloadFileFlag only
                // restarts a fetch it finds for the id instead of creating a new task.
                if (fetch != null) {
                    CommonDownloadService.removeDownloadingFileFetch(fetch);
                }
                nBack = createDownloadPayResourseByNdComPlatform(ctx, item, true,
                        callBack);
                TheUtility.doAfterWhenLoading(ctx, nBack);
                if(dialog != null)
                    dialog.dismiss();
                }
        });
        
        Button cancelButton = (Button)mainFrame.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if(dialog != null)
                    dialog.dismiss();
            }
            
        });

        dialog.show();
        return 999;
    }

    /**
     * Records isFromUpdate, then goes through downloadFileSelectivity or straight to
     * createDownloadFileFlagImmediately. The size string is parsed with Long.parseLong, so a null
     * or non-numeric size throws NumberFormatException instead of returning a status.
     */
    public static int createDownloadPayResourse(Context ctx, URLItem item,
            boolean selectivity, DownloadCallback callBack) {
        String ndaction = item.getNdaction();
        if(item.getAction() != null && !"".equals(item.getAction()))
        	isFromUpdate = false;
        else
        	isFromUpdate = true;
        if (ndaction != null) {
            ndaction = ndaction.toLowerCase();
        }
        return selectivity ? downloadFileSelectivity(ctx, item, callBack)
                : createDownloadFileFlagImmediately(ctx, item
                .getUrl(), item.getItemtype(), item.getId(), item
                .getName(), item.getCname(), Long.parseLong(item.getSize()), item.getTopicid());
    }
    
    /**
     * Runs the same steps as createDownloadPayResourse; the downloadFileWeb overloads and both
     * dialogs call this one.
     */
    public static int createDownloadPayResourseByNdComPlatform(Context ctx, URLItem item,
            boolean selectivity, DownloadCallback callBack) {
        String ndaction = item.getNdaction();
        if(item.getAction() != null && !"".equals(item.getAction()))
        	isFromUpdate = false;
        else
        	isFromUpdate = true;
        if (ndaction != null) {
            ndaction = ndaction.toLowerCase();
        }
        return selectivity ? downloadFileSelectivity(ctx, item, callBack)
                : createDownloadFileFlagImmediately(ctx, item
                .getUrl(), item.getItemtype(), item.getId(), item
                .getName(), item.getCname(), Long.parseLong(item.getSize()), item.getTopicid());
    }

    /**
     * Both branches start the task at once; only the callback differs. With a callback, an
     * already-present file is reported through onDownloadFinish(0, file) with 999; without one, it
     * is reported as FILE_ALREADY_EXISTS.
     */
    public static int downloadFileSelectivity(Context ctx, final URLItem item,
            DownloadCallback callBack) {
        int nBack;
        if (callBack == null) {
            nBack = createDownloadFileFlagImmediately(ctx, item
                    .getUrl(), item.getItemtype(), item.getId(), item
                    .getName(), item.getCname(), Long.parseLong(item.getSize()), item.getTopicid());
        } else {
            nBack = createDownloadFileFlag(ctx, item
                    .getUrl(), item.getItemtype(), item.getId(), item
                    .getName(), item.getCname(), true, callBack, Long.parseLong(item.getSize()), item.getTopicid());
        }

        return nBack;
    }

    public static int createDownloadFileFlagImmediately(Context ctx,
            String url, ItemType fileType, String resourceId, String fileName,
            String cname, long fileSize, String topicId) {
        return createDownloadFileFlag(ctx, url, fileType, resourceId, fileName,
                cname, true, null, fileSize, topicId);
    }

    /**
     * Passes false for startDownload, so a new task is added without being started. A tracked but
     * stopped fetch is still started, because that branch ignores startDownload.
     */
    public static int createDownloadFileFlagManual(Context ctx, String url,
            ItemType fileType, String resourceId, String fileName, String cname, long fileSize, String topicId) {
        return createDownloadFileFlag(ctx, url, fileType, resourceId, fileName,
                cname, false, null, fileSize, topicId);
    }

    /**
     * Checks run in a fixed order. No SD card returns SDCARD_NOT_FOUND before anything else. An
     * existing file gives the callback plus 999, or FILE_ALREADY_EXISTS. A tracked fetch is
     * started if idle and returns 0. A FileFetchBean that fails with IOException returns
     * STATUS_DOWNLOAD_FAIL, and otherwise a task is added and -1 returned.
     */
    public static int createDownloadFileFlag(Context ctx, String url,
            ItemType fileType, String resourceId, String fileName,
            String cname, boolean startDownload, DownloadCallback callBack, long fileSize, String topicId) {
        if (!TheUtility.isSdcardExist()) {
            return SystemConst.SDCARD_NOT_FOUND;
        }

        int nBack;

        File file = null;
        if ((file = FileFetchBean.getFileExists(resourceId, fileName,
                fileType, cname)) != null) {
            if (callBack != null) {
                callBack.onDownloadFinish(0, file);
                nBack = 999;
            } else {
                nBack = SystemConst.FILE_ALREADY_EXISTS;
            }
        } else {
            FileFetch fetch = CommonDownloadService.getFileFetchByResId(resourceId);
            // A tracked fetch returns 0 whether it was idle and started here or was already
            // running.
            if (fetch != null) {
                if(!fetch.isRun())
                    CommonDownloadService.startDownload(fetch);
                nBack = 0;
            } else {
                FileFetchBean fileInfo;
                try {
                    // If construction throws IOException, nothing is registered with the service.
                    fileInfo = new FileFetchBean(resourceId, fileName, url, fileType, cname, topicId);
                } catch (IOException e) {
                    e.printStackTrace();
                    return SystemConst.STATUS_DOWNLOAD_FAIL;
                }
           
                // The service receives callBack and startDownload together; -1 marks that a new
                // task was queued rather than an existing one reused.
                CommonDownloadService.addDownloadTask(ctx, fileInfo,
                        callBack, startDownload);
                nBack = -1;
            }
        }
        return nBack;
    }

}
