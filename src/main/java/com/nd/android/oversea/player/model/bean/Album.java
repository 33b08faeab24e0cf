/*
 * Serializable data holder filled and read by other classes. Apart from the accessors, its only
 * logic is getAlbumDownloadTaskList, which scans CommonDownloadService's observed task list and
 * keeps each FileFetch whose fetch info's Cname equals the album name. Because the class is
 * Serializable, every field, including the File directory and the Date, is written with the
 * object; the fixed serialVersionUID lets data saved before fields were added or removed still be
 * read.
 */
package com.nd.android.oversea.player.model.bean;

import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.service.CommonDownloadService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 专辑：本地目录信息、专辑资料（album.xml）与下载状态
 */
public class Album implements Serializable {
	/**
	 * Fixed so that serialized albums stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String albumName;
	private File albumDirectory;
	private int videoSum;
	private boolean hasUnWatchVideo;
	private Date updateTime;
	private String albumID, count, update, showingTime, director, actor, introduce, albumURL;
	/**
	 * type starts at -1, which lets callers tell an album whose type was never set from one with
	 * type 0.
	 */
	private int type = -1;
	private String aliasName, cateName, size, language, playTime;
	/**
	 * Counts kept only as set by callers; nothing here ties them to the download task list.
	 */
	private int downloadSum, downloadingSum;
	private boolean albumStatus;
	private String downloadingText;

	/**
	 * 下载队列中属于该专辑的任务
	 */
	public static List<FileFetch> getAlbumDownloadTaskList(String albumName) {
		// Same as the two-argument form with no comparator.
		return getAlbumDownloadTaskList(albumName, null);
	}

	/**
	 * 下载队列中属于该专辑的任务，按comparator排序（为null时保持队列顺序）
	 */
	public static List<FileFetch> getAlbumDownloadTaskList(String albumName, Comparator<FileFetch> comparator) {
		List<FileFetch> list = new ArrayList<FileFetch>();
		// The list is built anew on each call, so the result is a snapshot that later queue
		// changes do not alter.
		for (FileFetch fetch : CommonDownloadService.getObserveDownloadTaskList()) {
			// Matching is exact and case-sensitive, and a null albumName matches no task.
			if (fetch.getFetchInfo().getCname().equals(albumName)) {
				list.add(fetch);
			}
		}
		if (comparator != null) {
			// Collections.sort is stable, so tasks the comparator ranks equal keep their queue
			// order.
			Collections.sort(list, comparator);
		}
		return list;
	}

	public String getAlbumName() { return albumName; }
	public void setAlbumName(String albumName) { this.albumName = albumName; }
	public File getAlbumDirectory() { return albumDirectory; }
	public void setAlbumDirectory(File albumDirectory) { this.albumDirectory = albumDirectory; }
	public int getVideoSum() { return videoSum; }
	public void setVideoSum(int videoSum) { this.videoSum = videoSum; }
	public boolean getHasUnWatchVideo() { return hasUnWatchVideo; }
	public void setHasUnWatchVideo(boolean hasUnWatchVideo) { this.hasUnWatchVideo = hasUnWatchVideo; }
	public Date getUpdateTime() { return updateTime; }
	public void setUpdateTime(Date updateTime) { this.updateTime = updateTime; }
	public String getAlbumID() { return albumID; }
	public void setAlbumID(String albumID) { this.albumID = albumID; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public String getUpdate() { return update; }
	public void setUpdate(String update) { this.update = update; }
	public String getShowingTime() { return showingTime; }
	public void setShowingTime(String showingTime) { this.showingTime = showingTime; }
	public String getDirector() { return director; }
	public void setDirector(String director) { this.director = director; }
	public String getActor() { return actor; }
	public void setActor(String actor) { this.actor = actor; }
	public String getIntroduce() { return introduce; }
	public void setIntroduce(String introduce) { this.introduce = introduce; }
	public String getAlbumURL() { return albumURL; }
	public void setAlbumURL(String albumURL) { this.albumURL = albumURL; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public void setAliasName(String aliasName) { this.aliasName = aliasName; }
	public void setCateName(String cateName) { this.cateName = cateName; }
	public void setSize(String size) { this.size = size; }
	public void setLanguage(String language) { this.language = language; }
	public void setPlayTime(String playTime) { this.playTime = playTime; }
	public int getDownloadSum() { return downloadSum; }
	public void setDownloadSum(int downloadSum) { this.downloadSum = downloadSum; }
	public int getDownloadingSum() { return downloadingSum; }
	public void setDownloadingSum(int downloadingSum) { this.downloadingSum = downloadingSum; }
	public boolean getAlbumStatus() { return albumStatus; }
	public void setAlbumStatus(boolean albumStatus) { this.albumStatus = albumStatus; }
	public String getDownloadingText() { return downloadingText; }
	public void setDownloadingText(String downloadingText) { this.downloadingText = downloadingText; }
}
