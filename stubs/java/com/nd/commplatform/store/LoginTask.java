/*
 * Stand-in for the service's account login: a non-empty account and password open a session for
 * that account; the login is saved on the device as asked.
 */
package com.nd.commplatform.store;

import android.content.Context;

import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.config.SessionState;
import com.nd.commplatform.storage.LoginStore;

import java.util.UUID;

public class LoginTask extends Task {
	@Override
	protected Object answer(Object[] a) {
		String user = (String) a[0], pwd = (String) a[1];
		boolean auto = (Boolean) a[2], save = (Boolean) a[3];
		Context ctx = (Context) a[4];
		if (user == null || user.length() == 0) {
			code = NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_INVALID;
		} else if (pwd == null || pwd.length() == 0) {
			code = NdErrorCode.ND_COM_PLATFORM_ERROR_PASSWORD_INVALID;
		} else {
			SessionState.accountName = SessionState.nickName = user;
			SessionState.uin = String.valueOf(user.hashCode() & 0x7fffffff);
			SessionState.sessionValue = UUID.nameUUIDFromBytes(user.getBytes()).toString().replace("-", "");
			SessionState.checkSum = "ffffffffffffffffffffffffffffffff"; // no custom portrait
			SessionState.loggedIn = true;
			LoginStore.setUserName(ctx, user);
			LoginStore.setPassword(ctx, auto || save ? pwd : null);
			LoginStore.setAutoLogin(ctx, auto);
			LoginStore.setSavePassword(ctx, save);
			LoginStore.commit(ctx);
		}
		return null;
	}
}
