/*
 * Drives voice commands through say() on the main and care screens: opening sections, calling and
 * routing to dealers, numbers and the hotline, a missing speech engine, the guide's return after
 * an update and the Back-key rules. Results are read from started intents, dialogs, toasts and
 * SpeechSynthesizer.spoken, which tests clear before reading so only the latest speech counts.
 * pick and back idle the main looper so the app has reacted before any assertion.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.utils.SpUtil;
import com.iflytek.speech.SpeechSynthesizer;
import com.iflytek.speech.SpeechUtility;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VoiceTest extends AppTest {

	/**
	 * The refusal text is both toasted and spoken.
	 */
	static final String RETRY = "识别失败，请再说一次";

	private static void pick(int item) {
		shadowOf(dialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void back(Activity a) {
		// Sends a full press, key down then key up, as a real Back key does.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Open a section, then call a dealer and pick from a bare dealer name; gibberish is refused. */
	@Test
	public void voiceOpensSectionsAndReachesDealers() {
		MainActivity m = main();
		// Dealer names come from the server, so the list must be filled before any dealer can be
		// matched.
		assertTrue("dealers from the server", waitFor(() -> !SellInfo.getSellInfos().isEmpty(), 5000));
		say(m, "打开关爱随身");
		Intent i = started();
		assertEquals(CareActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("voice", false));
		Activity care = launch(CareActivity.class, i);

		// A short part of a dealer's name is enough to find its full name for the call.
		say(care, "打电话中关村");
		assertEquals("您确定打电话给北京中关村汽车销售服务有限公司吗？", message());
		click(DialogInterface.BUTTON_POSITIVE);
		i = started();
		assertEquals(Intent.ACTION_CALL, i.getAction());
		assertEquals("tel:010-62510002", i.getDataString());

		say(care, "亦庄");
		// A bare dealer name gives a list of actions; item 2 is route navigation.
		assertEquals("线路导航", shadowOf(dialog()).getItems()[2]);
		pick(2);
		i = started();
		assertEquals(RoutePlanActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("北京亦庄汽车销售服务有限公司", i.getStringExtra("sellName"));
		// The dealer's latitude travels as an int in millionths of a degree.
		assertEquals(39795810, i.getIntExtra("sellLatE6", 0));

		SpeechSynthesizer.spoken.clear();
		say(care, "今天天气");
		assertNull(started());
		assertEquals(RETRY, ShadowToast.getTextOfLatestToast());
		assertTrue(SpeechSynthesizer.spoken.get(0).startsWith(RETRY));
	}

	/** A verb said alone with the recognizer's ！ asks again. */
	@Test
	public void verbAloneWithExclamationAsksAgain() {
		MainActivity m = main();
		for (String said : new String[] { "打开！", "打电话！", "查询！" }) {
			say(m, said);
			assertNull(said, started());
			assertEquals(said, RETRY, ShadowToast.getTextOfLatestToast());
		}
	}

	/** Keywords need the readings 的, 识, 系, 说, 会 take in them; a shared keyword asks which. */
	@Test
	public void keywordsMatchTheirPinyinAndSharedOnesAsk() {
		MainActivity m = main();
		// Each phrase holds one of the characters whose readings the keywords need.
		String[] said = { "打开我的车友汇", "打开交通标识", "打开说明书", "打开会员" };
		Class<?>[] screens = { CarFriendActivity.class, TrafficSignActivity.class, InstructionActivity.class,
				VipActivity.class };
		for (int n = 0; n < said.length; n++) {
			say(m, said[n]);
			assertEquals(said[n], screens[n].getName(), opened());
		}
		say(m, "打开系统评分");
		// The rating keyword opens the market page for the app's own package.
		assertEquals("market://details?id=" + m.getPackageName(), started().getDataString());

		say(m, "打开版本状态");
		assertTrue(follow() instanceof AboutActivity);
		assertTrue("the version check runs as About opens", alert("现在是最新版本"));

		// A keyword shared by two sections lists them instead of choosing; item 1 is the voice
		// help.
		say(m, "打开说明");
		assertNull(started());
		assertEquals("语音说明", shadowOf(dialog()).getItems()[1]);
		pick(1);
		assertEquals(VocieSMActivity.class.getName(), opened());
	}

	/** Emergency numbers dial at once, 400 asks section or call, an unknown callee is asked for. */
	@Test
	public void numbersAndHotline() {
		MainActivity m = main();
		// Emergency numbers start a call with no confirmation.
		say(m, "打电话110");
		assertEquals("tel:110", started().getDataString());

		// Item 1 of the hotline choice asks to confirm before calling; item 0 opens the hotline
		// screen.
		say(m, "400");
		pick(1);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("tel:4001234567", started().getDataString());
		say(m, "400");
		pick(0);
		assertEquals(HotlineActivity.class.getName(), opened());

		SpeechSynthesizer.spoken.clear();
		say(m, "打电话天气");
		assertNull(started());
		assertEquals("您要打电话给谁", SpeechSynthesizer.spoken.get(0));
	}

	/** Without a speech engine the microphone offers to install one instead of listening; 确定 hands the bundled package to the installer. */
	@Test
	public void noEngineOffersTheSpeechService() {
		MainActivity m = main();
		String[] engines = SpeechUtility.engines;
		// An empty engine list stands for a phone without a speech engine; restored in finally for
		// later tests.
		SpeechUtility.engines = new String[0];
		try {
			tap(m, R.id.iv_yuyin);
		} finally {
			SpeechUtility.engines = engines;
		}
		assertNull("no recognizer", started());
		assertEquals(m.getString(R.string.download_confirm_msg), message());
		// The microphone stays clickable, so the user can try again after installing.
		assertTrue(m.findViewById(R.id.iv_yuyin).isClickable());
		click(DialogInterface.BUTTON_POSITIVE);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue("the package is copied", new File(install.getData().getPath()).length() > 0);
	}

	/** Back on the guide enters too; once left it stays away until the installed version rises. */
	@Test
	public void guideLeftByBackReturnsAfterAnUpdate() {
		launch(MainActivity.class);
		Activity guide = follow();
		back(guide);
		Intent i = started();
		assertEquals("showA", i.getStringExtra("showA"));
		assertTrue(guide.isFinishing());
		launch(MainActivity.class, i);
		launch(MainActivity.class);
		assertNull("straight to the main screen", started());

		PackageInfo p = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Raising the installed code above the stored "version" brings the guide back on the next
		// start.
		p.versionCode = 2;
		launch(MainActivity.class);
		guide = follow();
		assertTrue(guide instanceof ShowActivity);
		tap(guide, R.id.show_enter);
		// Entering the guide stores the new code, so later starts skip it again.
		assertEquals(2, SpUtil.getPreferences("version", 1));
		launch(MainActivity.class, started());
		launch(MainActivity.class);
		assertNull(started());
	}

	/** Back closes the menu first, then asks once, then closes every screen and logs out. */
	@Test
	public void doubleBackExitsAndLogsOut() {
		MainActivity m = main();
		// ibBack on the main screen leads to the login screen.
		tap(m, R.id.ibBack);
		logIn(follow());
		SkodaCareApp app = (SkodaCareApp) m.getApplication();
		assertTrue(waitFor(app::isLogin, 5000));

		tap(m, R.id.iv_set);
		tap(m, R.id.iv_care_whenever1);
		Activity care = follow();
		tap(care, R.id.iv_set);
		// Counting toasts shows the first Back only closes the menu and shows nothing.
		int toasts = ShadowToast.shownToastCount();
		back(care);
		assertFalse(((BaseActivity) care).getSlidingMenu().isMenuShowing());
		assertEquals(toasts, ShadowToast.shownToastCount());

		back(care);
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(care.isFinishing());
		// The second Back after the warning closes the care and main screens, sends an exit intent
		// and clears the login.
		back(care);
		assertTrue(care.isFinishing());
		assertTrue(m.isFinishing());
		assertTrue(started().getBooleanExtra("exit", false));
		assertFalse(app.isLogin());
		assertFalse(SpUtil.getPreferences("isLogin", true));
	}
}
