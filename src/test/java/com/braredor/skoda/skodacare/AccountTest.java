/*
 * Tests login, logout, the personal centre and registration by driving the screens through
 * AppTest's helpers against the server that AppTest starts. Registration is the subtle part: the
 * name check fires when focus moves and answers through a worker thread, so focus() lets real time
 * pass after moving focus. The Net helper either records which requests run on the main thread or
 * holds one request until the screen has closed.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import com.braredor.skoda.skodacare.define.UserBean;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	/**
	 * Sets text without moving focus, so no focus check runs; enter() adds the focus step.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns the resource id that the login button's background was created from. Tests compare
	 * it with loginbtn and logined to tell the logged-out icon from the logged-in one.
	 */
	private static int icon() {
		return shadowOf(MainActivity.loginchange.getBackground()).getCreatedFromResId();
	}

	/** Moves focus to a field, as the user's tap does, firing the focus checks (Robolectric keeps getCurrentFocus apart). */
	private static void focus(Activity a, int id) {
		View v = a.findViewById(id);
		v.requestFocus();
		shadowOf(a).setCurrentFocus(v);
		waitFor(() -> false, 150); // the name check's worker posts its message
	}

	/**
	 * Types into a field and then focuses that same field, so the next focus move to another field
	 * fires the check on this one.
	 */
	private static void enter(Activity a, int id, String text) {
		type(a, id, text);
		focus(a, id);
	}

	/**
	 * Main's login button, a wrong password, then the right one; the button then opens the personal centre. The
	 * user with the shares can be serialized, to pass it between screens or save it.
	 */
	@Test
	public void logsInFromTheMainScreen() throws Exception {
		MainActivity main = main();
		assertEquals(R.drawable.loginbtn, icon());
		tap(main, R.id.ibBack);
		Activity login = follow();
		assertTrue(login instanceof LoginActivity);
		type(login, R.id.ed_username, "carowner");
		type(login, R.id.ed_pwd, "654321");
		tap(login, R.id.ok);
		// The wrong password gives an alert and leaves the OK button enabled for the retry that
		// follows.
		answer("密码错误");
		assertTrue(login.findViewById(R.id.ok).isEnabled());
		logIn(login);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertNull("no next screen without comeflag", started());
		assertEquals("张明", login.getSharedPreferences("mlogin", Context.MODE_PRIVATE).getString("user.vrealname", ""));
		UserBean user = LoginActivity.getusermessage();
		assertEquals(4, user.getSharelist().size());
		// writeObject throws if anything the user object reaches is not serializable, so reaching
		// the next line is the check.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(user);
		main = main();
		assertEquals(R.drawable.logined, icon());
		tap(main, R.id.ibBack);
		Intent i = started();
		assertEquals(PersonalActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("main", i.getStringExtra("comeflag"));
	}

	/** Login check: no network gives its dialog, and the login can be tried again. */
	@Test
	public void loginWithoutNetwork() {
		Activity login = launch(LoginActivity.class);
		offline();
		tap(login, R.id.ok);
		answer("网络不可用，请检查网络");
		assertTrue(login.findViewById(R.id.ok).isEnabled());
	}

	/** Login: a reply that is no login answer (plain text, JSON without loginstate) reads as a network fault; retry works. */
	@Test
	public void unreadableLoginReplyLetsTheUserRetry() {
		Activity login = launch(LoginActivity.class);
		// The login URL is a public static field, so pointing it at other pages produces replies
		// that are not login answers. The finally block restores it so that the login below, and
		// later tests, work normally.
		String path = UrlpathUtil.loginurlpath;
		try {
			for (String other : new String[] { UrlpathUtil.nameagainpath, UrlpathUtil.weixinpath + "limit.html" }) {
				UrlpathUtil.loginurlpath = other;
				tap(login, R.id.ok);
				answer("网络异常，请检查网络");
				assertTrue(login.findViewById(R.id.ok).isEnabled());
			}
		} finally {
			UrlpathUtil.loginurlpath = path;
		}
		logIn(login);
	}

	/** Logged in, the personal centre shows the profile, its detail panel and my shares. */
	@Test
	public void personalCentreShowsProfileAndShares() {
		logIn(launch(LoginActivity.class));
		Activity per = launch(PersonalActivity.class);
		assertEquals("carowner", text(per, R.id.per_user_ed));
		assertEquals("有车已认证", text(per, R.id.ciscarowner));
		assertEquals("男", text(per, R.id.per_sex_ed));
		assertEquals("绿卡", text(per, R.id.vgreen));
		assertEquals("zhangming@example.com", text(per, R.id.vemail));
		assertEquals("三厢轿车", text(per, R.id.cartypeinfo));
		assertEquals("2600", text(per, R.id.per_point_ed));
		// Tapping the toggle shows the detail panel, and the back control hides it again.
		tap(per, R.id.ll_pertogone);
		assertEquals(View.VISIBLE, per.findViewById(R.id.ll_pervisible).getVisibility());
		tap(per, R.id.personal_back);
		assertEquals(View.GONE, per.findViewById(R.id.ll_pervisible).getVisibility());

		ListView list = per.findViewById(R.id.per_sharelist);
		// The share list is filled after a request on another thread, so its adapter appears
		// later.
		assertTrue(waitFor(() -> list.getAdapter() != null, 5000));
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(View.GONE, per.findViewById(R.id.nozujitv).getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("#天下美食#成府路上的小面馆，牛肉面很地道", text(row, R.id.shareinfos));
	}

	/** 注销 in the personal centre; 注销失败 while the server does not know the account, then 注销成功 back to Main. */
	@Test
	public void logsOut() {
		MainActivity main = main();
		tap(main, R.id.ibBack);
		logIn(follow());
		main = main();
		tap(main, R.id.ibBack);
		Activity per = follow();
		Context app = per.getApplication();
		// An unknown user id in the stored preferences makes the server refuse the logout, and the
		// screen stays open.
		app.getSharedPreferences("mlogin", Context.MODE_PRIVATE).edit().putString("user.vuserid", "999").commit();
		tap(per, R.id.exit);
		answer("注销失败");
		assertFalse(per.isFinishing());
		app.getSharedPreferences("mlogin", Context.MODE_PRIVATE).edit().putString("user.vuserid", "1001").commit();
		tap(per, R.id.exit);
		answer("注销成功");
		assertTrue(per.isFinishing());
		// After logout, the app reports that no one is logged in, and the main screen's button
		// shows the logged-out icon again.
		assertFalse(((SkodaCareApp) app).isLogin());
		assertEquals(R.drawable.loginbtn, icon());
		assertEquals(MainActivity.class.getName(), opened());
	}

	/**
	 * Login's 注册 → a taken name, a short password, the SMS code, the region spinners, a wrong code from the
	 * server, then 注册成功; the new account logs in to an empty personal centre.
	 */
	@Test
	public void registersANewAccount() {
		MainActivity main = main();
		tap(main, R.id.ibBack);
		Activity login = follow();
		tap(login, R.id.cancle);
		assertTrue(login.isFinishing());
		Activity reg = follow();
		assertTrue(reg instanceof RegistActivity);
		assertEquals("注册", text(reg, R.id.tvTitle_first));

		// The typed name is checked when focus leaves the field; a name the server already has
		// gets an alert.
		enter(reg, R.id.regist_user_ed, "carowner");
		focus(reg, R.id.regist_pwd_ed);
		answer("用户名被占用");
		enter(reg, R.id.regist_user_ed, "newdriver");
		enter(reg, R.id.regist_pwd_ed, "123");
		// The password length is checked when focus leaves the first password field.
		focus(reg, R.id.regist_pwd_ed2);
		answer("密码不能少于6位");
		enter(reg, R.id.regist_pwd_ed, "abc123");
		focus(reg, R.id.regist_pwd_ed2);
		type(reg, R.id.regist_pwd_ed2, "abc123");
		type(reg, R.id.regist_relname_ed, "李新");
		type(reg, R.id.regist_email_ed, "lixin@example.com");
		type(reg, R.id.regist_address_ed, "学院路2号");
		type(reg, R.id.regist_zipcode_ed, "100083");
		type(reg, R.id.regist_phpone_ed, "13900139000");
		tap(reg, R.id.regist_phonecode_btn);
		answer("发送成功，等待短信验证码");
		// The SMS code is read from the server so the test can type it later.
		String code = server.AppServer.smsCode("13900139000");

		Spinner pro = reg.findViewById(R.id.regist_proid), city = reg.findViewById(R.id.regist_cid), dist = reg.findViewById(R.id.regist_did);
		assertEquals("北京", pro.getAdapter().getItem(0));
		// Each spinner is opened through its tap target before a selection. Each selection loads
		// the next level's list off the main thread, so the waits run the looper in 20 ms steps
		// until the next adapter is set.
		tap(reg, R.id.spiner_sheng);
		pro.setSelection(0);
		assertTrue(waitFor(() -> { pass(20); return city.getAdapter() != null; }, 5000));
		assertEquals("北京市", city.getSelectedItem());
		tap(reg, R.id.spiner_shi);
		assertTrue(waitFor(() -> { pass(20); return dist.getAdapter() != null; }, 5000));
		tap(reg, R.id.spiner_qu);
		dist.setSelection(3);
		pass(100);
		assertEquals("海淀区", dist.getSelectedItem());

		// Any code other than the real one must be refused; the ternary picks a wrong code even
		// when the real one is 000000.
		type(reg, R.id.regist_phponecode_ed, "000000".equals(code) ? "111111" : "000000");
		tap(reg, R.id.regist_ok);
		answer("注册失败，随即短信码验证失败");
		type(reg, R.id.regist_phponecode_ed, code);
		tap(reg, R.id.regist_ok);
		answer("注册成功");
		assertTrue(reg.isFinishing());

		main = main();
		tap(main, R.id.ibBack);
		logIn(follow(), "newdriver", "abc123");
		main = main();
		tap(main, R.id.ibBack);
		Activity per = follow();
		assertEquals("无车", text(per, R.id.ciscarowner));
		// With no shares, the empty-list note appears after the list request, and its button opens
		// HappyGuid.
		assertTrue(waitFor(() -> per.findViewById(R.id.nozujitv).getVisibility() == View.VISIBLE, 5000));
		tap(per, R.id.nozujibtn);
		assertEquals(HappyGuid.class.getName(), opened());
	}

	/**
	 * Registration checks: the SMS code's other answers; submitting with empty fields, with a short name that was never checked
	 * free, with a bad zip code; opening the menu hides the keyboard.
	 */
	@Test
	public void registerChecks() {
		Activity reg = launch(RegistActivity.class);
		// Each pair is a phone input and the alert it must give, in order. The same number twice
		// shows that a second request is refused once a code has been sent.
		String[][] answers = { { "", "手机号码为空" }, { "12345", "手机号码格式不对" }, { "13800138000", "手机已被注册" },
				{ "13700137000", "发送成功，等待短信验证码" }, { "13700137000", "已经发送" } };
		for (String[] a : answers) {
			type(reg, R.id.regist_phpone_ed, a[0]);
			tap(reg, R.id.regist_phonecode_btn);
			answer(a[1]);
		}
		tap(reg, R.id.regist_ok);
		answer("用户名或者密码不能为空");
		// A short name is rejected when focus leaves it. The refusal repeats on later focus moves
		// and on submit, because the name was never checked free.
		enter(reg, R.id.regist_user_ed, "abc");
		answer("用户名不能少于6位");
		enter(reg, R.id.regist_pwd_ed, "abc123");
		answer("用户名不能少于6位");
		tap(reg, R.id.regist_ok);
		answer("用户名不能少于6位");
		enter(reg, R.id.regist_user_ed, "another1");
		// A four-digit zip code is the only fault left, so this alert proves the zip check.
		type(reg, R.id.regist_zipcode_ed, "1000");
		tap(reg, R.id.regist_ok);
		answer("邮编格式不对");

		InputMethodManager imm = (InputMethodManager) reg.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown first, and the handler records each later visibility change, so
		// shown.get(0) is the change caused by opening the menu.
		imm.showSoftInput(reg.findViewById(R.id.regist_pwd_ed), 0);
		List<Boolean> shown = new ArrayList<>();
		shadowOf(imm).setSoftInputVisibilityHandler(shown::add);
		tap(reg, R.id.iv_set);
		assertTrue(((RegistActivity) reg).getSlidingMenu().isMenuShowing());
		assertEquals(Boolean.FALSE, shown.get(0));
	}

	/** Registration: the name check and the city and district lists are asked off the main thread, where a phone forbids network. */
	@Test
	public void registerAsksOffTheMainThread() {
		Activity reg = launch(RegistActivity.class);
		Spinner pro = reg.findViewById(R.id.regist_proid), city = reg.findViewById(R.id.regist_cid), dist = reg.findViewById(R.id.regist_did);
		// Net(null) records main-thread requests but holds none; closing it restores the previous
		// proxy selector.
		try (Net net = new Net(null)) {
			enter(reg, R.id.regist_user_ed, "carowner");
			focus(reg, R.id.regist_pwd_ed);
			answer("用户名被占用");
			tap(reg, R.id.spiner_sheng);
			pro.setSelection(1);
			assertTrue(waitFor(() -> { pass(20); return city.getAdapter() != null; }, 5000));
			tap(reg, R.id.spiner_shi);
			assertTrue(waitFor(() -> { pass(20); return dist.getAdapter() != null; }, 5000));
			// An empty list means that none of the name check, city or district requests ran on
			// the main thread.
			assertEquals("[]", net.onMain.toString());
		}
	}

	/** Registration: the user leaves while the SMS code request is on its way; the late answer shows no dialog on the closed screen. */
	@Test
	public void codeAnswerAfterLeaving() {
		// The SMS code request is held inside the proxy lookup until let(), so the screen can
		// close before the answer returns.
		try (Net net = new Net(UrlpathUtil.registcodepath)) {
			ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
			type(c.get(), R.id.regist_phpone_ed, "13800138000");
			tap(c.get(), R.id.regist_phonecode_btn);
			c.get().finish(); // as the back button does
			c.pause().stop().destroy();
			net.let();
			// arrives waits for message 0 on the screen's handler without running the looper, then
			// runs it, so the answer is handled only after the screen is gone.
			arrives(c.get(), "handler", 0);
			assertNull("no dialog on the closed screen", dialog());
		}
	}
}
