/*
 * Holds one list value and exposes it to row binding as title, name, category and subtitle
 * strings. Each final getter returns null while the value is null and only otherwise calls its
 * load hook, so subclasses never see a null value; setText likewise drops the text while empty.
 */
package com.nd.commplatform.list;

public abstract class BaseModel<T> {
	protected T value;
	
	public T getValue(){
		return value;
	}
	
	public void setValue(T value) {
		this.value = value;
	}

	protected boolean isEmpty(){
		return null == value;
	}
	
	public final String getTitle() {
		if (isEmpty()) {
			return null;
		}

		return loadTitle();
	}

	public final String getName() {
		if (isEmpty()) {
			return null;
		}

		return loadName();
	}

	public final String getCategory() {
		if (isEmpty()) {
			return null;
		}

		return loadCategory();
	}

	public final String getSubtitle() {
		if (isEmpty()) {
			return null;
		}

		return loadSubtitle();
	}

	public final void setText(String text) {
		if(!isEmpty()){
			applyText(text);
		}
	}

	public abstract String loadTitle();

	public abstract String loadName();

	public abstract String loadCategory();

	public abstract String loadSubtitle();
	
	public abstract void applyText(String text);
}
