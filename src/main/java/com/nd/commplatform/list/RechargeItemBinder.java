/*
 * Fills one recharge record row: bind stores the record in the model and writes a fixed title, the
 * amount with two decimals plus a unit string, the type and the time. clear puts the row back to
 * its loading look.
 */
package com.nd.commplatform.list;

import android.text.Html;

import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

public class RechargeItemBinder extends ItemHolder{
	public NdRechargeListItem item;
	public RechargeRecordModel model;
	
	public RechargeItemBinder(NdRechargeListItem item, RechargeRecordModel model){
		this.item = item;
		this.model = model;
	}
	
	/**
	 * record must be non-null, since each model getter reads it directly.
	 */
	public void bind(NdReChargingRecord record){
		model.setRecord(record);
		DecimalFormat df = new DecimalFormat("0.00");
		item.mTitle.setText(item.getContext().getString(ResourceLoader.StringIds.moreRechargesItemTitle));
		// 3 becomes 3.00 followed by the unit string.
		item.mCount.setText(df.format(model.getBeanAmount()) + item.getContext().getString(ResourceLoader.StringIds.moreRechargesItemUnit));
		item.mDesc.setText(model.getType());
		// Each space becomes an HTML line break, so every part of the time shows on its own line.
		String time = model.getTime().replace(" ", "<br/>");
		item.mTime.setText(Html.fromHtml(time));
	}
	
	public void clear(){
		model.setRecord(null);
		item.mTitle.setText(ResourceLoader.StringIds.listItemLoading);
		item.mCount.setText("");
		item.mTime.setText("");
		item.mDesc.setText("");
	}
}
