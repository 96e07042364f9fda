/*
 * Launches the splash screen and lets three seconds pass. It then keeps opening whatever screen
 * the current one started, with half a second between screens, until none is started. It prints
 * each screen's name and draws the last one's decor view into a PNG.
 */
package com.braredor.skoda.skodacare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app from its manifest (the Application, then the
 * launcher), follows the screens it opens by itself, prints each, and saves a screenshot of the last
 * one to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Activity a = launch(SplashActivity.class);
		System.out.println("screen: " + a.getClass().getSimpleName());
		pass(3000);
		// follow() returns null once no intent is pending, which ends the loop.
		for (Activity n; (n = follow()) != null; pass(500)) {
			a = n;
			System.out.println("screen: " + a.getClass().getSimpleName());
		}
		View v = a.getWindow().getDecorView();
		// The bitmap is sized to the laid-out decor view.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		new File("target").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("reached " + a.getClass().getSimpleName() + ", screenshot target/screen.png");
	}
}
