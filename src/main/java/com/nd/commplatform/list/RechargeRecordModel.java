/*
 * A thin accessor over one recharge record: each getter reads the stored record, so setRecord has
 * to come first, with a non-null record.
 */
package com.nd.commplatform.list;

import com.nd.commplatform.entry.NdReChargingRecord;

public class RechargeRecordModel {
	protected NdReChargingRecord record;

	protected String getType() {
		return record.getType();
	}

	public void setRecord(NdReChargingRecord record) {
		this.record = record;
	}

	public float getBeanAmount() {
		return record.getBeanAmount();
	}

	protected String getTime() {
		return record.getTime();
	}
}
