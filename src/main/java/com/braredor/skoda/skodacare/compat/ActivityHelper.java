/*
 * Routes overridePendingTransition calls through an implementation chosen once, when the class
 * loads: on API level 5 or later it forwards the call to the activity, and below that it does
 * nothing. Callers use only the static method.
 */
package com.braredor.skoda.skodacare.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

@SuppressLint("NewApi")
public class ActivityHelper {

	static IHelper IMPL;

	static {
		final int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.ECLAIR) {
			IMPL = new ActivityHelperSdk5();
		} else {
			IMPL = new IHelper() {
				@Override
				public void overridePendingTransition(Activity activity,
						int enterAnim, int exitAnim) {
				}
			};
		}
	}

	interface IHelper {

		public void overridePendingTransition(Activity activity, int enterAnim,
				int exitAnim);
	}

	public static void overridePendingTransition(Activity activity,
			int enterAnim, int exitAnim) {
		IMPL.overridePendingTransition(activity, enterAnim, exitAnim);
	}
}
