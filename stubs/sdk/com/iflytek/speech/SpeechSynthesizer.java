// Stand-in for the iFlytek speech SDK SpeechSynthesizer: records each spoken text in the static list spoken
// (tests read and clear it) and posts onSpeakBegin then onCompleted(0) on the main looper.
package com.iflytek.speech;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class SpeechSynthesizer {
	public static final List<String> spoken = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();

	public SpeechSynthesizer(Context context, InitListener listener) {
		if (listener != null) handler.post(() -> listener.onInit(null, 0));
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public String getParameter(String key) {
		return params.get(key);
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		spoken.add(text);
		if (listener != null) {
			handler.post(() -> {
				try {
					listener.onSpeakBegin();
				} catch (RemoteException e) {
				}
			});
			handler.post(() -> {
				try {
					listener.onCompleted(0);
				} catch (RemoteException e) {
				}
			});
		}
		return 0;
	}

	public int stopSpeaking(SynthesizerListener listener) {
		handler.removeCallbacksAndMessages(null);
		return 0;
	}

	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}
}
