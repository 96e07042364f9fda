/*
 * Shows the introduction layout. Either the enter button or back records that it was seen,
 * together with the installed versionCode, and then reopens MainActivity with the showA extra.
 */
package com.braredor.skoda.skodacare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.braredor.skoda.skodacare.utils.SpUtil;

/**
 * First-run and what's-new introduction. MainActivity opens it (and finishes) while "isFirstCome"
 * is unset or "version" is below the installed versionCode, so leaving it stores both before it
 * returns to MainActivity with showA="showA".
 */
public class ShowActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show);
		findViewById(R.id.show_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enter();
			}
		});
	}

	// Back does the same as the enter button.
	@Override
	public void onBackPressed() {
		enter();
	}

	private void enter() {
		SpUtil.putPreferences("isFirstCome", true);
		try {
			// If the package lookup fails, the stack trace is printed and "version" keeps its old
			// value. isFirstCome is already set by then, and MainActivity still opens.
			SpUtil.putPreferences("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("showA", "showA");
		startActivity(intent);
		// Finished so that back from MainActivity does not return to the introduction.
		finish();
	}
}
