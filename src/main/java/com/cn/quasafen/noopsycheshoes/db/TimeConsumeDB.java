/*
 * Maintains time_consume rows keyed by _id, each with a type, name, start and end time strings,
 * heat, sport_time and util. Rows are inserted once, their start and end times are then updated by
 * id, and clear_time resets the times of all rows to "00:00". Every method reopens the database
 * through Opendb and keeps the handle in the shared static db. Cursor results are closed by the
 * caller, while the string-array reader closes its own.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TimeConsumeDB {
	/**
	 * Replaced by each method call and not closed in this class.
	 */
	static SQLiteDatabase db;

	/**
	 * 加载消耗信息到另一个数据库
	 * 
	 * @param id
	 * @param type
	 * @param name
	 * @param heat
	 * @throws Exception
	 */
	public static void addTimeComsume(Context context, int id, String type,
			String name, String start_time, String end_time, String heat,
			int sport_time, String util) throws Exception {
		db = Opendb.openDatabase(context);
		Object[] args = { id, type, name, start_time, end_time, heat,
				sport_time, util };
		// The eight values bind positionally, so the args order must follow the column list.
		db.execSQL(
				"insert into time_consume(_id,type,name,start_time,end_time,heat,sport_time,util) values(?,?,?,?,?,?,?,?)",
				args);
	}

	/**
	 * 每日清空
	 */
	public static void clear_time(Context context) {
		db = Opendb.openDatabase(context);
		Object[] args = { "00:00", "00:00" };
		// No WHERE clause: every row's start and end times become "00:00", and the rows themselves
		// remain.
		db.execSQL("update time_consume set start_time=?,end_time=?", args);

	}

	/**
	 * 通过id更新开始时间
	 */
	public static void updateStartbyId(Context context, int id,
			String start_time) {
		db = Opendb.openDatabase(context);
		Object[] args = { start_time, id };
		// Matches on _id, the column insert fills from id.
		db.execSQL("update time_consume set start_time=? where _id=?", args);

	}

	/**
	 * 通过id更新结束时间
	 */
	public static void updateEndbyId(Context context, int id, String end_time) {
		db = Opendb.openDatabase(context);
		Object[] args = { end_time, id };
		// Updates zero rows, without error, when the id is absent.
		db.execSQL("update time_consume set end_time=? where _id=?", args);

	}

	/**
	 * 删除数据库中的时间消耗
	 * 
	 * @param context
	 * @param id
	 */
	public static void delTimeComsume(Context context, int id) {
		db = Opendb.openDatabase(context);
		Object[] args = { id };
		db.execSQL("delete from time_consume where _id=?", args);
	}

	/**
	 * 查询所有时间消耗
	 */
	public static Cursor queryTimeComsumeAll(Context context) {
		db = Opendb.openDatabase(context);
		return db.rawQuery("select * from time_consume ", null);
	}

	/**
	 * 获得时间消耗字符串数组
	 */
	public static String[][] queryTimeConsumeStringAll(Context context) {
		db = Opendb.openDatabase(context);
		Cursor c = db.rawQuery("select * from time_consume ", null);
		int[] count = new int[2];
		count[0] = c.getCount();
		count[1] = c.getColumnCount();
		// The array is sized from the cursor's counts, so the loop never passes the last row. An
		// empty table gives a zero-length array.
		String a[][] = new String[count[0]][count[1]];
		int i = 0;
		while (c.moveToNext()) {
			// Reads by column position: 0 and 6 as integers converted to text, the rest as
			// strings. This needs at least eight columns in the insert order.
			a[i][0] = "" + c.getInt(0);
			a[i][1] = c.getString(1);
			a[i][2] = c.getString(2);

			a[i][3] = c.getString(3);
			a[i][4] = c.getString(4);
			a[i][5] = c.getString(5);
			a[i][6] = "" + c.getInt(6);
			a[i][7] = c.getString(7);

			i++;

		}
		c.close();
		return a;
	}

	/**
	 * 按类型查询数据
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static Cursor queryTimeComsume(Context context, String type) {
		db = Opendb.openDatabase(context);
		String[] args = { type };
		// Selects rows whose type equals the argument exactly; the caller closes the cursor.
		return db.rawQuery("SELECT * FROM time_consume where type=?", args);
	}

}
