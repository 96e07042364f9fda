/*
 * Process-wide singleton. init installs it as the default uncaught-exception handler and keeps
 * whatever handler was there before. That earlier handler runs after the exception is logged, so
 * the usual crash handling still happens.
 */
package com.braredor.skoda.skodacare.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String LOG = "CrashHandler";
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// init may run again; never keep ourselves as the previous handler.
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		if (old != this) {
			mDefaultHandler = old;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(LOG, "uncaught exception in " + thread.getName(), ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// With no earlier handler, the process is ended directly so it does not linger in a
			// broken state.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
