/*
 * Uploads every feedback entry stored by UserFeedbackProvider, one request per entry, and deletes
 * each entry once the server's reply carries code 0, so entries that fail stay stored for the next
 * run.
 */
package com.nd.android.oversea.player.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.model.bean.UserFeedbackBean;
import com.nd.android.oversea.player.provider.UserFeedbackProvider;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;

import java.net.URLEncoder;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 网络请求异步任务
 * 
 */
public class PostFeedBackTask extends AsyncTask<Object, Void, Boolean> {

	protected Context ctx = null;

	public PostFeedBackTask(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		List<UserFeedbackBean> userFeedbackBeanList = UserFeedbackProvider.getAllUserFeedBack(ctx);	
		for(UserFeedbackBean userFeedbackBean : userFeedbackBeanList) {
			if (sendFeedBack(userFeedbackBean.getEMail(),userFeedbackBean.getContent())) {
				UserFeedbackProvider.deleteUserFeedBack(ctx,userFeedbackBean.getId());
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

	public boolean sendFeedBack(String email, String content) {
		boolean sent = false;
		try {
			String contact = email;
			// A null or empty email falls back to the device IMEI as the contact.
			if (email == null || "".equals(email)) {
				contact = PlayerApplication.IMEI;
			}
			String code = DocumentHelper.getValByTagName(
					HttpRemoteRequest.getDocumentFromURL(ctx,getUrl(contact, content)), "code");
			// Any other code, or an exception anywhere in the request, leaves sent false.
			sent = "0".equals(code);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sent;
	}

	public String getUrl(String email, String content) {
		StringBuffer sb = new StringBuffer(SystemConst.URL_USER_FEED_BACK);
		String itemcode = "2115";
		String imsi = "";
		String imei = PlayerApplication.IMEI;
		String account = "";
		String phoneversion = PlayerApplication.firmwareVersion;
		String softversion = PlayerApplication.versionName;
		HttpRemoteRequest.appendAttrValue(sb, "itemcode", itemcode);
		// Only the contact and content are URL-encoded, with the single-argument encode.
		HttpRemoteRequest.appendAttrValue(sb, "usercontact", URLEncoder.encode(email));
		HttpRemoteRequest.appendAttrValue(sb, "bugcontent", URLEncoder.encode(content));
		HttpRemoteRequest.appendAttrValue(sb, "phoneversion", phoneversion);
		HttpRemoteRequest.appendAttrValue(sb, "softversion", softversion);
		HttpRemoteRequest.appendAttrValue(sb, "imsi", imsi);
		HttpRemoteRequest.appendAttrValue(sb, "imei", imei);
		HttpRemoteRequest.appendAttrValue(sb, "pt", "0");
		// The sign is the lowercase MD5 hex of itemcode, imsi, imei, account, phone version and
		// soft version joined by slashes; with imsi and account empty, imei X and versions F and S
		// it hashes 2115//X//F/S. The contact and content are not signed.
		String sign = DigestUtils.md5Hex(itemcode + "/" + imsi + "/" + imei + "/" + account + "/" + phoneversion + "/" + softversion).toLowerCase();
		HttpRemoteRequest.appendAttrValue(sb, "sign", sign);
		return sb.toString();
	}
}
