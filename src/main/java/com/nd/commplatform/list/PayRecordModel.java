/*
 * A thin accessor over one pay record: each getter reads the stored record, so setRecord has to
 * come first, with a non-null record.
 */
package com.nd.commplatform.list;

import com.nd.commplatform.entry.NdPayRecord;

public class PayRecordModel {
	protected NdPayRecord record;

	protected String getProductName() {
		return record.getProductName();
	}

	public void setRecord(NdPayRecord record) {
		this.record = record;
	}

	public float getPay91Bean() {
		return record.getPay91Bean();
	}

	protected String getTime() {
		return record.getTime();
	}
}
