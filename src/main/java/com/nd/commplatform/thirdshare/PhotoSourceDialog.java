/*
 * Builds a dialog that shows an inflated set of photo-source buttons below a 20-pixel spacer in a
 * vertical container. Each button click is passed to one optional listener, and then the dialog
 * closes itself. The dialog is the click listener for all four buttons, so the receiver tells them
 * apart by the clicked view's id.
 */
package com.nd.commplatform.thirdshare;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.resources.ResourceLoader;

class PhotoSourceDialog extends AlertDialog implements View.OnClickListener {
	private Context context;
	private LayoutInflater layoutInflater;
	private LinearLayout container;

	/**
	 * Set through setOptionClickListener. It may stay null, in which case a click only closes the
	 * dialog.
	 */
	private View.OnClickListener clickListener;

	public PhotoSourceDialog(Context context) {
		super(context);
		this.context = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.container = new LinearLayout(this.context);
		this.container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout spaceLayout = new LinearLayout(this.context);
		container.addView(spaceLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 20));

		LinearLayout dlgView = (LinearLayout) layoutInflater.inflate(
				ResourceLoader.LayoutIds.moreInfoEditHeadDialog, null);
		dlgView.findViewById(ResourceLoader.ViewIds.localAlbumBtn).setOnClickListener(this);
		dlgView.findViewById(ResourceLoader.ViewIds.pzBtn).setOnClickListener(this);
		dlgView.findViewById(ResourceLoader.ViewIds.returnBtn).setOnClickListener(this);

		View cancelButton = dlgView
				.findViewById(ResourceLoader.ViewIds.cancelBtn);
		// Made visible whatever its state in the inflated layout, and routed through the same
		// onClick as the other buttons.
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(this);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(dlgView, layoutParams);

		this.setView(this.container);
	}

	public void setOptionClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View view) {
		if (clickListener != null) {
			clickListener.onClick(view);
		}
		// Runs after the forwarded callback, so every button click closes the dialog, whether or
		// not a listener is set.
		this.cancel();
	}
}
