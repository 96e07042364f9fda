/*
 * Follows a first start from splash to main screen and its guide; entering the guide sends main an
 * intent carrying "showA", after which no guide is started again. The six entries of main's right
 * menu are then tapped in turn, each checked by the screen it starts while main stays open.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;

public class StartTest extends AppTest {

	/** Splash, the first-run guide, then the main screen whose right menu opens each section. */
	@Test
	public void startsAndOpensEachSectionFromTheMenu() {
		assertNotNull(SkodaCareApp.getContext());
		launch(SplashActivity.class);
		pass(3000);
		Activity main = follow();
		assertTrue(main instanceof MainActivity);
		Activity guide = follow();
		assertTrue(guide instanceof ShowActivity);
		tap(guide, R.id.show_enter);
		// The guide hands back an intent for the main screen instead of opening it itself.
		Intent back = started();
		assertEquals("showA", back.getStringExtra("showA"));
		main = launch(MainActivity.class, back);
		assertNull("no guide on the next start", started());
		assertTrue(text(main, R.id.tvTitle_first).length() > 0);

		MainActivity m = (MainActivity) main;
		int[] entries = { R.id.iv_care_whenever1, R.id.iv_user_instruction1, R.id.iv_sell_navigate1,
				R.id.iv_car_friend1, R.id.iv_about_us1, R.id.iv_voice_help1 };
		Class<?>[] screens = { CareActivity.class, InstructionActivity.class, SellActivity.class,
				CarFriendActivity.class, AboutActivity.class, VocieSMActivity.class };
		// The menu is reopened for each entry and shut with showContent after, since tapping an
		// entry leaves main and its menu in place.
		for (int i = 0; i < entries.length; i++) {
			tap(m, R.id.iv_set);
			assertTrue(m.getSlidingMenu().isMenuShowing());
			tap(m, entries[i]);
			Intent opened = started();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertFalse("the main screen stays", m.isFinishing());
			m.getSlidingMenu().showContent();
		}
		Activity care = launch(CareActivity.class);
		assertNotNull(care.findViewById(R.id.tvTitle));
	}
}
