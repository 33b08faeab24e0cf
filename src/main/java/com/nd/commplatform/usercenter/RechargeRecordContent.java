/*
 * Shows the time, type and amount of one recharge record passed in through a ParamStore under key
 * 1002. On refresh the record is read from the store and its fields are written to the three text
 * views bound in initView. The store is then removed.
 */
package com.nd.commplatform.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.frame.ParamStore;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class RechargeRecordContent extends NdFrameInnerContent {

	protected TextView timeView;
	protected TextView typeView;
	protected TextView amountView;
	
	public RechargeRecordContent(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(ResourceLoader.StringIds.moreRechargeDetailTitle);
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(ResourceLoader.LayoutIds.moreRechargeDetail, null);
	}

	@Override
	protected void initView(View view) {
		timeView = (TextView) view.findViewById(ResourceLoader.ViewIds.moreRechargeDetailItemDate);
		typeView = (TextView) view.findViewById(ResourceLoader.ViewIds.moreRechargeDetailItemType);
		amountView = (TextView) view.findViewById(ResourceLoader.ViewIds.moreRechargeDetailItemMoney);
	}

	@Override
	protected void _initContent(boolean refresh, int requestCode) {
		if(refresh) {
			ParamStore ps = FrameManager.getContent(1002);
			if(ps != null) {
				// The record is read with removeParam rather than getParam. A null result leaves
				// the views as they were and keeps the store in place.
				NdReChargingRecord rcr = (NdReChargingRecord)ps.removeParam("record");
				if(rcr != null) {
					// Amounts always show two decimals, so 7 becomes "7.00" and 12.5 becomes
					// "12.50".
					DecimalFormat df = new DecimalFormat("0.00");
					timeView.setText(rcr.getTime());
					typeView.setText(rcr.getType());
					amountView.setText(df.format(rcr.getBeanAmount()));
					// The store is removed only after a record was shown, so a store that holds no
					// record stays in place.
					FrameManager.removeContent(1002);
				}
			}
		}
	}
}
