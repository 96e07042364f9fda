// Stand-in for the Baidu location SDK LocationClientOption: takes the requested options; the stand-in's fixes do not depend on them.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
