/*
 * Thin static wrappers over one private SharedPreferences file, overloaded by value type. Each put
 * writes synchronously with commit, so the call blocks until the file is saved.
 */
package com.braredor.skoda.skodacare.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.braredor.skoda.skodacare.SkodaCareApp;

/**
 * Static access to the app's own preferences file, through the application context, so it works
 * from services and worker threads too.
 */
public class SpUtil {

	private static final String NAME = "skoda_care_prefs";

	// 版本更新提示只弹一次
	public static int appupdate = 101;

	private static SharedPreferences getSp() {
		// Looked up on every call; the platform keeps the instance cached by name.
		return SkodaCareApp.getContext().getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
	}

	public static String getPreferences(String key, String def) {
		return getSp().getString(key, def);
	}

	public static boolean getPreferences(String key, boolean def) {
		return getSp().getBoolean(key, def);
	}

	public static int getPreferences(String key, int def) {
		// Reading a key stored with another type throws ClassCastException rather than returning
		// def.
		return getSp().getInt(key, def);
	}

	public static void putPreferences(String key, String v) {
		getSp().edit().putString(key, v).commit();
	}

	public static void putPreferences(String key, boolean v) {
		getSp().edit().putBoolean(key, v).commit();
	}

	public static void putPreferences(String key, int v) {
		getSp().edit().putInt(key, v).commit();
	}
}
