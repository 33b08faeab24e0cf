/* Stand-in for the SDK's HTTP engine: it only keeps its settings. */
package com.nd.net.netengine;

public class CNetHttpTransfer {
	private static final CNetHttpTransfer instance = new CNetHttpTransfer();
	private boolean cacheHeaderFields;

	public static CNetHttpTransfer getInstance() {
		return instance;
	}

	public void setCacheHeaderFields(boolean cache) {
		cacheHeaderFields = cache;
	}
}
