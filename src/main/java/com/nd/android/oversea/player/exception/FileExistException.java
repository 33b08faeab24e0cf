/*
 * Checked exception whose getMsg returns the message given to the constructor.
 */
package com.nd.android.oversea.player.exception;

/**
 * 文件已存在时 抛出的异常，带提示文字
 */
public class FileExistException extends Exception {

	public FileExistException(String msg) {
		super(msg);
	}

	public String getMsg() {
		return getMessage();
	}
}
