/*
 * Keeps a shared queue of download tasks, stores its order in an XML list file, and runs the
 * download work from a background watcher thread. When the service is created it rebuilds the
 * queue from that file and from each task's .dat record. About every three seconds the watcher
 * starts ready tasks, with at most three running at once, and then tells registered handlers that
 * something changed. A broadcast receiver takes each status change: a success removes the task,
 * renames its file, reports the finish and alerts the user, and any other status reports a
 * failure. While tasks are queued, the WiFi sleep policy is held at NEVER, using the resolver and
 * context captured in onCreate.
 */
package com.nd.android.oversea.player.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.OrderAlbumActivity;
import com.nd.android.oversea.player.activity.download.DownloadActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.download.FileFetchBean;
import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.sessionmanage.VipInfo;
import com.nd.android.oversea.player.util.FileUtility;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.MediaScanUtil;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.TelephoneUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.comparable.OrderComparator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The public static methods and the service instance share one static queue, callback map and
 * listener list. The watcher thread and the receiver both change that state.
 */
public class CommonDownloadService extends Service {
    
    /**
     * Message what value sent to registered handlers on each watcher pass and after queue changes.
     * Any pending copy is removed first, so a handler holds at most one at a time.
     */
    public static final int DOWNLOAD_CHANGE = 0;
    
    /**
     * Message what value sent to handlers when a task finishes successfully.
     */
    public static final int DOWNLOAD_FINISH = 1;
    
    private static final String TAG = "CommonDownloadService";
    
    /**
     * Keyed by fetch id as a decimal string, so id 42 becomes "42". An entry is removed when its
     * task finishes or fails.
     */
    private static Map<String, DownloadCallback> callbackMap = new HashMap<String, DownloadCallback>();
    
    /**
     * Beans of tasks that succeeded while this process ran. Entries are only ever added here.
     */
    private static List<FileFetchBean> thisTimeList = new ArrayList<FileFetchBean>();
    
    /**
     * The download queue, read and changed by the static API, the watcher thread and the receiver.
     * Most readers iterate over a copy rather than the list itself.
     */
    private static List<FileFetch> downloadingList = new ArrayList<FileFetch>();
    
    /**
     * Weak references, so registering does not keep a Handler alive. Entries whose Handler is gone
     * are pruned on the next notify.
     */
    private static List<WeakReference<Handler>> listeners = new ArrayList<WeakReference<Handler>>();
    
    /**
     * Limit on concurrent downloads; the watcher sets it back to 3 on every pass.
     */
    private static int MAX_DOWNLOAD_NUM = 3;
    
    /**
     * Keeps the watcher loop running. onCreate sets it true, and setting it false in onDestroy
     * ends the loop after the current sleep.
     */
    public static boolean startWatcher = false;
    
    /**
     * -1 means no policy is saved, so a restore does nothing.
     */
    private static int mSavedWifiPolicy = -1;
    
    /**
     * Captured in onCreate and used by the WiFi policy helpers.
     */
    private static ContentResolver mResolver = null;
    
    private static Context mContext = null;
    
    /**
     * The callback is stored only if a task with this id is in the queue; otherwise the call is
     * ignored. A later call for the same id replaces the earlier callback.
     */
    public static void putCallbackMap(long id, DownloadCallback callback) {
        FileFetch fetch = getFileFetchById(id);
        if (fetch != null) {
            callbackMap.put("" + id, callback);
        }
    }
    
    public static void removeCallbackMap(long id) {
        callbackMap.remove("" + id);
    }
    
    /**
     * Returns a copy of the map so callers can iterate while the receiver removes entries; the
     * callback objects themselves are shared.
     */
    public static Map<String, DownloadCallback> getCallbackMap() {
        Map<String, DownloadCallback> maps = new HashMap<String, DownloadCallback>();
        maps.putAll(callbackMap);
        return maps;
    }
    
    /**
     * 获取此次下载的内容
     */
    public static List<FileFetchBean> getObserveThisTimeList() {
        
        // Works on a copy, so the shared list is never changed.
        List<FileFetchBean> beanList = new ArrayList<FileFetchBean>();
        List<FileFetchBean> deleteList = new ArrayList<FileFetchBean>();
        
        beanList.addAll(thisTimeList);
        
        Iterator<FileFetchBean> itr = beanList.iterator();
        
        while (itr.hasNext()) {
            FileFetchBean bean = itr.next();
            
            // Entries with DOWNLOAD_PRIORITY_VIP are left out of the observed list.
            if (bean.getDownloadPriority() == FileFetchBean.DOWNLOAD_PRIORITY_VIP) {
                deleteList.add(bean);
            }
        }
        
        beanList.removeAll(deleteList);
        
        return beanList;
    }
    
    /**
     * STATUS_READY marks a fetch as ready. The watcher starts such fetches on its next pass, at most
     * three running at once.
     */
    public static void startAllDownloadTask() {
        // Marks every queued fetch ready, whatever its current state, then applies the WiFi
        // policy.
        Iterator<FileFetch> itr = downloadingList.iterator();
        while (itr.hasNext()) {
            itr.next().setState(FileFetch.STATUS_READY);
        }
        setWifiPolicy();
    }
    
    public static void startAllContinueDownloadTask() {
        // Only fetches whose info reports isInit() become ready; all others keep their state.
        Iterator<FileFetch> itr = downloadingList.iterator();
        while (itr.hasNext()) {
            FileFetch fetch = itr.next();
            if (fetch.getFetchInfo().isInit()) {
                fetch.setState(FileFetch.STATUS_READY);
            }
        }
        setWifiPolicy();
    }
    
    /**
     * 获取主要下载视频列表，不含出错的任务
     */
    public static List<FileFetch> getObserveDownloadingList() {
        // Errors are judged by FileFetch.isErrorStatus on each final state.
        List<FileFetch> fetchList = new ArrayList<FileFetch>();
        List<FileFetch> deleteList = new ArrayList<FileFetch>();
        
        // Starts from the priority-filtered list, so DOWNLOAD_PRIORITY_VIP entries are gone before
        // the error filter runs.
        fetchList.addAll(getObserveDownloadTaskList());
        
        Iterator<FileFetch> itr = fetchList.iterator();
        while (itr.hasNext()) {
            FileFetch fetch = itr.next();
            int status = fetch.getFinalState();
            if (FileFetch.isErrorStatus(status)) {
                deleteList.add(fetch);
            }
        }
        
        fetchList.removeAll(deleteList);
        
        return fetchList;
    }
    
    /**
     * 获取主要下载视频列表
     */
    public static List<FileFetch> getObserveDownloadTaskList() {
        List<FileFetch> fetchList = new ArrayList<FileFetch>();
        List<FileFetch> deleteList = new ArrayList<FileFetch>();
        
        // Filters a copy, so the queue itself is left as it is.
        fetchList.addAll(downloadingList);
        
        Iterator<FileFetch> itr = fetchList.iterator();
        while (itr.hasNext()) {
            FileFetch fetch = itr.next();
            if (fetch.getFetchInfo().getDownloadPriority() == FileFetchBean.DOWNLOAD_PRIORITY_VIP) {
                deleteList.add(fetch);
            }
        }
        fetchList.removeAll(deleteList);
        return fetchList;
    }
    
    /**
     * Unfiltered copy that includes DOWNLOAD_PRIORITY_VIP and errored tasks, so lookups see every task.
     * Copying lets callers iterate while the queue changes.
     */
    private static List<FileFetch> getAllDownloadTaskList() {
        List<FileFetch> fetchList = new ArrayList<FileFetch>();
        
        fetchList.addAll(downloadingList);
        return fetchList;
    }
    
    /**
     * 按顺序重新排列下载队列
     */
    public static void reSortDownloadList() {
        
        // Sorts the shared queue in place. The write then sorts it again and renumbers every album
        // and fetch order.
        Collections.sort(downloadingList, new OrderComparator());
        try {
        	//将设置的顺序记录下来，并且按照新设置的顺序列出下载清单
            writeDownLoadListFile(downloadingList, new File(SystemConst.DOWNLOADLIST_PATH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 重新设置下载队列中某一项的顺序
     */
    public static void setDownloadListFetchOrder(String resId, int fetchOrder) {
        // A null or empty id does nothing. Only the first matching fetch is updated, and the new
        // order is not saved to the file until the next write.
        if (resId == null || "".equals(resId)) {
            return;
        }
        
        for (FileFetch fetch : downloadingList) {
            if (resId.equals(fetch.getFetchInfo().getResId())) {
                fetch.getFetchInfo().setFetchOrder(fetchOrder);
                return;
            }
        }
    }
    
    public static void registeDownloadListener(Handler handler) {
        // Duplicates are allowed, and each registration gets its own messages.
        listeners.add(new WeakReference<Handler>(handler));
    }
    
    public static FileFetch getFileFetchById(Long id) {
        // Scans a copy of the whole queue and returns the first match, or null when nothing
        // matches.
        List<FileFetch> fetchList = getAllDownloadTaskList();
        
        Iterator<FileFetch> iterator = fetchList.iterator();
        
        FileFetch fetch = null;
        FileFetchBean bean = null;
        while (iterator.hasNext()) {
            fetch = iterator.next();
            bean = fetch.getFetchInfo();
            
            if (bean.getFetchId() == id) {
                return fetch;
            } else {
                // Clearing the variable on a miss is what makes the final return give null;
                // otherwise the last fetch scanned would be returned.
                fetch = null;
            }
        }
        return fetch;
    }
    
    public static FileFetch getFileFetchByResId(String id) {
        List<FileFetch> fetchList = getAllDownloadTaskList();
        
        Iterator<FileFetch> iterator = fetchList.iterator();
        
        FileFetch fetch = null;
        FileFetchBean bean = null;
        while (iterator.hasNext()) {
            fetch = iterator.next();
            bean = fetch.getFetchInfo();
            
            // Beans with a null resource id are skipped, and a null argument matches nothing
            // because equals(null) is false.
            if (bean.getResId() != null && bean.getResId().equals(id)) {
                return fetch;
            } else {
                fetch = null;
            }
        }
        return fetch;
    }
    
    public static FileFetch getFileFetchByResName(String name) {
        List<FileFetch> fetchList = getAllDownloadTaskList();
        Iterator<FileFetch> iterator = fetchList.iterator();
        
        FileFetch fetch = null;
        FileFetchBean bean = null;
        while (iterator.hasNext()) {
            fetch = iterator.next();
            bean = fetch.getFetchInfo();
            // Same rules as the id lookup: a null name on a bean is skipped, and only the first
            // match is returned.
            if (bean.getResName() != null && bean.getResName().equals(name)) {
                return fetch;
            } else
                fetch = null;
        }
        return fetch;
    }
    
    public static void unregisteDownloadListener(Handler handler) {
        List<WeakReference<Handler>> deleteList = new ArrayList<WeakReference<Handler>>();
        Iterator<WeakReference<Handler>> itr = listeners.iterator();
        while (itr.hasNext()) {
            WeakReference<Handler> weakHandler = itr.next();
            Handler tempHandler = weakHandler.get();
            // Compares by identity and removes every registration of this handler.
            if (tempHandler == handler) {
                deleteList.add(weakHandler);
            }
        }
        listeners.removeAll(deleteList);
    }
    
    /**
     * With startNow false the fetch is created with STATUS_STOP. The watcher starts only
     * STATUS_READY, and its idle retry does not include STATUS_STOP. Such a task waits for
     * startAllDownloadTask or startDownload.
     */
    public static void addDownloadTask(Context ctx, FileFetchBean bean, DownloadCallback callBack, boolean startNow) {
        FileFetch fetch;
        // With startNow true the two-argument constructor sets the initial state; with false the
        // fetch starts as STATUS_STOP.
        if (startNow) {
            fetch = new FileFetch(bean, ctx);
        } else {
            fetch = new FileFetch(bean, ctx, FileFetch.STATUS_STOP);
        }
        // The fetch is appended, but the write below sorts the whole queue with OrderComparator
        // and renumbers it.
        downloadingList.add(fetch);
        try {
            writeDownLoadListFile(downloadingList, new File(SystemConst.DOWNLOADLIST_PATH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null callback leaves any existing entry for this id unchanged.
        if (callBack != null) {
            callbackMap.put(bean.getFetchId() + "", callBack);
        }
        setWifiPolicy();
    }
    
    /**
     * A Java thread can be started only once. A fetch whose thread is still NEW is just marked
     * ready, unless a pause has stopped it. Any other fetch is replaced at the same index by a new
     * FileFetch built from the same info. A fetch not in the queue is ignored.
     */
    public static void startDownload(FileFetch fetch) {
        // Found with indexOf, so this relies on FileFetch equality.
        int idx = downloadingList.indexOf(fetch);
        if (idx >= 0) {
            if (fetch.getState() == Thread.State.NEW && fetch.getFinalState() != FileFetch.STATUS_PAUSE) {
                fetch.setState(FileFetch.STATUS_READY);
            } else {
                // The replacement is built with the two-argument constructor, just like a task
                // added with startNow true.
                FileFetch newFetch = new FileFetch(fetch.getFetchInfo(), fetch.getCtx());
                // Removing the old fetch and inserting the new one at the same index keeps the
                // task's position in the queue.
                downloadingList.remove(fetch);
                downloadingList.add(idx, newFetch);
            }
        }
        setWifiPolicy();
    }
    
    public static void notifyDownloadChange() {
        List<WeakReference<Handler>> deleteList = new ArrayList<WeakReference<Handler>>();
        Iterator<WeakReference<Handler>> itr = listeners.iterator();
        while (itr.hasNext()) {
            WeakReference<Handler> weakHandler = itr.next();
            Handler tempHandler = weakHandler.get();
            if (tempHandler == null) {
                deleteList.add(weakHandler);
                continue;
            }
            // Removing the pending message before sending turns a burst of changes into one
            // pending message per handler.
            tempHandler.removeMessages(DOWNLOAD_CHANGE);
            tempHandler.sendEmptyMessage(DOWNLOAD_CHANGE);
        }
        
        listeners.removeAll(deleteList);
    }
    
    public static void notifyDownloadFinish() {
        List<WeakReference<Handler>> deleteList = new ArrayList<WeakReference<Handler>>();
        Iterator<WeakReference<Handler>> itr = listeners.iterator();
        while (itr.hasNext()) {
            WeakReference<Handler> weakHandler = itr.next();
            Handler tempHandler = weakHandler.get();
            if (tempHandler == null) {
                deleteList.add(weakHandler);
                continue;
            }
            // Same collapsing as the change notice, but for DOWNLOAD_FINISH.
            tempHandler.removeMessages(DOWNLOAD_FINISH);
            tempHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        }
        
        listeners.removeAll(deleteList);
    }
    
    /**
     * Reads the XML list into beans, keeping only items that still have a .dat record. If the list
     * file is missing, it creates the parent folders and an empty file, then fills it from the
     * .dat files on disk. Any exception stops parsing and returns the items read so far.
     */
    private List<FileFetchBean> getInitFileFetchBean(String downloadFilePath) {
        List<FileFetchBean> list = new ArrayList<FileFetchBean>();
        
        try {
            File file = new File(downloadFilePath);
            if (!file.exists()) {
                File parentfile = new File(file.getParent());
                if (!parentfile.exists()) {
                    parentfile.mkdirs();
                }
                
                file.createNewFile();
                generatorDownloadListFile(file);
                
            }
            
            DocumentBuilder dombuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            
            Document doc = dombuilder.parse(file);
            
            NodeList itemList = doc.getElementsByTagName("item");
            
            for (int index = 0; index < itemList.getLength(); index++) {
                FileFetchBean info = new FileFetchBean();
                
                Element element = (Element) itemList.item(index);
                
                info.setCname(XMLParse.getDataFormTag(element, "AlbumName", ""));
                info.setResId(XMLParse.getDataFormTag(element, "ResId", ""));
                info.setResName(XMLParse.getDataFormTag(element, "ResName", ""));
                info.setExtName(XMLParse.getDataFormTag(element, "ExtName", ""));
                // Missing tags fall back to defaults: a file size of 0 and orders of 9999. A value
                // that is not a number throws and ends the whole parse.
                info.setFileSize(Long.parseLong(XMLParse.getDataFormTag(element, "FileSize", "0")));
                info.setAlbumOrder(Long.parseLong(XMLParse.getDataFormTag(element, "AlbumOrder", "9999")));
                info.setFetchOrder(Long.parseLong(XMLParse.getDataFormTag(element, "FetchOrder", "9999")));
                
                // For album "A", name "Ep1" and id "7", with getCurExtName returning ".mp4", this
                // is ORDERVIDEO_PATH + "A/Ep1_7.mp4.unfinished".
                String path = SystemConst.ORDERVIDEO_PATH + info.getCname() + "/" + info.getResName() + "_"
                        + info.getResId() + info.getCurExtName() + ".unfinished";
                
                File unfinishedFile = new File(path);
                
                // The bytes already downloaded are taken as the length of the partial file, or 0
                // when it does not exist.
                long loadingSize = 0;
                
                if (unfinishedFile.exists()) {
                    loadingSize = unfinishedFile.length();
                }
                info.setLoadingSize(loadingSize);
                
                // Unlike the partial-file path, the .dat path has no extension part, so the
                // example above gives "A/Ep1_7.dat".
                path = SystemConst.ORDERVIDEO_PATH + info.getCname() + "/" + info.getResName() + "_" + info.getResId()
                        + ".dat";
                File datFile = new File(path);
                // Items without a .dat file are dropped here. The next write of the list then
                // leaves them out of the file too.
                if (datFile != null && datFile.exists()) {
                    // The task's own record gives its id, URL, type and files; the list keeps the order.
                    long albumOrder = info.getAlbumOrder(), fetchOrder = info.getFetchOrder();
                    info.resetFileFetchBean(datFile);
                    // The measured partial size is put back, because resetFileFetchBean may have
                    // replaced it with the value from the record.
                    info.setLoadingSize(loadingSize);
                    info.setAlbumOrder(albumOrder);
                    info.setFetchOrder(fetchOrder);
                    list.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return list;
    }
    
    public static void writeDownLoadListFile() throws Exception {
        // Public form of the write. Unlike the internal callers, it lets exceptions reach the
        // caller.
        writeDownLoadListFile(downloadingList, new File(SystemConst.DOWNLOADLIST_PATH));
    }
    
    /**
     * 将当前的下载队列同步到xml文件中
     */
    private static void writeDownLoadListFile(List<FileFetch> downloadingList, File downloadListFile)
            throws Exception  {
        
        // A null list leaves the file as it is.
        if (downloadingList == null) {
            return;
        }
        // Sorts, then renumbers as it writes. albumOrder goes up when the album name differs from
        // the one before, and fetchOrder restarts at 1. For example, albums A, A, B get (1,1),
        // (1,2), (2,1). The beans are changed in place.
        Collections.sort(downloadingList, new OrderComparator());
        
        String str = "<result>\n";
        int albumOrder = 0;
        int fetchOrder = 0;
        String lastCname = "";
        for (FileFetch fetch : downloadingList) {
            FileFetchBean bean = fetch.getFetchInfo();
            
            // The first bean gets the first new album unless its album name equals the starting
            // value of lastCname.
            if (lastCname != null && lastCname.equals(bean.getCname())) {
                fetchOrder++;
            } else {
                fetchOrder = 1;
                albumOrder++;
            }
            lastCname = bean.getCname();
            
            bean.setAlbumOrder(albumOrder);
            bean.setFetchOrder(fetchOrder);
            
            str += getFileFetchBeanItem(bean);
        }
        str += "</result>\n";
        
        // The whole list is written to DOWNLOADLIST_PATH in a single string.
        FileUtility.stringWriteToFile(new File(SystemConst.DOWNLOADLIST_PATH), str);
    }
    
    /**
     * 取得FileFetchBean的xml片段
     */
    private static String getFileFetchBeanItem(FileFetchBean bean) {
        // A null bean gives no item. String.valueOf writes a null id or name as the text "null".
        String str = "";
        if (bean != null) {
            str += "<item>\n";
            // Names may hold '&', '<' or '>', so text is escaped to keep the file readable XML.
            str += "<AlbumName>" + TextUtils.htmlEncode(bean.getCname()) + "</AlbumName>\n";
            str += "<ResId>" + TextUtils.htmlEncode(String.valueOf(bean.getResId())) + "</ResId>\n";
            str += "<ResName>" + TextUtils.htmlEncode(String.valueOf(bean.getResName())) + "</ResName>\n";
            str += "<ExtName>" + TextUtils.htmlEncode(bean.getExtName()) + "</ExtName>\n";
            // Numbers are written as they are, with no escaping needed.
            str += "<FileSize>" + bean.getFileSize() + "</FileSize>\n";
            str += "<AlbumOrder>" + bean.getAlbumOrder() + "</AlbumOrder>\n";
            str += "<FetchOrder>" + bean.getFetchOrder() + "</FetchOrder>\n";
            str += "</item>\n";
        }
        return str;
    }
    
    /**
     * 将下载中内容列表写到文件
     */
    private static void writeFileFetchBeanToFile(List<FileFetchBean> list, File downloadListFile) throws Exception  {
        // A null list gives an empty result element.
        String str = "<result>\n";
        if (list != null) {
            for (FileFetchBean bean : list) {
                str += getFileFetchBeanItem(bean);
            }
        }
        str += "</result>\n";
        FileUtility.stringWriteToFile(downloadListFile, str);
    }
    
    /**
     * 初始化时调用，根据已有的.dat文件生成下载队列文件
     */
    private void generatorDownloadListFile(File downloadListFile) throws Exception  {
        
        List<File> datFiles = TheUtility.listFiles(SystemConst.ORDERVIDEO_PATH, new String[] { ".dat" }, null, true);
        
        // A null listing is treated as no files, which produces a list file with no items.
        if (datFiles == null) {
            datFiles = new ArrayList<File>();
        }
        
        int albumOrder = 0;
        int fetchOrder = 0;
        String lastAlbumName = "";
        List<FileFetchBean> list = new ArrayList<FileFetchBean>();
        for (File file : datFiles) {
            FileFetchBean bean = new FileFetchBean(file);
            // Groups only files that are next to each other in the listing. For example, the order
            // A, A, B, A gives (1,1), (1,2), (2,1), (3,1).
            if (lastAlbumName == null || !lastAlbumName.equals(bean.getCname())) {
                fetchOrder = 0;
                albumOrder++;
            }
            
            fetchOrder++;
            
            bean.setAlbumOrder(albumOrder);
            bean.setFetchOrder(fetchOrder);
            
            list.add(bean);
            lastAlbumName = bean.getCname();
        }
        
        writeFileFetchBeanToFile(list, downloadListFile);
    }
    
    @Override
    public void onCreate() {
        LogUtil.d(TAG, "CommonDownloadService OnCreate enter time: " + new java.util.Date(System.currentTimeMillis()).
                toLocaleString());
        // Set before onStart launches the watcher, so the loop runs as soon as the thread starts.
        startWatcher = true;
        super.onCreate();
        mResolver = getContentResolver();
        mContext = this;
        
        // 清理缓存目录
        List<File> ndFiles = TheUtility.listFiles(SystemConst.ROOT_PATH, new String[] { ".tmp" }, null, true);
        if (ndFiles != null) {
            for (File file : ndFiles) {
                file.delete();
            }
        }
        
        // Cleared so that a recreated service rebuilds the queue from disk instead of keeping
        // fetches held in static state.
        downloadingList.clear();
        
        List<FileFetchBean> beans = getInitFileFetchBean(SystemConst.DOWNLOADLIST_PATH);
        
        for (FileFetchBean bean : beans) {
            
            // Loaded tasks get STATUS_READY so the watcher starts them on its first pass, up to three
            // at once.
            FileFetch fetch = new FileFetch(bean, this.getBaseContext(), FileFetch.STATUS_READY);
            downloadingList.add(fetch);
        }
        
        try {
            // Sound played when a download completes. If it cannot be created, player stays null
            // and the finish handler skips the sound.
            player = MediaPlayer.create(this, R.raw.download_complete);
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        }
        
    }
    
    /**
     * Released and set to null in onDestroy.
     */
    MediaPlayer player = null;
    
    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.d(TAG, "CommonDownloadService onStart   "
                + new java.util.Date(System.currentTimeMillis()).toLocaleString());
        // A start with this action is only logged; it does not change any behaviour.
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals("android.intent.action.pandaspace.DOWNLOAD")) {
            LogUtil.d(TAG, "CommonDownloadService onStart by " + intent.getAction() + " "
                    + new java.util.Date(System.currentTimeMillis()).toLocaleString());
            
        }
        // A repeated start keeps the one watcher and receiver the first start made.
        if (receiver != null) {
            return;
        }
        // The watcher is started before the receiver is registered.
        new Thread(new DownloadListWatcher()).start();
        
        receiver = new DownloadCompleteReceiver();
        // Receives status broadcasts sent under FileFetch.DOWNLOAD_STATUS_CHANGE.
        registerReceiver(receiver, new IntentFilter(FileFetch.DOWNLOAD_STATUS_CHANGE));
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients use the static methods instead.
        return null;
    }
    
    /**
     * Each pass checks whether VIP status changed, counts active fetches, retries failed ones
     * after a long idle period, starts ready fetches up to the limit, then notifies and sleeps for
     * 3000 ms.
     */
    class DownloadListWatcher implements Runnable {
        public void run() {
            VipInfo vipInfo = VipInfo.getInstance(CommonDownloadService.this);
            // Starts as false, so a user who is already VIP is flagged as a change on the first
            // pass.
            boolean lastVipState = false;
            long lastCheckDownloadNumTime = 0;
            while (startWatcher) {
                boolean vipStateChange = false;
                if (vipInfo != null) {
                    boolean curVipState = vipInfo.isVip();
                    
                    // An expired VIP is cleared both in VipInfo and in the value used for this
                    // pass.
                    if (curVipState && vipInfo.isVipExpire()) {
                        vipInfo.setVip(false);
                        curVipState = false;
                    }
                    
                    if (curVipState != lastVipState) {
                        vipStateChange = true;
                    }
                    lastVipState = curVipState;
                }
                
                // Counts fetches whose final state lies strictly between 0 and 50. Those count
                // against the limit and are told about a VIP change.
                int downloadNum = 0;
                List<FileFetch> tempDownloadingList = new ArrayList<FileFetch>();
                // A snapshot, so changes from other threads do not disturb iteration. Fetches
                // replaced by startDownload below stay old in this snapshot.
                tempDownloadingList.addAll(downloadingList);
                if (tempDownloadingList.size() > 0) {
                    Iterator<FileFetch> itr = tempDownloadingList.iterator();
                    FileFetchBean bean;
                    
                    // Ends up as the context of the last fetch in the snapshot, and is used for
                    // every start notification in this pass.
                    Context ctx = null;
                    while (itr.hasNext()) {
                        FileFetch fetch = itr.next();
                        ctx = fetch.getCtx();
                        if (fetch.getFinalState() > 0 && fetch.getFinalState() < 50) {
                            if (vipStateChange) {
                                fetch.setVipStateChange(true);
                            }
                            downloadNum++;
                        }
                    }
                    
                  //若下载队列中有一段时间未下载，就尝试开始下载
                    if (downloadNum == 0 && System.currentTimeMillis() - lastCheckDownloadNumTime > 10 * 60 * 1000) {
                        itr = tempDownloadingList.iterator();
                        while (itr.hasNext()) {
                            FileFetch fetch = itr.next();
                            if (fetch.getFinalState() == FileFetch.STATUS_TIMEOUT
                                    || fetch.getFinalState() == FileFetch.STATUS_RECONNECT_FAIL
                                    || fetch.getFinalState() == FileFetch.STATUS_UNKNOWN_ERROR
                                    || fetch.getFinalState() == FileFetch.STATUS_LENGTH_ERROR
                                    || fetch.getFinalState() == FileFetch.STATUS_FILE_ERROR
                                    || fetch.getFinalState() == FileFetch.STATUS_GET_ERROR
                                    || fetch.getFinalState() == FileFetch.STATUS_RECONNECT_WIFI_FAIL
                                    || fetch.getFinalState() == FileFetch.STATUS_NO_PERMIT) {
                                // Replacement fetches appear only in the next pass's snapshot.
                                startDownload(fetch);
                            }
                        }
                        lastCheckDownloadNumTime = System.currentTimeMillis();
                    }

                    MAX_DOWNLOAD_NUM = 3;
                    itr = tempDownloadingList.iterator();
                    while (itr.hasNext()) {
                        
                        try {
                            FileFetch fetch = itr.next();
                            
                            bean = fetch.getFetchInfo();
                            
                            // downloadNum already includes fetches started in this pass, so the
                            // limit holds. For example, with two running and three ready, only one
                            // is started.
                            if (fetch.getFinalState() == FileFetch.STATUS_READY && downloadNum < MAX_DOWNLOAD_NUM) {
                                long loadingSize = bean.getLoadingSize();
                                long fileSize = bean.getFileSize();
                                
                                // Reloads the bean from its .dat record while keeping the sizes
                                // saved just before.
                                bean.resetFileFetchBean(new File(SystemConst.ORDERVIDEO_PATH + bean.getCname() + "/"
                                        + bean.getResName() + "_" + bean.getResId() + ".dat"));
                                bean.setLoadingSize(loadingSize);
                                bean.setFileSize(fileSize);
                                // Setting STATUS_START before start makes the next pass count this
                                // fetch as running even before its thread updates it.
                                fetch.setState(FileFetch.STATUS_START);
                                // Called on the fetch as a thread, so this depends on the fetch
                                // not having been started before.
                                fetch.start();
                                
                                // Posts the start notification before calling the task's callback.
                                notifyStartDownload(ctx, StringUtil.formatNotifyName(bean.getCname(), bean
                                        .getResName()));
                                DownloadCallback callBack = callbackMap.get(bean.getFetchId() + "");
                                if (callBack != null) {
                                    callBack.onDownloadStart(bean.getFetchId());
                                }
                                downloadNum++;
                            }
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                try {
                    // Sends a change notice on every pass, even when nothing changed.
                    notifyDownloadChange();
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop goes on while startWatcher is true.
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Uses R.string.app_name as the notification id, so start, stop and finish notices replace one
     * another. The notice cancels itself when tapped and opens DownloadActivity.
     */
    public static void notifyStartDownload(Context ctx, String name) {
        NotificationManager mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        
        String info = name + ctx.getString(R.string.start_download);
        
        Notification notification = new Notification(R.drawable.start_download, info, System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent
                .getActivity(ctx, 0, new Intent(ctx, DownloadActivity.class), 0);
        notification.setLatestEventInfo(ctx, ctx.getString(R.string.common_download_manage), info, contentIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNM.notify(R.string.app_name, notification);
    }
    
    /**
     * Same shared id and target as the start notice, with the stop text and icon.
     */
    public static void notifyStopDownload(Context ctx, String name) {
        NotificationManager mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        
        String info = name + ctx.getString(R.string.stop_download);
        
        Notification notification = new Notification(R.drawable.stop_download, info, System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent
                .getActivity(ctx, 0, new Intent(ctx, DownloadActivity.class), 0);
        notification.setLatestEventInfo(ctx, ctx.getString(R.string.common_download_manage), info, contentIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNM.notify(R.string.app_name, notification);
    }
    
    /**
     * Stops the fetch and its bean, deletes whichever of the main, info and temp files exist,
     * removes the task from the queue and saves the list. The task's callback entry is not
     * removed.
     */
    public static void removeDownloadingFileFetch(FileFetch fileFetch) {
        
        fileFetch.stopDownload();
        
        FileFetchBean selectFetchBean = fileFetch.getFetchInfo();
        
        selectFetchBean.stop();
        
        File tempFile = selectFetchBean.getFetchTempFile();
        
        File infoFile = selectFetchBean.getFetchInfoFile();
        
        File mainFile = selectFetchBean.getFetchMainFile();
        
        if (mainFile != null) {
            mainFile.delete();
        }
        
        if (infoFile != null) {
            infoFile.delete();
        }
        
        if (tempFile != null) {
            tempFile.delete();
        }
        
        downloadingList.remove(fileFetch);
        
        try {
            writeDownLoadListFile(downloadingList, new File(SystemConst.DOWNLOADLIST_PATH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Not forced, so the policy is restored only if no remaining fetch has a final state below
        // 50.
        restoreWifiPolicy(false);
        notifyDownloadChange();
    }
    
    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "commmonDownService OnDestroy");
        if (player != null) {
            player.release();
            player = null;
        }
        // The watcher sees this after its current sleep and exits.
        startWatcher = false;
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    /**
     * Handles the status broadcasts for one task at a time, found by its fetch id.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // STATUS_SUCCESS is handled as a finish; any other status as a failure. In both cases the
            // callback is removed so it fires once. Only the first task with the matching id is
            // handled.
            if (intent.getAction().equals(FileFetch.DOWNLOAD_STATUS_CHANGE)) {
                
                // Missing extras default to id 0 and status 0.
                long fetchId = intent.getLongExtra("FETCH_ID", 0);
                int status = intent.getIntExtra("FETCH_STATUS", 0);
                // Iterates a copy, so removing the fetch from the queue inside the loop does not
                // disturb iteration.
                List<FileFetch> fetchList = getAllDownloadTaskList();
                FileFetchBean bean;
                
                for (FileFetch fetch : fetchList) {
                    
                    bean = fetch.getFetchInfo();
                    if (bean.getFetchId() != fetchId) {
                        continue;
                    }
                    
                    if (status == FileFetch.STATUS_SUCCESS) {
                        
                        // Removed before handlers are notified and before the file is written, so
                        // both see the queue without it.
                        downloadingList.remove(fetch);
                    
                        notifyDownloadFinish();
                        
                        try {
                            writeDownLoadListFile(downloadingList, new File(SystemConst.DOWNLOADLIST_PATH));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                            // Recorded in this run's completed list.
                            thisTimeList.add(bean);
                        
                        DownloadCallback callBack = callbackMap.remove("" + bean.getFetchId());
                            
                        // Renames the file, reports the finish to the server and alerts the user
                        // before the callback runs.
                        notifyDownloadFinish(bean);
                        
                        if (callBack != null) {
                            callBack.onDownloadFinish(bean.getFetchId(), bean.getFetchMainFile());
                        }
                    } else {
                    	DownloadCallback callBack = callbackMap.remove("" + bean.getFetchId());
                        if (callBack != null) {
                            callBack.onDownloadFail(bean.getFetchId());
                        }
                        
                        // Posts a stop notice using the fetch's own context.
                        notifyStopDownload(fetch.getCtx(), StringUtil.formatNotifyName(bean.getCname(), bean
                                .getResName()));
                    }
                    
                    break;
                }
                // Runs after every status broadcast, even when no task matched the id.
                restoreWifiPolicy(false);
                notifyDownloadChange();
                
            }
        }
    }
    
    private BroadcastReceiver receiver = null;
    
    // 下载完成后的处理：重命名文件、上报完成并提示用户
    public void notifyDownloadFinish(FileFetchBean fetchInfo) {
        // The temp path is expected to contain ".unfinished"; cutting there gives the final name,
        // so ".../Ep1_7.mp4.unfinished" becomes ".../Ep1_7.mp4".
        String filePath = fetchInfo.getFetchTempFile().getAbsolutePath();
        
        int idx = filePath.lastIndexOf(".unfinished");
        
        String fixPath = filePath.substring(0, idx);
        
        File finishFile = new File(fixPath);
        fetchInfo.getFetchTempFile().renameTo(finishFile);
        
        // The task's info file is deleted once the temp file has been renamed.
        fetchInfo.getFetchInfoFile().delete();
        
        Context ctx = this.getApplicationContext();
        
        // Reports the finish on its own thread so the network call does not block the caller.
        new Thread(new DownloadFinishRunnable(fetchInfo.getResId())).start();
        
        NotificationManager mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        
        String fileName = fetchInfo.getFetchMainFile().getName();
        String name;
        // If the main file name has an underscore after its first character, the formatted album
        // and resource name is used. Otherwise the file name without its extension is used.
        if (fileName.lastIndexOf("_") > 0) {
            name = StringUtil.formatNotifyName(fetchInfo.getCname(), fetchInfo.getResName());
        } else {
            name = fileName.substring(0, fileName.lastIndexOf("."));
        }
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        // In normal ringer mode the sound plays; in any other mode the phone vibrates for 1000 ms.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (player != null)
                player.start();
        } else {
            Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }
        
        ItemType type = fetchInfo.getItemType();
        // A video is scanned into the media store and gets a finish notice that opens
        // OrderAlbumActivity. For the SOFT type, the shared notification is cancelled instead.
        // Other types get neither.
        if (ItemType.VIDEO.equals(type)) {
            MediaScanUtil.fileScan(ctx, fetchInfo.getFetchMainFile().getAbsolutePath());
            
            String info = name + ctx.getString(R.string.finish_download);
            
            Notification notification = new Notification(R.drawable.finish_download, info, System.currentTimeMillis());
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, OrderAlbumActivity.class),
                    0);
            notification.setLatestEventInfo(ctx, ctx.getString(R.string.lasted_download), info, contentIntent);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNM.notify(R.string.app_name, notification);
        } else if (ItemType.SOFT.equals(type)) {
            mNM.cancel(R.string.app_name);
        }
    }
    
    /**
     * Orders fetches from highest download priority to lowest. For example, priorities 2 and 5
     * give 5 - 2 = 3, so the fetch with 5 comes first.
     */
    public class PriorityComparator implements Comparator<FileFetch> {
        
        @Override
        public int compare(FileFetch object1, FileFetch object2) {
            FileFetchBean bean1 = object1.getFetchInfo();
            FileFetchBean bean2 = object2.getFetchInfo();
            
            return bean2.getDownloadPriority() - bean1.getDownloadPriority();
        }
        
    }
    
    /**
     * Reports one finished resource id to the server on a background thread.
     */
    public class DownloadFinishRunnable implements Runnable {
        
        private String resId;
        
        public DownloadFinishRunnable(String resId) {
            this.resId = resId;
        }
        
        public void run() {
            try {
                // Appends the imei, session id and resource id as query parameters to
                // DOWNLOAD_FINISH_URL. Any exception is only logged.
                StringBuffer buf = new StringBuffer(SystemConst.DOWNLOAD_FINISH_URL);
                
                String imei = PlayerApplication.IMEI;
                
                buf.append("&imei=").append(imei);
                
                buf.append("&sessionid=").append(SessionManage.getSessionId());
                
                buf.append("&resid=").append(resId);
                
                LogUtil.d(TAG, "DownloadFinishRunnable : resid=" + resId);
                
                // Runs the request at background thread priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                HttpRemoteRequest.sendRequest(CommonDownloadService.this.getApplicationContext(), buf.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * While the queue is not empty and WiFi is on, forces the WiFi sleep policy to NEVER. The
     * earlier value is saved in mSavedWifiPolicy. If the policy is already NEVER, nothing is saved and
     * a later restore does nothing.
     */
    public static void setWifiPolicy() {
        try {
            // Reads 0 if the setting has never been set.
            int wifiPolicy = Settings.System.getInt(mResolver, Settings.System.WIFI_SLEEP_POLICY, 0);
            // Acts only when something is queued and WiFi is enabled.
            if (!downloadingList.isEmpty() && TelephoneUtil.isWifiEnable(mContext)) {
                if (wifiPolicy != Settings.System.WIFI_SLEEP_POLICY_NEVER) {
                    mSavedWifiPolicy = wifiPolicy;
                    Settings.System.putInt(mResolver, Settings.System.WIFI_SLEEP_POLICY,
                            Settings.System.WIFI_SLEEP_POLICY_NEVER);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Does nothing if no policy was saved, or if the current policy is no longer NEVER. Without
     * force, it also stops if any queued fetch has a final state below 50. Otherwise it writes
     * back the saved value and marks it as used with -1.
     */
    public static void restoreWifiPolicy(boolean force) {
        try {
            int wifiPolicy = Settings.System.getInt(mResolver, Settings.System.WIFI_SLEEP_POLICY, 0);
            
            if (mSavedWifiPolicy != -1) {
                if (wifiPolicy == Settings.System.WIFI_SLEEP_POLICY_NEVER) {
                    if (!force) {
                        List<FileFetch> fetchList = getAllDownloadTaskList();
                        Iterator<FileFetch> iterator = fetchList.iterator();
                        while (iterator.hasNext()) {
                            FileFetch fetch = iterator.next();
                            if (fetch.getFinalState() < 50) {
                                return;
                            }
                        }
                    }
                    Settings.System.putInt(mResolver, Settings.System.WIFI_SLEEP_POLICY, mSavedWifiPolicy);
                    mSavedWifiPolicy = -1;
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * onDownloadStart is called from the watcher thread. onDownloadFinish and onDownloadFail are
     * called from the status receiver, after which the callback is removed.
     */
    public interface DownloadCallback {
        void onDownloadFail(long fetchId);
        
        void onDownloadFinish(long fetchId, File file);
        
        void onDownloadStart(long fetchId);
    }
    
}
