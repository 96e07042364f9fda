/*
 * Forwards the transition call straight to the activity; ActivityHelper creates this only when
 * SDK_INT is at least ECLAIR.
 */
package com.braredor.skoda.skodacare.compat;

import android.annotation.TargetApi;
import android.app.Activity;

@TargetApi(5)
public class ActivityHelperSdk5 implements ActivityHelper.IHelper {

	@Override
	public void overridePendingTransition(Activity activity, int enterAnim,
			int exitAnim) {
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
}
