/*
 * Process-wide registry of download threads, held in a Hashtable keyed by URL.
 * DownloadNotification removes an entry by marketUrl once its download completes, fails or is
 * cancelled. Cancelling calls interrupt() on the stored thread; for a DownloadThread this stops
 * the read loop and, through the cancelled notification, removes its own entry.
 */
package com.nd.android.oversea.player.downloadRes;

import java.util.Hashtable;
import java.util.Iterator;

public class DownloadThreadManager {
    /**
     * Created when the class loads, so getInstance normally returns it without taking the null
     * branch.
     */
    private static DownloadThreadManager instance = new DownloadThreadManager();
    private Hashtable threads;
    private DownloadThreadManager(){
        threads = new Hashtable();
    }
    
    public static DownloadThreadManager getInstance(){
        if(instance == null){
            instance = new DownloadThreadManager();
        }
        return instance;
    }
    
    public void addThread(String url, Thread thread){
        if(url != null && thread != null){
            // A null url or thread is ignored. A second thread for the same url replaces the first
            // in the table without interrupting it.
            threads.put(url, thread);
        }
    }
    
    public boolean isContainsThread(String url){        
        return threads.containsKey(url);
    }
    
    public void cancelAllThread(){
        if(threads != null){
            Iterator it = threads.values().iterator();            
            while(it.hasNext()){
                Thread thread = (Thread)it.next();
                thread.interrupt();
            }
        }
    }
    
    /**
     * Does not remove the entry itself; that is left to the thread's interrupt handling.
     */
    public void cancelThread(String url){
        if(threads != null){
            Thread t = getThread(url);
            if(t != null){
                t.interrupt();
            }
        }
    }
    
    public Thread getThread(String url){
        Thread t = null;
        if(url != null && threads != null){
            t = (Thread)threads.get(url);
        }
        return t;
    }
    
    public void removeThread(String url){
        if(url != null && threads != null){
            threads.remove(url);
        }
    }
}
