/*
 * A CheckedTextView subclass with no added behaviour. Its constructors chain to the three-argument
 * form with null attributes and style 0, and the two-argument form is the one XML inflation calls.
 */
package com.nd.android.oversea.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class MenuCheckedTextView extends CheckedTextView {

	public MenuCheckedTextView(Context context) {
		this(context, null);
	}

	public MenuCheckedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
