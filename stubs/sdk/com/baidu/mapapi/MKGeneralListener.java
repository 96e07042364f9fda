// Stand-in for the Baidu map SDK MKGeneralListener: network and key state callbacks (never called by the stand-in).
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
