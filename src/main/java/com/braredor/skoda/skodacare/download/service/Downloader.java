/*
 * getDownloaderInfors must run first: it probes the content length once and sets up per-thread
 * ranges, and download() does nothing until it has. download(), pause() and reset() raise a shared
 * generation counter under the object lock. Each DownloadThread keeps the generation it was
 * started with and checks it under the same lock before every write, so superseded threads stop
 * without being interrupted. The starts, ends and completes arrays are shared by all threads and
 * are read or updated only while holding the Downloader monitor.
 */
package com.braredor.skoda.skodacare.download.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.braredor.skoda.skodacare.define.SchoolBean;
import com.braredor.skoda.skodacare.download.entity.LoadInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file with threadCount threads, each over its own HTTP Range, into a local file of
 * the full size. Every write is reported to the handler as what 3, obj the url, arg1 the bytes
 * written and data "themenumber". Progress is kept in memory only, so pause() and a later
 * download() resume within the same run.
 */
public class Downloader {
	/**
	 * Message.what value carried by every progress report.
	 */
	private static final int DOWNLOADER = 3;

	private String urlstr;
	private String localfile;
	private int threadcount;
	private Handler mHandler;
	private SchoolBean sch;

	private int fileSize;
	// Per thread: first byte, last byte and bytes written so far. Null until the size is known.
	private int[] starts, ends, completes;
	/**
	 * Reflects only the last download, pause or reset call, not whether any thread is still
	 * running.
	 */
	private boolean downloading = false;
	// Raised by every download() and pause(); a thread stops writing once it no longer matches.
	private int generation = 0;

	public Downloader(String urlstr, String localfile, int threadcount, Context context, Handler mHandler,
			SchoolBean sch) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		this.sch = sch;
	}

	public boolean isdownloading() {
		return downloading;
	}

	/**
	 * On the first call learns the size, creates the local file at that size and splits it into
	 * ranges. The caller is on the UI thread, so the request runs on a worker it waits for.
	 */
	public synchronized LoadInfo getDownloaderInfors() {
		// Later calls skip the probe and only sum progress; if the probe failed, starts stays null
		// and the next call probes again.
		if (starts == null) {
			Thread init = new Thread() {
				@Override
				public void run() {
					init();
				}
			};
			init.start();
			try {
				// Blocks the caller, while it holds the monitor, until the probe finishes or
				// fails.
				init.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// If the probe failed, this yields LoadInfo(0, 0).
		int complete = 0;
		if (completes != null) {
			for (int c : completes) {
				complete += c;
			}
		}
		return new LoadInfo(fileSize, complete);
	}

	private void init() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			int size = conn.getContentLength();
			conn.disconnect();
			// An unknown Content-Length (-1) or an empty body leaves every field unset.
			if (size <= 0) {
				return;
			}
			File file = new File(localfile);
			file.getParentFile().mkdirs();
			// Pre-sizing the file lets each thread seek straight to its own offset and write in
			// any order.
			RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
			accessFile.setLength(size);
			accessFile.close();
			// The last range takes the remainder: size 10 with 3 threads gives block 3 and ranges
			// 0-2, 3-5, 6-9. If size is smaller than threadcount, block is 0 and every range but
			// the last has its end below its start, so download() skips it.
			int block = size / threadcount;
			int[] s = new int[threadcount], e = new int[threadcount];
			for (int i = 0; i < threadcount; i++) {
				s[i] = i * block;
				e[i] = (i == threadcount - 1) ? size - 1 : (i + 1) * block - 1;
			}
			// Fields are assigned only after the file has been sized, so a failure partway leaves
			// starts null and the next call retries.
			fileSize = size;
			starts = s;
			ends = e;
			completes = new int[threadcount];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a thread for every range not yet complete, continuing where it stopped.
	 */
	public synchronized void download() {
		if (starts == null) {
			return;
		}
		downloading = true;
		// Invalidates threads from any earlier download(), so two live threads never write the
		// same range.
		generation++;
		for (int i = 0; i < threadcount; i++) {
			// A range is finished once its start plus the bytes written passes its end; e.g. range
			// 0-2 with 3 bytes written is skipped.
			if (starts[i] + completes[i] <= ends[i]) {
				new DownloadThread(i, generation).start();
			}
		}
	}

	public synchronized void pause() {
		downloading = false;
		generation++;
	}

	/**
	 * Forgets the progress kept for url.
	 */
	public synchronized void delete(String url) {
		// Progress is dropped only for the matching url; the local file is not touched here.
		if (urlstr.equals(url)) {
			starts = null;
			ends = null;
			completes = null;
			fileSize = 0;
		}
	}

	public synchronized void reset() {
		downloading = false;
		// Same effect as pause(): running threads stop before their next write.
		generation++;
	}

	private class DownloadThread extends Thread {
		private int index;
		private int gen;

		DownloadThread(int index, int gen) {
			this.index = index;
			this.gen = gen;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile accessFile = null;
			InputStream is = null;
			try {
				int pos;
				int end;
				synchronized (Downloader.this) {
					// Checked and read under the monitor, so a thread from a superseded download()
					// never starts its request.
					if (gen != generation) {
						return;
					}
					pos = starts[index] + completes[index];
					end = ends[index];
				}
				conn = (HttpURLConnection) new URL(urlstr).openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// Requests only the unwritten part of this range, e.g. range 3-5 with 1 byte done
				// requests bytes=4-5.
				conn.setRequestProperty("Range", "bytes=" + pos + "-" + end);
				accessFile = new RandomAccessFile(localfile, "rw");
				accessFile.seek(pos);
				is = conn.getInputStream();
				byte[] buffer = new byte[4096];
				int length;
				// Each read is capped at the bytes left in the range, so writes never spill past
				// end into the next thread's range.
				while (pos <= end && (length = is.read(buffer, 0, Math.min(buffer.length, end - pos + 1))) != -1) {
					synchronized (Downloader.this) {
						// A pause or a newer download() between reads ends this thread before it
						// writes. The write and the progress count change together, so the resume
						// point always matches the file.
						if (gen != generation) {
							return;
						}
						accessFile.write(buffer, 0, length);
						completes[index] += length;
					}
					pos += length;
					Message message = Message.obtain();
					message.what = DOWNLOADER;
					message.obj = urlstr;
					message.arg1 = length;
					// sch is read on every write, so progress reporting needs a non-null
					// SchoolBean.
					message.getData().putString("themenumber", sch.getThemenumber());
					mHandler.sendMessage(message);
				}
			} catch (Exception e) {
				// A failure ends only this thread; its completes entry keeps the bytes already
				// written, so a later download() resumes from there.
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (accessFile != null) {
						accessFile.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
