/*
 * Downloads an image to a cache file named after the MD5 of the full path plus the extension of
 * its last segment. Later calls return the existing file. getImageURI1 wraps the same result as a
 * file Uri.
 */
package com.braredor.skoda.skodacare.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a remote image into a cache folder, once; later calls return the cached file.
 */
public class ContactService {

	public File getImageURI(String path, File cacheDir) throws Exception {
		// 文件名: 路径的MD5加原扩展名
		String name = path.substring(path.lastIndexOf("/") + 1);
		int dot = name.lastIndexOf(".");
		File file = new File(cacheDir, MD5.Md5(path) + (dot >= 0 ? name.substring(dot) : ""));
		if (file.exists()) {
			return file;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("GET");
		// A non-200 status returns null and writes nothing.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		// Created only when a download is about to be written, so merely checking for an uncached
		// image never creates the folder.
		cacheDir.mkdirs();
		File tmp = new File(cacheDir, file.getName() + ".tmp");
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(tmp);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		// Renamed only when complete, so a broken download is never taken for a cached file.
		tmp.renameTo(file);
		return file;
	}

	public Uri getImageURI1(String path, File cacheDir) throws Exception {
		File file = getImageURI(path, cacheDir);
		// A null from the fetch passes through as a null Uri.
		return file == null ? null : Uri.fromFile(file);
	}
}
