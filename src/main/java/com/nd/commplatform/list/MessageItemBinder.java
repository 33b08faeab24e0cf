/*
 * Binds one message row. bind loads a value into the shared model, copies its title, time, name
 * and new-message flag into the row's widgets, then asks the platform for a portrait icon; unbind
 * returns the row to its loading look. Each icon request's listener is kept so that the next bind
 * or unbind can destroy it before anything else happens.
 */
package com.nd.commplatform.list;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.NdMessageListItem;

public class MessageItemBinder<T> extends ItemHolder {
	protected NdMessageListItem item;
	protected MessageModel<T> model;
	protected NdCallbackListener<NdIcon> iconCallback;

	public MessageItemBinder(NdMessageListItem item, MessageModel<T> model) {
		this.item = item;
		this.model = model;
	}

	private void cancelIcon() {
		if (null != iconCallback) {
			iconCallback.destroy();
			iconCallback = null;
		}
	}

	/**
	 * Even positions get one drawable and odd positions the other, so the holder's position has to
	 * be set before bind or unbind.
	 */
	private void updateBackground() {
		if (0 == getPosition() % 2) {
			item.setBackgroundResource(ResourceLoader.DrawableIds.messageItem1Bg);
		} else {
			item.setBackgroundResource(ResourceLoader.DrawableIds.messageItem2Bg);
		}
	}

	public void bind(T value) {
		// This holder and its view are reused for other positions, so the previous request's
		// listener is destroyed first.
		cancelIcon();
		model.setValue(value);

		item.mName.setText(model.getTitle());
		item.mTime.setText(model.getTimeText());
		item.mContent.setText(model.getName());
		item.mNewMessageFlag.setVisibility(model.isNewMessage() ? View.VISIBLE : View.GONE);
		updateBackground();
		// The model subtitle is passed as the user id and the category as the icon checksum.
		loadIcon(model.getSubtitle(), model.getCategory());
	}

	protected void loadIcon(String userId, String checkSum) {
		// The default icon is shown until a bitmap arrives, and it stays when no user id is
		// available.
		setDefaultIcon();
		if (null == userId) {
			return;
		}

		if (null == checkSum) {
			// A null checksum is sent as an empty string rather than null.
			checkSum = "";
		}

		iconCallback = new NdCallbackListener<NdIcon>() {
			@Override
			public void callback(int statusCode, NdIcon returnObject) {
				if (null != returnObject) {
					Bitmap img = returnObject.getImg();
					if (null != img) {
						// The icon's checksum goes back through setText, which reaches applyText
						// only while the model still holds a value.
						model.setText(returnObject.getCheckSum());
						item.mHeader.setImageBitmap(img);
					}
				}
			}
		};
		CommPlatform.getInstance().loadPortraitIcon(userId, checkSum, NdCommplatform.DEFAULT_ICON_TYPE_HEAD, item.getContext(), iconCallback);
	}

	/**
	 * Clears the model first, so every getter answers null until the next bind.
	 */
	public void unbind() {
		cancelIcon();
		model.setValue(null);

		item.mName.setText(ResourceLoader.StringIds.listItemLoading);
		item.mTime.setText("");
		item.mContent.setText("");
		item.mNewMessageFlag.setVisibility(View.GONE);
		updateBackground();
		setDefaultIcon();
	}

	protected void setDefaultIcon() {
		item.mHeader.setImageResource(ResourceLoader.DrawableIds.headBg);
	}
}
