/*
 * Runs the theme shelf end to end: each test starts with a mounted SD card, the database helper's
 * static instance cleared and the school download folder wiped, then usually opens the shelf from
 * the care hub through shelf(). Downloads are judged by the progress bar, the toasts, the zip's
 * length and the unpacked folder, and reading by the tile grid and the detail screen. The helpers
 * overlay, answer and toast read a book's overlay, the shown dialog and the latest toast. The last
 * two tests reach the offline paths by pointing the shelf at a refused address or unmounting
 * storage.
 */
package com.braredor.skoda.skodacare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import com.braredor.skoda.skodacare.compat.SkodaSchool_SQLiteOpenHelper;
import com.braredor.skoda.skodacare.define.SchoolBean;
import com.braredor.skoda.skodacare.manager.SchoolLogic;
import com.braredor.skoda.skodacare.utils.UrlpathUtil;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** School: the shelf from the server, downloading a theme, reading a theme. */
public class SchoolTest extends AppTest {
	/**
	 * Root of the zips, unpacked theme folders and cover cache the shelf writes; setup deletes it
	 * so nothing counts as downloaded when a test begins.
	 */
	static final File SCHOOL = new File("/sdcard/skodacare/download/school");

	/** A phone with its SD card in, a fresh install and nothing downloaded yet. */
	@Before
	public void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Resets the helper's static mInstance so this test does not begin from the instance an
		// earlier test left behind.
		SkodaSchool_SQLiteOpenHelper.mInstance = null;
		delete(SCHOOL);
	}

	/**
	 * Deletes children before the folder because File.delete fails on a non-empty directory;
	 * listFiles gives null for a plain file or a missing path, which ends the recursion, and a
	 * missing root only makes delete return false.
	 */
	static void delete(File f) {
		File[] l = f.listFiles();
		if (l != null) for (File c : l) delete(c);
		f.delete();
	}

	/** Opens the shelf from the care hub; returns the shelf once its books show. */
	static ListView shelf() {
		tap(launch(CareActivity.class), R.id.skoda_school);
		// The hub tap starts the shelf, and follow() brings up the screen it started.
		ListView l = follow().findViewById(R.id.shelf_list);
		// The list fills in the background from the server, so this waits up to 10 s for an
		// adapter and at least one laid-out row before any row is read.
		assertTrue(waitFor(() -> l.getAdapter() != null && l.getChildCount() > 0, 10000));
		return l;
	}

	/** The download overlay on a book, or null. */
	static View overlay(View book) {
		ViewGroup g = (ViewGroup) book;
		// The overlay is the book's first child; a book with no children has nothing to download,
		// which is how the bundled theme shows.
		return g.getChildCount() == 0 ? null : g.getChildAt(0);
	}

	/** Checks the dialog the app shows and presses one of its buttons. */
	static void answer(String message, int button) {
		// Compares the message first so the button is pressed only on the expected dialog.
		assertEquals(message, message());
		click(button);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void shelfShowsTheServerThemesTwoARow() {
		ListView l = shelf();
		// Each row holds two books, so the third theme is the first book of the second row.
		View r0 = l.getChildAt(0), r1 = l.getChildAt(1);
		assertEquals("春季版", text(r0, R.id.book_text1));
		assertEquals("夏季版", text(r0, R.id.book_text2));
		assertEquals("秋季版", text(r1, R.id.book_text1));
		assertNull("the bundled theme needs no download", overlay(r0.findViewById(R.id.button_1)));
		assertTrue("a plain book without a cover", r0.findViewById(R.id.button_1).getBackground() instanceof ColorDrawable);
		assertEquals(View.VISIBLE, overlay(r0.findViewById(R.id.button_2)).getVisibility());
		// Covers are fetched in the background: two server themes give two files in this folder,
		// and the second book's background becomes a bitmap once its file is loaded.
		File cache = new File(SCHOOL, "cache");
		View cover = r0.findViewById(R.id.button_2);
		assertTrue("the two server covers are cached and shown",
				waitFor(() -> cache.list().length == 2 && cover.getBackground() instanceof BitmapDrawable, 5000));
	}

	@Test
	public void downloadPausesResumesAndUnpacks() {
		// The second book of the first row is the first server theme; down_pb2 is the bar for that
		// slot.
		View row = shelf().getChildAt(0), book = row.findViewById(R.id.button_2);
		ProgressBar bar = row.findViewById(R.id.down_pb2);
		// Holding the main queue stops each download thread at its first progress report (at most 4 x 4 KB of
		// the 18 KB zip), as a slow line would.
		synchronized (Looper.getMainLooper().getQueue()) {
			book.performClick();
			// A click on a book that is not downloaded asks to download; confirming shows the bar
			// at once.
			answer("夏季版还未下载，点击下载？", DialogInterface.BUTTON_POSITIVE);
			assertEquals(View.VISIBLE, bar.getVisibility());
			// A second click while the download runs asks to pause; confirming inside the lock
			// sets the pause before any thread gets past its first progress report.
			book.performClick();
			answer("夏季版正在下载，是否暂停下载？", DialogInterface.BUTTON_POSITIVE);
		}
		// Once the queue is released the held reports arrive, so progress rises above zero.
		assertTrue(waitFor(() -> bar.getProgress() > 0, 5000));
		// The condition never holds, so this only lets 300 ms pass, time enough for an unpaused
		// download of this small zip to finish.
		waitFor(() -> false, 300);
		// A bar still short of its max with no completion toast shows the pause held.
		assertTrue("paused part way", bar.getProgress() < bar.getMax());
		assertNull(toast());

		// A paused book is offered as not downloaded again, so the same prompt resumes it.
		book.performClick();
		answer("夏季版还未下载，点击下载？", DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> "下载完成！".equals(toast()), 5000));
		// The bar's max is the zip's byte count, so a finished file on disk has exactly that
		// length.
		assertEquals(bar.getMax(), new File(SCHOOL, "A002.zip").length());
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, overlay(book).getVisibility());

		book.performClick();
		Activity content = follow();
		GridView grid = content.findViewById(R.id.skoda_school_gv);
		assertEquals(4, grid.getAdapter().getCount());
		assertNotNull(content.findViewById(R.id.text_service).getBackground());
		assertEquals("防晒隔热", text(grid.getChildAt(0), R.id.itemText));

		// Only the service picture is removed, so the theme folder and its tiles stay.
		new File(SCHOOL, "A002/service.png").delete();
		book.performClick();
		assertEquals("without its service picture the theme still opens", 4,
				((GridView) follow().findViewById(R.id.skoda_school_gv)).getAdapter().getCount());

		// With the whole unpacked folder gone, the content screen toasts and finishes itself.
		delete(new File(SCHOOL, "A002"));
		book.performClick();
		content = follow();
		assertTrue(ShadowToast.showedToast("文件不存在"));
		assertTrue(content.isFinishing());
	}

	@Test
	public void readsTheBundledThemeTileAndBack() {
		// button_1 of the first row is the bundled theme, which opens with no download.
		shelf().getChildAt(0).findViewById(R.id.button_1).performClick();
		Activity content = follow();
		assertEquals("春季版", text(content, R.id.tvTitle_second));
		assertNotNull(content.findViewById(R.id.text_service).getBackground());
		GridView grid = content.findViewById(R.id.skoda_school_gv);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("内容 2", text(grid.getChildAt(1), R.id.itemText));
		assertNotNull(((BitmapDrawable) grid.getChildAt(1).findViewById(R.id.itemImage).getBackground()).getBitmap());

		// Clicks the second tile (position 1, id 1), which starts the detail screen.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Activity detail = follow();
		assertNotNull(((ImageView) detail.findViewById(R.id.ss_detailedImage)).getBackground());
		tap(detail, R.id.ibBack);
		assertTrue(detail.isFinishing());
		content = follow();
		assertFalse("back returns to the tiles", content.isFinishing());
		assertEquals(4, ((GridView) content.findViewById(R.id.skoda_school_gv)).getAdapter().getCount());
	}

	/** Five books kept from an earlier visit, one without its date, while the server is down: they sort, and the
	 *  shelf shows them two a row, the fifth with a placeholder and the last row half filled. */
	@Test
	public void fiveKeptBooksWhileTheServerIsDown() {
		// The bundled A001 is already there, so the four books inserted below make five in all.
		SchoolLogic logic = new SchoolLogic(RuntimeEnvironment.getApplication()); // it holds the bundled A001
		String[] names = { "夏季版", "秋季版", "冬季版", "新春版" };
		// Inserts A002 to A005 under the next four names; the first three get a date string and
		// the fourth gets an empty one.
		for (int i = 0; i < 4; i++)
			logic.insertSchool(new SchoolBean(0, 1, UrlpathUtil.server + "/carcare/school/A00" + (i + 2) + ".zip", "", "1",
					"A00" + (i + 2), names[i], "1000", 2, 1, i == 3 ? "" : "2014-0" + (i + 3) + "-01 10:00:00"));
		// The book with the empty date, the fourth name, comes first after sorting.
		assertEquals("新春版", logic.sort(logic.querySchool()).get(0).getTypename());
		String path = UrlpathUtil.schoolhttppath;
		// Loopback port 1 refuses the connection, so the shelf has only the kept books to show.
		UrlpathUtil.schoolhttppath = "http://127.0.0.1:1/carcare/home/themelink.html";
		try {
			ListView l = shelf();
			assertEquals(4, l.getCount());
			l.setSelection(3);
			pass(100);
			// Child indexes count from the first visible row, since a ListView keeps views only
			// for rows on screen.
			View last = l.getChildAt(3 - l.getFirstVisiblePosition());
			assertEquals("测试版", text(last, R.id.book_text1));
			assertEquals(View.INVISIBLE, last.findViewById(R.id.ll_book_bottom1).getVisibility());
		} finally {
			// Restored in finally so a failed assertion cannot leave the static path pointing at
			// the refused port for later tests.
			UrlpathUtil.schoolhttppath = path;
		}
	}

	@Test
	public void noStorageOrNoNetworkSaySo() {
		// With storage removed, the shelf toasts and finishes itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(launch(CareActivity.class), R.id.skoda_school);
		Activity shelf = follow();
		assertEquals("SD卡不存在，无法加载数据！", toast());
		assertTrue(shelf.isFinishing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		offline();
		tap(launch(CareActivity.class), R.id.skoda_school);
		follow();
		// The network message comes as an AlertDialog, so every shown dialog is searched rather
		// than only the latest.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
				&& "网络不可用！".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
	}
}
