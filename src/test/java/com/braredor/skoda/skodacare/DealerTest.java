/*
 * Covers the dealer hub, the dealer finder with its map and pop-up, voice search and navigation,
 * route planning with start and end picking, and the share guide. Before each test, the location
 * and search state is reset and the dealer list is awaited. Map taps are sent as touch events at
 * the pixel that the map's projection gives for a point. loaded() waits for the share overlay,
 * query() runs a plan, and steps() reads the route text. Tests that repoint a static UrlpathUtil
 * path restore it in finally.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.braredor.skoda.skodacare.define.ShareBean;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.map.HappyItemizedOverlay;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import com.braredor.skoda.skodacare.view.MyRouteMapView;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dealers and maps, against the server, map and location stand-ins; the fix is 40.0331, 116.31996. */
public class DealerTest extends AppTest {

	static final String WANGJING = "北京望京汽车销售服务有限公司";
	/**
	 * The dealer's point in microdegrees, which GeoPoint takes as integers (E6).
	 */
	static final GeoPoint WANGJING_PT = new GeoPoint(39996210, 116470320);

	@Before
	public void dealers() {
		// The tests below change static state on both classes (latitude, longitude, noFix and
		// putAddress), so it is reset before each test.
		LocationClient.reset();
		MKSearch.reset();
		assertTrue("dealers loaded", waitFor(() -> !SellInfo.getSellInfos().isEmpty(), 5000));
	}

	/** Main screen, right menu, dealer hub. */
	private static SellActivity hub() {
		MainActivity m = main();
		tap(m, R.id.iv_set);
		tap(m, R.id.iv_sell_navigate1);
		return (SellActivity) follow();
	}

	private static int bg(View v, int id) {
		// Returns the drawable resource id the background was created from, which is compared with
		// R.drawable ids.
		return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void touch(View v, long t, int action, int x, int y) {
		// Down time and event time are both t, which makes each event stand on its own time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** A finger tap just above the point (on its marker). */
	private static void tapMap(MapView map, GeoPoint p) {
		// toPixels gives the point's position in the map's current projection. Screen y grows
		// downwards, so subtracting 5 lands above the point.
		Point s = map.getProjection().toPixels(p, null);
		long t = SystemClock.uptimeMillis();
		touch(map, t, MotionEvent.ACTION_DOWN, s.x, s.y - 5);
		touch(map, t + 50, MotionEvent.ACTION_UP, s.x, s.y - 5);
		pass(10);
	}

	/** The happy guide once its shares are on the map. */
	private static HappyGuid loaded(Activity a) {
		MapView map = a.findViewById(R.id.map_happyguid);
		assertTrue("shares loaded", waitFor(() -> {
			// The pause inside the condition lets the loader's posted work run between polls, for
			// up to 6 s.
			pass(200);
			// The presence of a HappyItemizedOverlay on the map marks that the shares arrived.
			return map.getOverlays().stream().anyMatch(o -> o instanceof HappyItemizedOverlay);
		}, 6000));
		return (HappyGuid) a;
	}

	/** Queries the plan; the route screen it opens. */
	private static SellNavigateActivity query(RoutePlanActivity plan) {
		tap(plan, R.id.btn_routeplan_query);
		SellNavigateActivity route = (SellNavigateActivity) follow();
		// The short pause lets the route screen draw before the caller reads its views.
		pass(10);
		return route;
	}

	private static String[] steps(SellNavigateActivity route) {
		ListView lv = route.findViewById(R.id.lv_routeinfo);
		// The adapter's items are plain strings, one per step.
		String[] s = new String[lv.getAdapter().getCount()];
		for (int i = 0; i < s.length; i++) s[i] = (String) lv.getAdapter().getItem(i);
		return s;
	}

	/** The new-dealers badge shows once; the two rows open the dealer finder and the happy guide. */
	@Test
	public void hubShowsTheNewDealersBadgeOnceAndOpensItsRows() {
		// With the new-dealers flag set, the first visit shows the badge, and visiting the finder
		// clears it for the next visit.
		SpUtil.putPreferences("havenewsell", true);
		SellActivity sell = hub();
		assertEquals(View.VISIBLE, sell.findViewById(R.id.iv_gengxin).getVisibility());
		tap(sell, R.id.ll_sellnavigate);
		assertEquals(NavigateActivity.class.getName(), opened());
		assertTrue(sell.isFinishing());
		sell = hub();
		assertNotEquals(View.VISIBLE, sell.findViewById(R.id.iv_gengxin).getVisibility());
		tap(sell, R.id.ll_happyguide);
		assertEquals(HappyGuid.class.getName(), opened());
	}

	/** Dealer finder: nearest dealer first with its distance; its phone icon calls; its map icon and a marker open pop-ups; a pop-up plans the route. */
	@Test
	public void listsDealersNearestFirstCallsAndPlansFromTheMap() {
		tap(hub(), R.id.ll_sellnavigate);
		NavigateActivity nav = (NavigateActivity) follow();
		ListView lv = nav.findViewById(R.id.lv_sellentry);
		// At least two rows must exist, because the first and second are both read.
		assertTrue(waitFor(() -> lv.getChildCount() > 1, 2000));
		View first = lv.getChildAt(0), second = lv.getChildAt(1);
		assertEquals("北京上地汽车销售服务有限公司", text(first, R.id.tv_sell_name));
		// The distance is given in km with two decimals.
		assertEquals("距离您当前位置1.58km", text(first, R.id.tv_sell_distances));
		assertEquals("北京中关村汽车销售服务有限公司", text(second, R.id.tv_sell_name));
		first.findViewById(R.id.iv_sell_tel).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The phone icon calls the first dealer's own number directly, with no confirmation step.
		assertEquals("tel:010-62980001", call.getDataString());

		second.findViewById(R.id.iv_sell_quiry).performClick();
		MapView map = nav.findViewById(R.id.map_sell);
		assertEquals(View.VISIBLE, map.getVisibility());
		// The pop-up is the map's first child and is reused: tapping another marker rewrites this
		// same view.
		View pop = map.getChildAt(0);
		assertEquals("北京中关村汽车销售服务有限公司", text(pop, R.id.tv_mappop_name));
		tapMap(map, WANGJING_PT);
		assertEquals(WANGJING, text(pop, R.id.tv_mappop_name));
		pop.performClick();
		Intent plan = started();
		// The plan intent carries the dealer's name and its E6 coordinates.
		assertEquals(RoutePlanActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals(WANGJING, plan.getStringExtra("sellName"));
		assertEquals(WANGJING_PT.getLatitudeE6(), plan.getIntExtra("sellLatE6", 0));
		assertEquals(WANGJING_PT.getLongitudeE6(), plan.getIntExtra("sellLonE6", 0));

		// A fresh finder is launched so that back can be checked from a plain start.
		nav = launch(NavigateActivity.class);
		tap(nav, R.id.ibBack);
		assertEquals(SellActivity.class.getName(), opened());
	}

	/** Dealer search by voice: "查询望京" opens the map on that dealer's pop-up; back just closes. */
	@Test
	public void voiceSearchOpensOnTheDealersPopup() {
		say(hub(), "查询望京");
		NavigateActivity nav = (NavigateActivity) follow();
		MapView map = nav.findViewById(R.id.map_sell);
		assertEquals(View.VISIBLE, map.getVisibility());
		View pop = map.getChildAt(0);
		assertEquals(View.VISIBLE, pop.getVisibility());
		assertEquals(WANGJING, text(pop, R.id.tv_mappop_name));
		assertEquals("朝阳区望京街9号", text(pop, R.id.tv_mappop_address));
		tap(nav, R.id.ibBack);
		// A screen opened by voice only closes on back and starts nothing.
		assertTrue(nav.isFinishing());
		assertNull(started());
	}

	/** Route planning: a start picked by dragging the mark, walking with pre/next over the nodes, back to the plan as it was, then transit. */
	@Test
	public void plansARouteFromAPickedStartAndWalksItsNodes() {
		tap(hub(), R.id.ll_sellnavigate);
		NavigateActivity nav = (NavigateActivity) follow();
		MapView map = nav.findViewById(R.id.map_sell);
		// The mode switch shows the map before the marker is tapped.
		tap(nav, R.id.tv_navigate_mode);
		tapMap(map, WANGJING_PT);
		map.getChildAt(0).performClick();
		RoutePlanActivity plan = (RoutePlanActivity) follow();
		// The start defaults to the current position.
		assertEquals("当前位置", text(plan, R.id.tv_routeplan_start));
		assertEquals(WANGJING, text(plan, R.id.tv_routeplan_end));

		tap(plan, R.id.tv_routeplan_end);
		SelectAddressActivity select = (SelectAddressActivity) follow();
		assertEquals("设为终点", text(select, R.id.btn_select));
		// Backing out of the address picker leaves the end as it was.
		tap(select, R.id.ibBack);
		plan = (RoutePlanActivity) follow();
		assertEquals(WANGJING, text(plan, R.id.tv_routeplan_end));

		tap(plan, R.id.tv_routeplan_start);
		select = (SelectAddressActivity) follow();
		pass(10);
		MapView smap = select.findViewById(R.id.bmapView);
		View overlay = select.findViewById(R.id.v_overlay);
		// The fix in E6 units, turned into the picker map's pixel position.
		Point s = smap.getProjection().toPixels(new GeoPoint(40033100, 116319960), null);
		// An address is registered for the drop point before the drag, so the lookup there returns
		// that name.
		MKSearch.putAddress(smap.getProjection().fromPixels(s.x + 100, s.y + 100), "五道口");
		long t = SystemClock.uptimeMillis();
		// The drag starts 3 px above the fix to catch the mark, then moves 100 px right and 100 px
		// down.
		touch(overlay, t, MotionEvent.ACTION_DOWN, s.x, s.y - 3);
		touch(overlay, t + 50, MotionEvent.ACTION_MOVE, s.x + 100, s.y + 100);
		touch(overlay, t + 100, MotionEvent.ACTION_UP, s.x + 100, s.y + 100);
		pass(10);
		assertEquals("起点: 五道口", text(select, R.id.tv_tip));
		tap(select, R.id.btn_select);
		plan = (RoutePlanActivity) follow();
		assertEquals("五道口", text(plan, R.id.tv_routeplan_start));

		tap(plan, R.id.rb_routeplan_walk);
		SellNavigateActivity route = query(plan);
		assertEquals("步行方案", text(route, R.id.tvTitle_second));
		String[] walk = steps(route);
		// The walking route has two steps.
		assertEquals(2, walk.length);
		assertTrue(walk[0], walk[0].startsWith("1: 从起点出发"));
		MapView rmap = route.findViewById(R.id.mapView);
		// The bubble is the parent of its label and must hang directly on the route map.
		View ends = (View) route.findViewById(R.id.tv_routeplan1).getParent();
		assertSame("the route's end bubble is on the map", rmap, ends.getParent());
		assertEquals(View.VISIBLE, ends.getVisibility());
		assertEquals("起点", text(ends, R.id.tv_routeplan1));
		tapMap(rmap, WANGJING_PT);
		assertEquals("终点", text(ends, R.id.tv_routeplan1));
		tapMap(rmap, new GeoPoint(40100000, 116600000));
		assertEquals("a tap beside the route hides the bubble", View.GONE, ends.getVisibility());
		tapMap(rmap, WANGJING_PT);
		assertEquals("a tap on the end shows it again", View.VISIBLE, ends.getVisibility());
		// next moves the pop-up to the route's next node, which lies away from the fix because the
		// start was dragged away from it.
		tap(route, R.id.next);
		GeoPoint picked = MyRouteMapView.pop.getPoint();
		assertNotEquals(40033100, picked.getLatitudeE6());
		tap(route, R.id.next);
		// The second next reaches the end; pre steps back to the node seen before.
		assertEquals(WANGJING_PT, MyRouteMapView.pop.getPoint());
		tap(route, R.id.pre);
		assertEquals(picked, MyRouteMapView.pop.getPoint());
		tap(route, R.id.ibBack);
		assertEquals("back leaves the mode alone", "地图模式", text(route, R.id.tv_routeinfomode));

		plan = (RoutePlanActivity) follow();
		assertEquals("五道口", text(plan, R.id.tv_routeplan_start));
		// Returning to the plan keeps the chosen start and the walk choice.
		assertTrue(((RadioButton) plan.findViewById(R.id.rb_routeplan_walk)).isChecked());
		tap(plan, R.id.rb_routeplan_bus);
		route = query(plan);
		assertEquals("公交方案", text(route, R.id.tvTitle_second));
		// Transit gives four numbered steps.
		assertArrayEquals(new String[] { "1: 步行至起点站", "2: 在起点站上直达专线", "3: 到终点站下", "4: 步行到终点" }, steps(route));
	}

	/** Route planning in Tianjin: the fix's city is stored for transit, and an end picked there reads 天津. */
	@Test
	public void aRouteEndPickedInTianjinReadsTianjin() {
		// The fix is moved before the voice command, so the command's lookup sees the new
		// position.
		LocationClient.latitude = 39.14661;
		LocationClient.longitude = 117.18429;
		say(hub(), "导航南开");
		RoutePlanActivity plan = (RoutePlanActivity) follow();
		pass(10);
		// The fix's city is stored under "myCityName" for transit searches.
		assertEquals("天津", SpUtil.getPreferences("myCityName", ""));
		tap(plan, R.id.tv_routeplan_end);
		SelectAddressActivity select = (SelectAddressActivity) follow();
		pass(10);
		Point s = ((MapView) select.findViewById(R.id.bmapView)).getProjection().toPixels(new GeoPoint(39146610, 117184290), null);
		View overlay = select.findViewById(R.id.v_overlay);
		long t = SystemClock.uptimeMillis();
		// A tap without a drag picks the spot under the mark itself as the end.
		touch(overlay, t, MotionEvent.ACTION_DOWN, s.x, s.y - 3);
		touch(overlay, t + 50, MotionEvent.ACTION_UP, s.x, s.y - 3);
		pass(10);
		// The tip starts with the end label and the city from the address lookup.
		assertTrue(text(select, R.id.tv_tip), text(select, R.id.tv_tip).startsWith("终点: 天津市("));
	}

	/** Navigation by voice: "导航望京" waits for a fix, then drives from the current position. */
	@Test
	public void voiceNavigationDrivesFromTheFixOnceThereIsOne() {
		// With no fix, the query only shows a toast and starts nothing.
		LocationClient.noFix = true;
		say(hub(), "导航望京");
		RoutePlanActivity plan = (RoutePlanActivity) follow();
		tap(plan, R.id.btn_routeplan_query);
		assertEquals("正在定位，请稍候", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		LocationClient.noFix = false;
		// pushFix delivers a fix, after which the same query goes through.
		LocationClient.pushFix();
		pass(10);
		SellNavigateActivity route = query(plan);
		assertEquals("驾车方案", text(route, R.id.tvTitle_second));
		String[] drive = steps(route);
		// Driving gives four steps: the first is the start and the last is the end.
		assertEquals(4, drive.length);
		assertEquals("起点", drive[0]);
		assertEquals("终点", drive[3]);
		// The pop-up starts on the fix, since the start was the current position.
		assertEquals(new GeoPoint(40033100, 116319960), MyRouteMapView.pop.getPoint());
	}

	/** The shares near the fix as markers and as a list by category; a marker or a row opens its pop-up. */
	@Test
	public void showsNearbySharesOnTheMapAndInTheList() {
		tap(hub(), R.id.ll_happyguide);
		HappyGuid h = loaded(follow());
		MapView map = h.findViewById(R.id.map_happyguid);
		// A share's point near the fix; the tap opens its pop-up.
		tapMap(map, new GeoPoint(40030200, 116315800));
		View pop = map.getChildAt(0);
		assertEquals("carowner", text(pop, R.id.happy_mappop_username));
		assertEquals("学院路加油站，92号排队少", text(pop, R.id.happy_mappop_content));
		// The icon follows the share's category.
		assertEquals(R.drawable.jiayouzhan, bg(pop, R.id.happy_mappop_image));

		// The mode toggle shows the grouped list, and its label then offers the map.
		tap(h, R.id.tv_happyshare_mode);
		ExpandableListView elv = h.findViewById(R.id.elv_happyguid);
		assertEquals("分享地图", text(h, R.id.tv_happyshare_mode));
		ExpandableListAdapter groups = elv.getExpandableListAdapter();
		assertEquals(6, groups.getGroupCount());
		assertEquals("the far 运动健身 share is off the screen", 0, groups.getChildrenCount(4));
		elv.expandGroup(2);
		pass(10);
		// Group 2, child 0 is turned into a flat list position, which counts the expanded group's
		// rows.
		int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
		View row = elv.getChildAt(flat - elv.getFirstVisiblePosition());
		assertEquals("成府路上的小面馆，牛肉面很地道", text(row, R.id.tv_expand_child_content));
		// A row click switches back to the map and points the pop-up at that share.
		elv.performItemClick(row, flat, 0);
		pass(10);
		assertEquals(View.VISIBLE, map.getVisibility());
		assertEquals("分享列表", text(h, R.id.tv_happyshare_mode));
		assertEquals("成府路上的小面馆，牛肉面很地道", text(pop, R.id.happy_mappop_content));
		assertEquals(R.drawable.tianxiameishi, bg(pop, R.id.happy_mappop_image));
	}

	/** With the share list out of reach the loading still ends, leaving the map to use. */
	@Test
	public void loadingEndsWhenTheShareListFails() {
		String path = UrlpathUtil.linksharelistpath;
		// With the share list path not served, loading must still end.
		UrlpathUtil.linksharelistpath = UrlpathUtil.server + "/carcare/home/none.html";
		try {
			tap(hub(), R.id.ll_happyguide);
			loaded(follow());
			// The loading dialog is closed even though the list failed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			UrlpathUtil.linksharelistpath = path;
		}
	}

	/** A share chosen in the personal centre opens on its pop-up, with its own category's icon. */
	@Test
	public void opensAShareFromThePersonalCentreOnItsPopup() {
		MainActivity m = main();
		// When logged out, the main screen's back button leads to the login; once logged in, it
		// leads to the personal centre with its share list.
		tap(m, R.id.ibBack);
		logIn(follow());
		tap(m, R.id.ibBack);
		ListView shares = follow().findViewById(R.id.per_sharelist);
		assertTrue(waitFor(() -> shares.getChildCount() > 2, 5000));
		// The scan finds the share by the start of its text and runs past the end if no share
		// matches.
		int i = 0;
		while (!((ShareBean) shares.getAdapter().getItem(i)).getSharecontent().startsWith("成府路")) i++;
		shares.performItemClick(shares.getChildAt(i), i, i);
		HappyGuid h = loaded(follow());
		View pop = ((MapView) h.findViewById(R.id.map_happyguid)).getChildAt(0);
		assertEquals(View.VISIBLE, pop.getVisibility());
		assertEquals("成府路上的小面馆，牛肉面很地道", text(pop, R.id.happy_mappop_content));
		assertEquals(R.drawable.tianxiameishi, bg(pop, R.id.happy_mappop_image));
	}

	/** Sharing: logged out the share button asks for a login; then blank, rejected and accepted shares. */
	@Test
	public void sharesAPlaceOnceLoggedIn() {
		tap(hub(), R.id.ll_happyguide);
		HappyGuid h = loaded(follow());
		// When logged out, the share button opens the login first.
		tap(h, R.id.tv_happyshare);
		logIn(follow());
		tap(h, R.id.tv_happyshare);
		View panel = h.findViewById(R.id.ll_content_share);
		assertEquals(View.VISIBLE, panel.getVisibility());
		tap(h, R.id.tv_startshare);
		// Empty content is refused with a message.
		answer("分享内容不能为空。");
		EditText content = h.findViewById(R.id.et_share_content);
		// Content of spaces only gets the failure message, and the panel stays open.
		content.setText("  ");
		tap(h, R.id.tv_startshare);
		answer("分享失败");
		assertEquals(View.VISIBLE, panel.getVisibility());
		content.setText("小区门口停车免费");
		tap(h, R.id.tv_startshare);
		answer("分享成功");
		// A successful share hides the panel and clears the text.
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("", content.getText().toString());
		// a later share that cannot reach the server fails, whatever the earlier one did
		String path = UrlpathUtil.loadsallerpath;
		// Repointing the share path makes this later share fail, even after an earlier success.
		UrlpathUtil.loadsallerpath = UrlpathUtil.server + "/carcare/home/none.html";
		try {
			tap(h, R.id.tv_happyshare);
			content.setText("路口新开的洗车店");
			tap(h, R.id.tv_startshare);
			answer("分享失败");
		} finally {
			UrlpathUtil.loadsallerpath = path;
		}
		// the next visit finds it at the fix, under 停车场
		h = loaded(launch(HappyGuid.class));
		// The new share appears as group 1's first child, with the fix's coordinates as strings.
		tap(h, R.id.tv_happyshare_mode);
		@SuppressWarnings("unchecked")
		Map<String, String> mine = (Map<String, String>) ((ExpandableListView) h.findViewById(R.id.elv_happyguid))
				.getExpandableListAdapter().getChild(1, 0);
		assertEquals("小区门口停车免费", mine.get("content"));
		assertEquals("40.0331", mine.get("lat"));
		assertEquals("116.31996", mine.get("lon"));
	}
}
