/* Stand-in for the service's icon download (see IconLoader). */
package com.nd.commplatform.storage;

public class PortraitIconLoader extends IconLoader {
	private static final PortraitIconLoader instance = new PortraitIconLoader();

	public static PortraitIconLoader getInstance() {
		return instance;
	}
}
