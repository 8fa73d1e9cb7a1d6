/*
 * Stores Loon amounts for seven categories in loon_instake: breakfast, lunch, dinner, fruit,
 * drink, relax and other. addLoon inserts a full row with a caller-chosen _id. Each single-column
 * add method inserts a new row with only one column set. The update methods write only to the row
 * whose _id is 1, so they change nothing until such a row exists, for example one inserted by
 * addLoon with _id 1. clear_Loon zeroes all seven columns on every row, and the query methods
 * return open cursors.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.telbevo.application.ShoesApplication;

public class LoonInstakeDB {
	private static ShoesApplication application;
	static SQLiteDatabase db;
	//添加记录
	public static void addLoon(Context context, int _id, double breakfast_loon_num, double lunch_loon_num, double dinner_loon_num, double fruit_loon_num, double drink_loon_num, double relax_loon_num, double other_loon_num) throws Exception{
		db=Opendb.openDatabase(context);
		Object[] args={_id,breakfast_loon_num,lunch_loon_num,dinner_loon_num,fruit_loon_num,drink_loon_num,relax_loon_num,other_loon_num};
		db.execSQL("insert into loon_instake(_id,breakfast_loon_num,lunch_loon_num,dinner_loon_num,fruit_loon_num,drink_loon_num,relax_loon_num,other_loon_num) values(?,?,?,?,?,?,?,?)", args);
		
	}
	/**
	 * Each call adds another row holding only breakfast_loon_num; the other columns take the
	 * table's defaults. The value is passed as a String and bound as text, and the following add
	 * methods do the same for their own column.
	 */
	public static void addBreakfastLoonNum(Context context,String breakfast_loon_num ) {
		db=Opendb.openDatabase(context);
		Object[] args={breakfast_loon_num};
		db.execSQL("insert into loon_instake(breakfast_loon_num) values(?)", args);
	}
	/**
	 * Same single-column insert, for lunch_loon_num.
	 */
	public static void addLunchLoonNum(Context context,String lunch_loon_num ) {
		db=Opendb.openDatabase(context);
		Object[] args={lunch_loon_num};
		db.execSQL("insert into loon_instake(lunch_loon_num) values(?)", args);
	}
	/**
	 * Same single-column insert, for dinner_loon_num.
	 */
	public static void addDinnerLoonNum(Context context,String dinner_loon_num ) {
		db=Opendb.openDatabase(context);
		Object[] args={dinner_loon_num};
		db.execSQL("insert into loon_instake(dinner_loon_num) values(?)", args);
	}
	/**
	 * Same single-column insert, for fruit_loon_num.
	 */
	public static void addFruitLoonNum(Context context,String fruit_loon_num ) {
		db=Opendb.openDatabase(context);
		Object[] args={fruit_loon_num};
		db.execSQL("insert into loon_instake(fruit_loon_num) values(?)", args);
	}
	/**
	 * Same single-column insert, for drink_loon_num.
	 */
	public static void addDrinkLoonNum(Context context,String drink_loon_num ) {
		db=Opendb.openDatabase(context);
		Object[] args={drink_loon_num};
		db.execSQL("insert into loon_instake(drink_loon_num) values(?)", args);
	}
	/**
	 * Same single-column insert, for other_loon_num.
	 */
	public static void addOtherLoonNum(Context context,String other_loon_num ) {
		db=Opendb.openDatabase(context);
		Object[] args={other_loon_num};
		db.execSQL("insert into loon_instake(other_loon_num) values(?)", args);
	}
	/**
	 * Same single-column insert, for relax_loon_num.
	 */
	public static void addRelaxLoonNum(Context context,String relax_loon_num ) {
		db=Opendb.openDatabase(context);
		Object[] args={relax_loon_num};
		db.execSQL("insert into loon_instake(relax_loon_num) values(?)", args);
	}
	//清空
	public static void clear_Loon(Context context){
		// Resets every category on every row to 0 and keeps the rows, including _id 1 that the
		// update methods target.
		db=Opendb.openDatabase(context);
		Object[] args={0,0,0,0,0,0,0};
		db.execSQL("update loon_instake set breakfast_loon_num=? ,lunch_loon_num=?,dinner_loon_num=?,fruit_loon_num=?,drink_loon_num=?,relax_loon_num=?,other_loon_num=?", args);
	}
	//修改_id为1的记录
	public static void updatebrLoon(Context context,String breakfast_loon_num){
		db=Opendb.openDatabase(context);
		Object[] args={breakfast_loon_num,1};
		db.execSQL("update loon_instake set breakfast_loon_num=? where _id=?", args);
	}
	/**
	 * Same fixed-row update, for lunch_loon_num.
	 */
	public static void updateluLoon(Context context,String lunch_loon_num){
		db=Opendb.openDatabase(context);
		Object[] args={lunch_loon_num,1};
		db.execSQL("update loon_instake set lunch_loon_num=? where _id=?", args);
	}
	/**
	 * Same fixed-row update, for dinner_loon_num.
	 */
	public static void updatedinLoon(Context context,String dinner_loon_num){
		db=Opendb.openDatabase(context);
		Object[] args={dinner_loon_num,1};
		db.execSQL("update loon_instake set dinner_loon_num=? where _id=?", args);
	}
	/**
	 * Same fixed-row update, for fruit_loon_num.
	 */
	public static void updatefruitLoon(Context context,String fruit_loon_num){
		db=Opendb.openDatabase(context);
		Object[] args={fruit_loon_num,1};
		db.execSQL("update loon_instake set fruit_loon_num=? where _id=?", args);
	}
	/**
	 * Same fixed-row update, for drink_loon_num.
	 */
	public static void updatedrinkLoon(Context context,String drink_loon_num){
		db=Opendb.openDatabase(context);
		Object[] args={drink_loon_num,1};
		db.execSQL("update loon_instake set drink_loon_num=? where _id=?", args);
	}
	/**
	 * Same fixed-row update, for relax_loon_num.
	 */
	public static void updaterelaxLoon(Context context,String relax_loon_num){
		db=Opendb.openDatabase(context);
		Object[] args={relax_loon_num,1};
		db.execSQL("update loon_instake set relax_loon_num=? where _id=?", args);
	}
	/**
	 * Same fixed-row update, for other_loon_num.
	 */
	public static void updateotherLoon(Context context,String other_loon_num){
		db=Opendb.openDatabase(context);
		Object[] args={other_loon_num,1};
		db.execSQL("update loon_instake set other_loon_num=? where _id=?", args);
	}
	//删除记录
	public static void delLoon(Context context,int _id){
		db=Opendb.openDatabase(context);
		Object[] args={_id};
		db.execSQL("delete from loon_instake where _id=?", args);
	}
	//查询
	public static Cursor queryLoonAll(Context context){
		db= Opendb.openDatabase(context);
		return db.rawQuery("SELECT * FROM loon_instake", null);
	}
	//按早餐摄入量查询
	public static Cursor query(Context context,double breakfast_loon_num){
		db= Opendb.openDatabase(context);
		String sql="SELECT * FROM loon_instake where breakfast_loon_num=? ";
		return db.rawQuery(sql, new String[]{String.valueOf(breakfast_loon_num)});
	}

}
