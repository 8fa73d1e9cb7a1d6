/*
 * Manages the food_instake table, where each food has separate breakfast, lunch and dinner serving
 * counts. Methods insert foods, set one meal's count for a food id, zero all counts, delete, and
 * query by exact type or by partial type and name. queryAll copies the whole table into a
 * String[][] and closes its cursor. The query methods return open cursors that the caller must
 * close. Each call refreshes the shared static db from Opendb.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cn.telbevo.application.ShoesApplication;

public class FoodInstakeDB {
	static Context context;
	private static ShoesApplication application;
	static SQLiteDatabase db;
	static SQLdm sqldm=new SQLdm();
	//添加记录
	public static void addFood(Context context,int id,String type,String name,String amount,String heat,Double breakfastNum,Double lunchNum,Double dinnerNum,String unit) throws Exception{
		db=Opendb.openDatabase(context);
		Object[] args={id,type,name,amount,heat,breakfastNum,lunchNum,dinnerNum,unit};
		db.execSQL("insert into food_instake(id,type,name,amount,heat,breakfast_number,lunch_number,dinner_number,unit) values(?,?,?,?,?,?,?,?,?)",args);
	}

	//修改表
	public static void clear(Context context){
		db=Opendb.openDatabase(context);
		Object[] args={0,0,0};
		// Zeroes all three meal counts on every row but keeps the food rows themselves.
		db.execSQL("update food_instake set breakfast_number=? ,dinner_number = ?,lunch_number=?", args);
	}

	/**
	 * Changes only the breakfast count of the matching id; an id with no row changes nothing. The
	 * lunch and dinner variants below follow the same rule.
	 */
	public static void updatebrFood(Context context,int id,Double breakfast_number){
		db=Opendb.openDatabase(context);
		Object[] args={breakfast_number,id};
		db.execSQL("update food_instake set breakfast_number=? where id=?", args);
	}
	public static void updateluFood(Context context,int id,Double lunch_number){
		db=Opendb.openDatabase(context);
		Object[] args={lunch_number,id};
		db.execSQL("update food_instake set lunch_number = ? where id=?", args);
	}
	public static void updatedinFood(Context context,int id,Double dinner_number){
		db=Opendb.openDatabase(context);
		Object[] args={dinner_number,id};
		db.execSQL("update food_instake set dinner_number = ? where id=?", args);
	}
	//删除记录
	public static void delFood(Context context,int id){
		db=Opendb.openDatabase(context);
		Object[] args={id};
		db.execSQL("delete from food_instake where id=?", args);
	}
	//查询
	public static String[][] queryAll(Context context){
		// The array is sized from getCount and getColumnCount before the loop. Row i is filled in
		// cursor order, and only columns 0 to 8 are copied, so any further columns stay null.
		db= Opendb.openDatabase(context);
		String select="select * from food_instake ";
		Cursor cu = db.rawQuery(select, null);
		int nRow =cu.getCount(); // 查询结果数目
		int nColumn =cu.getColumnCount(); // 字段总数
		String[][] foods = new String[nRow][nColumn]; // 根据查询结果声明二维数组
		int i=0; // 记录集指针，对应矩阵的行号
		while (cu.moveToNext()) { // 遍历每一行
			// Column 0 is read as an int and turned into text; for example, 12 becomes "12".
			foods[i][0] = cu.getInt(0)+""; // 得到第一个字段的值，对应矩阵的列号为0
			foods[i][1] = cu.getString(1); //得到第二个字段的值，对应矩阵的列号为1
			foods[i][2] = cu.getString(2); //得到第三个字段的值，对应矩阵的列号为2
			foods[i][3] = cu.getString(3); //得到第四个字段的值，对应矩阵的列号为3
			foods[i][4] = cu.getString(4); //得到第五个字段的值，对应矩阵的列号为4
			// The meal counts are read with getDouble, so one and a half servings come back as "1.5".
			foods[i][5] = cu.getDouble(5)+""; //得到第六个字段的值，对应矩阵的列号为5
			foods[i][6] = cu.getDouble(6)+""; //得到第七个字段的值，对应矩阵的列号为6
			foods[i][7] = cu.getDouble(7)+""; //得到第八个字段的值，对应矩阵的列号为7
			foods[i][8] = cu.getString(8); //得到第九个字段的值，对应矩阵的列号为8
			i++;
	
		}
		cu.close();

		// String concatenation prints the array reference, not the food values.
		Log.e("Food",""+foods);
		return foods;
	}

	
		//按类型查询
		public static Cursor query(Context context,String type ){
			db= Opendb.openDatabase(context);
			String sql="SELECT * FROM food_instake where type=?";
			String[] args={type};
			return db.rawQuery(sql, args);
		}
		
		//模糊查询表

		public static Cursor query(Context context,String type, String name ){
			db= Opendb.openDatabase(context);
			String sql="SELECT * FROM food_instake where type like ? and  name like ?";
			// Both terms are wrapped in %, so type "fru" matches any type containing it. A % or _
			// inside the input also acts as a wildcard.
			String[] args={"%"+type+"%","%"+name+"%"};
			return db.rawQuery(sql, args);
		}
}
