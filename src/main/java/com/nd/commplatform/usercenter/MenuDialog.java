/*
 * Builds a dialog whose three buttons come from an inflated layout placed under a blank strip, and
 * routes every button tap through one handler. A caller sets a listener with
 * setDialogClickListener. onClick forwards the tapped view to that listener and then closes the
 * dialog.
 */
package com.nd.commplatform.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.resources.ResourceLoader;

class MenuDialog extends AlertDialog implements View.OnClickListener {
	private LinearLayout container;
	private Context context;
	private LayoutInflater inflater;
	private View.OnClickListener listener;

	public MenuDialog(Context context) {
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.container = new LinearLayout(this.context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		// An empty row 20 pixels tall that pads the top of the dialog above the inflated content.
		LinearLayout headView = new LinearLayout(this.context);
		LinearLayout.LayoutParams headlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 20);
		container.addView(headView, headlp);
		LinearLayout contentView = (LinearLayout) inflater.inflate(
				ResourceLoader.LayoutIds.moreInfoEditHeadDialog, null);
		contentView.findViewById(ResourceLoader.ViewIds.localAlbumBtn)
				.setOnClickListener(this);

		contentView.findViewById(ResourceLoader.ViewIds.pzBtn)
				.setOnClickListener(this);

		contentView.findViewById(ResourceLoader.ViewIds.returnBtn)
				.setOnClickListener(this);
		// The cancel button is hidden and gets no listener here.
		contentView.findViewById(ResourceLoader.ViewIds.cancelBtn).setVisibility(View.GONE);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(contentView, lp);
		this.setView(container);
	}

	public void setDialogClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener gets the clicked view and has to tell the buttons apart by its id. The dialog
	 * is cancelled after every tap, even when no listener is set, so each wired button closes it.
	 */
	@Override
	public void onClick(View v) {
		if (this.listener != null) {
			this.listener.onClick(v);
		}

		cancel();
	}
}
