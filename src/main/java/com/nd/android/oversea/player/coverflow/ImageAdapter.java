package com.nd.android.oversea.player.coverflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter that keeps one ImageView per bitmap. The views are built once by
 * createImageViews and handed out again by getView; they are never recycled through
 * convertView.
 */
public class ImageAdapter extends BaseAdapter {
	int mGalleryItemBackground;
	
	private Context mContext;

	private ImageView[] mImages;
	
	private Bitmap[] bitmaps;
	
	private int imageWidth = 250;
	
	private int imageHeight = 320;
	
	public ImageAdapter(Context context, Bitmap[] bitmap) {
		mContext = context;
		this.bitmaps = bitmap;
		// Entries stay null until createImageViews runs, so it must run before getView,
		// setImage or clearViewImage.
		mImages = new ImageView[bitmaps.length];
	}

	/**
	 * 根据位置换图片
	 * @param position  变换的当前图片的位置
	 * @param currentBitmap  变换的图片
	 */
	public Bitmap setImage(int position ,Bitmap currentBitmap) {
		bitmaps[position] = currentBitmap;
		mImages[position].setTag(currentBitmap);
		mImages[position].setImageBitmap(currentBitmap);
		return currentBitmap;
	}

	/**
	 * 清除回收指定位置的图片
	 */
	public void clearViewImage(int index) {
		if (index < mImages.length) {
			// The tag holds the bitmap last set by createImageViews or setImage, so this
			// recycles the bitmap that view is showing. Only the upper bound of index is checked.
			Bitmap bitmap = (Bitmap) mImages[index].getTag();
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		}
	}
	
	public boolean createImageViews() {
		// Create an image view for each of the bitmaps
		int index = 0;
		for (Bitmap originalBitmap : bitmaps) {
			ImageView currentImageView = new ImageView(mContext);
			// Put the bitmap into the image view
			currentImageView.setImageBitmap(originalBitmap);
			
			//将原始图像添加进去TAG
			currentImageView.setTag(originalBitmap);
			// Set layout params.
			currentImageView.setLayoutParams(new Gallery.LayoutParams(imageWidth,
					imageHeight));
			currentImageView.setScaleType(ImageView.ScaleType.MATRIX);
			// Add it to the overall list
			mImages[index++] = currentImageView;
		}

		return true;
	}

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The position wraps by the count, so with 5 bitmaps position 7 returns view 2. This
		// requires at least one bitmap.
		ImageView currentImageView = mImages[position
				% bitmaps.length];
			currentImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// 设置抗锯齿
			((BitmapDrawable)currentImageView.getDrawable()).setAntiAlias(true);
			return currentImageView;
	}
	
	public float getScale(boolean focused, int offset) {
		// The scale halves with each step away from the centre: offset 0 gives 1, ±1 gives 0.5 and
		// ±2 gives 0.25. The focused flag is ignored.
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setBitmapImage(Bitmap[] newBitmaps) {
		if(newBitmaps!=null){
			// A new length discards every view, so createImageViews must run again. With an
			// equal length the old views keep showing the old bitmaps.
			if(newBitmaps.length != mImages.length){
				mImages = new ImageView[newBitmaps.length];
			}
			bitmaps = newBitmaps;
		}
	}
}
