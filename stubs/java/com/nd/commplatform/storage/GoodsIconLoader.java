/* Stand-in for the service's icon download (see IconLoader). */
package com.nd.commplatform.storage;

public class GoodsIconLoader extends IconLoader {
	private static final GoodsIconLoader instance = new GoodsIconLoader();

	public static GoodsIconLoader getInstance() {
		return instance;
	}
}
