// Stand-in for Vitamio's CPU-feature probe io.vov.a.a, read from the device's first ABI.
package io.vov.a;

import android.os.Build;

public class a {
	/** Feature mask: 0x02 ARMv6, 0x04 VFP, 0x08 VFPv3, 0x10 ARMv7, 0x20 NEON; 0 for other CPUs. */
	public static int a() {
		String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
		return abi.startsWith("arm64") ? 0x3E : abi.equals("armeabi-v7a") ? 0x1E : abi.equals("armeabi") ? 0x02 : 0;
	}
}
