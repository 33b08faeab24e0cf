/*
 * One row of the message list. Its child views are looked up once after inflation and exposed as
 * public fields for an adapter to fill; before onFinishInflate the fields are null.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.resources.ResourceLoader;

/** 消息列表的一行（布局 nd_user_item） */
public class NdMessageListItem extends LinearLayout {
	public TextView mName, mTime, mContent;
	public View mNewMessageFlag;
	public ImageView mHeader;

	public NdMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// findViewById returns null for an id missing from the layout, so a field can stay null
		// here without any error.
		mName = (TextView) findViewById(ResourceLoader.ViewIds.userNameTxt);
		mTime = (TextView) findViewById(ResourceLoader.ViewIds.messageTimeTxt);
		mContent = (TextView) findViewById(ResourceLoader.ViewIds.messageContent);
		mNewMessageFlag = findViewById(ResourceLoader.ViewIds.newMessageFlag);
		mHeader = (ImageView) findViewById(ResourceLoader.ViewIds.userImage);
	}
}
