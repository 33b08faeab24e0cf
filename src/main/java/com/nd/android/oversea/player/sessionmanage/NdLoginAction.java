/*
 * Runs a login through NdUserSessionInfoNetUtil on the AsyncTask background thread, passing on a
 * Handler taken from the execute arguments; the task returns no result.
 */
package com.nd.android.oversea.player.sessionmanage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;

/**
 * 网络请求异步任务
 */
public class NdLoginAction extends AsyncTask<Object, Integer, String> {

	protected Context ctx;
	
	public Handler handler = null;

	public NdLoginAction(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected String doInBackground(Object... params) {
		// The Handler must be the last execute argument; any earlier arguments are ignored.
		handler = (Handler) params[params.length - 1];
		NdUserSessionInfoNetUtil.login(ctx,false,handler,false);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);	
	}
}
