/*
 * Drives a share screen where the user writes a message of at most 140 characters, may attach a
 * photo, and picks which linked third-party accounts get it. On first display it loads the bound
 * account list and then the platform list. Only after both arrive does it build three sections:
 * validated accounts with checkboxes, listed but unvalidated accounts, and platforms with no
 * account entry. The chosen account types live in selectedAccountTypes, which the checkboxes, the
 * submit button's enabled state and the upload request all share. Photos come from the gallery or
 * camera through activity results, and submit uploads the message, the comma-joined types and the
 * photo as PNG bytes.
 */
package com.nd.commplatform.thirdshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.frame.ParamStore;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.storage.AndroidVersion;
import com.nd.commplatform.storage.ErrorHandler;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ThirdPartyShareContent extends NdFrameInnerContent {
	/**
	 * Request codes matched in onActivityResult to tell gallery, camera and crop results apart.
	 */
	private static final int REQUEST_CAPTURE = 1;
	private static final int REQUEST_CROP = 2;
	private static final int REQUEST_PICK = 3;

	/**
	 * Enforced at typing time by a LengthFilter on the message field.
	 */
	private static final int MSG_TEXT_LIMIT = 140;
	/**
	 * Square pixel size asked of the crop step for both photo sources.
	 */
	private static final int SHARE_PHOTO_WH = 120;

	private View photoAddButton;
	protected ImageView photoView;
	private TextView emptyHint;
	private TextView photoActionView;

	protected PhotoActionListener photoActionListener;

	private String message;

	private String title;
	private int infoType;
	private String infoId;
	private String strContent;
	private byte[] photoData;
	private boolean withPhoto;
	private EditText contentEdit;
	private Bitmap photoBitmap;

	private ViewGroup platformSection;
	private LinearLayout platformList;
	private ViewGroup unboundAccountsSection;
	private LinearLayout unboundAccountsList;
	private LinearLayout boundAccountsList;

	private List<NdThirdPartyPlatform> platforms;
	private List<NdThirdAccountTypeInfo> boundAccounts;

	/**
	 * Account types the user chose to share to. Because it is an Integer list, remove(Integer)
	 * removes by value, not by index. It is filled from validated accounts on load and from
	 * checkbox changes.
	 */
	private List<Integer> selectedAccountTypes = new ArrayList<Integer>();

	/**
	 * Validated-account count at the last load or refresh. Later content inits compare it with the
	 * current count to detect newly validated accounts.
	 */
	private int boundCount = 0;

	/**
	 * Types already validated at first load or already seen later, so a newly validated account is
	 * auto-selected only once.
	 */
	private List<Integer> initialBoundTypes = new ArrayList<Integer>();

	private Uri photoUri;

	/**
	 * Platform types are strings and are compared with the decimal form of the account type, e.g.
	 * account type 3 matches "3". Returns the fallback when no loaded platform matches.
	 */
	private String getPlatformName(int typeId, String fallback) {
		for (NdThirdPartyPlatform plat : platforms) {
			if (plat.getType().equals(String.valueOf(typeId))) {
				return plat.getName();
			}
		}
		return fallback;
	}

	/**
	 * Opens page 603 with the info fields in parameter slot 113, which readArguments reads and
	 * then clears.
	 */
	static public void reportInfoEvent(String title, int type, String id) {
		ParamStore params = new ParamStore(113);
		params.putParam("title", title);
		params.putParam("infoType", String.valueOf(type));
		params.putParam("infoId", id);
		FrameManager.showPage(603, params);
	}

	/**
	 * Uses the same slot and page, but flag "1" makes the first content init prefill the text and
	 * show photoData as the preview.
	 */
	static public void sendContentWithPhoto(String strContent, byte[] data,
			Context context) {
		String title = context
				.getString(ResourceLoader.StringIds.rankShareBtnTxt);
		ParamStore params = new ParamStore(113);
		params.putParam("title", title);
		params.putParam("strContent", strContent);
		params.putParam("flag", "1");
		params.putParam("photoData", data);
		FrameManager.startView(context, -1, 603, params);
	}

	/**
	 * Row for a validated account, with a checkbox that adds or removes its type from the
	 * selection.
	 */
	private View createBoundAccountView(final NdThirdAccountTypeInfo info) {
		View platView = inflate(super.getContext(),
				ResourceLoader.LayoutIds.shareBindAccountItem, null);
		LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dpToPx(45));
		platView.setLayoutParams(itemParam);
		String platName = getPlatformName(info.getAccountType(),
				info.getAccountName());

		TextView txtView = (TextView) platView
				.findViewById(ResourceLoader.ViewIds.shareAccountTxt);
		txtView.setText(super.getContext().getString(
				ResourceLoader.StringIds.shareItemName, platName));

		CheckBox checkBox = (CheckBox) platView
				.findViewById(ResourceLoader.ViewIds.shareAccountSwitch);
		// The old listener is detached before setChecked, so the initial state does not add a
		// duplicate entry to the selection.
		checkBox.setOnCheckedChangeListener(null);
		if (selectedAccountTypes.contains(info.getAccountType())) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				if (isCheck) {
					selectedAccountTypes.add(Integer.valueOf(info.getAccountType()));
				} else {
					// Loops until remove returns false, so every copy of the type is dropped.
					while (selectedAccountTypes.remove(Integer.valueOf(info.getAccountType()))) {
					}
				}
				// Re-evaluates whether submit may be enabled after each toggle.
				updateRightButton();
			}
		});
		return platView;
	}

	/**
	 * Converts dp to pixels with the display density, using system resources when there is no
	 * context. For example, 45 dp at density 2.0 gives 90 px; the cast truncates any fraction.
	 */
	private int dpToPx(int dp) {
		Resources rs;
		Context ctxt = getContext();
		if (ctxt == null) {
			rs = Resources.getSystem();
		} else {
			rs = ctxt.getResources();
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, rs.getDisplayMetrics());
	}

	/**
	 * Returns null when the account's type matches no loaded platform; refreshContent then skips
	 * the row.
	 */
	private View createUnboundAccountView(final NdThirdAccountTypeInfo info) {
		NdThirdPartyPlatform plat = null;
		for (NdThirdPartyPlatform p : platforms) {
			if (p.getType().equals(String.valueOf(info.getAccountType()))) {
				plat = p;
				break;
			}
		}
		return plat != null ? createUnboundPlatformView(plat) : null;
	}

	/**
	 * Row for a platform that has no account entry; tapping it starts binding.
	 */
	private View createPlatformView(final NdThirdPartyPlatform plat) {
		View platView = inflate(super.getContext(),
				ResourceLoader.LayoutIds.shareUnbindAccountItem, null);
		LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dpToPx(45));
		platView.setLayoutParams(itemParam);

		TextView txtView = (TextView) platView
				.findViewById(ResourceLoader.ViewIds.shareAccountTxt);
		txtView.setText(super.getContext().getString(
				ResourceLoader.StringIds.shareItemName, plat.getName()));
		platView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlatformBind(plat);
			}
		});
		return platView;
	}

	/**
	 * Passes the platform and the current bound list to the bind page. Login type 1 opens page
	 * 1116; any other value opens page 1118.
	 */
	private void startPlatformBind(final NdThirdPartyPlatform plat) {
		ParamStore params = new ParamStore(4004);
		params.putParam("platform", plat);
		params.putParam("binded", boundAccounts);

		if (plat.getLoginType() == 1) {
			FrameManager.showPage(1116, params);
		} else {
			FrameManager.showPage(1118, params);
		}
	}

	/**
	 * Same row as createPlatformView plus a tip text; used for accounts that are listed but not
	 * validated.
	 */
	private View createUnboundPlatformView(final NdThirdPartyPlatform plat) {
		View platView = inflate(super.getContext(),
				ResourceLoader.LayoutIds.shareUnbindAccountItem, null);

		TextView txtTip = (TextView) platView
				.findViewById(ResourceLoader.ViewIds.unbindTipTxt);
		txtTip.setText(ResourceLoader.StringIds.accountLoginTitle);

		LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dpToPx(45));
		platView.setLayoutParams(itemParam);

		TextView txtView = (TextView) platView
				.findViewById(ResourceLoader.ViewIds.shareAccountTxt);
		txtView.setText(super.getContext().getString(
				ResourceLoader.StringIds.shareItemName, plat.getName()));

		platView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlatformBind(plat);
			}
		});
		return platView;
	}

	private int countValidated() {
		int ret = 0;
		for (NdThirdAccountTypeInfo info : boundAccounts) {
			if (info.isValidated()) {
				++ret;
			}
		}
		return ret;
	}

	/**
	 * Runs only after the bound-account load succeeds, so selectValidated and refreshContent can
	 * iterate boundAccounts. A failed load leaves an empty platform list and shows the error
	 * without building any section.
	 */
	private void loadPlatforms() {
		NdCallbackListener<List<NdThirdPartyPlatform>> callback = new NdCallbackListener<List<NdThirdPartyPlatform>>() {
			@Override
			public void callback(int code, List<NdThirdPartyPlatform> data) {
				// Hides the loading indicator before branching, so both outcomes clear it.
				notifyLoadStatus(false);

				if (code == 0) {
					if (data != null) {
						platforms = data;
					} else {
						platforms = new Vector<NdThirdPartyPlatform>();
					}

					selectValidated();
					refreshContent();
				} else {
					platforms = new Vector<NdThirdPartyPlatform>();
					ErrorHandler.showError(getContext(), code);
				}
			}
		};

		notifyLoadStatus(true);
		add(callback);
		CommPlatform.getInstance().loadThirdPartyPlatforms(getContext(),
				callback);
	}

	/**
	 * Appends each validated type without checking whether it is already present.
	 */
	private void selectValidated() {
		for (NdThirdAccountTypeInfo info : boundAccounts) {
			if (info.isValidated()) {
				selectedAccountTypes.add(info.getAccountType());
			}
		}
	}

	private View createDivider() {
		ImageView div = new ImageView(super.getContext());
		div.setBackgroundResource(ResourceLoader.DrawableIds.horizontalLine);
		return div;
	}

	/**
	 * Asks a content picker for an image with crop extras for a 1:1, 120x120 result returned
	 * inline in the "data" extra.
	 */
	private void pickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", SHARE_PHOTO_WH);
		intent.putExtra("outputY", SHARE_PHOTO_WH);
		intent.putExtra("return-data", true);
		// The cast requires the hosting context to be an Activity; otherwise it throws
		// ClassCastException.
		Activity activity = (Activity) getContext();
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * The dialog forwards its button clicks to photoActionListener, which dispatches on view id.
	 */
	private void showPhotoOptions() {
		PhotoSourceDialog dialog = new PhotoSourceDialog(this.getContext());
		dialog.setOptionClickListener(photoActionListener);
		dialog.show();
	}

	/**
	 * Enables submit only while at least one type is selected, and notifies the title bar only
	 * when the state actually changes.
	 */
	private void updateRightButton() {
		if (selectedAccountTypes.size() > 0) {
			if (!mRightBtnEnable) {
				mRightBtnEnable = true;
				notifyTitleBarStatus();
			}
		} else {
			if (mRightBtnEnable) {
				mRightBtnEnable = false;
				notifyTitleBarStatus();
			}
		}
	}

	@Override
	protected void _initContent(boolean first, int flags) {
		// Later calls do nothing until the first load has set boundAccounts, or when the validated
		// count has not changed. Example: 2 validated at load and 3 now, so the new type goes into
		// both lists and the sections are rebuilt.
		if (first == false) {
			if (boundAccounts == null) {
				return;
			}

			int nowBound = countValidated();
			if (boundCount == nowBound) {
				return;
			}

			boundCount = nowBound;

			for (NdThirdAccountTypeInfo info : boundAccounts) {
				if (!info.isValidated()) {
					continue;
				}

				Integer type = info.getAccountType();
				if (!initialBoundTypes.contains(type)) {
					initialBoundTypes.add(type);
					selectedAccountTypes.add(type);
				}
			}

			refreshContent();
			return;
		}

		// First display: prefills the message from the arguments when flag was "1". photoData is
		// decoded once into photoBitmap, which is what submit later compresses.
		if (withPhoto) {
			contentEdit.setText(strContent == null ? "".trim() : strContent);

			if (photoData != null) {
				photoBitmap = BitmapFactory.decodeByteArray(photoData, 0,
						photoData.length);
				photoView.setImageBitmap(photoBitmap);

				// Clears the add-photo background and swaps the empty hint for the preview and its
				// action label.
				photoAddButton.setBackgroundDrawable(null);
				emptyHint.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				photoActionView.setVisibility(View.VISIBLE);
			}
		}
		// Starts the chained load: bound accounts, then platforms, then the sections.
		loadBoundAccounts();
	}

	@Override
	protected void configureFrameView() {
		// Must run first, because mTitle below comes from the arguments.
		readArguments();

		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = title;

		// Submit starts disabled; updateRightButton enables it once a type is selected.
		mRightBtnEnable = false;
		mRightBtnTxt = super.getContext().getString(
				ResourceLoader.StringIds.submit);
		mRightAction = new OnClickListener() {
			@Override
			public void onClick(final View v) {
				message = contentEdit.getText().toString();
				// A blank or whitespace-only message shows a toast and sends nothing.
				if (message == null
						|| message.trim().equals("".trim())) {
					Toast.makeText(getContext(),
							ResourceLoader.StringIds.nullMsg, Toast.LENGTH_LONG).show();
					return;
				}

				if (selectedAccountTypes.size() <= 0) {
					return;
				}

				// The button stays disabled during the request, and the callback re-enables it on
				// both success and failure.
				v.setEnabled(false);

				notifyLoadStatus(true);
				NdCallbackListener<Object> callback = new NdCallbackListener<Object>() {
					@Override
					public void callback(int code, Object data) {
						notifyLoadStatus(false);
						if (code == 0) {
							if (photoData != null) {
								photoAddButton.setBackgroundDrawable(null);
								emptyHint.setVisibility(View.GONE);
								photoView.setVisibility(View.VISIBLE);
								photoActionView.setVisibility(View.VISIBLE);
							}
							Toast.makeText(
									getContext(),
									ResourceLoader.StringIds.shareSuccess,
									Toast.LENGTH_LONG).show();
						} else {
							ErrorHandler.showError(getContext(), code);
						}
						v.setEnabled(true);
					}
				};
				add(callback);
				byte[] data = null;
				// The current photoBitmap, from the arguments or an activity result, is re-encoded
				// as PNG; the quality value 100 has no effect for lossless PNG. With no photo,
				// null is sent.
				if (photoBitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					data = baos.toByteArray();
				}
				// Joins the selected types with commas, e.g. [1, 3] becomes "1,3".
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < selectedAccountTypes.size(); ++i) {
					if (i > 0) {
						sb.append("," + selectedAccountTypes.get(i).toString());
					} else {
						sb.append(selectedAccountTypes.get(i).toString());
					}
				}

				CommPlatform.getInstance().uploadFile(message,
						sb.toString(), data, getContext(), callback);
			}
		};

		mIsBottomBarEnable = true;

		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(ResourceLoader.LayoutIds.shareSina, null);
	}

	@Override
	protected void initView(View view) {
		// Caps the message at MSG_TEXT_LIMIT characters while typing.
		contentEdit = (EditText) findViewById(ResourceLoader.ViewIds.writeMessage);
		contentEdit.setHint(ResourceLoader.StringIds.sendmsgeTisp);
		contentEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MSG_TEXT_LIMIT) });

		// One listener serves both the add-photo area and the buttons of PhotoSourceDialog.
		photoActionListener = new PhotoActionListener();
		photoAddButton = view
				.findViewById(ResourceLoader.ViewIds.moreInfoPortraitLayout);
		photoAddButton.setOnClickListener(photoActionListener);
		emptyHint = (TextView) view
				.findViewById(ResourceLoader.ViewIds.moreInfoPortraitAdd);
		photoView = (ImageView) view
				.findViewById(ResourceLoader.ViewIds.photoShare);
		photoActionView = (TextView) view
				.findViewById(ResourceLoader.ViewIds.accountBindBindContent);
		// The action label stays hidden until a photo is shown.
		photoActionView.setVisibility(View.GONE);

		bindViews();
	}

	/**
	 * Both boundAccounts and platforms must be non-null here, so this runs only after both loads
	 * have set them. unboundPlatformCount estimates how many platforms are left to bind. For
	 * example, 5 platforms with 2 bound entries gives 3, and the value is clamped at 0 when there
	 * are more bound entries than platforms.
	 */
	private void refreshContent() {
		int boundAccountCount = boundAccounts.size();
		int unboundPlatformCount = platforms.size() - boundAccountCount;
		if (unboundPlatformCount < 0) {
			unboundPlatformCount = 0;
		}

		// Splits the bound entries into validated rows and unvalidated rows, and hides any section
		// that would be empty.
		int verify = 0;
		if (boundAccountCount > 0) {
			int unverify = 0;
			for (NdThirdAccountTypeInfo info : boundAccounts) {
				if (!info.isValidated())
					++unverify;
			}
			verify = boundAccountCount - unverify;
			if (verify > 0) {
				boundAccountsList.setVisibility(View.VISIBLE);
				boundAccountsList.removeAllViews();
				int shown = 0;
				for (int i = 0; i < boundAccounts.size(); ++i) {
					NdThirdAccountTypeInfo info = boundAccounts.get(i);
					if (!info.isValidated()) {
						continue;
					}
					// A divider goes before every row except the first; e.g. 3 rows give row,
					// divider, row, divider, row.
					if (shown++ >= 1) {
						boundAccountsList.addView(createDivider());
					}
					boundAccountsList.addView(createBoundAccountView(info));
				}
			} else {
				boundAccountsList.setVisibility(View.GONE);
			}

			if (unverify > 0) {
				unboundAccountsSection.setVisibility(View.VISIBLE);
				unboundAccountsList.removeAllViews();
				int shown = 0;
				for (int i = 0; i < boundAccounts.size(); ++i) {
					NdThirdAccountTypeInfo info = boundAccounts.get(i);
					if (info.isValidated()) {
						continue;
					}
					if (shown++ >= 1) {
						unboundAccountsList.addView(createDivider());
					}
					View view = createUnboundAccountView(info);
					if (view != null) {
						unboundAccountsList.addView(view);
					} else {
						// A skipped entry does not count as shown.
						--shown;
					}
				}
			} else {
				unboundAccountsSection.setVisibility(View.GONE);
			}
		} else {
			boundAccountsList.setVisibility(View.GONE);
			unboundAccountsSection.setVisibility(View.GONE);
		}

		// Lists platforms whose type matches no bound entry, validated or not. The section's
		// visibility depends on the size-based estimate above.
		if (unboundPlatformCount > 0) {
			platformSection.setVisibility(View.VISIBLE);
			platformList.removeAllViews();
			int shown = 0;
			for (int i = 0; i < platforms.size(); ++i) {
				NdThirdPartyPlatform plat = platforms.get(i);
				boolean bind = false;
				for (NdThirdAccountTypeInfo info : boundAccounts) {
					if (plat.getType().equals(
							String.valueOf(info.getAccountType()))) {
						bind = true;
						break;
					}
				}

				if (bind) {
					continue;
				}

				if (shown++ >= 1) {
					platformList.addView(createDivider());
				}
				platformList.addView(createPlatformView(plat));
			}
		} else {
			platformSection.setVisibility(View.GONE);
		}
		// Re-checks the submit state after the sections, and possibly the selection, have changed.
		updateRightButton();
	}

	private void recordInitialBound() {
		for (NdThirdAccountTypeInfo info : boundAccounts) {
			if (info.isValidated()) {
				initialBoundTypes.add(info.getAccountType());
			}
		}
	}

	/**
	 * On failure both lists are set empty and the count is zeroed, so later content inits see
	 * non-null lists with no change and do nothing.
	 */
	private void loadBoundAccounts() {
		NdCallbackListener<List<NdThirdAccountTypeInfo>> callback = new NdCallbackListener<List<NdThirdAccountTypeInfo>>() {
			@Override
			public void callback(int code,
					List<NdThirdAccountTypeInfo> data) {
				notifyLoadStatus(false);
				if (code == 0) {
					if (data != null) {
						boundAccounts = data;
					} else {
						boundAccounts = new Vector<NdThirdAccountTypeInfo>();
					}
					// Records the starting validated set and count before platforms load, so later
					// content inits react only to changes after this point.
					recordInitialBound();
					boundCount = countValidated();
					loadPlatforms();
				} else {
					boundAccounts = new Vector<NdThirdAccountTypeInfo>();
					platforms = new Vector<NdThirdPartyPlatform>();
					boundCount = 0;
					ErrorHandler.showError(getContext(), code);
				}
			}
		};

		notifyLoadStatus(true);
		this.add(callback);
		CommPlatform.getInstance().loadThirdAccountList(getContext(), callback);
	}

	private class PhotoActionListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The add-photo area opens the dialog; the dialog's buttons come back here and are
			// told apart by id.
			if (v == photoAddButton) {
				showPhotoOptions();
			}

			final int id = v.getId();
			if (id == ResourceLoader.ViewIds.localAlbumBtn) {
				// The gallery and camera are started from a 50 ms posted runnable rather than
				// directly inside the click.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						pickPhotoFromGallery();
					}
				}, 50L);
			} else if (id == ResourceLoader.ViewIds.pzBtn) {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						capturePhoto();
					}
				}, 50L);
			} else if (id == ResourceLoader.ViewIds.cancelBtn) {
				// Hides the add-photo area and drops the bitmap, so a later submit sends no photo.
				photoAddButton.setVisibility(View.GONE);
				photoBitmap = null;
			}
		}
	}

	private void capturePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Adds the crop extra only on SDK level 5 or lower; the other extras are always sent.
		if (AndroidVersion.getSdkVersion() <= 5)
			intent.putExtra("crop", "true");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", SHARE_PHOTO_WH);
		intent.putExtra("outputY", SHARE_PHOTO_WH);
		intent.putExtra("return-data", true);
		Activity activity = (Activity) getContext();
		activity.startActivityForResult(intent, REQUEST_CAPTURE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores cancelled or failed results and results that carry no intent.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (data == null) {
			return;
		}

		if (requestCode == REQUEST_CAPTURE || requestCode == REQUEST_PICK) {
			Bitmap bitmap = null;
			// The bitmap from the "data" extra, requested with return-data, is tried first. The
			// URI (content or file) is read when no bitmap came back that way.
			Bundle extras = data.getExtras();
			if (extras != null) {
				bitmap = (Bitmap) extras.getParcelable("data");
			}
			Uri source = data.getData();
			if (bitmap == null && source != null) {
				try {
					InputStream in = getContext().getContentResolver().openInputStream(source);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// When photoUri is set, its file is a last fallback source, and it is deleted whether
			// or not it was decoded.
			if (photoUri != null) {
				if (bitmap == null) {
					String path = photoUri.getPath();
					bitmap = BitmapFactory.decodeFile(path);
				}
				File file = new File(photoUri.getPath());
				if (file.exists()) {
					file.delete();
				}
			}

			// Only a decoded bitmap replaces the preview; otherwise the earlier photo stays.
			if (bitmap != null) {
				photoView.setImageBitmap(bitmap);
				photoAddButton.setBackgroundDrawable(null);
				emptyHint.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				photoActionView.setVisibility(View.VISIBLE);
				photoBitmap = bitmap;
			}
		} else if (requestCode == REQUEST_CROP) {
			// Starts the system crop on photoUri with the same 1:1, 120-pixel settings. Its result
			// comes back under the capture code, so the branch above handles it.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setData(photoUri);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", SHARE_PHOTO_WH);
			intent.putExtra("outputY", SHARE_PHOTO_WH);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("return-data", true);
			Activity activity = (Activity) getContext();
			activity.startActivityForResult(intent, REQUEST_CAPTURE);
		}
	}

	/**
	 * Reads slot 113 and then clears it, so a second read finds null and leaves the fields as they
	 * were.
	 */
	private void readArguments() {
		ParamStore params = FrameManager.getContent(113);
		if (params != null) {
			title = (String) params.getParam("title");
			String flag = (String) params
					.getParam("infoType");
			if (flag != null) {
				// infoType must be a decimal string; any other text throws NumberFormatException.
				infoType = Integer.parseInt(flag);
			}
			infoId = (String) params.getParam("infoId");
			strContent = (String) params.getParam("strContent");
			photoData = (byte[]) params.getParam("photoData");
			flag = (String) params.getParam("flag");

			if (flag != null && flag.equals("1")) {
				withPhoto = true;
			}
		}
		FrameManager.removeContent(113);
	}

	/**
	 * Caches the section containers and hides all three until refreshContent decides which to
	 * show.
	 */
	private void bindViews() {
		boundAccountsList = (LinearLayout) findViewById(ResourceLoader.ViewIds.bindThirdAccount);
		boundAccountsList.setVisibility(View.GONE);
		platformSection = (ViewGroup) findViewById(ResourceLoader.ViewIds.unbindThirdAccountParent);
		platformSection.setVisibility(View.GONE);
		platformList = (LinearLayout) findViewById(ResourceLoader.ViewIds.unbindThirdAccount);
		unboundAccountsSection = (ViewGroup) findViewById(ResourceLoader.ViewIds.bindThirdAccountTimeoutParent);
		unboundAccountsSection.setVisibility(View.GONE);
		unboundAccountsList = (LinearLayout) findViewById(ResourceLoader.ViewIds.bindThirdAccountTimeout);
	}

	public ThirdPartyShareContent(Context context) {
		super(context);
	}
}
