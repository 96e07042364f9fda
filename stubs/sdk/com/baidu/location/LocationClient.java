// Stand-in for the Baidu location SDK LocationClient: start() posts one fix, taken from the static test
// configuration below (default 40.0331, 116.31996; noFix delivers null), to the listeners on the main looper.
// Tests set noFix, push a new fix to every started client with pushFix(), and reset().
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	public static double latitude, longitude;
	public static float radius, direction;
	public static String addrStr;
	public static boolean noFix;
	private static final List<LocationClient> started = new ArrayList<LocationClient>();

	static {
		reset();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public static void reset() {
		latitude = 40.0331;
		longitude = 116.31996;
		addrStr = "北京市海淀区";
		radius = 30f;
		direction = 0f;
		noFix = false;
		started.clear();
	}

	public static void pushFix() {
		for (LocationClient c : started)
			c.handler.post(c::deliver);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (started.contains(this)) return;
		started.add(this);
		handler.post(this::deliver);
	}

	public void stop() {
		started.remove(this);
		handler.removeCallbacksAndMessages(null);
	}

	private void deliver() {
		if (!started.contains(this)) return;
		BDLocation fix = null;
		if (!noFix) {
			fix = new BDLocation();
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			fix.setRadius(radius);
			fix.setDerect(direction);
			fix.setAddrStr(addrStr);
		}
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(fix);
	}
}
