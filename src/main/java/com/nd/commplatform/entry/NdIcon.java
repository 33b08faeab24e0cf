/*
 * Mutable icon record holding a bitmap with its id, checksum, dimension and cached flag. Only the
 * checksum and the image can be read back; the other setters store values that have no getter.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;

public class NdIcon {
	private boolean cached;
	private String checkSum, id;
	private int dimension;
	private Bitmap img;

	public void setCached(boolean cached) { this.cached = cached; }
	public void setCheckSum(String checkSum) { this.checkSum = checkSum; }
	public String getCheckSum() { return checkSum; }
	public void setDimension(int dimension) { this.dimension = dimension; }
	public void setId(String id) { this.id = id; }
	public void setImg(Bitmap img) { this.img = img; }
	public Bitmap getImg() { return img; }
}
