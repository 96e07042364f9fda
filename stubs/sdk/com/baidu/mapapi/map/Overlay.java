// Stand-in for the Baidu map SDK Overlay: the common base of everything held in MapView.getOverlays().
package com.baidu.mapapi.map;

public class Overlay {
}
