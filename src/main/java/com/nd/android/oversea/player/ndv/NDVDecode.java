/*
 * Loads the playerdecoder-jni native library once when the class is first used, and exposes native
 * encode and decode calls that take a file name.
 */
package com.nd.android.oversea.player.ndv;

public class NDVDecode {
	
	static {
		System.loadLibrary("playerdecoder-jni");
	}
	
	// ndv返回1, nsv返回2, 其他返回0
	public static int getVideoFlag(String filepath){
		int result=0;
		// The comparison ignores case. The ndv and nsv codes agree with VideoItem's, but null and
		// all other files give 0.
		if(filepath!=null&&filepath.toLowerCase().endsWith(".ndv"))
			result=1;
		else if(filepath!=null&&filepath.toLowerCase().endsWith(".nsv"))
			result=2;
		return result;
	}
	
	public static native boolean encode(String fileName);

	public static native boolean decode( String fileName);
	
}
