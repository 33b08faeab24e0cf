/*
 * Row view for purchase records that binds four text children after inflation into public fields
 * for an adapter to fill.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.resources.ResourceLoader;

/** 消费记录的一行（布局 nd_more_records_item） */
public class NdPayRecordListItem extends LinearLayout {
	public TextView mTitle, mCount, mDesc, mTime;

	public NdPayRecordListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitle = (TextView) findViewById(ResourceLoader.ViewIds.typeText);
		// mCount holds the moneyText view and mDesc holds the countText view, so fill them by
		// these ids rather than by the field names.
		mCount = (TextView) findViewById(ResourceLoader.ViewIds.moneyText);
		mDesc = (TextView) findViewById(ResourceLoader.ViewIds.countText);
		mTime = (TextView) findViewById(ResourceLoader.ViewIds.timeText);
	}
}
