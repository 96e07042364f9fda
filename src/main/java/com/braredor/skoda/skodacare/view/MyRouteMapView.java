/*
 * Lets the map handle each touch first. When a finger lifts and the map did not consume the event,
 * it hides the static pop-up that is set from outside.
 */
package com.braredor.skoda.skodacare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * Map view of the route screen; a tap on the map itself hides the route-step pop-up.
 */
public class MyRouteMapView extends MapView {

	// Set by the route screen when it builds its pop-up.
	public static PopupOverlay pop;

	public MyRouteMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = super.onTouchEvent(event);
		// A null pop means no pop-up has been built yet, so nothing is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && !consumed && pop != null) {
			pop.hidePop();
		}
		return consumed;
	}
}
