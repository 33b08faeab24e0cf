/*
 * Shows the logged-in user's profile: portrait, name and VIP status, plus rows that open an
 * account page, recharge or the platform through NdCommplatform. onCreate checks login first. If
 * the user is not logged in, it starts login with loginHandler and finishes; the handler reopens
 * this activity on message 0. onResume refreshes VIP state through checkVIPAccount, which fetches
 * an XML document and updates VipInfo, then draws the flag and tip from VipInfo. The SessionManage
 * session id is appended to both the VIP query and the user-info URL.
 */
package com.nd.android.oversea.player.activity.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.BaseContentActivity;
import com.nd.android.oversea.player.business.implement.MainViewBusiness;
import com.nd.android.oversea.player.business.interfaces.IMainViewBusiness;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.sessionmanage.VipInfo;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdMyUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;

public class ProfileActivity extends BaseContentActivity {

	/**
	 * Log tag used by checkVIPAccount.
	 */
	public static final String TAG = "AboutActivity";
	private Context mContext;
	private ImageView vipFlagView;
	private TextView vipTipView;

	private IMainViewBusiness mMainViewBusiness = new MainViewBusiness();

	/**
	 * Passed to mMainViewBusiness.login. On message 0 it starts a new ProfileActivity, because the
	 * instance that called login finishes right after.
	 */
	Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProfileActivity.this.startActivity(new Intent(mContext,
						ProfileActivity.class));
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip_profile);

		mContext = this;

		if (!mMainViewBusiness.isLogined(this)) {
			mMainViewBusiness.login(mContext, loginHandler);
			this.finish();
		} else {
			initTopBar();

			final ImageView headView = (ImageView) findViewById(R.id.vip_head_image);

			vipFlagView = (ImageView) findViewById(R.id.vip_flag_image);

			TextView vipNameView = (TextView) findViewById(R.id.vip_name);
			vipTipView = (TextView) findViewById(R.id.vip_tip);
			vipNameView.setSingleLine(true);

			NdCommplatform complatform = NdCommplatform.getInstance();
			NdMyUserInfo userInfo = complatform.ndGetMyInfo();
			String uin = userInfo.getNdMyBaseInfo().getUin();
			String checksum = userInfo.getNdMyBaseInfo().getCheckSum();

			// Requests the current user's portrait by uin and checksum. The callback replaces the
			// layout's image only when a bitmap came back.
			complatform.ndGetPortraitEx(uin, 2,
					checksum, ProfileActivity.this,
					new NdCallbackListener<NdIcon>() {

						@Override
						public void callback(int code, NdIcon object) {
							Bitmap head = object.getImg();
							if (head != null) {
								headView.setImageBitmap(head);
							}
						}
					});

			vipNameView.setText(mMainViewBusiness.getUserName(this));

			RelativeLayout vipItemMy = (RelativeLayout) findViewById(R.id.relativeLayout1);

			vipItemMy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Built at click time, so the URL carries the session id current at that
					// moment.
					String userinfo_url = getUserInfoUrl();
					Intent intent = new Intent(mContext, RechargeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("URL", userinfo_url);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});

			RelativeLayout vipItemRecharge = (RelativeLayout) findViewById(R.id.relativeLayout2);

			vipItemRecharge.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int code = 0;
					String privateOrderId = "";
					NdCommplatform.getInstance().ndEnterRecharge(code, privateOrderId, mContext);
				}

			});

			RelativeLayout vipItemMore = (RelativeLayout) findViewById(R.id.relativeLayout3);

			vipItemMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int code = 0;
					NdCommplatform.getInstance().ndEnterPlatform(code, mContext);
				}

			});

		}
	}

	/**
	 * 功 能：通过网络获取用户是否vip的信息
	 */
	private void checkVIPAccount(Context mContext) {
		// Runs on the calling thread, since onResume calls it directly. It updates VipInfo only
		// when the response code tag is "0" and a vipEndDate is present. Both dates use the
		// yyyyMMddHHmmss pattern. Any exception is printed and swallowed.
		try {
			StringBuffer accountURL = new StringBuffer(SystemConst.VIP_ACCOUNT);
			HttpRemoteRequest.appendAttrValue(accountURL, "Sid",
					SessionManage.getSessionId());
			Document doc = HttpRemoteRequest
					.getDocumentFromURL(mContext, accountURL.toString());
			String code = DocumentHelper.getValByTagName(doc, "code");
			if ("0".equals(code)) {
				String isVipStr = DocumentHelper.getValByTagName(doc, "isVip");
				String isVipEnd = DocumentHelper.getValByTagName(doc,
						"isVipEnd");
				String vipEndDate = DocumentHelper.getValByTagName(doc,
						"vipEndDate");
				String dateNow = DocumentHelper
						.getValByTagName(doc, "DateNow");

				Date enddate = new Date();
				SimpleDateFormat sdf;
				if (vipEndDate == null || "".equals(vipEndDate)) {
					return;// 未购买会员视频，直接退出
				} else {
					sdf = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					enddate = sdf.parse(vipEndDate);
				}

				Date now;
				// Without a server DateNow the device clock is used; when present it is parsed
				// with the same pattern as the end date.
				if (dateNow == null) {
					now = new Date();
				} else {
					now = sdf.parse(dateNow);
				}

				// 更新vip相关信息
				long vipRemain = (enddate.getTime() - now.getTime()) / 1000;
				VipInfo vipInfo = VipInfo.getInstance(mContext);
				// The VIP flag passed is true only when isVip is "0" and isVipEnd is "1", exactly
				// as tested here.
				vipInfo.changeVipState(
						"0".equals(isVipStr) && "1".equals(isVipEnd), vipRemain,
						enddate);

				LogUtil.d(TAG, "isVip=" + isVipStr + ",isVipEnd=" + isVipEnd
						+ ", vipEndDate=" + vipEndDate + ",dateNow=" + dateNow);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume before VipInfo is read below, so the flag and tip reflect the
		// latest response.
		checkVIPAccount(mContext);
		
		VipInfo vipInfo = VipInfo.getInstance(this);

		if (vipInfo.isVip()) {
			vipFlagView.setImageResource(R.drawable.vip_user);
			// The expiry date is shown as yyyy-MM-dd inside vip_vipuser_expire_tip. Clearing the
			// listener drops any apply handler left by an earlier non-VIP resume.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			vipTipView.setText(getString(R.string.vip_vipuser_expire_tip, sdf.format(vipInfo.getVipEndDate())));
			vipTipView.setOnClickListener(null);
			vipTipView.setSingleLine(true);
		} else {
			vipFlagView.setImageResource(R.drawable.unvip_user);
			vipTipView.setText(Html.fromHtml("您不是VIP用户，<font color='red'>点此申请</font>。"));
			vipTipView.setSingleLine(true);
			// The non-VIP tip opens RechargeActivity on the VIP page under OUTTER_HEAD, passing it
			// as the URL extra in the same way as the account row.
			vipTipView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String vip_url = SystemConst.OUTTER_HEAD
							+ "iPhoneVideo/VIP.aspx";
					Intent intent = new Intent(mContext, RechargeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("URL", vip_url);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
		}

	}

	/**
	 * Builds the UserInfo.aspx address under OUTTER_HEAD with the current session id added as
	 * sessionId; the VIP query names the same value Sid.
	 */
	private String getUserInfoUrl() {
		StringBuffer userinfo_url = new StringBuffer(SystemConst.OUTTER_HEAD
				+ "iPhoneVideo/UserInfo.aspx");
		HttpRemoteRequest.appendAttrValue(userinfo_url, "sessionId",
				SessionManage.getSessionId());
		return userinfo_url.toString();
	}

	/**
	 * 功能： 初始化标题
	 */
	private void initTopBar() {
		// Looked up on each call and not kept in fields; only onCreate calls this, and only for a
		// logged-in user.
		TextView mTitleView = (TextView) this.findViewById(R.id.top_title);
		TextView mBackView = (TextView) this.findViewById(R.id.common_back);
		mBackView.setText(R.string.common_back);
		mTitleView.setText(R.string.more_profile);
		mBackView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ProfileActivity.this.finish();
			}
		});
	}

}
