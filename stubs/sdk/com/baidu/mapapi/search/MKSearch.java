// Stand-in for the Baidu map SDK MKSearch: a local straight-line router and reverse geocoder (the city is the
// nearest of a few city centres); results are posted to the listener on the main looper. Tests may add known
// addresses (putAddress) and reset().
package com.baidu.mapapi.search;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	private static final String[] cities = { "北京", "天津", "上海", "广州", "深圳" };
	private static final GeoPoint[] centres = { new GeoPoint(39904690, 116407170), new GeoPoint(39084960, 117200980),
			new GeoPoint(31230420, 121473700), new GeoPoint(23129110, 113264360), new GeoPoint(22542860, 114059560) };
	private static final Map<GeoPoint, String> addresses = new LinkedHashMap<GeoPoint, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public static void putAddress(GeoPoint pt, String address) {
		addresses.put(pt, address);
	}

	public static void reset() {
		addresses.clear();
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The policy is ignored and 0 is always returned, so transitSearch builds the same one-line
	 * plan whatever is set; the SDK uses the policy to choose its transit plans.
	 */
	public int setTransitPolicy(int policy) {
		return 0;
	}

	// The known address nearest to pt within 500 m, else one made from the coordinates.
	public int reverseGeocode(final GeoPoint pt) {
		if (listener == null) return -1;
		final MKSearchListener l = listener;
		if (pt == null) {
			handler.post(() -> l.onGetAddrResult(null, 100));
			return 0;
		}
		String address = null;
		double best = 500;
		for (Map.Entry<GeoPoint, String> e : addresses.entrySet()) {
			double d = DistanceUtil.getDistance(pt, e.getKey());
			if (d <= best) {
				best = d;
				address = e.getValue();
			}
		}
		int near = 0;
		for (int i = 1; i < centres.length; i++)
			if (DistanceUtil.getDistance(pt, centres[i]) < DistanceUtil.getDistance(pt, centres[near]))
				near = i;
		String city = cities[near];
		final MKAddrInfo info = new MKAddrInfo();
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = city;
		info.strAddr = address != null ? address : String.format(Locale.US, "%s市(%.5f, %.5f)附近", city,
				pt.getLatitudeE6() / 1e6, pt.getLongitudeE6() / 1e6);
		handler.post(() -> l.onGetAddrResult(info, 0));
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null) return -1;
		final MKSearchListener l = listener;
		final MKDrivingRouteResult res = valid(start, end) ? new MKDrivingRouteResult(start, end) : null;
		if (res != null) res.plans.add(straightPlan(start, end, "行驶"));
		handler.post(() -> l.onGetDrivingRouteResult(res, res == null ? 100 : 0));
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null) return -1;
		final MKSearchListener l = listener;
		final MKWalkingRouteResult res = valid(start, end) ? new MKWalkingRouteResult(start, end) : null;
		if (res != null) res.plans.add(straightPlan(start, end, "步行"));
		handler.post(() -> l.onGetWalkingRouteResult(res, res == null ? 100 : 0));
		return 0;
	}

	// One line from a stop at the start to a stop at the end.
	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		if (listener == null) return -1;
		final MKSearchListener l = listener;
		final MKTransitRouteResult res = valid(start, end) ? new MKTransitRouteResult(start, end) : null;
		if (res != null) {
			MKTransitRoutePlan plan = new MKTransitRoutePlan(start.pt, end.pt);
			MKPoiInfo on = new MKPoiInfo(), off = new MKPoiInfo();
			on.name = "起点站";
			on.pt = start.pt;
			off.name = "终点站";
			off.pt = end.pt;
			plan.lines.add(new MKLine("直达专线", on, off));
			res.plans.add(plan);
		}
		handler.post(() -> l.onGetTransitRouteResult(res, res == null ? 100 : 0));
		return 0;
	}

	private static boolean valid(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}

	private static MKRoutePlan straightPlan(MKPlanNode start, MKPlanNode end, String verb) {
		int distance = (int) DistanceUtil.getDistance(start.pt, end.pt);
		MKRoute route = new MKRoute(start.pt, end.pt);
		route.steps.add(new MKStep(start.pt, "从起点出发，沿直线" + verb + "约" + distance + "米"));
		route.steps.add(new MKStep(end.pt, "到达终点"));
		MKRoutePlan plan = new MKRoutePlan();
		plan.routes.add(route);
		return plan;
	}
}
