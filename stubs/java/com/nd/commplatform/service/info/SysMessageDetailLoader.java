/* Stand-in for the service's message detail: no such message. */
package com.nd.commplatform.service.info;

public class SysMessageDetailLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		code = com.nd.commplatform.NdErrorCode.ND_COM_PLATFORM_ERROR_MSG_NOT_EXIST;
		return null;
	}
}
