/*
 * Exposes getters only; no constructor or setter here assigns the fields, so they read as null or
 * 0 unless written some other way.
 */
package com.nd.commplatform.entry;

public class NdNewAppVersionInfo {
	private String newVersion, newVersionUrl, appName;
	private long softSize;
	private int updateType;

	public String getNewVersion() { return newVersion; }
	public long getSoftSize() { return softSize; }
	public int getUpdateType() { return updateType; }
	public String getNewVersionUrl() { return newVersionUrl; }
	public String getAppName() { return appName; }
}
