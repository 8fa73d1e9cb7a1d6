/*
 * Stores per-id step consumption rows in step_consume: a name, a step count, heat, a sport_time
 * value and util. UpdateStepConsume writes a new sport_time for one id, and clear_Consume sets it
 * to 0 for every row while keeping the rows. Every method reopens the database via Opendb into the
 * shared static db. queryStringAll reads all rows into strings and closes its cursor, while the
 * other queries return open cursors.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StepConsumeDB {
	static SQLiteDatabase db;

	/**
	 * 加载消耗信息到另一个数据库
	 * 
	 * @param id
	 * @param step_name
	 * @param step_num
	 * @param heat
	 * @throws Exception
	 */
	public static void addFood(Context context, int id, String step_name,
			String step_num, String heat, int sport_time, String util)
			throws Exception {
		db = Opendb.openDatabase(context);
		Object[] args = { id, step_name, step_num, heat, sport_time, util };
		// step_num and heat arrive as strings and are bound as given. queryStringAll later reads
		// them back as an int and a double.
		db.execSQL(
				"insert into step_consume(_id,step_name,step_num,heat,sport_time,util) values(?,?,?,?,?,?)",
				args);
	}

	/**
	 * 清空过了一天的数据
	 */
	public static void clear_Consume(Context context) {
		db = Opendb.openDatabase(context);
		Object[] args = {0};
		// There is no WHERE clause, so sport_time becomes 0 on every row.
		db.execSQL("update step_consume set sport_time=?", args);

	}
	/**
	 * 更新步数消耗
	 */
	public static void UpdateStepConsume(Context context,int id,int num) {
		db = Opendb.openDatabase(context);
		Object[] args = { num,id};
		// The value comes first and the id second, matching the two placeholders.
		db.execSQL("update step_consume set sport_time=? where _id=?", args);

	}
	/**
	 * 删除数据库中的步数消耗
	 * 
	 * @param context
	 * @param id
	 */
	public static void delFood(Context context, int id) {
		db = Opendb.openDatabase(context);
		Object[] args = { id };
		db.execSQL("delete from step_consume where _id=?", args);
	}

	/**
	 * 查询所有步数消耗
	 */
	public static Cursor queryAll(Context context) {
		db = Opendb.openDatabase(context);
		return db.rawQuery("select * from step_consume ", null);
	}

	/**
	 * 查询所有步数消耗，返回字符串数组
	 */
	public static String[][] queryStringAll(Context context) {
		db = Opendb.openDatabase(context);

		Cursor c = db.rawQuery("select * from step_consume ", null);

		int[] count = new int[2];
		count[0] = c.getCount();
		count[1] = c.getColumnCount();
    
		// Sizing by row and column count keeps i in bounds, and an empty table yields a
		// zero-length array.
		String a[][] = new String[count[0]][count[1]];
		int i = 0;

		while (c.moveToNext()) {
			// Six columns are read by position as int, string, int, double, int, string. For
			// example, a stored heat of 12 comes back as "12.0" because column 3 goes through
			// getDouble.
			a[i][0] = "" + c.getInt(0);
			a[i][1] = c.getString(1);
			a[i][2] = "" + c.getInt(2);
			a[i][3] = "" + c.getDouble(3);
			a[i][4] = "" + c.getInt(4);
			a[i][5] = c.getString(5);
			i++;
		}
		c.close();
		return a;
	}
	/**
	 * 查询所有热量
	 */
	public static Cursor queryHeatAll(Context context) {
		db = Opendb.openDatabase(context);

		// Returns only the heat column, one row per record; the caller closes the cursor.
		return db.rawQuery("select heat from step_consume ", null);
	}
	/**
	 * 按id查询热量
	 */
	public static void query(Context context, int id	) {
		db = Opendb.openDatabase(context);
		
		
		db.execSQL("SELECT heat FROM step_consume where _id=?");
	}
}
