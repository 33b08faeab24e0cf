/*
 * Shows the personal center menu: fixed rows that open other pages through FrameManager, plus rows
 * supplied by a caller. The caller leaves a ParamStore under key 6001 holding a recharge/consume
 * flag and an optional item list. On refresh, _initContent reads that store, adjusts the records
 * row, appends the custom rows and removes the store. centerType is shared with the click handler,
 * which uses it to pick the records page.
 */
package com.nd.commplatform.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.frame.ParamStore;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class PersonalCenterContent extends NdFrameInnerContent {
	protected View recordsView;
	protected View infoView;
	protected View accountView;
	private View feedbackView;
	protected View rechargeView;
	private View aboutView;
	private TextView versionView;
	protected View sysMsgView;
	
	/**
	 * Holds the last flag read from the store. It stays at its previous value, initially 0, when a
	 * refresh finds no store.
	 */
	protected int centerType;
	protected List<NdCommplatform.PersonalCenterItem> itemList;

	/**
	 * One handler serves all seven fixed rows. It matches the clicked view by identity against the
	 * stored fields and opens the page id chosen for that row.
	 */
	private class ItemClickHandler implements OnClickListener {
		public void onClick(View v) {
			if (v == infoView) {
				FrameManager.showPage(1108, null);
			} else if (v == accountView) {
				FrameManager.showPage(1102, null);
			} else if (v == rechargeView) {
				FrameManager.showPage(1114, null);
			} else if (v == sysMsgView) {
				FrameManager.showPage(3, null);
			} else if (v == recordsView) {
				// The records page is picked from centerType: 1112 for the recharge flag, 1107 for
				// the consume flag, and 1113 for the none flag or any other value.
				int id = 1113;
				if (centerType == NdCommplatform.RechargeConsumeFlag.EFlagNone) {
					id = 1113;
				}
				else if (NdCommplatform.RechargeConsumeFlag.EFlagRecharge == centerType) {
					id = 1112;
				}
				else if (NdCommplatform.RechargeConsumeFlag.EFlagConsume == centerType) {
					id = 1107;
				}
				FrameManager.showPage(id, null);
			} else if (v == feedbackView) {
				FrameManager.showPage(602, null);
			} else if (v == aboutView) {
				FrameManager.showPage(1119, null);
			}
		}
	}

	/**
	 * A static entry point that starts the frame with the fixed arguments 4 and 5 and no extra
	 * parameters.
	 */
	public static void openPersonalCenter(Context context) {
		FrameManager.startView(context, 4, 5, null);
	}
	
	public PersonalCenterContent(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(
				ResourceLoader.StringIds.moreMoreTitle);
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = true;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(ResourceLoader.LayoutIds.moreMore,
				null);
	}

	@Override
	protected void initView(View view) {
		// initView must run before _initContent, since both the handler and the refresh logic use
		// the views stored here.
		OnClickListener clickListener = new ItemClickHandler();

		infoView = view.findViewById(ResourceLoader.ViewIds.moreMoreInfo);
		infoView.setOnClickListener(clickListener);
		accountView = view.findViewById(ResourceLoader.ViewIds.moreMoreAccount);
		accountView.setOnClickListener(clickListener);
		rechargeView = view.findViewById(ResourceLoader.ViewIds.moreMoreRecharge);
		rechargeView.setOnClickListener(clickListener);
		sysMsgView = view.findViewById(ResourceLoader.ViewIds.moreMoreSysMsg);
		sysMsgView.setOnClickListener(clickListener);
		recordsView = view.findViewById(ResourceLoader.ViewIds.moreMoreRecords);
		recordsView.setOnClickListener(clickListener);
		feedbackView = view.findViewById(ResourceLoader.ViewIds.moreMoreFeekback);
		feedbackView.setOnClickListener(clickListener);
		aboutView = view.findViewById(ResourceLoader.ViewIds.moreMoreAbout);
		aboutView.setOnClickListener(clickListener);
		versionView = (TextView) view
				.findViewById(ResourceLoader.ViewIds.moreMoreVersion);
	}

	@Override
	protected void _initContent(boolean refresh, int requestCode) {
		if (refresh) {
			// Nothing changes unless a store was left under 6001, so a refresh without one keeps
			// the current rows and centerType.
			ParamStore ps = FrameManager.getContent(6001);
			if (ps != null) {
				// The store must hold custom_flag as an Integer, and the cast unboxes it into
				// centerType.
				this.centerType =(Integer) ps.getParam("custom_flag");
				// The none flag hides the records row. The recharge and consume flags relabel it,
				// and any other value leaves it visible with its layout title.
				if(centerType == NdCommplatform.RechargeConsumeFlag.EFlagNone) {
					recordsView.setVisibility(View.GONE);
				} else {
					if(NdCommplatform.RechargeConsumeFlag.EFlagRecharge == centerType) {
						((TextView)findViewById(ResourceLoader.ViewIds.moreMoreRecordsTitle)).setText(ResourceLoader.StringIds.moreMoreRecordsRecharge);
					} else if(NdCommplatform.RechargeConsumeFlag.EFlagConsume == centerType) {
						((TextView)findViewById(ResourceLoader.ViewIds.moreMoreRecordsTitle)).setText(ResourceLoader.StringIds.moreMoreRecordsConsume);
					}
				}
				itemList = (List<NdCommplatform.PersonalCenterItem>)ps.getParam("custom_list");
				// When the records row is hidden, the child second from the end of the list layout
				// is hidden too. This runs before custom rows are appended, so the index refers to
				// the layout's own children.
				if(recordsView.getVisibility() == View.GONE) {
					ViewGroup vg = (ViewGroup)findViewById(ResourceLoader.ViewIds.moreMoreLayoutList);
					vg.getChildAt(vg.getChildCount()-2).setVisibility(View.GONE);
				}

				// A missing or empty custom_list adds no rows.
				if(itemList!=null && itemList.size()>0) {
					LayoutInflater inflater = LayoutInflater.from(getContext());
					// Each item gets its own inflated row, tagged with the item so the shared
					// click code can find it again. Rows go at the end of the list layout, after
					// the fixed rows and after any rows added by earlier refreshes.
					for(final NdCommplatform.PersonalCenterItem item : itemList) {
						View layout = inflater.inflate(ResourceLoader.LayoutIds.moreMoreItem, null); 
						layout.setFocusable(false);
						ImageView icon = (ImageView)layout.findViewById(ResourceLoader.ViewIds.moreMoreItemIcon);
						TextView title = (TextView)layout.findViewById(ResourceLoader.ViewIds.moreMoreItemTitle);
						icon.setBackgroundDrawable(item.mIcon);
						title.setText(item.mTitle);
						layout.setTag(item);
						((ViewGroup)findViewById(ResourceLoader.ViewIds.moreMoreLayoutList)).addView(layout);
						layout.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								NdCommplatform.PersonalCenterItem mpi = (NdCommplatform.PersonalCenterItem)v.getTag();
								// An item's own listener takes priority over its intent. With
								// neither set, a tap does nothing.
								if(mpi.mListener != null) {
									mpi.mListener.onClick(mpi);
								} else if(mpi.mIntent != null){
									getContext().startActivity(mpi.mIntent);
								}
							}
							
						});
					}
				}
				// Removing the store makes later refreshes skip this block until a caller stores
				// new parameters. Each store that is found appends another set of custom rows.
				FrameManager.removeContent(6001);
			}
		}
	}
}
