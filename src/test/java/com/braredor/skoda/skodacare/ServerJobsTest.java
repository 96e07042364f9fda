/*
 * Runs the app's start-up jobs against the local AppServer: province and dealer loading, the
 * splash and main-screen update checks, the banner text, the push service's polls and notices, and
 * the points-claim dialogs. Setup resets the static update flags and the stored update code, and
 * installed() fakes the installed build and marks its guide as seen so start() goes from splash
 * straight to the main screen. AppServer's static version, credit and banner settings decide what
 * each job receives; tests that point a static URL elsewhere restore it in finally so later tests
 * reach the real server. Dialogs are read through shows(), claim() and tapOk(), started screens
 * through opened().
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.braredor.skoda.skodacare.define.ProvinceBean;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.manager.UpdateManager;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import java.io.File;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import server.AppServer;

/** The jobs the app runs at start against its server. */
public class ServerJobsTest extends AppTest {

	/**
	 * Upper bound in ms on each wait for background network work.
	 */
	static final long T = 10000;
	/**
	 * Where the update download lands; tests delete it before and after, so a length above zero
	 * proves this run wrote it.
	 */
	static final File APK = new File("/sdcard/skodacare/download/apk/SkodaCare.apk");
	Application app;

	@Before
	public void freshProcess() {
		app = RuntimeEnvironment.getApplication();
		// These fields are static, so without this reset they would keep whatever an earlier test
		// left in them.
		SpUtil.appupdate = 101;
		BaseActivity.updateingflag = false;
		UpdateManager.interceptFlag = false;
		UpdateManager.notifyprogress = 0;
	}

	/** The phone has this build installed and has shown the guide for it. */
	void installed(int versionCode) {
		// Sets the versionCode the package manager reports, which the update checks compare with
		// the server's code.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
		SpUtil.putPreferences("isFirstCome", true);
		// Storing the same code under "version" with isFirstCome marks the guide as already seen
		// for this build, so start() is not sent to it.
		SpUtil.putPreferences("version", versionCode);
	}

	/** Splash, then the main screen it opens, with the app's task on top as on a phone. */
	MainActivity start() {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, MainActivity.class);
		// A one-entry task list with the main screen on top, for app code that reads the running
		// tasks.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		launch(SplashActivity.class);
		// Lets the splash's 3 s pass before following to the screen it started.
		pass(3000);
		return (MainActivity) follow();
	}

	static boolean shows(String title) {
		// False while no dialog shows; the title is compared through String.valueOf because
		// getTitle returns a CharSequence.
		return dialog() != null && title.equals(String.valueOf(shadowOf(dialog()).getTitle()));
	}

	static boolean opened(Class<?> c) {
		// Drains the started intents in order, so those before a match are consumed and a miss
		// empties the queue.
		for (Intent i; (i = started()) != null;)
			if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return true;
		return false;
	}

	@Test
	public void appStartLoadsProvincesAndDealersAndStartsPush() {
		// Creating the application has already started the push service as its first started
		// service.
		assertEquals(MessagePush.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Waits until provinces are loaded, the dealer list is stored in preferences and
		// SellInfo's list is the very object the app holds.
		assertTrue(waitFor(() -> SkodaCareApp.province != null && SkodaCareApp.province.length > 0
				&& !"".equals(SpUtil.getPreferences("SellInfo", "")) && SellInfo.getSellInfos() == SkodaCareApp.getinfos(), T));
		assertEquals("北京", SkodaCareApp.province[0]);
		assertEquals("11", SkodaCareApp.provinceid[0]);
		SellInfo d = SellInfo.getSellInfos().get(0);
		assertEquals("北京中关村汽车销售服务有限公司", d.getSellName());
		assertEquals(39.98312, d.getSellLatitude(), 1e-6);
		assertEquals(116.31102, d.getSellLongitude(), 1e-6);
		// A successful first dealer load clears the first-load flag.
		assertFalse(SpUtil.getPreferences("isFirstSellInfo", true));
	}

	/** The app as started when the server answers the dealer request with a page that is no dealer list. */
	public static class StartWithMalformedDealers extends SkodaCareApp {
		/**
		 * volatile because the loader thread writes it while the test thread polls it.
		 */
		static volatile Thread provinceLoader;

		@Override
		public void onCreate() {
			// Points the dealer URL at a news page, which is no dealer list, before super.onCreate
			// starts the jobs.
			UrlpathUtil.linkdealergpspath = UrlpathUtil.server + "/carcare/news/1.html";
			super.onCreate();
		}

		@Override
		public List<ProvinceBean> Getproid() {
			provinceLoader = Thread.currentThread();
			return super.Getproid();
		}
	}

	/** The provinces load off the main thread; a malformed dealer reply is not kept, so the next start fetches again. */
	@Test
	@Config(application = StartWithMalformedDealers.class)
	public void appStartLoadsProvincesOffTheMainThreadAndKeepsNoMalformedDealers() {
		try {
			assertTrue(waitFor(() -> StartWithMalformedDealers.provinceLoader != null && SkodaCareApp.province != null, T));
			// The loader thread is not the main looper's thread, so the provinces load off the
			// main thread.
			assertNotSame(Looper.getMainLooper().getThread(), StartWithMalformedDealers.provinceLoader);
			// An empty stored dealer list shows the malformed reply was not kept.
			assertEquals("", SpUtil.getPreferences("SellInfo", ""));
		} finally {
			UrlpathUtil.linkdealergpspath = UrlpathUtil.server + "/carcare/home/linkdealergps.html";
		}
	}

	/** Splash stores the points limit; the main screen's own check finds no update and offers the claim. */
	@Test
	public void splashStoresLimitAndMainOffersPointsClaim() {
		AppServer.setCredits(3);
		// raiseVersion returns the server's new code; installing exactly that code means the main
		// screen finds no update.
		installed(AppServer.raiseVersion("1"));
		MainActivity m = start();
		assertEquals("splash", m.getIntent().getStringExtra("splash"));
		// With credits left, splash stores the limit as "0".
		assertTrue(waitFor(() -> "0".equals(SpUtil.getPreferences("isLimit", "2")), T));
		// TranslucentActivity is the screen that holds the points claim.
		assertTrue(waitFor(() -> opened(TranslucentActivity.class), T));
	}

	@Test
	public void bannerTextShowsInTitle() {
		AppServer.setBanner("本周末举办车主自驾游活动，欢迎报名");
		installed(1);
		MainActivity m = start();
		assertTrue(waitFor(() -> "本周末举办车主自驾游活动，欢迎报名".equals(SpUtil.getPreferences("mcontent", "")), T));
		tap(m, R.id.iv_set);
		tap(m, R.id.iv_care_whenever1);
		assertTrue(text(follow(), R.id.tvTitle).endsWith("本周末举办车主自驾游活动，欢迎报名"));
	}

	@Test
	public void mainCheckFindsNewVersionDownloadsAndInstalls() {
		APK.delete();
		// One below the server's code, so the check offers an update.
		installed(AppServer.raiseVersion("1") - 1);
		start();
		assertTrue(waitFor(() -> shows("软件版本更新"), T));
		click(AlertDialog.BUTTON_POSITIVE);
		// A one-slot array lets the lambda hand the matched intent back to the test.
		Intent[] install = new Intent[1];
		assertTrue(waitFor(() -> (install[0] = started()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()), T));
		// The install intent points at the downloaded file with the package-archive type.
		assertEquals("file://" + APK, install[0].getData().toString());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(APK.length() > 0);
		APK.delete();
	}

	@Test
	public void aboutVersionRowReportsServerDown() {
		AboutActivity about = launch(AboutActivity.class);
		String url = UrlpathUtil.updateversionpath;
		// Loopback port 1 refuses the connection, so the version row meets a network error.
		UrlpathUtil.updateversionpath = "http://127.0.0.1:1/carcare/home/linkdownversion.html"; // the server is down
		try {
			tap(about, R.id.ab_version);
			assertTrue(alert("网络异常"));
		} finally {
			UrlpathUtil.updateversionpath = url;
		}
	}

	/** MessagePush as Android creates it: its first poll notifies every risen version; the notice opens its job. */
	@Test
	public void pushNotifiesRisenVersionsAndOpensMain() {
		// Raises five message types on the server so the push service's first poll sees each of
		// them rise.
		for (String t : new String[] { "1", "3", "6", "7", "8" }) AppServer.raiseVersion(t);
		installed(1);
		// create() runs onCreate as Android would, which starts the service's polling timer.
		ServiceController<MessagePush> push = Robolectric.buildService(MessagePush.class).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			assertTrue(waitFor(() -> shadowOf(nm).getNotification(1) != null, T));
		} finally {
			// Cancels the timer in finally so the service stops polling once the test is over,
			// pass or fail.
			push.get().task.cancel();
		}
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("斯柯达学苑内容更新了！快来关注吧！", String.valueOf(shadowOf(n).getContentText()));
		assertTrue(SpUtil.getPreferences("havenewsell", false));
		assertTrue(SpUtil.getPreferences("isFirstSellInfo", false));
		// Both stored codes move past the installed 1 once the poll has seen the raised versions.
		assertTrue(SpUtil.getPreferences("versionCod", 1) > 1 && SpUtil.getPreferences("schoolMsgCod", 1) > 1);
		// Launching main with the notice's saved intent stands for tapping the notice, which
		// should lead to the school screen.
		launch(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(opened(SkodaSchoolActivity.class));
	}

	/** Once the service is destroyed, its timer polls no more. */
	@Test
	public void destroyedPushPollsNoMore() {
		AppServer.raiseVersion("6");
		installed(1);
		// Destroyed straight after create, before the first poll is due.
		Robolectric.buildService(MessagePush.class).create().destroy();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits 7 s, past the 5 s first poll, and expects no notice.
		assertFalse("the first poll would come after 5 s", waitFor(() -> shadowOf(nm).getNotification(1) != null, 7000));
	}

	/** A manager made with just the screen still downloads and installs an update. */
	@Test
	public void updateManagerOfAScreenAloneDownloadsAndInstalls() {
		APK.delete();
		installed(AppServer.raiseVersion("1") - 1);
		// Built with only the screen, then asked to check with a progress bar.
		new UpdateManager(launch(AboutActivity.class)).checkUpdateInfoProgressBar();
		assertTrue(waitFor(() -> shows("软件版本更新"), T));
		click(AlertDialog.BUTTON_POSITIVE);
		Intent[] install = new Intent[1];
		assertTrue(waitFor(() -> (install[0] = started()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()), T));
		assertTrue(APK.length() > 0);
		APK.delete();
	}

	/** Notice 3 reloads the dealer list (and leaves the banner alone); notice 1 runs the update check. */
	@Test
	public void openedNoticesReachTheirJobs() {
		installed(AppServer.raiseVersion("1") - 1);
		assertTrue(waitFor(() -> !"".equals(SpUtil.getPreferences("SellInfo", "")) && SellInfo.getSellInfos() == SkodaCareApp.getinfos(), T));
		// A reload replaces the list object, so the identity check below detects it while the size
		// stays the same.
		List<SellInfo> before = SellInfo.getSellInfos();
		SpUtil.putPreferences("mcontent", "横幅");
		// Notice type 3 as it would arrive from a push notification.
		launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("msgType", "3"));
		assertTrue(waitFor(() -> SellInfo.getSellInfos() != before, T));
		assertEquals(before.size(), SellInfo.getSellInfos().size());
		assertEquals("横幅", SpUtil.getPreferences("mcontent", ""));

		// Notice type 1 runs the update check, which offers the update because the installed build
		// is one below.
		launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("msgType", "1"));
		assertTrue(waitFor(() -> shows("软件版本更新"), T));
	}

	/** Entered from the update offer's "以后再说": each server code gets its dialog. */
	@Test
	public void pointsClaimAnswersEachCode() {
		AppServer.setCredits(3);
		installed(AppServer.raiseVersion("1") - 1);
		start();
		assertTrue(waitFor(() -> shows("软件版本更新"), T));
		// Declining the update offer opens the claim screen.
		click(AlertDialog.BUTTON_NEGATIVE);
		TranslucentActivity t = (TranslucentActivity) follow();
		// An empty card number gets the prompt asking for a valid card.
		claim("", "提示", "请输入正确的会员卡号");
		tapOk();
		claim("880009", "提交失败！", "亲，您还没有关注”示例车友汇“官方微信");
		tapOk();
		// A card the server accepts while credits remain gets the success prompt.
		claim("880003", "提交成功！", "恭喜您！1000总部积分已成功打入您的会员账户！");
		assertFalse("the prompt stays until read", t.isFinishing());
		dialog().findViewById(R.id.prompt_ok).performClick();
		assertTrue(t.isFinishing());
		// After a success the weixin preference turns false.
		assertFalse(SpUtil.getPreferences("weixin", true));
		// A fresh claim screen with the same card is answered as a repeat.
		t = launch(TranslucentActivity.class);
		claim("880003", "重复操作！", "亲，您的会员账户已经获得过积分奖励啦！");
		tapOk();
		// With no credits left the server answers that points are used up, and the limit is stored
		// as "1".
		AppServer.setCredits(0);
		claim("880004", "积分发放完毕！", "来晚一步哦，积分已经发放完毕。");
		assertEquals("1", SpUtil.getPreferences("isLimit", ""));
		assertFalse(t.isFinishing());
		dialog().findViewById(R.id.prompt_ok).performClick();
		assertTrue(t.isFinishing());
		AppServer.setCredits(3);
	}

	/** Points claim: the user leaves while the card number is on its way; the late answer shows no prompt on the closed screen. */
	@Test
	public void pointsClaimAnswerAfterLeaving() {
		try (Net net = new Net(UrlpathUtil.weixinpath)) {
			// The claim screen shows its input dialog as soon as it is set up.
			ActivityController<TranslucentActivity> c = Robolectric.buildActivity(TranslucentActivity.class).setup();
			((EditText) dialog().findViewById(R.id.ed_weixin)).setText("880009");
			dialog().findViewById(R.id.dialog_weixin_submit).performClick();
			// Finishing before the answer comes mimics Back while the request is still on its way.
			c.get().finish(); // as Back does
			c.pause().stop().destroy();
			// The held request is let through only after the screen is destroyed.
			net.let();
			// Waits up to 800 ms for the late answer to reach the closed screen's mHandler.
			arrives(c.get(), "mHandler", 800);
			assertNull("no prompt on the closed screen", dialog().findViewById(R.id.prompt_title));
		}
	}

	void claim(String card, String title, String con) {
		// Waits for the input dialog, since the claim screen may not have shown it yet.
		assertTrue(waitFor(() -> dialog() != null && dialog().findViewById(R.id.ed_weixin) != null, T));
		Dialog input = dialog();
		((EditText) input.findViewById(R.id.ed_weixin)).setText(card);
		input.findViewById(R.id.dialog_weixin_submit).performClick();
		// Requires a dialog other than the input one, so the input dialog cannot satisfy the wait
		// by itself.
		assertTrue(waitFor(() -> dialog() != input && dialog().findViewById(R.id.prompt_title) != null, T));
		View prompt = dialog().getWindow().getDecorView();
		assertEquals(title, text(prompt, R.id.prompt_title));
		assertEquals(con, text(prompt, R.id.prompt_con));
	}

	void tapOk() {
		// OK on a refusal prompt brings back the input dialog, which the next claim needs.
		dialog().findViewById(R.id.prompt_ok).performClick();
		assertNotNull(dialog().findViewById(R.id.ed_weixin));
	}
}
