/* Stand-in for the service's icon download (see IconLoader). */
package com.nd.commplatform.storage;

public class AppIconLoader extends IconLoader {
	private static final AppIconLoader instance = new AppIconLoader();

	public static AppIconLoader getInstance() {
		return instance;
	}
}
