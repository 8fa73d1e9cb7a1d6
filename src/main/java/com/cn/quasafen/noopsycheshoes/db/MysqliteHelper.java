/*
 * Creates and upgrades the shoes.db SQLite file, whose User table is keyed by mobile_num.
 * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the version given here
 * is above the stored one.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MysqliteHelper extends SQLiteOpenHelper{

    public MysqliteHelper(Context context) {
        // Raising the version number from 1 makes onUpgrade run on devices that already have the
        // file.
        super(context, "shoes.db", null, 1);
    }

    //当数据库文件创建时候调用
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Most columns, including age, height and weight, are VARCHAR, so numbers are stored as
        // text.
        db.execSQL("CREATE TABLE User ( mobile_num  VARCHAR PRIMARY KEY," +
                "user_id  INT," +
                "user_password  VARCHAR," +
                "car_num  VARCHAR," +
                "nick_name  VARCHAR," +
                "email  VARCHAR," +
                "name  VARCHAR," +
                "sex  VARCHAR," +
                "current_city  VARCHAR," +
                "person_img  VARCHAR," +
                "register_time  VARCHAR," +
                "shouquan  VARCHAR," +
                "age  VARCHAR," +
                "birthday  VARCHAR," +
                "height  VARCHAR," +
                "weight  VARCHAR," +
                "step VARCHAR)");
    }

    //当数据库的版本号增加时,会自动调用此方法
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        Log.i("TAG", "onUpgrade:" + oldversion + " newVersion :" + newversion);//先删除User表，然后重新创建
        // An upgrade drops and recreates User, so all saved user rows are lost; going from version
        // 1 to 2 leaves an empty table.
        if (newversion > oldversion) {
            db.execSQL("DROP TABLE IF EXISTS User");
            onCreate(db);
        }
    }
}
