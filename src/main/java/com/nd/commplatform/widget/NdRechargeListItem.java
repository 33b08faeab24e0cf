/*
 * Recharge record row that reuses the parent's binding of the four text fields unchanged.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;

/** 充值记录的一行（布局 nd_more_records_item），与消费记录同样的字段 */
public class NdRechargeListItem extends NdPayRecordListItem {

	public NdRechargeListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
