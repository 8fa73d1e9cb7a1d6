/*
 * Keeps one totalnum row per day holding an intake total, an output total and a date string, and
 * builds summaries from them. addTotalNum appends a day's row and then calls the clear methods of
 * the other tables. Updates target either an explicit date or today's local date as SQLite's
 * date('now','localtime') writes it, in yyyy-MM-dd form. queryALL combines each day's row with
 * that day's step counts from step_timeDB into display strings. Every method reopens the database
 * through Opendb into the shared static db.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

public class TotalNumDB {
	static SQLiteDatabase db;

	/**
	 * 添加总数，并清空各表的当日数据
	 * 
	 * @param context
	 * @param in_totalnum
	 * @param out_total_num
	 * @param time
	 * @throws Exception
	 */
	public static void addTotalNum(Context context, double in_totalnum,
			double out_total_num, String time) throws Exception {
		db = Opendb.openDatabase(context);
		Cursor cu = queryTotalNumAll(context);
		// The new _id is the last row's _id plus one, or 1 for an empty table, so it stays unique
		// after a row is deleted.
		Object[] args = { cu.moveToLast() ? cu.getInt(0) + 1 : 1, in_totalnum, out_total_num, time };
		// Only the last row's _id was needed, so the scan cursor is closed before the insert.
		cu.close();
		db.execSQL(
				"insert into totalnum(_id,in_totalnum,out_total_num,time) values(?,?,?,?)",
				args);

		// These run in order after the insert. If one throws, the later ones do not run, but the
		// inserted row stays.
		FoodInstakeDB.clear(context);
		TypeTotalNumDB.clear_all(context);
		LoonInstakeDB.clear_Loon(context);
		FruitInstakeDB.clear_other(context);
		RelaxtionConsumeDB.clear_relaxtion(context);
		StepConsumeDB.clear_Consume(context);
		TimeConsumeDB.clear_time(context);
		ExpertDB.queryexpretAll(context);
	}

	/**
	 * 更新当天的消耗总数
	 * 
	 * @param context
	 * @param out_total_num
	 */
	public static void updateOutTotalNum(Context context, double out_total_num) {
		db = Opendb.openDatabase(context);
		Object[] args = { out_total_num };
		// Matches only a row whose time text equals today's local date, so it does nothing if
		// today's row has not been added yet.
		db.execSQL(
				"update totalnum set out_total_num=? where time=date('now','localtime')",
				args);

	}

	/**
	 * 更新指定日期的总数
	 * 
	 * @param context
	 * @param in_totalnum
	 * @param out_total_num
	 * @param time
	 */
	public static void update(Context context, double in_totalnum,
			double out_total_num, String time) {
		db = Opendb.openDatabase(context);
		Object[] args = { in_totalnum, out_total_num, time };
		// time is compared as exact text and must be in the same format as the stored value.
		db.execSQL(
				"update totalnum set in_totalnum=?,out_total_num=? where time=?",
				args);

	}

	/**
	 * 更新当天的摄入总数
	 * 
	 * @param context
	 * @param in_totalnum
	 */
	public static void updateInTotalNum(Context context, double in_totalnum) {
		db = Opendb.openDatabase(context);
		Object[] args = { in_totalnum };
		db.execSQL(
				"update totalnum set in_totalnum=? where time=date('now','localtime')",
				args);

	}

	/**
	 * 删除数据库中的总数
	 * 
	 * @param context
	 * @param _id
	 */
	public static void delTotalNum(Context context, int _id) {
		db = Opendb.openDatabase(context);
		Object[] args = { _id };
		db.execSQL("delete from totalnum where _id=?", args);
	}

	/**
	 * 查询所有总数
	 */
	public static Cursor queryTotalNumAll(Context context) {
		db = Opendb.openDatabase(context);
		return db.rawQuery("SELECT * FROM totalnum", null);
	}

	/**
	 * 查询表中是否存在该时间，返回cu
	 * 
	 * @param context
	 * @param time
	 * @return
	 */
	public static Cursor queryinTotalNum(Context context, String time) {
		db = Opendb.openDatabase(context);
		String[] args = { time };
		return db.rawQuery("SELECT * FROM totalnum where time=?", args);
	}

	/**
	 * 查询当前时间的值
	 * 
	 * @param context
	 * @return
	 */
	public static String[][] queryinTotalNum(Context context) {
		db = Opendb.openDatabase(context);

		Cursor cu = db.rawQuery(
				"SELECT * FROM totalnum where time=date('now','localtime') ",
				null);
		// The array is as wide as the table, but only indexes 0 to 2 are filled. Index 3, the time
		// column, stays null.
		String[][] sTotalNum = new String[cu.getCount()][cu.getColumnCount()];
		int i = 0;
		while (cu.moveToNext()) {
			sTotalNum[i][0] = "" + cu.getInt(0);
			// Totals are turned into text via getDouble, so 1500 becomes "1500.0".
			sTotalNum[i][1] = "" + cu.getDouble(1);
			sTotalNum[i][2] = "" + cu.getDouble(2);
			i++;
		}
		cu.close();

		return sTotalNum;

	}
	
	public static String[][] queryALL(Context context)
	{
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
    	String[][] kalili;
    	db=Opendb.openDatabase(context);
		// Sorting on the time text gives chronological order for zero-padded yyyy-MM-dd values.
		Cursor cu=db.rawQuery("SELECT * FROM totalnum order by time", null);		

        
		    int i=0;
        	// An empty table still yields one placeholder row of "0", "0", "0-0", so callers
        	// always get at least one entry.
        	if(cu.getCount()==0)
        	{
        		kalili=new String[1][3];
        		kalili[i][0]="0";
        		kalili[i][1]="0";
        		kalili[i][2]="0-0";	
        		
        	}
        	else
        	{
        		kalili=new String[cu.getCount()][3];
        		while(cu.moveToNext())
            	{
            	
            		int bushu=0;
            		
            		// 累加当天各时段的步数
            		Cursor cur=step_timeDB.queryinTotalNum(context, cu.getString(3));
    				cur.moveToNext();
    			
    				// moveToNext runs before this check. When no row matches, the sum is skipped
    				// and bushu stays 0.
    				if (cur.getCount() >0) {
    					// Columns 1 to 12 of the first matching row are summed, so that row needs
    					// at least 13 columns.
    					for(int x=1;x<13;x++)
    					{
    						bushu=bushu+cur.getInt(x);
    					
    					}
    				}
    				cur.close();
    		              
                // The value is intake plus a tenth of the steps, then truncated. For example, an
                // intake of 1800 with 2345 steps gives 1800 + 234.5 = 2034.5, shown as "2034".
                kalili[i][0]=""+(int)(cu.getInt(1)+bushu*0.1);
                kalili[i][1]=""+cu.getInt(2);
                // Keeps the month and day of a yyyy-MM-dd string, giving MM-dd. A time with fewer
                // than two dashes throws ArrayIndexOutOfBoundsException.
                kalili[i][2]=""+cu.getString(3).split("-")[1]+"-"+cu.getString(3).split("-")[2];
                i++;
            	}
           	
        	
        	}
		
		cu.close();
        
        	return kalili;
    }
	
}
