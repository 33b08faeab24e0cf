/*
 * Stand-in for the service's icon download: no icon can be fetched here, so the answer is the
 * SDK's default head picture under the asked checksum.
 */
package com.nd.commplatform.storage;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.store.Task;

public class IconLoader extends Task {
	private String category;

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean loadIcon(String url, int tag, String checkSum, Context ctx, NdCallbackListener<NdIcon> cb) {
		NdIcon icon = new NdIcon();
		icon.setId(url);
		icon.setCheckSum(checkSum);
		icon.setDimension(tag);
		icon.setImg(BitmapFactory.decodeResource(ctx.getResources(), ResourceLoader.DrawableIds.headBg));
		execute(icon, cb);
		return false;
	}

	@Override
	protected Object answer(Object[] a) {
		return a[0];
	}
}
