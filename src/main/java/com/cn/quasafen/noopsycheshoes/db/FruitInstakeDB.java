/*
 * Manages fruit_instake rows and also sets the number column of other_instake, drink_instake and
 * relaxtion_instake. updatefruit_instake and updatedrink_instake pick the table from an
 * instakeType code and match on _id, while delFood and query match on id and name. Read methods
 * return open cursors for the caller to close. Each call refreshes the shared static db.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.telbevo.application.ShoesApplication;

public class FruitInstakeDB {
	static Context context;
	private static ShoesApplication application;
			static SQLiteDatabase db;
			//添加记录
			public static void addFood(Context context,int id,String name,String amount,String heat,int Num,String unit) throws Exception{
				db=Opendb.openDatabase(context);
				Object[] args={id,name,amount,heat,Num,unit};
				db.execSQL("insert into fruit_instake(id,name,amount,heat,number,unit) values(?,?,?,?,?,?)",args);
				
			}
			/**
			 * Inserts only id and number; the other columns take whatever the table defines for
			 * them.
			 */
			public static void addFruit(Context context,int id,int Num) throws Exception{
				db=Opendb.openDatabase(context);
				Object[] args={id,Num};
				db.execSQL("insert into fruit_instake(id,number) values(?,?)",args);
			}
			//删除记录
			public static void delFood(Context context,int id){
				db=Opendb.openDatabase(context);
				Object[] args={id};
				db.execSQL("delete from fruit_instake where id=?", args);
			}
			//查询
			public static Cursor queryAll(Context context){
				db= Opendb.openDatabase(context);
				return db.rawQuery("select * from fruit_instake ", null);
			}
			//清空表
			public static void clear_other(Context context){
				db=Opendb.openDatabase(context);
				Object[] args={0};
				db.execSQL("update other_instake set number=?", args);
				db.execSQL("update fruit_instake set number=?", args);
				db.execSQL("update drink_instake set number=?", args);
				db.execSQL("update relaxtion_instake set number=?", args);
			}
			public static void updatefruit_instake (Context context,Double number,int id,int instakeType){
				db=Opendb.openDatabase(context);
				Object[] args={number,id};
				// Code 7 writes other_instake and 4 writes fruit_instake. Any other code writes
				// nothing; for example, 5 belongs to updatedrink_instake.
				switch(instakeType)
				{
					case 7:
						db.execSQL("update other_instake set number=? where _id=?", args);
						break;
					case 4:
						db.execSQL("update fruit_instake set number=? where _id=?", args);
						break;
					default:
						break;
				}			
			}
			public static void updatedrink_instake (Context context,Double number,int id,int instakeType){
				db=Opendb.openDatabase(context);
				Object[] args={number,id};
				// Code 5 writes drink_instake and 6 writes relaxtion_instake; any other code
				// writes nothing.
				switch(instakeType)
				{
					case 5:
						db.execSQL("update drink_instake set number=? where _id=?", args);
						break;
					case 6:
						db.execSQL("update relaxtion_instake set number=? where _id=?", args);
						break;
					default:
						break;
				}			
			}
			//查询数量大于0的水果
			public static Cursor queryFruit(Context context){
				db= Opendb.openDatabase(context);
				// Only rows with a positive count are returned. Rows with zero, a negative value
				// or NULL are excluded, since a comparison with NULL is never true.
				String sql="SELECT * FROM fruit_instake where number>0";
				return db.rawQuery(sql, null);
			}
			//按名称查询
			public static Cursor query(Context context,String name){
				db= Opendb.openDatabase(context);
				String sql="SELECT * FROM fruit_instake where name=?";
				String[] args={name};
				return db.rawQuery(sql, args);
			}
}
