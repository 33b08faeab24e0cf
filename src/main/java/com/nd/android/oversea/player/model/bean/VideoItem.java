/*
 * Describes one playable media file and its thumbnail, so it can be handed between Android
 * components as a Parcelable or stored with Java serialization. writeToParcel and CREATOR write
 * and read the same fields in one fixed order. The thumbnail is transient, so Java serialization
 * drops it. VideoFlag caches a type code taken from the file's extension, where -1 means not yet
 * worked out, and getVideoFlag fills it in on first use.
 */
package com.nd.android.oversea.player.model.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoItem implements Parcelable, Serializable {
	
	public static final long serialVersionUID = 771457163003177207L;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in createFromParcel exactly. Reordering
        // or adding a field on only one side shifts every value read after it.
        dest.writeLong(ID);
        dest.writeLong(duration);
        dest.writeLong(bookMark);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileThumbPath);
        dest.writeLong(fileSize);
        dest.writeInt(fileOrder);
        dest.writeLong(updateTime);
        dest.writeString(albumName);
        // A null thumb is written as a null marker and read back as null.
        dest.writeParcelable(thumb, 0);
	}
	
	public static final Parcelable.Creator<VideoItem> CREATOR
    = new Parcelable.Creator<VideoItem>() {
      
		public VideoItem createFromParcel(Parcel source) {
    	  // Uses the no-argument constructor, and VideoFlag is not in the parcel. The copy
    	  // therefore starts at -1 and works its flag out again from filePath, so a flag set
    	  // through setVideoFlag is not carried across.
    	  VideoItem video           = new VideoItem();
          video.ID           	= source.readLong();
          video.duration     	= source.readLong();
          video.bookMark        = source.readLong();
          video.fileName        = source.readString();
          video.filePath        = source.readString();
          video.fileThumbPath  = source.readString();
          video.fileSize        = source.readLong();
          video.fileOrder       = source.readInt();
          video.updateTime      = source.readLong();
          video.albumName       = source.readString();
          video.thumb           = source.readParcelable(Bitmap.class.getClassLoader());
          return video;
      }

      public VideoItem[] newArray(int size) {
          return new VideoItem[size];
      }
  };
	
  private long   ID;
  private long   duration;
  private long   bookMark;
  private String fileName;
  private String filePath;
  private String fileThumbPath;
  private long   fileSize;
  private int    fileOrder;
  private long   updateTime; 
  private String albumName;
  /**
   * Transient, so a Java-deserialized copy has a null thumb. It travels only through the parcel
   * path.
   */
  private transient Bitmap  thumb;
  /**
   * -1 means "not computed". Otherwise it holds 0 to 4 from getVideoFlagToSet, or whatever
   * setVideoFlag stored.
   */
  private int VideoFlag = -1;
  
  public VideoItem(){
	  
  }
  public VideoItem(long iD, long duration, long bookMark, String fileName,
		String filePath, String fileThumbPath, long fileSize, int fileOrder,
		long updateTime, String albumName, Bitmap bitmap) {
	super();
	ID = iD;
	this.duration = duration;
	this.bookMark = bookMark;
	this.fileName = fileName;
	this.filePath = filePath;
	this.fileThumbPath = fileThumbPath;
	this.fileSize = fileSize;
	this.fileOrder = fileOrder;
	this.updateTime = updateTime;
	this.albumName = albumName;
	this.thumb = bitmap;
	// The flag is cached from filePath here. A later setFilePath clears it so getVideoFlag works it
	// out again from the new path; setOnlyFilePath keeps it.
	VideoFlag=getVideoFlagToSet();
}
public long getID() {
	return ID;
}
public void setID(long id) {
	ID = id;
}
public long getDuration() {
	return duration;
}
public void setDuration(long duration) {
	this.duration = duration;
}
public long getBookMark() {
	return bookMark;
}
public void setBookMark(long bookMark) {
	this.bookMark = bookMark;
}
public String getFileName() {
	return fileName;
}
public void setFileName(String fileName) {
	this.fileName = fileName;
}
public String getFilePath() {
	return filePath;
}
public void setFilePath(String filePath) {
	this.filePath = filePath;
	VideoFlag = -1;
}
public String getFileThumbPath() {
	return fileThumbPath;
}
public void setFileThumbPath(String fileThumbPath) {
	this.fileThumbPath = fileThumbPath;
}
public long getFileSize() {
	return fileSize;
}
public void setFileSize(long fileSize) {
	this.fileSize = fileSize;
}
public int getFileOrder() {
	return fileOrder;
}
public void setFileOrder(int fileOrder) {
	this.fileOrder = fileOrder;
}
public long getUpdateTime() {
	return updateTime;
}
public void setUpdateTime(long updateTime) {
	this.updateTime = updateTime;
}
public String getAlbumName() {
	return albumName;
}
public void setAlbumName(String albumName) {
	this.albumName = albumName;
}
public Bitmap getThumb() {
	return thumb;
}
public void setThumb(Bitmap thumb) {
	this.thumb = thumb;
}
public void setOnlyFilePath(String filePath){
	this.filePath=filePath;
}
// 根据文件后缀取类型: mp4=0, ndv=1, nsv=2, mp3=3, 其他=4
public int getVideoFlagToSet() {
	int i;
	if(this.filePath==null)
		i= 4;
	else
	{
		// The extension is compared in lower case, so "Clip.MP4" gives 0, the same as "clip.mp4".
		String lowerPath=this.filePath.toLowerCase();
		if(lowerPath.endsWith(".mp4"))
			i= 0;
		else if(lowerPath.endsWith(".ndv"))
			i= 1;
		else if(lowerPath.endsWith(".nsv"))
			i= 2;
		else if(lowerPath.endsWith(".mp3"))
			i= 3;
		else
			i= 4;
	}
	return i;
}
public int getVideoFlag() {
	// Worked out lazily from the current filePath and then kept until setFilePath or
	// setVideoFlag(-1) clears it.
	if(VideoFlag==-1)
		VideoFlag = getVideoFlagToSet();
	return VideoFlag;
}
/**
 * Any value other than -1 is returned as it stands by getVideoFlag, even if it does not fit the
 * path's extension.
 */
public void setVideoFlag(int videoFlag) {
	VideoFlag = videoFlag;
}


}
