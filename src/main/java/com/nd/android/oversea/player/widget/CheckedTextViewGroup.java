/*
 * Keeps a radio-style choice across a list of CheckedTextViews. Choosing a view unchecks every
 * member, adds the view if it is not yet a member, and then checks it.
 */
package com.nd.android.oversea.player.widget;

import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

public class CheckedTextViewGroup {
	List<CheckedTextView> group = new ArrayList<CheckedTextView>();
	CheckedTextView checkedView = null;
	
	/**
	 * Null is ignored. No duplicate check is made here, so adding the same view twice stores it
	 * twice.
	 */
	public void addChildView(CheckedTextView view) {
		if(view != null){
			group.add(view);
		}
	}
	
	/**
	 * The field is set before clearing, so passing null unchecks every member and makes
	 * getCheckedView return null.
	 */
	public void setCheckedView(CheckedTextView view) {
		this.checkedView = view;
		clearCheckState();
		if(view != null){
			if(!group.contains(view)){
				addChildView(view);
			}
			view.setChecked(true);
		}
	}
	
	public void clearCheckState() {
		for(CheckedTextView tView : group) {
			tView.setChecked(false);
		}
	}
	
	public CheckedTextView getCheckedView() {
		return checkedView;
	}
	
	/**
	 * Indexes follow insertion order, and an out-of-range index throws IndexOutOfBoundsException.
	 */
	public CheckedTextView getCheckedTextViewByIndex(int index) {
		return group.get(index);
	}
}
