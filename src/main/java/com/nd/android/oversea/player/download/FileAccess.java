/*
 * Opens a file for reading and writing and moves to the byte count already downloaded, so each
 * write continues from there; write is synchronized so concurrent writes do not interleave, and
 * close may be called twice.
 */
package com.nd.android.oversea.player.download;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件操作处理类，负责文件数据的写入
 */
public class FileAccess {

	private RandomAccessFile randomFile;

	public FileAccess(String fileName, long alreadyLoadSize) throws IOException {
		randomFile = new RandomAccessFile(fileName, "rw");
		randomFile.seek(alreadyLoadSize);
	}

	public synchronized int write(byte[] b, int off, int len, FileFetchBean fileFetchBean) throws IOException {
        randomFile.write(b, off, len);
        return len;
    }
	
	public void close() throws IOException {
		if (randomFile != null) {
			randomFile.close();
			randomFile = null;
		}
	}

}
