/*
 * Extends the base model with a label and a list of options, each null while no value is set;
 * setOption passes a chosen option to applyOption only while a value is present.
 */
package com.nd.commplatform.list;

public abstract class OptionsModel<T> extends BaseModel<T> {

	public static final class Option {
		public static final int FLAG_NONE = 0;
		/**
		 * A bit in flags; FLAG_NONE means no bit is set.
		 */
		public static final int FLAG_SELECTED = 1;

		public String label;
		public String key;
		public int flags = FLAG_NONE;
	}

	public final String getLabel() {
		if (isEmpty()) {
			return null;
		}

		return loadLabel();
	}

	public final Option[] getOptions() {
		if (isEmpty()) {
			return null;
		}

		return loadOptions();
	}

	public abstract String loadLabel();

	public abstract Option[] loadOptions();

	public final void setOption(Option option) {
		if(!isEmpty()){
			applyOption(option);
		}
	}

	public abstract void applyOption(Option option);
}
