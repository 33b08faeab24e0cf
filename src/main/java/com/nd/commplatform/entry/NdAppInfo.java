/*
 * Plain holder for an app's id, key and Context, filled by direct field access.
 */
package com.nd.commplatform.entry;

public class NdAppInfo {
	public int appId;
	public String appKey;
	public android.content.Context ctx;
}
