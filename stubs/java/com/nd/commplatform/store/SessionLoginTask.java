/*
 * Stand-in for the service's login by session id: a non-empty session id opens that session; an
 * empty one is refused.
 */
package com.nd.commplatform.store;

import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.config.SessionState;

public class SessionLoginTask extends Task {
	@Override
	protected Object answer(Object[] a) {
		String sessionId = (String) a[0];
		if (sessionId == null || sessionId.length() == 0) {
			code = NdErrorCode.ND_COM_PLATFORM_ERROR_SESSIONID_INVALID;
		} else {
			SessionState.sessionValue = sessionId;
			SessionState.loggedIn = true;
		}
		return null;
	}
}
