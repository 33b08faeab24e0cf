/*
 * Fills one payment record row: bind stores the record in the model and writes a fixed title, the
 * amount with two decimals, the product name and the time. clear puts the row back to its loading
 * look.
 */
package com.nd.commplatform.list;

import android.text.Html;

import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.NdPayRecordListItem;

import java.text.DecimalFormat;

public class PayRecordItemBinder extends ItemHolder{
	public NdPayRecordListItem item;
	public PayRecordModel model;
	
	public PayRecordItemBinder(NdPayRecordListItem item, PayRecordModel model){
		this.item = item;
		this.model = model;
	}
	
	/**
	 * record must be non-null, since each model getter reads it directly.
	 */
	public void bind(NdPayRecord record){
		model.setRecord(record);
		// 12.5 is shown as 12.50.
		DecimalFormat df = new DecimalFormat("0.00");
		item.mTitle.setText(item.getContext().getString(ResourceLoader.StringIds.moreConsumesItemTitle));
		item.mCount.setText(item.getContext().getString(ResourceLoader.StringIds.moreConsumesItemNumber, df.format(model.getPay91Bean())));
		item.mDesc.setText(model.getProductName());
		// Each space becomes an HTML line break, so every space-separated part of the time shows
		// on its own line.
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
