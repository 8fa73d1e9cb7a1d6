/*
 * Static helpers that insert, delete and read rows of the drink_instake table. Each method first
 * refreshes the shared static db field from Opendb. Values are bound as SQL parameters, so names
 * need no quoting or escaping.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DrinkInstakeDB {
	static Context context;
		static SQLiteDatabase db;
		//添加记录
		public static void addFood(Context context,int id,String name,String amount,String heat,int Num,String unit) throws Exception{
			db=Opendb.openDatabase(context);
			Object[] args={id,name,amount,heat,Num,unit};
			// The column list fixes the order of args; Num goes into the number column.
			db.execSQL("insert into drink_instake(id,name,amount,heat,number,unit) values(?,?,?,?,?,?)",args);
			
		}
		//删除记录
		public static void delFood(Context context,int id){
			db=Opendb.openDatabase(context);
			Object[] args={id};
			db.execSQL("delete from drink_instake where id=?", args);
		}
		//查询
		public static Cursor queryAll(Context context){
			db= Opendb.openDatabase(context);
			// The returned cursor stays open; the caller must close it.
			return db.rawQuery("select * from drink_instake ", null);
		}
		//按名称查询
		public static Cursor query(Context context,String name){
			db= Opendb.openDatabase(context);
			String sql="SELECT * FROM drink_instake where name=?";
			String[] args={name};
			// Matches the whole name exactly, with case and spacing as stored.
			return db.rawQuery(sql, args);
		}
}
