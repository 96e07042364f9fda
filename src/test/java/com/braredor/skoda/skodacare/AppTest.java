/*
 * Shared base of the Robolectric tests. It starts the local server once per class and, before each
 * test, waits for the app's start-up preference. Its helpers tap views, turn started intents into
 * launched activities, read and answer alert dialogs, cut the network, and run the main looper
 * while the app's own threads work. Net hooks the JVM's default ProxySelector to see each HTTP
 * connection, and arrives waits on a screen's Handler without running the looper.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.braredor.skoda.skodacare.utils.SpUtil;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Base of the tests: the server stand-in runs, and the app is driven as its user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void serve() {
		server.AppServer.ensureStarted();
	}

	/** Each test begins once the app's start-up thread has stored the dealer list, as a user finds it. */
	@Before
	public void settle() {
		// isFirstSellInfo defaults to true and turns false once stored. Up to 10 s are allowed,
		// and the result is not asserted.
		waitFor(() -> !SpUtil.getPreferences("isFirstSellInfo", true), 10000);
	}

	/** Runs the main looper, letting the app's own threads work, until cond holds or ms pass. */
	static boolean waitFor(BooleanSupplier cond, long ms) {
		// Real time is used, not looper time, because the app's worker threads run on real clocks.
		// Each round idles the looper, checks the condition, then sleeps 20 ms; an interrupt ends
		// the wait with false.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
		}
	}

	/** Lets time pass on the main looper (delayed messages run). */
	static void pass(long ms) {
		// idleFor advances the paused looper's clock, so messages posted with a delay of up to ms
		// run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static <T extends Activity> T launch(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static <T extends Activity> T launch(Class<T> c) {
		return launch(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/** The next screen the app started, or null. */
	static Intent started() {
		// Each call removes the intent it returns from the queue, so two calls in a row give
		// different results.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen the app started last, as Android would. */
	@SuppressWarnings("unchecked")
	static Activity follow() {
		Intent i = started();
		if (i == null) return null;
		try {
			// The intent's own component names the class, and the same intent is passed in so its
			// extras reach the new screen.
			return launch((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after the click runs anything the click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The class name of the next started screen, or null. */
	static String opened() {
		Intent i = started();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** The main screen as the user first reaches it: through the first-run guide while it shows; what it starts itself set aside. */
	static MainActivity main() {
		MainActivity m = launch(MainActivity.class);
		// A finishing main screen means it started the guide instead of showing itself. After the
		// guide's enter button, the intent the guide starts opens main again.
		if (m.isFinishing()) { // it opened the guide
			Activity guide = follow();
			assertTrue(guide instanceof ShowActivity);
			tap(guide, R.id.show_enter);
			m = launch(MainActivity.class, started());
		}
		while (started() != null);
		return m;
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static boolean decoded(ImageView iv) {
		return iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap() != null;
	}

	static void offline() {
		// A null active network makes the app's connectivity checks fail.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Taps the microphone and answers the recognizer with the words, as it returns them. */
	static void say(Activity a, String words) {
		tap(a, R.id.iv_yuyin);
		Intent listen = started();
		assertEquals("com.iflytek.speech.action.voiceinput", listen.getAction());
		ArrayList<String> heard = new ArrayList<String>();
		heard.add(words);
		// The result comes back in the recognizer's results extra as a one-element list, then 10
		// ms pass so that posted work runs.
		shadowOf(a).receiveResult(listen, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", heard));
		pass(10);
	}

	/** The latest alert the app showed, or null. */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		// String.valueOf turns a missing message into the text null instead of throwing.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/** Waits, letting delayed messages run, for a showing alert whose message is msg. */
	static boolean alert(String msg) {
		return waitFor(() -> {
			// Each round lets 100 ms of looper time pass, so dialogs shown after a delay appear.
			pass(100);
			return dialog() != null && dialog().isShowing() && msg.equals(message());
		}, 10000);
	}

	static void click(int button) {
		dialog().getButton(button).performClick();
		pass(10);
	}

	/** Waits for the alert with this message and presses its OK. */
	static void answer(String msg) {
		assertTrue("dialog " + msg, alert(msg));
		click(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Watches the app's HTTP requests as they connect (through the proxy lookup): notes the paths asked on the main
	 * thread, where a phone forbids network, and holds a worker's request to a URL starting with held until let().
	 */
	static class Net extends ProxySelector implements AutoCloseable {
		final ProxySelector old = ProxySelector.getDefault();
		final List<String> onMain = new CopyOnWriteArrayList<>();
		final CountDownLatch go = new CountDownLatch(1);
		final String held;

		Net(String held) {
			this.held = held;
			setDefault(this);
		}

		@Override
		public List<Proxy> select(URI u) {
			// Requests on the main looper's thread are recorded by path. A worker's request whose
			// URL starts with held blocks here until let() is called or 10 s pass.
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) onMain.add(u.getPath());
			else if (held != null && u.toString().startsWith(held)) try { go.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) {}
			// Every lookup still returns the previous selector's answer, so connections go out as
			// before.
			return old.select(u);
		}

		@Override
		public void connectFailed(URI u, SocketAddress a, IOException e) {
			old.connectFailed(u, a, e);
		}

		void let() {
			go.countDown();
		}

		@Override
		public void close() {
			// Releasing first lets any held worker continue before the previous default is
			// restored.
			let();
			setDefault(old);
		}
	}

	/** Waits, without running the main looper, until the Handler in field h of o holds a message what; then runs it. */
	static void arrives(Object o, String h, int what) {
		Handler handler = ReflectionHelpers.getField(o, h);
		long end = System.currentTimeMillis() + 10000;
		// This loop only sleeps, so the message stays queued and the screen's state can change
		// before it runs.
		while (!handler.hasMessages(what) && System.currentTimeMillis() < end)
			try { Thread.sleep(20); } catch (InterruptedException e) { break; }
		assertTrue("message " + what + " posted", handler.hasMessages(what));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in on the login screen and waits for it to close. */
	static void logIn(Activity login, String name, String pwd) {
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.ed_username)).setText(name);
		((EditText) login.findViewById(R.id.ed_pwd)).setText(pwd);
		tap(login, R.id.ok);
		// The login screen finishing is the sign of success; a failed login keeps it open, and the
		// assertion fails after 10 s.
		assertTrue(waitFor(login::isFinishing, 10000));
	}

	/** Logs the seed user in. */
	static void logIn(Activity login) {
		logIn(login, "carowner", "123456");
	}
}
