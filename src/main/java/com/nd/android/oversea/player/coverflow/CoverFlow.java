/*
 * Extends Gallery with static transformations enabled, so getChildStaticTransformation is called
 * for each child and scales it about its centre.
 */
package com.nd.android.oversea.player.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery of covers; each cover is scaled by ImageAdapter.getScale for its distance from the
 * selected one.
 */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// The offset is negative to the left of the selection, e.g. the item two to the left
		// passes -2; the adapter must be an ImageAdapter or the cast fails.
		float scale = ((ImageAdapter) getAdapter()).getScale(child == getSelectedView(),
				getPositionForView(child) - getSelectedItemPosition());
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
