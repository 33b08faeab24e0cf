/*
 * Uploads all recorded user actions in one POST and clears them when the reply is accepted,
 * stamping the upload time in the system settings.
 */
package com.nd.android.oversea.player.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.model.bean.UserActionBean;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求异步任务
 * 
 */
public class PostUserActionTask extends AsyncTask<Object, Void, Boolean> {

	protected Context ctx = null;

	public PostUserActionTask(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		boolean posted = false;
		try {
			List<UserActionBean> userActionBeanList = UserActionProvider.listAllUserAction(ctx);
			// With nothing recorded the task reports success without sending a request.
			if (userActionBeanList.size() == 0) {
				return true;
			}
			StringBuffer sb = new StringBuffer();
			// The data field holds one function id per line; ids 3 and 7 give "3\n7\n".
			for (UserActionBean userActionBean : userActionBeanList) {
				sb.append(userActionBean.getFunctionId());
				sb.append("\n");
			}
			List<NameValuePair> paramPair = new ArrayList<NameValuePair>();
			paramPair.add(new BasicNameValuePair("data", sb.toString()));
			String result = HttpRemoteRequest.sendPostData(ctx, getUrl(), paramPair);
			LogUtil.e("PostUserActionTask", "result=   " + result);
			SharedPreferences preference = ctx.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);// 获取系统设置
			// Acceptance means a "0" found after the first character of the reply; a null reply
			// throws and is caught, so posted stays false.
			if (result.indexOf("0") > 0) {
				UserActionProvider.removeAllUserAction(ctx);
				preference.edit().putLong(SystemConst.KEY_LAST_UPLOAD_ACTION_TIME, System.currentTimeMillis()).commit();
			}
			// posted is true whenever the request completed, whether or not the actions were
			// cleared.
			posted = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return posted;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

	public String getUrl() {
		StringBuffer sb = new StringBuffer(SystemConst.URL_USER_ACTION);
		String imei = PlayerApplication.IMEI;
		HttpRemoteRequest.appendAttrValue(sb, "imei", imei);
		return sb.toString();
	}
}
