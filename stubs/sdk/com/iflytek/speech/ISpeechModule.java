// Stand-in for the iFlytek speech SDK ISpeechModule: the module handed to InitListener.onInit.
package com.iflytek.speech;

public interface ISpeechModule {
}
