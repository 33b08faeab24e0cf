/*
 * Plain bean for one home-page video item, carrying its cover URLs, counts and an optionally
 * loaded Bitmap; only getImageExt derives anything.
 */
package com.nd.android.oversea.player.model.bean;

import android.graphics.Bitmap;

/**
 * 首页最新/热门视频项
 */
public class MainVideoInfo {
	private long id;
	private String name;
	private String cover;
	private String smallCover;
	private String url;
	private int fileUploadNum;
	private int fileCount;
	private Bitmap bitmap;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCover() { return cover; }
	public void setCover(String cover) { this.cover = cover; }
	public String getSmallCover() { return smallCover; }
	public void setSmallCover(String smallCover) { this.smallCover = smallCover; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getFileUploadNum() { return fileUploadNum; }
	public void setFileUploadNum(int fileUploadNum) { this.fileUploadNum = fileUploadNum; }
	public int getFileCount() { return fileCount; }
	public void setFileCount(int fileCount) { this.fileCount = fileCount; }
	public Bitmap getBitmap() { return bitmap; }
	public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

	/**
	 * 封面缓存文件的扩展名：取下载所用封面地址（cover，为空时smallCover）的后缀，取不到时为"jpg"
	 */
	public String getImageExt() {
		// An empty cover falls back to smallCover, and if both are null the result is "jpg".
		String u = cover == null || cover.length() == 0 ? smallCover : cover;
		int dot = u == null ? -1 : u.lastIndexOf('.');
		return dot < 0 || dot < u.lastIndexOf('/') || u.length() - dot > 5 ? "jpg" : u.substring(dot + 1);
	}
}
