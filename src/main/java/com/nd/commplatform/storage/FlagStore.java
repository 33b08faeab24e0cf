/*
 * Static lookup into a shared instance's int map; with no instance, hasFlag is false and getFlag
 * returns 0, the same value as for a missing key.
 */
package com.nd.commplatform.storage;

import android.util.SparseIntArray;

/** 平台界面运行期间的标记 */
public class FlagStore {
	public static FlagStore instance;
	private final SparseIntArray flags = new SparseIntArray();

	public static boolean hasFlag(int key) {
		return instance != null && instance.flags.indexOfKey(key) >= 0;
	}

	public static int getFlag(int key) {
		return instance == null ? 0 : instance.flags.get(key);
	}
}
