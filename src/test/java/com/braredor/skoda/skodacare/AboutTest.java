/*
 * Drives the About section end to end through the shared AppTest helpers: each test reaches About
 * from the main screen, taps a row, and checks the dialog, screen or intent that follows. The
 * version test covers the update check, download and cancel paths, which share static flags in
 * BaseActivity and UpdateManager. The @After method resets those flags so that a download left
 * running does not change the next test.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import com.braredor.skoda.skodacare.manager.UpdateManager;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The About section, reached from the main screen's right menu. */
public class AboutTest extends AppTest {

	/**
	 * Runs after every test, pass or fail, because these statics outlive the activity instances.
	 */
	@After
	public void noDownload() {
		BaseActivity.updateingflag = false;
		UpdateManager.interceptFlag = false;
		UpdateManager.notifyprogress = 0;
	}

	/** The main screen's right menu opens About. */
	private static AboutActivity about() {
		// Going through main() passes the first-run guide and drains stray started intents before
		// the taps.
		MainActivity m = main();
		tap(m, R.id.iv_set);
		tap(m, R.id.iv_about_us1);
		return (AboutActivity) follow();
	}

	/** The next started screen, waiting while the app's threads work. */
	private static Intent next() {
		// A one-element array lets the lambda store the intent it found, because a lambda may only
		// capture effectively final locals.
		Intent[] i = new Intent[1];
		// The result of waitFor is ignored, so on timeout this returns null and the caller's
		// getAction call fails.
		waitFor(() -> (i[0] = started()) != null, 5000);
		return i[0];
	}

	@Test
	public void versionRowRunsTheCheckDownloadsAndShowsARunningDownload() {
		AboutActivity a = about();
		assertEquals("版本状态", text(a, R.id.ab_versiontext));
		tap(a, R.id.ab_version);
		// The check shows a progress dialog while it asks the server, then an alert with the
		// current-version message.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
		assertTrue("the server's version is ours", alert("现在是最新版本"));

		// After server.AppServer.raiseVersion, the same tap must show the update dialog.
		server.AppServer.raiseVersion("1");
		tap(a, R.id.ab_version);
		assertTrue(waitFor(() -> "软件版本更新".equals(shadowOf(dialog()).getTitle()), 5000));
		click(AlertDialog.BUTTON_POSITIVE); // 下载
		assertEquals("更新中...", shadowOf(dialog()).getTitle());
		// The second positive button sends the download to the background, and the row's label
		// changes while the download runs.
		click(AlertDialog.BUTTON_POSITIVE); // 后台下载
		assertEquals("正在更新中", text(a, R.id.ab_versiontext));
		// next() waits because the download runs on an app thread; a VIEW intent is expected when
		// it finishes.
		assertEquals("the install is offered", Intent.ACTION_VIEW, next().getAction());
		// A fresh About screen reads the state again, so the plain label here shows that the
		// finished download cleared the running flag.
		a = about();
		assertEquals("版本状态", text(a, R.id.ab_versiontext));
		tap(a, R.id.ab_version);
		assertTrue("the finished download leaves the check free", waitFor(() -> "软件版本更新".equals(shadowOf(dialog()).getTitle()), 5000));

		BaseActivity.updateingflag = true; // stands for a download part-way
		// With the flag set by hand, a new About screen must show the running label, and the tap
		// must reopen the progress dialog rather than start a check.
		UpdateManager.notifyprogress = 40;
		a = about();
		assertEquals("正在更新中", text(a, R.id.ab_versiontext));
		tap(a, R.id.ab_version);
		assertEquals("更新中...", shadowOf(dialog()).getTitle());
		// Cancelling must clear the flag so that the following check is not blocked.
		click(AlertDialog.BUTTON_NEGATIVE); // 取消
		assertEquals("版本状态", text(a, R.id.ab_versiontext));
		assertFalse(BaseActivity.updateingflag);
		tap(a, R.id.ab_version);
		assertTrue(waitFor(() -> "软件版本更新".equals(shadowOf(dialog()).getTitle()), 5000));
		click(AlertDialog.BUTTON_POSITIVE); // 下载
		assertEquals("a download after a cancelled one runs to the install", Intent.ACTION_VIEW, next().getAction());

		// offline() drops the active network, so the check stops at the network alert before any
		// request.
		offline();
		tap(a, R.id.ab_version);
		assertEquals("网络不可用，请检查网络", message());
	}

	@Test
	public void hotlineAsksThenCalls() {
		// The call intent must start only after the confirm dialog's positive button is pressed.
		tap(about(), R.id.ab_hotline);
		Activity h = follow();
		assertTrue(h instanceof HotlineActivity);
		tap(h, R.id.ab_hottel);
		assertEquals("您确定打电话给400客服吗？", message());
		assertNull("nothing dialled before the answer", started());
		click(AlertDialog.BUTTON_POSITIVE);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void voiceHelpPageOpensAndGoesBack() {
		AboutActivity a = about();
		tap(a, R.id.ab_vsm);
		// Opening the voice help finishes About, so Back from the help page starts About again
		// rather than returning to it.
		assertTrue(a.isFinishing());
		Activity v = follow();
		assertEquals("语音说明", text(v, R.id.tvTitle_second));
		assertTrue(text(v, R.id.vsm_text).contains("打开"));
		tap(v, R.id.ibBack);
		assertEquals(AboutActivity.class.getName(), opened());
	}

	/** Logged out, the row goes through the login, which hands on to the feedback page; the server answers. */
	@Test
	public void feedbackThroughTheLoginReachesTheServer() {
		AboutActivity a = about();
		tap(a, R.id.ab_feedback);
		// Logged out, the tap starts the login screen with a comeflag extra.
		Intent i = started();
		assertEquals("yijian", i.getStringExtra("comeflag"));
		// Launching the login with that same intent is what makes it open FeedbackActivity after
		// the login.
		logIn(launch(LoginActivity.class, i));
		Activity f = follow();
		assertTrue(f instanceof FeedbackActivity);

		tap(a, R.id.ab_feedback);
		assertEquals("logged in now", FeedbackActivity.class.getName(), opened());

		EditText fb = f.findViewById(R.id.fb_et_fb), phone = f.findViewById(R.id.fb_et_contact);
		fb.setText("保养提醒很好用");
		phone.setText(" 13800138000 ");
		tap(f, R.id.fb_submit);
		assertTrue(alert("提交成功，感谢您的宝贵意见！"));
		assertEquals("", fb.getText().toString());
		assertEquals("", phone.getText().toString());
	}

	/** The checks come in order, each stopping the send; the text is cut at 200 characters. */
	@Test
	public void feedbackChecksComeInOrder() {
		tap(about(), R.id.ab_feedback);
		logIn(follow());
		Activity f = follow();
		EditText fb = f.findViewById(R.id.fb_et_fb), phone = f.findViewById(R.id.fb_et_contact);

		// Each submit fixes the previous fault, so each alert proves that the check before it
		// passed: empty feedback first, then empty phone, then phone format.
		phone.setText("123");
		tap(f, R.id.fb_submit);
		assertEquals("反馈意见不能为空！", message());
		phone.setText("");
		fb.setText("座椅加热");
		tap(f, R.id.fb_submit);
		assertEquals("电话号码不能为空！", message());
		phone.setText("12800138000");
		tap(f, R.id.fb_submit);
		assertEquals("电话号码格式不对！", message());
		// The string has 201 characters. The field shows its limit alert as the text is set, and
		// it keeps only the first 200.
		fb.setText(new String(new char[201]).replace('\0', '字'));
		assertEquals("最多可输入200字！", message());
		assertEquals(200, fb.getText().length());

		phone.setText("15900000000");
		offline();
		tap(f, R.id.fb_submit);
		assertEquals("请检查您的网络设置！", message());
		assertEquals("kept for a retry", 200, fb.getText().length());
	}

	@Test
	public void magazineLoadsAndBackWalksItsHistory() {
		tap(about(), R.id.ab_magazine);
		MagazineActivity m = (MagazineActivity) follow();
		WebView web = m.findViewById(R.id.score_webview);
		assertEquals("http://periodical.example/", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://periodical.example/"); // the engine's history
		// Returning true after loading the link itself keeps navigation inside the WebView.
		assertTrue("links stay in the page", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://periodical.example/2"));
		assertEquals("http://periodical.example/2", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("http://periodical.example/2");
		// Two history entries allow one step back; the second Back then falls through to the app's
		// own handling.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// The second Back has no page to go back to, so only the exit toast appears. A third Back,
		// through dispatchKeyEvent, finishes the screen.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("back only while there is a page to go back to", 1, shadowOf(web).getGoBackInvocations());
		assertEquals("then Back is the app's own", "再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		m.dispatchKeyEvent(back);
		assertTrue(m.isFinishing());
	}

	/** A phone with no app store: the rate row and the score page open no store, and nothing crashes. */
	@Test
	public void rateWithoutAnAppStore() {
		AboutActivity a = about();
		// checkActivities(true) makes starting an intent with no matching activity throw, which
		// matches a phone without a market app.
		shadowOf(a.getApplication()).checkActivities(true);
		tap(a, R.id.ab_score);
		// The rate row must catch that failure: nothing is started, and the test does not crash.
		assertNull(started());
		assertEquals("系统评分", text(launch(ScoreActivity.class), R.id.tvTitle_second));
	}

	@Test
	public void rateOpensTheMarketAndShareTheChooser() {
		AboutActivity a = about();
		tap(a, R.id.ab_score);
		Intent rate = started();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.braredor.skoda.skodacare", rate.getDataString());

		tap(a, R.id.ab_share);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("平台分享", String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("好友推荐", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.download.example/app/care.apk"));

		offline();
		tap(a, R.id.ab_share);
		assertNull(started());
		assertEquals("网络不可用，请检查网络连接", message());
	}

	/** Nothing in the app starts these two; started, each shows its page (Score also asks the market). */
	@Test
	public void scoreAndCopyrightOpenWhenStarted() {
		Activity s = launch(ScoreActivity.class);
		assertEquals("系统评分", text(s, R.id.tvTitle_second));
		// ScoreActivity starts the market intent as soon as it opens.
		assertEquals("market://details?id=com.braredor.skoda.skodacare", started().getDataString());
		tap(s, R.id.iv_set);
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse("with no earlier page Back closes the menu, as on every screen", ((BaseActivity) s).getSlidingMenu().isMenuShowing());
		Activity c = launch(CopyRightActivity.class);
		assertEquals("版本声明", text(c, R.id.tvTitle_second));
		assertTrue(text(c, R.id.copyright_text).length() > 0);
	}
}
