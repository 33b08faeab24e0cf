/*
 * Status codes: zero means success, one means the file already exists, and negative values name
 * failure kinds; also holds a version string.
 */
package com.nd.net.netengine;

public class Constant {
	public static final int CORRECT = 0;
	public static final int ERROR = -1;
	public static final int EXIST_FILE = 1;
	public static final int INTERNAL_ERROR = -100;
	public static final int PARM_ERROR = -2;
	public static final int MEMORY_ERROR = -3;
	public static final int FILE_ERROR = -4;
	public static final int CONNECT_ERROR = -5;
	public static final int READ_ERROR = -6;
	protected static final String Version = "1.03";
}
