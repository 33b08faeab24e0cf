/* Stand-in for the service's icon download (see IconLoader). */
package com.nd.commplatform.storage;

public class ThirdPlatformIconLoader extends IconLoader {
	private static final ThirdPlatformIconLoader instance = new ThirdPlatformIconLoader();

	public static ThirdPlatformIconLoader getInstance() {
		return instance;
	}
}
