// Stand-in for the iFlytek speech SDK SynthesizerListener: progress callbacks of SpeechSynthesizer.
package com.iflytek.speech;

import android.os.RemoteException;

public interface SynthesizerListener {
	void onSpeakBegin() throws RemoteException;

	void onBufferProgress(int progress) throws RemoteException;

	void onSpeakProgress(int progress) throws RemoteException;

	void onSpeakPaused() throws RemoteException;

	void onSpeakResumed() throws RemoteException;

	void onCompleted(int code) throws RemoteException;

	public static abstract class Stub implements SynthesizerListener {
	}
}
