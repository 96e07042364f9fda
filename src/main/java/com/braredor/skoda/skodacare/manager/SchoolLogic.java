/*
 * Stores and reconciles theme package records in the skoda_school table, keyed by themenumber. The
 * write methods copy a SchoolBean's fields into columns, and the read methods rebuild SchoolBean
 * objects from every column. The read, state-update and delete methods each fetch a fresh writable
 * handle and close it before returning. For that reason insertSchool and updateSchool first reopen
 * the shared db field when it is closed. checkSchool and checkSchool1 match a stored list against
 * a server list by themenumber and sversion, and sort orders records by the time parsed from
 * cdate.
 */
package com.braredor.skoda.skodacare.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braredor.skoda.skodacare.compat.SkodaSchool_SQLiteOpenHelper;
import com.braredor.skoda.skodacare.define.SchoolBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchoolLogic {

	/**
	 * Shared handle that most methods replace and then close, so between calls it is often closed;
	 * only insertSchool and updateSchool check isOpen before using it.
	 */
	private SQLiteDatabase db;
	private Context context;

	/**
	 * Opens a writable handle at once, and keeps the context so later calls can fetch a handle
	 * again.
	 */
	public SchoolLogic(Context context) {
		super();
		db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
				.getWritableDatabase();
		this.context = context;
	}

	/**
	 * Closes only an open handle, so calling it after a query method, which already closed db,
	 * does nothing.
	 */
	public void closeDb() {
		if (db.isOpen()) {
			db.close();
		}
	}

	/**
	 * @param school
	 */
	public void insertSchool(SchoolBean school) {
		// A query or delete method may have closed the handle on an earlier call, so it is
		// reopened here; unlike those methods, this one leaves it open afterwards.
		if (!db.isOpen()) {
			db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
					.getWritableDatabase();
		}
		// Every bean field, including themenumber, becomes a column. The shown code never checks
		// for an existing themenumber, so whether a duplicate is rejected depends on the table
		// definition.
		ContentValues value = new ContentValues();
		value.put("sversion", school.getSversion());// version
		value.put("packageurl", school.getPackageurl());// packageurls
		value.put("themeimgurl", school.getThemeimagurl());// 2-imgurl
		value.put("themetype", school.getThemetype());
		value.put("typename", school.getTypename());
		value.put("themenumber", school.getThemenumber());
		value.put("packagesize", school.getPackagesize());
		value.put("packagestate", school.getPackagestate());
		value.put("cdate", school.getCdate());
		value.put("isactivity", school.getIsactivity());

		// "_id" is the null-column hack, which lets the insert go through even if the values were
		// empty.
		db.insert("skoda_school", "_id", value);
	}

	/**
	 * @param school
	 */
	public void updateSchool(SchoolBean school) {
		if (!db.isOpen()) {
			db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
					.getWritableDatabase();
		}
		// themenumber is not put in the values because it selects the rows in the WHERE clause;
		// every matching row is overwritten, and no row changes when none match.
		ContentValues value = new ContentValues();
		value.put("sversion", school.getSversion());// version
		value.put("packageurl", school.getPackageurl());// packageurls
		value.put("themeimgurl", school.getThemeimagurl());// 2-imgurl
		value.put("themetype", school.getThemetype());
		value.put("typename", school.getTypename());
		value.put("packagesize", school.getPackagesize());
		value.put("packagestate", school.getPackagestate());
		value.put("cdate", school.getCdate());
		value.put("isactivity", school.getIsactivity());

		db.update("skoda_school", value, "themenumber=?",
				new String[] { school.getThemenumber() });
	}

	/**
	 * searchAll
	 */
	public List<SchoolBean> querySchool() {
		// Always fetches a fresh handle instead of checking isOpen, and closes it before
		// returning, which leaves the db field closed.
		db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
				.getWritableDatabase();
		List<SchoolBean> childList = new ArrayList<SchoolBean>();
		// Reads all columns of all rows with no ordering clause; an empty table yields an empty
		// list.
		Cursor c = db.query("skoda_school", null, null, null, null, null, null);
		while (c.moveToNext()) {
			SchoolBean sch = new SchoolBean();
			sch.setSversion(c.getInt(c.getColumnIndex("sversion")));
			sch.setPackageurl(c.getString(c.getColumnIndex("packageurl")));
			sch.setThemeimagurl(c.getString(c.getColumnIndex("themeimgurl")));
			sch.setThemetype(c.getString(c.getColumnIndex("themetype")));
			sch.setThemenumber(c.getString(c.getColumnIndex("themenumber")));
			sch.setTypename(c.getString(c.getColumnIndex("typename")));
			sch.setPackagesize(c.getString(c.getColumnIndex("packagesize")));
			sch.setPackagestate(c.getInt(c.getColumnIndex("packagestate")));
			sch.setCdate(c.getString(c.getColumnIndex("cdate")));
			sch.setIsactivity(c.getInt(c.getColumnIndex("isactivity")));

			childList.add(sch);
		}
		c.close();
		db.close();
		return childList;

	}

	/**
	 * 查询单个学校资料包
	 */
	public SchoolBean qSchool(String themenumber) {
		db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
				.getWritableDatabase();
		Cursor c = db.query("skoda_school", null, "themenumber = ?",
				new String[] { themenumber }, null, null, null);
		// A new bean is returned even when no row matches, carrying only SchoolBean's own
		// defaults; when several rows match, only the first is read.
		SchoolBean sch = new SchoolBean();
		if (c.moveToNext()) {
			sch.setSversion(c.getInt(c.getColumnIndex("sversion")));
			sch.setPackageurl(c.getString(c.getColumnIndex("packageurl")));
			sch.setThemeimagurl(c.getString(c.getColumnIndex("themeimgurl")));
			sch.setThemetype(c.getString(c.getColumnIndex("themetype")));
			sch.setThemenumber(c.getString(c.getColumnIndex("themenumber")));
			sch.setTypename(c.getString(c.getColumnIndex("typename")));
			sch.setPackagesize(c.getString(c.getColumnIndex("packagesize")));
			sch.setPackagestate(c.getInt(c.getColumnIndex("packagestate")));
			sch.setCdate(c.getString(c.getColumnIndex("cdate")));
			sch.setIsactivity(c.getInt(c.getColumnIndex("isactivity")));

		}
		c.close();
		db.close();
		return sch;

	}

	/**
	 * 查询已激活的资料包
	 */
	public List<SchoolBean> getDataSchool() {
		db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
				.getWritableDatabase();
		List<SchoolBean> childList = new ArrayList<SchoolBean>();
		// isactivity is compared with the text "1", so only rows stored with that value are
		// returned.
		Cursor c = db.query("skoda_school", null, "isactivity=?",
				new String[] { "1" }, null, null, null);
		while (c.moveToNext()) {
			SchoolBean sch = new SchoolBean();
			sch.setSversion(c.getInt(c.getColumnIndex("sversion")));
			sch.setPackageurl(c.getString(c.getColumnIndex("packageurl")));
			sch.setThemeimagurl(c.getString(c.getColumnIndex("themeimgurl")));
			sch.setThemetype(c.getString(c.getColumnIndex("themetype")));
			sch.setThemenumber(c.getString(c.getColumnIndex("themenumber")));
			sch.setTypename(c.getString(c.getColumnIndex("typename")));
			sch.setPackagesize(c.getString(c.getColumnIndex("packagesize")));
			sch.setPackagestate(c.getInt(c.getColumnIndex("packagestate")));
			sch.setCdate(c.getString(c.getColumnIndex("cdate")));
			sch.setIsactivity(c.getInt(c.getColumnIndex("isactivity")));

			childList.add(sch);
		}
		c.close();
		db.close();
		return childList;

	}

	public void updatePackagestate(String themenumber, int type) {
		db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
				.getWritableDatabase();
		/* 1. 获取要更新的数据 */
		ContentValues values = new ContentValues();

		// Only the packagestate column changes; the count printed below is the number of rows
		// updated, 0 when the themenumber is unknown.
		values.put("packagestate", type);

		// 2. 要更新的数据信息的条件
		String whereClause = "themenumber=?";
		String[] whereArgs = { themenumber };

		int i = db.update("skoda_school", values, whereClause, whereArgs);
		System.out.println("themenumberthemenumber:" + i);
		db.close();
	}

	/**
	 * deleteUnit.
	 */
	public void deleteSkodaSchool(String themenumber) {
		db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
				.getWritableDatabase();

		// Removes every row with this themenumber, then closes the handle.
		int i = db.delete("skoda_school", "themenumber=?",
				new String[] { themenumber });
		System.out.println("themenumberthemenumber:" + i);

		db.close();

	}

	public void deleteSkodaSchool() {
		db = SkodaSchool_SQLiteOpenHelper.getInstance(context)
				.getWritableDatabase();
		// A null WHERE clause deletes every row in the table.
		int i = db.delete("skoda_school", null, null);
		System.out.println("themenumberthemenumber:" + i);

		db.close();

	}

	/*
	 * 核对数据库与服务器的数据，删掉重复
	 */
	public List<SchoolBean> checkSchool(List<SchoolBean> sqlList,
			List<SchoolBean> urlList) {
		// Stays true while no server entry shares the stored entry's themenumber.
		boolean flag;
		// 删除没有的数据
		for (int k = 0; k < sqlList.size(); k++) {
			flag = true;
			for (int e = 0; e < urlList.size(); e++) {
				if (sqlList.get(k).getThemenumber()
						.equals(urlList.get(e).getThemenumber())) {
					flag = false;
				}
			}
			if (flag) {
				deleteSkodaSchool(sqlList.get(k).getThemenumber());
			}
		}

		// Second pass keeps only server entries that are new or changed. Example: stored {A v1, B
		// v2} against server {A v1, B v3, C v1} removes A, marks B with type 1 and leaves C,
		// returning [B, C].
		for (int i = 0; i < urlList.size(); i++) {
			for (int j = 0; j < sqlList.size(); j++) {
				if (urlList.get(i).getThemenumber()
						.equals(sqlList.get(j).getThemenumber())) {
					if (urlList.get(i).getSversion() == sqlList.get(j)
							.getSversion()) {
						System.out.println("urlList.get(i).getThemenumber():"
								+ urlList.get(i).getThemenumber());
						urlList.remove(i);
						// Removing index i shifts the next entry into slot i, so i is stepped back
						// to examine it on the next pass.
						i--;
						break;
					} else {
						// Same themenumber but a different sversion marks the server entry with
						// type 1, and the entry stays in the list.
						urlList.get(i).type = 1;
					}
				}
			}

		}
		// The returned list is urlList itself, edited in place.
		return urlList;

	}

	/*
	 * 核对数据库与服务器的数据，更新版本号和没有下载的数据
	 */
	public List<SchoolBean> checkSchool1(List<SchoolBean> sqlList,
			List<SchoolBean> urlList) {
		// Unlike checkSchool, nothing is removed or deleted. A server entry whose themenumber and
		// sversion match a stored one is swapped for the stored bean. For example, server {A v1, C
		// v1} against stored {A v1} returns [stored A, server C].
		for (int i = 0; i < urlList.size(); i++) {
			for (int j = 0; j < sqlList.size(); j++) {
				if (urlList.get(i).getThemenumber()
						.equals(sqlList.get(j).getThemenumber())) {
					// 版本一致时改用数据库中的数据
					if (urlList.get(i).getSversion() == sqlList.get(j)
							.getSversion()) {
						System.out.println("urlList.get(i).getThemenumber():"
								+ urlList.get(i).getThemenumber());
						// The stored bean replaces the server one, so locally kept fields such as
						// packagestate and isactivity reach the caller; break stops at the first
						// match.
						urlList.set(i, sqlList.get(j));
						break;
					}
				}
			}
		}
		return urlList;

	}

	/**
	 * 
	 * @param list
	 * @return 对数据进行sort
	 */
	public List<SchoolBean> sort(List<SchoolBean> list) {
		// Exchange sort done in place and in ascending order of the time parsed from cdate. Each
		// later item that is earlier than slot i is swapped into it. An unreadable cdate maps to
		// 0, so such items end up first.
		for (int i = 0; i < list.size(); i++) {
			for (int j = i + 1; j < list.size(); j++) {
				if (transformation(list.get(i).getCdate()) > transformation(list
						.get(j).getCdate())) {
					SchoolBean sch = list.get(i);
					list.set(i, list.get(j));
					list.set(j, sch);
				}
			}
		}
		return list;

	}

	/**
	 * 
	 * @param cdate
	 * @return 将时间转换为long型方便sort; 0 for a missing or unreadable date, which sorts first
	 */
	public long transformation(String cdate) {
		// The text must match this pattern exactly, for example "yyyy-MM-dd HH:mm:ss" with 24-hour
		// hours. Anything else makes parse throw, and the exception is printed and swallowed.
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sim.parse(cdate);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return date == null ? 0 : date.getTime();
	}

}
