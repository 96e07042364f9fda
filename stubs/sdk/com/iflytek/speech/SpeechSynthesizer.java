// Stand-in for the iFlytek speech SDK SpeechSynthesizer: records each spoken text in the static list spoken
// (tests read and clear it) and posts onSpeakBegin then onCompleted(0) on the main looper.
package com.iflytek.speech;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class SpeechSynthesizer {
	public static final List<String> spoken = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SpeechSynthesizer(Context context, InitListener listener) {
		if (listener != null) handler.post(() -> listener.onInit(null, 0));
	}

	public boolean setParameter(String key, String value) {
		return true;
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
