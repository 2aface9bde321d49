/*
 * Receives download progress as bytes read so far, the reported total length and whether reading
 * has ended.
 */
package com.nornenia.community.download.file;

/**
 * 下载进度
 */
public interface DownloadProgressListener {
	void update(long bytesRead, long contentLength, boolean done);
}
