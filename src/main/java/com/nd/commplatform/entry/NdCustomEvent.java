/*
 * Wraps an event id; isLegal accepts it only when it is non-null and not empty.
 */
package com.nd.commplatform.entry;

public class NdCustomEvent {
	private String eventId;

	public NdCustomEvent(String eventId) { this.eventId = eventId; }

	public boolean isLegal() { return eventId != null && eventId.length() > 0; }
}
