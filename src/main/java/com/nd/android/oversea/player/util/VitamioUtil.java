/*
 * Picks a package name once, in the static initializer, from bit flags in the int returned by
 * a.a(); setPkgName can replace it later.
 */
package com.nd.android.oversea.player.util;

import io.vov.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class VitamioUtil {

	private static final Map<Integer, String> pkgNameMap = new LinkedHashMap<Integer, String>();
	private static int vitamioCode;
	private static String pkgName;
	static {
		int cpuFeatures = a.a();
		// The checks run from 71 down to 60 and the first match wins, so 0x20 with 0x02 gives 71.
		if ((cpuFeatures & 0x20) > 0) {
			vitamioCode = 71;
		} else if ((cpuFeatures & 0x10) > 0 && ((cpuFeatures & 0x08) > 0)) {
			vitamioCode = 70;
		} else if ((cpuFeatures & 0x04) > 0 && ((cpuFeatures & 0x02) > 0)) {
			vitamioCode = 61;
		} else if ((cpuFeatures & 0x02) > 0) {
			vitamioCode = 60;
		} else {
			vitamioCode = -1; // unsupport vitamio
		}

		pkgNameMap.put(71, "io.vov.vitamio");
		pkgNameMap.put(70, "io.vov.vitamio.v7vfpv3");
		pkgNameMap.put(61, "io.vov.vitamio.v6vfp");
		pkgNameMap.put(60, "io.vov.vitamio.v6");

		// Code -1 has no map entry, so pkgName is then null.
		pkgName = pkgNameMap.get(vitamioCode);
	}
	
	public static String getPkgName(){
		return pkgName; 
	}
	
	public static void setPkgName(String pkgName){
		VitamioUtil.pkgName = pkgName;
	}
	
}
