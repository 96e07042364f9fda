/*
 * Opens the skoda.db database, creating the skoda_school table and one seed row the first time the
 * file is built. getInstance keeps a single helper in a static field so that callers share it.
 * onCreate builds the schema text, runs it, and then calls testinsertSchool on the same database
 * handle.
 */
package com.braredor.skoda.skodacare.compat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SkodaSchool_SQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String TABLE_SCHOOL = "skoda_school";
	private final static int VERSION = 1;
	private static final String DB_NAME = "skoda.db";
	public static SkodaSchool_SQLiteOpenHelper mInstance = null;

	public SkodaSchool_SQLiteOpenHelper(Context _context) {
		// SQLiteOpenHelper calls onCreate only when the file has no schema version yet, and it
		// calls onUpgrade when VERSION is raised above the stored one.
		super(_context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("create table if not exists ");
		sqlBuilder.append(TABLE_SCHOOL);
		sqlBuilder.append("(");

		sqlBuilder.append("_id integer primary key autoincrement not null,");
		sqlBuilder.append("sversion integer,");
		sqlBuilder.append("packageurl text,");// 压缩包地址
		sqlBuilder.append("themeimgurl text,");// 主题图片
		sqlBuilder.append("themetype text,");// 主题风格
		sqlBuilder.append("typename text,");// 版本名称
		sqlBuilder.append("themenumber text,");
		sqlBuilder.append("packagesize text,");// 版本大小
		sqlBuilder.append("cdate text,");// 版本更新时间
		sqlBuilder.append("packagestate integer,");// 版本包下载状态
		sqlBuilder.append("isactivity integer)");

		db.execSQL(sqlBuilder.toString());

		System.out.println("创建数据库表");
		testinsertSchool(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The first call's context is kept; later calls ignore their argument and return the same
	 * helper.
	 */
	public static SkodaSchool_SQLiteOpenHelper getInstance(Context _context) {
		if (mInstance == null) {
			mInstance = new SkodaSchool_SQLiteOpenHelper(_context);
		}
		return mInstance;
	}

	public void testinsertSchool(SQLiteDatabase db) {
		ContentValues value = new ContentValues();

		value.put("sversion", 1);
		value.put("packageurl", "image/spring/A001.zip");
		value.put("themeimgurl", "image/spring/spring.jpg");
		value.put("themetype", "1");
		value.put("typename", "春季版");
		value.put("themenumber", "A001");
		value.put("packagesize", "4082342");
		value.put("cdate", "2013-12-30 15:27:33");
		value.put("packagestate", 1);
		value.put("isactivity", 1);
		// insert returns the new row id, or -1 if the write fails, instead of throwing; that
		// result is discarded here.
		db.insert(TABLE_SCHOOL, "_id", value);
		value.clear();
	}
}
