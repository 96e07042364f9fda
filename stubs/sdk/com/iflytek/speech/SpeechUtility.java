// Stand-in for the iFlytek speech SDK SpeechUtility: reports the installed speech engines (the static engines,
// non-empty by default; tests may set it to null or empty).
package com.iflytek.speech;

import android.content.Context;

public class SpeechUtility {
	public static String[] engines = { "iflytek" };
	private static SpeechUtility utility;

	public static SpeechUtility getUtility(Context context) {
		if (utility == null) utility = new SpeechUtility();
		return utility;
	}

	public String[] queryAvailableEngines() {
		return engines;
	}

	public String getComponentUrl() {
		return "http://localhost/speech-component.apk";
	}
}
