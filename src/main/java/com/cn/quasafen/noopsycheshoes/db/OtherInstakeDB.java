/*
 * Static insert, delete and lookup helpers for the other_instake table. Each one reopens the
 * shared database through Opendb.openDatabase and keeps the handle in the static db field. Queries
 * return a live Cursor that the caller must close.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class OtherInstakeDB
{
	static SQLiteDatabase db;
	/**
	 * 加载食物信息到另一个数据库
	 * @param id
	 * @param name
	 * @param amount
	 * @param heat
	 * @throws Exception
	 */
	public static void addFood(Context context,int id,String name,
			String amount,String heat,Double Num,String unit) throws Exception
	{
		db=Opendb.openDatabase(context);
		Object[] args={id,name,amount,heat,Num,unit};		
		// The six values bind by position to the column list, so their order must match it. Num is
		// bound as a Double into the number column.
		db.execSQL("insert into other_instake(_id,name,amount,heat,number,unit) values(?,?,?,?,?,?)", 
				args);
	}
	/**
	 * 删除数据库中的食物
	 * @param context
	 * @param id
	 */
	public static void delFood(Context context,int id)
	{
		db=Opendb.openDatabase(context);
		Object[] args={id};
		db.execSQL("delete from other_instake where _id=?", args);
	}
	/**
	 * 查询所有食物
	 */
	public static Cursor queryAll(Context context)
	{
		db=Opendb.openDatabase(context);
		// Returns every row, and the caller owns and closes the cursor.
		return db.rawQuery("select * from other_instake ", null);
	}
	/**
	 * 查找相应名字的食物
	 */
	public static Cursor query(Context context,String name)
	{
		db=Opendb.openDatabase(context);
		String[] args={name};
		
		// Matches the name exactly, not as a pattern.
		return db.rawQuery(
				"SELECT * FROM other_instake where name=?", args);
	}
}
