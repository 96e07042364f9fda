/*
 * Immutable snapshot built by Downloader.getDownloaderInfors: the total size, and the written
 * bytes summed across all ranges.
 */
package com.braredor.skoda.skodacare.download.entity;

/**
 * Size of a download and the bytes already written, both in bytes.
 */
public class LoadInfo {
	private int fileSize;
	private int complete;

	public LoadInfo(int fileSize, int complete) {
		this.fileSize = fileSize;
		this.complete = complete;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}
}
