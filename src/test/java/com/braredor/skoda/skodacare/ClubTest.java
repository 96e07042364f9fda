/*
 * Tests the club hub and its screens. hub() goes from the main screen through the right menu, and
 * settled() waits until the hub's worker has read the activities version: newNewDoingsCode is
 * positive, handler has no message 1 pending, and oldNewDoingsCode equals the new code. The badge,
 * paging of the activities list, empty and late pages, the offline warning, the VIP card pages and
 * the web page's history are all driven through taps and touch events. Tests that point a
 * UrlpathUtil path at a page that is not served restore it in finally, since the fields are static
 * and shared with later tests.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The car-friend club: its hub from the right menu, the latest activities, the VIP pages and the Weibo page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubTest extends AppTest {

	/** The hub as the user opens it: main screen, right menu, 我的车友汇; waits for its worker that reads the message versions and the news. */
	private static CarFriendActivity hub() {
		MainActivity m = main();
		tap(m, R.id.iv_set);
		tap(m, R.id.iv_car_friend1);
		return settled((CarFriendActivity) follow());
	}

	private static CarFriendActivity settled(CarFriendActivity hub) {
		// The private fields are read by name, so renaming them in CarFriendActivity breaks this
		// only at run time.
		Handler h = ReflectionHelpers.getField(hub, "handler");
		// All three conditions must hold within 20 s: a version has arrived, no message 1 is still
		// queued, and the stored old code has caught up with the new one.
		assertTrue(waitFor(() -> (int) ReflectionHelpers.getField(hub, "newNewDoingsCode") > 0 && !h.hasMessages(1)
				&& ReflectionHelpers.getField(hub, "oldNewDoingsCode").equals(ReflectionHelpers.getField(hub, "newNewDoingsCode")), 20000));
		return hub;
	}

	private static boolean badge(Activity hub) {
		return hub.findViewById(R.id.iv_newac).getVisibility() == View.VISIBLE;
	}

	/** Drags the list up by dy pixels from its last shown row, holds, and lets go, as a finger would. */
	private static void drag(ListView lv, int dy) {
		// Every event shares the down time t, so ListView treats them as one gesture.
		long t = SystemClock.uptimeMillis();
		View last = lv.getChildAt(lv.getChildCount() - 1);
		float x = lv.getWidth() / 2f, y = (last.getTop() + last.getBottom()) / 2f;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - dy * i / 10f, 0));
		// The last move holds the finger still until 1000 ms, so the release does not read as a
		// fling.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - dy, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, x, y - dy, 0));
		pass(100);
	}

	/** The hub: the badge shows while the activities version rose; the rows open their screens, or login first. */
	@Test
	public void hubShowsNewActivitiesAndOpensItsRows() {
		CarFriendActivity hub = hub();
		// On the first visit the stored version is 0, so any positive version shows the badge.
		assertTrue("first visit: version above the stored 0", badge(hub));
		hub = hub();
		assertFalse("nothing new since the last visit", badge(hub));
		// Raising the server's version makes the next visit differ from the one stored on the
		// previous visit.
		server.AppServer.raiseVersion("6");
		hub = hub();
		assertTrue("a new version of the activities", badge(hub));

		int[] rows = { R.id.cf_activity, R.id.cf_vip, R.id.cf_weibo };
		Class<?>[] screens = { LastestActivity.class, VipActivity.class, WeiboActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub = hub();
			tap(hub, rows[i]);
			// Each row tap finishes the hub, so a fresh hub is built every round.
			assertEquals(screens[i].getName(), opened());
			assertTrue(hub.isFinishing());
		}

		hub = hub();
		tap(hub, R.id.cf_personal);
		// When logged out, the personal row starts the login screen with comeflag "cfmain". After
		// logIn, that flag sends the user on to PersonalActivity.
		Intent login = started();
		assertEquals("cfmain", login.getStringExtra("comeflag"));
		logIn(launch(LoginActivity.class, login));
		assertEquals(PersonalActivity.class.getName(), opened());
		hub = hub();
		tap(hub, R.id.cf_personal);
		assertEquals("logged in: straight to the personal centre", PersonalActivity.class.getName(), opened());
	}

	/** Latest activities: the list from the hub, paged while the last row shows, a row's detail page, back to list and hub. */
	@Test
	public void latestActivitiesPageAndOpenTheirDetail() {
		CarFriendActivity hub = hub();
		tap(hub, R.id.cf_activity);
		Activity news = follow();
		ListView lv = (ListView) news.findViewById(R.id.lv_news);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0, 20000));
		// The first page holds 4 activities.
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("冬季关爱服务月", text(lv.getChildAt(0), R.id.tv_news_title));
		assertEquals("2014-01-06", text(lv.getChildAt(0), R.id.tv_news_begindate));
		ImageView thumb = (ImageView) lv.getChildAt(0).findViewById(R.id.iv_news_thumbnail);
		assertTrue("thumbnail fetched", waitFor(() -> thumb.getDrawable() != null, 20000));

		// Net is closed by the try block. The assertion inside requires its onMain record to stay
		// empty while pages load.
		try (Net net = new Net(null)) {
			// A short drag with the last row showing asks for the next page, which is announced by
			// the toast.
			drag(lv, 300);
			assertEquals("加载更多中", ShadowToast.getTextOfLatestToast());
			assertTrue(waitFor(() -> lv.getAdapter().getCount() == 8, 20000));
			// A long drag fetches the last page, bringing the total to 10.
			drag(lv, 2000);
			waitFor(() -> lv.getAdapter().getCount() == 10, 20000); // the page worker posts on its own thread
			assertEquals(10, lv.getAdapter().getCount());
			assertEquals("more pages are fetched off the main thread", "[]", net.onMain.toString());
		}
		// The toast is reset so that the null check sees only what the following drag produced.
		ShadowToast.reset();
		drag(lv, 2000);
		assertNull("the last page: no more asked", ShadowToast.getTextOfLatestToast());
		assertEquals(10, lv.getAdapter().getCount());

		// Position 9 is the tenth row, which came with the last page.
		lv.performItemClick(null, 9, 9);
		assertEquals(View.VISIBLE, news.findViewById(R.id.content_newsweb).getVisibility());
		assertEquals("车友汇一周年", text(news, R.id.newsinfotitle));
		assertEquals("活动详情", text(news, R.id.tvTitle_second));
		WebView web = (WebView) news.findViewById(R.id.news_webview);
		// Only the end of the URL is compared, so the check does not depend on the server address.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/carcare/news/10.html"));

		tap(news, R.id.ibBack);
		// Back from the detail returns to the list inside the same screen; only the second back
		// leaves for the hub.
		assertEquals(View.VISIBLE, news.findViewById(R.id.content_lasestnews).getVisibility());
		assertEquals(news.getString(R.string.lasestnews), text(news, R.id.tvTitle_second));
		assertNull(started());
		tap(news, R.id.ibBack);
		assertEquals(CarFriendActivity.class.getName(), opened());
		assertTrue(news.isFinishing());
	}

	/** The hub and the activities list when no activities come back (here the page is not served): no badge though the version rose; the list says so. */
	@Test
	public void noActivitiesGiveNoBadgeAndANotice() {
		String path = UrlpathUtil.linknewspath;
		// Pointing the news path at a page that is not served makes the read return no activities.
		UrlpathUtil.linknewspath = UrlpathUtil.server + "/carcare/home/none.html";
		try {
			CarFriendActivity hub = hub();
			// No badge even though the version rose, because no activities were read.
			assertFalse(badge(hub));
			tap(hub, R.id.cf_activity);
			Activity news = follow();
			assertTrue(waitFor(() -> dialog() != null, 20000));
			assertEquals("当前暂无最新活动", message());
			// The empty list gets a notice dialog and no rows.
			assertEquals(0, ((ListView) news.findViewById(R.id.lv_news)).getCount());
		} finally {
			UrlpathUtil.linknewspath = path;
		}
	}

	/** The user leaves the activities list while its (here empty) first page is on its way; the late page shows nothing. */
	@Test
	public void leavingBeforeTheFirstPageCame() {
		String path = UrlpathUtil.linknewspath;
		UrlpathUtil.linknewspath = UrlpathUtil.server + "/carcare/home/none.html";
		// Net is given the path, and its response arrives only after let() is called.
		try (Net net = new Net(UrlpathUtil.linknewspath)) {
			ActivityController<LastestActivity> c = Robolectric.buildActivity(LastestActivity.class).setup();
			tap(c.get(), R.id.ibBack);
			// The screen is fully torn down before the response is released, so it lands on a
			// destroyed activity.
			c.pause().stop().destroy();
			net.let();
			// This waits for message 0 to reach the destroyed screen's handler, then checks that
			// it raised no dialog.
			arrives(c.get(), "handler", 0);
			assertNull("no dialog on the closed screen", dialog());
		} finally {
			UrlpathUtil.linknewspath = path;
		}
	}

	/** Without a network the hub warns, then opens the list anyway. */
	@Test
	public void offlineHubWarnsThenOpensTheList() {
		CarFriendActivity hub = hub();
		// The network goes off only after the hub has settled, so the hub's own load is
		// unaffected.
		offline();
		tap(hub, R.id.cf_activity);
		assertEquals("网络不可用，请检查网络连接", message());
		assertNull(started());
		// Confirming the warning still opens the list and finishes the hub.
		click(DialogInterface.BUTTON_POSITIVE);
		Activity news = follow();
		assertTrue(news instanceof LastestActivity);
		assertTrue(hub.isFinishing());
	}

	/** The VIP page from the hub, its green and gold card pages with their images, back to the hub. */
	@Test
	public void vipCardPages() {
		tap(hub(), R.id.cf_vip);
		Activity vip = follow();
		// Each entry holds the button, the content view, the title string, and the first and last
		// image ids.
		int[][] pages = { { R.id.cf_greenvip, R.id.content_greenvip, R.string.greenvip, R.id.iv_greenvip1, R.id.iv_greenvip6 },
				{ R.id.cf_goldvip, R.id.content_goldvip, R.string.goldvip, R.id.iv_goldvip1, R.id.iv_goldvip6 } };
		for (int[] p : pages) {
			tap(vip, p[0]);
			assertEquals(View.VISIBLE, vip.findViewById(p[1]).getVisibility());
			assertEquals(vip.getString(p[2]), text(vip, R.id.tvTitle_second));
			// The loop walks ids numerically from first to last, so it relies on the six image ids
			// being consecutive in R.
			for (int iv = p[3]; iv <= p[4]; iv++) {
				ImageView v = (ImageView) vip.findViewById(iv);
				assertTrue(waitFor(() -> decoded(v), 20000));
			}
			tap(vip, R.id.ibBack);
			// Back hides the card page and shows the VIP page again with its own title.
			assertEquals(View.GONE, vip.findViewById(p[1]).getVisibility());
			assertEquals(View.VISIBLE, vip.findViewById(R.id.content_vip).getVisibility());
			assertEquals(vip.getString(R.string.vip), text(vip, R.id.tvTitle_second));
		}
		assertNull(started());
		tap(vip, R.id.ibBack);
		assertEquals(CarFriendActivity.class.getName(), opened());
	}

	/** The Weibo page from the hub; back walks the web history, then returns to the hub. */
	@Test
	public void weiboPageWalksBackThenReturns() {
		tap(hub(), R.id.cf_weibo);
		Activity weibo = follow();
		WebView web = (WebView) weibo.findViewById(R.id.news_webview);
		assertEquals("http://weibo.com/examplepage", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// The shadow WebView's history is filled by hand so that goBack has a page to return to.
		shadowOf(web).pushEntryToHistory("http://weibo.com/examplepage");
		// The client's override is called as a tapped link would call it; the link must load in
		// this same WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://weibo.com/examplepage/1");
		assertEquals("a link stays inside", "http://weibo.com/examplepage/1", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://weibo.com/examplepage/1");
		tap(weibo, R.id.ibBack);
		// The first back steps back once in the web history instead of leaving; only the second
		// back returns to the hub.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals("http://weibo.com/examplepage", web.getUrl());
		assertNull(started());
		tap(weibo, R.id.ibBack);
		assertEquals(CarFriendActivity.class.getName(), opened());
	}
}
