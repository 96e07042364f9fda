/*
 * Drives the care hub and its sections through taps, list clicks and the title's pop-up menu,
 * checking which screen each step shows and where back leads. The sections are after-sales,
 * original accessories, traffic signs, the manual's dashboard lights and the car handbook. Small
 * helpers wrap the repeated steps: open and fromMenu reach a screen, byVoice builds one with the
 * voice extra, and list and clickRow read and click rows after a pause so the rows exist. Static
 * flags on OriginalFileActivity and CarBookActivity are set before a voice launch so the screen
 * starts on a chosen series, and one test checks that the flag is reset afterwards.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import com.braredor.skoda.skodacare.define.CONST;
import com.braredor.skoda.skodacare.domain.SellInfo;
import com.braredor.skoda.skodacare.view.PopMenu;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CareTest extends AppTest {

	/** Opens the screen a tap on id starts, checking that from finishes. */
	private static Activity open(Activity from, int id, Class<?> screen) {
		tap(from, id);
		// The screen that was tapped must already be finishing, so a screen left open underneath
		// fails here rather than in a later assertion.
		assertTrue(from.isFinishing());
		Activity a = follow();
		// This is an exact class match, so a subclass or another screen of the same kind fails.
		assertEquals(screen, a.getClass());
		return a;
	}

	/** Opens a section from the main screen's right menu. */
	private static Activity fromMenu(int id) {
		MainActivity m = main();
		// The right menu is opened first so that the section icon inside it can take the second
		// tap.
		tap(m, R.id.iv_set);
		tap(m, id);
		return follow();
	}

	/** Starts a screen as the voice commands do. */
	private static <T extends Activity> ActivityController<T> byVoice(Class<T> c) {
		// setup() runs create, start and resume in one call. The voice extra is true, and the
		// voice tests rely on back then only closing the screen without opening another.
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("voice", true)).setup();
	}

	private static boolean shown(Activity a, int id) {
		// Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static ListView list(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		// The pause runs before returning because callers read getCount and getChildAt straight
		// away, and the rows must be laid out by then.
		pass(50);
		return lv;
	}

	private static void clickRow(ListView lv, int pos) {
		// The shadow clicks by adapter position. The zero-timeout wait after it gives the click's
		// follow-up work a turn before the next assertion.
		shadowOf(lv).performItemClick(pos);
		waitFor(() -> true, 0);
	}

	/** Taps the title, then the menu entry at pos. */
	private static void menu(Activity a, int pos) {
		tap(a, R.id.tvTitle_second);
		// popupWindow is a static field, so this checks that the title tap showed the shared menu
		// window before an entry is picked from it.
		assertTrue(PopMenu.popupWindow.isShowing());
		((ListView) PopMenu.popupWindow.getContentView()).performItemClick(null, pos, pos);
		waitFor(() -> true, 0);
	}

	/** The care hub's four rows open their screens; back returns home. */
	@Test
	public void careHubOpensItsFourScreens() {
		// rows and screens are parallel arrays: row i must open screens[i].
		int[] rows = { R.id.after_service, R.id.original_file, R.id.traffic_sign, R.id.skoda_school };
		Class<?>[] screens = { AfterServiceActivity.class, OriginalFileActivity.class, TrafficSignActivity.class,
				SkodaSchoolActivity.class };
		for (int i = 0; i < rows.length; i++) {
			// Only the first round reaches the hub through the main screen's menu, which covers
			// that path. Later rounds launch it directly because each row tap finishes the hub.
			Activity care = i == 0 ? fromMenu(R.id.iv_care_whenever1) : launch(CareActivity.class);
			assertEquals(CareActivity.class, care.getClass());
			tap(care, rows[i]);
			assertTrue(care.isFinishing());
			assertEquals(screens[i].getName(), opened());
		}
		Activity care = launch(CareActivity.class);
		tap(care, R.id.ibBack);
		// Back from the hub itself goes to the main screen, not to the previous section.
		assertEquals(MainActivity.class.getName(), opened());
	}

	/** After-sales lists the dealers' booking lines; a confirmed tap calls one. */
	@Test
	public void afterSalesCallsADealersBookingLine() {
		// The dealer list fills asynchronously, so the test waits up to 5 s before reading the
		// first entry.
		assertTrue(waitFor(() -> !SellInfo.getSellInfos().isEmpty(), 5000));
		SellInfo first = SellInfo.getSellInfos().get(0);
		assertEquals("010-62510003", first.getSellReserveTel()); // safeguard_tel, not a sales or service line
		Activity a = open(launch(CareActivity.class), R.id.after_service, AfterServiceActivity.class);
		assertEquals("售后服务", text(a, R.id.tvTitle_second));
		ListView lv = list(a, R.id.lv_afterservice);
		// One row per dealer, in the same order as SellInfo's list.
		assertEquals(SellInfo.getSellInfos().size(), lv.getCount());
		View row = lv.getChildAt(0);
		assertEquals(first.getSellName(), text(row, android.R.id.text1));
		// endsWith allows the row to put a label in front of the booking number.
		assertTrue(text(row, android.R.id.text2).endsWith(first.getSellReserveTel()));
		clickRow(lv, 0);
		assertTrue(dialog().isShowing());
		// The row tap only asks; nothing is started until the dialog's positive button is pressed.
		assertNull(started());
		click(DialogInterface.BUTTON_POSITIVE);
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes to the same number the row shows, as a tel: URI.
		assertEquals("tel:" + first.getSellReserveTel(), call.getDataString());
		tap(a, R.id.ibBack);
		assertEquals(CareActivity.class.getName(), opened());
		// On a voice launch, back only finishes the screen and starts nothing. A launch from the
		// hub returns to CareActivity instead.
		Activity v = byVoice(AfterServiceActivity.class).get();
		tap(v, R.id.ibBack);
		assertTrue(v.isFinishing());
		assertNull(started());
	}

	/** Original accessories: tiles, a series list, a row's detail with its image, back one level at a time. */
	@Test
	public void originalAccessoriesBrowseAndBack() {
		Activity a = open(launch(CareActivity.class), R.id.original_file, OriginalFileActivity.class);
		// The accessories screen opens on its grid of series tiles.
		assertTrue(shown(a, R.id.content_original_file));
		// A tile swaps the same activity's content to that series' list; no new screen is started.
		tap(a, R.id.supai_parts);
		assertTrue(shown(a, R.id.content_original_file_quanxi));
		assertEquals("速派附件", text(a, R.id.tvTitle_second));
		ListView lv = list(a, R.id.lv_original_second);
		// The row count depends on the series: 12 here and 16 for the second series below.
		assertEquals(12, lv.getCount());
		clickRow(lv, 0);
		assertTrue(shown(a, R.id.ll_original_detail));
		// The detail replaces the list inside the same screen rather than being shown beside it.
		assertFalse(shown(a, R.id.lv_original_second));
		assertEquals("门槛迎宾踏板...", text(a, R.id.tvTitle_second));
		assertTrue(text(a, R.id.tv_original_detail1).contains("ZSS844001"));
		ImageView big = (ImageView) a.findViewById(R.id.iv_original_detail1);
		// The large image decodes asynchronously, hence the wait of up to 5 s.
		assertTrue(waitFor(() -> decoded(big), 5000));
		// This row has no second image, while the other series' first row shows one further below.
		assertFalse(shown(a, R.id.iv_original_detail11));
		tap(a, R.id.ll_original_jingrui); // another series from the detail: its list
		assertTrue(shown(a, R.id.lv_original_second));
		assertEquals("晶锐附件", text(a, R.id.tvTitle_second));
		// lv is the same ListView, now holding the other series' rows.
		assertEquals(16, lv.getCount());
		clickRow(lv, 0);
		assertTrue(shown(a, R.id.iv_original_detail11));
		// Back walks one level at a time: detail to list, list to tiles, and only at the tiles
		// does it leave for CareActivity.
		tap(a, R.id.ibBack);
		assertTrue(shown(a, R.id.lv_original_second));
		assertEquals("晶锐附件", text(a, R.id.tvTitle_second));
		tap(a, R.id.ibBack);
		assertTrue(shown(a, R.id.content_original_file));
		assertNull(started());
		tap(a, R.id.ibBack);
		assertEquals(CareActivity.class.getName(), opened());
	}

	/** The accessories list by voice: the series set through flag_orignal opens its list at once. */
	@Test
	public void originalAccessoriesVoicePreset() {
		// flag_orignal is static and is read when the screen is created, so it must be set before
		// byVoice builds the activity.
		OriginalFileActivity.flag_orignal = CONST.ORIGINAL_MINGRUI;
		ActivityController<OriginalFileActivity> ac = byVoice(OriginalFileActivity.class);
		Activity a = ac.get();
		// The preset list shows after a delay, so the test waits up to 2 s.
		assertTrue(waitFor(() -> shown(a, R.id.content_original_file_quanxi), 2000));
		assertEquals("明锐附件", text(a, R.id.tvTitle_second));
		assertEquals(13, list(a, R.id.lv_original_second).getCount());
		tap(a, R.id.ibBack);
		assertTrue(a.isFinishing());
		// The screen is destroyed before the static flag is checked; the test expects 18888 back
		// so that later tests do not inherit the preset.
		ac.destroy();
		assertEquals(18888, OriginalFileActivity.flag_orignal);
	}

	/** Traffic signs: each sign list opens; a sign's panel opens under its row and closes on a second tap. */
	@Test
	public void trafficSignsShowAndHideTheirPanel() {
		// entries, screens and rows are parallel: entry i opens screens[i], whose list has rows[i]
		// rows.
		int[] entries = { R.id.jingao, R.id.jingzhi, R.id.zhishi, R.id.zhilu };
		Class<?>[] screens = { WarningActivity.class, ForbidActivity.class, PointActivity.class, PiontRoadActivity.class };
		int[] rows = { 13, 11, 8, 36 };
		Activity t = open(launch(CareActivity.class), R.id.traffic_sign, TrafficSignActivity.class);
		for (int i = 0; i < entries.length; i++) {
			Activity s = open(t, entries[i], screens[i]);
			assertEquals(rows[i], list(s, R.id.lv_jingzhi).getCount());
			// Title-menu entry 2 leaves the sign list for the traffic-sign hub, which the loop
			// then takes as its new starting screen.
			menu(s, 2);
			assertTrue(s.isFinishing());
			// t is replaced each round because the previous hub finished when its entry was
			// tapped.
			t = follow();
			assertEquals(TrafficSignActivity.class, t.getClass());
		}
		Activity w = open(t, R.id.jingao, WarningActivity.class);
		signPanel(w);
	}

	/** The row view at list position pos. */
	private static View row(ListView lv, int pos) {
		// getChildAt takes an index among the rows on screen, so the position is offset by the
		// first visible position. A row scrolled out of view gives null.
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/**
	 * Index 0 is a placeholder so that k of 1 and 2 select the first and second sign image and the
	 * keys "text1" and "text2".
	 */
	private static final int[] SIGNS = { 0, R.id.iv_img1, R.id.iv_img2 };

	/** Taps sign k of row pos; the panel under that row alone shows the sign's name and text. */
	@SuppressWarnings("unchecked")
	private static void sign(Activity a, ListView lv, int pos, int k) {
		// k must be 1 or 2; 0 would look up view id 0.
		row(lv, pos).findViewById(SIGNS[k]).performClick();
		pass(50);
		// Each row's data maps keys such as "text1name" and "text1" to string resource ids.
		Map<String, Integer> m = (Map<String, Integer>) lv.getItemAtPosition(pos);
		// The row is read again after the pause instead of reusing the view from before the click.
		View r = row(lv, pos);
		assertEquals(View.VISIBLE, r.findViewById(R.id.ll_bottom).getVisibility());
		// For example, k=2 compares the title with the string under "text2name" and the body with
		// the one under "text2".
		assertEquals(a.getString(m.get("text" + k + "name")), text(r, R.id.tv_trafficsign_title));
		assertEquals(a.getString(m.get("text" + k)), text(r, R.id.tv_trafficsign_con));
		// Every other row on screen must have its panel GONE, so at most one panel is open at a
		// time.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (lv.getChildAt(i) != r) assertEquals(View.GONE, lv.getChildAt(i).findViewById(R.id.ll_bottom).getVisibility());
	}

	/** A sign opens its panel, another sign of the row replaces it, a sign of the next row moves it, the same sign closes it. */
	private static void signPanel(Activity a) {
		ListView lv = list(a, R.id.lv_jingzhi);
		ImageView first = (ImageView) row(lv, 0).findViewById(R.id.iv_img1);
		// The first sign's image is awaited so that the rows are bound before any sign is tapped.
		assertTrue(waitFor(() -> decoded(first), 5000));
		// Opening sign 1, then sign 2 of the same row, then sign 1 of the next row moves the
		// single panel each time.
		sign(a, lv, 0, 1);
		sign(a, lv, 0, 2);
		sign(a, lv, 1, 1);
		// The same sign tapped a second time closes that row's panel.
		row(lv, 1).findViewById(R.id.iv_img1).performClick();
		pass(50);
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.ll_bottom).getVisibility());
	}

	/** The manual hub opens the dashboard lights, whose signs open the same panel. */
	@Test
	public void dashboardLightsFromTheManualHub() {
		Activity ins = fromMenu(R.id.iv_user_instruction1);
		assertEquals(InstructionActivity.class, ins.getClass());
		Activity a = open(ins, R.id.yibiaopan, AperanceActivity.class);
		// The dashboard lights use the same list id and row panel as the sign lists, so signPanel
		// checks them the same way.
		assertEquals(5, list(a, R.id.lv_jingzhi).getCount());
		signPanel(a);
		tap(a, R.id.ibBack);
		assertEquals(InstructionActivity.class.getName(), opened());
	}

	/** Car handbook: a model's page list, a page's detail, back by level, and the title menu. */
	@Test
	public void carHandbookBrowseAndBack() {
		Activity c = open(launch(InstructionActivity.class), R.id.chebaodian, CarBookActivity.class);
		assertTrue(shown(c, R.id.content_carbook));
		tap(c, R.id.carbook_supai);
		assertEquals("速派车辆手册", text(c, R.id.tvTitle_second));
		ListView lv = list(c, R.id.lv_carbook);
		// This model's handbook has 24 pages.
		assertEquals(24, lv.getCount());
		// The name of row 1 is read before the click, because the detail's title and text must
		// both match it.
		String name = text(lv.getChildAt(1), R.id.tv_second_item);
		clickRow(lv, 1);
		assertTrue(shown(c, R.id.carbookdetail));
		assertEquals(name, text(c, R.id.tvTitle_second));
		assertEquals(name, text(c, R.id.tv_carbookdetail));
		ImageView big = (ImageView) c.findViewById(R.id.iv_carbookdetail);
		assertTrue(waitFor(() -> decoded(big), 5000));
		// Title-menu entry 3 returns from the detail to the page list and restores the list's
		// title.
		menu(c, 3);
		assertTrue(shown(c, R.id.lv_carbook));
		assertEquals("速派车辆手册", text(c, R.id.tvTitle_second));
		clickRow(lv, 0);
		// Back from a detail returns to the list, and a second back returns to the model tiles
		// with the hub's title.
		tap(c, R.id.ibBack);
		assertTrue(shown(c, R.id.lv_carbook));
		tap(c, R.id.ibBack);
		assertTrue(shown(c, R.id.content_carbook));
		assertEquals("车型宝典", text(c, R.id.tvTitle_second));
		assertNull(started());
		tap(c, R.id.ibBack);
		assertEquals(InstructionActivity.class.getName(), opened());
	}

	/** The car handbook by voice: the model set through the static flag opens its list; back closes. */
	@Test
	public void carHandbookVoicePreset() {
		// CarBookActivity.flag is static and is read at creation, so it is set before the voice
		// launch.
		CarBookActivity.flag = CONST.MINGRUI_MAIN;
		Activity c = byVoice(CarBookActivity.class).get();
		// The preset model skips the tiles and opens straight on the second-level content.
		assertTrue(shown(c, R.id.content_carbook_second));
		assertEquals("明锐车辆手册", text(c, R.id.tvTitle_second));
		assertEquals(21, list(c, R.id.lv_carbook).getCount());
		tap(c, R.id.ibBack);
		assertTrue(c.isFinishing());
	}
}
