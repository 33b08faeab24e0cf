/*
 * Extends the base model with a new-message flag and a time text, which give false and null while
 * no value is set.
 */
package com.nd.commplatform.list;

public abstract class MessageModel<T> extends BaseModel<T> {

	public final boolean isNewMessage() {
		if (isEmpty()) {
			return false;
		}

		return hasNewFlag();
	}

	public abstract boolean hasNewFlag();

	public final String getTimeText() {
		if (isEmpty()) {
			return null;
		}

		return loadTimeText();
	}

	public abstract String loadTimeText();
}
