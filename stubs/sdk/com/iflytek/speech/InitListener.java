// Stand-in for the iFlytek speech SDK InitListener: told when a speech module is ready.
package com.iflytek.speech;

public interface InitListener {
	void onInit(ISpeechModule module, int code);
}
