/*
 * Keeps user accounts in the user table, keyed by mobile_num. addUser inserts a row only when no
 * row with that mobile number exists. The edit and delete methods find rows by mobile_num. The
 * query methods return either a fixed eight-element String array or an open cursor. Each method
 * opens its own local handle through Opendb.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserDB {
    /**
     * 添加用户信息，若输入的账号已经存在则不提交
     *
     * @param context
     * @param mobile_num
     * @param user_password
     * @param name
     * @param sex
     * @param birthday
     * @param height
     * @param weight
     * @param step
     * @param image
     */
    public static void addUser(Context context, String mobile_num, String user_password, String name, String sex, String birthday, String height, String weight, String step, String image) throws Exception {
        SQLiteDatabase db = Opendb.openDatabase(context);
        // Checks for an existing row first, so calling addUser again with a mobile_num that is
        // already stored does nothing and raises no error.
        Cursor cursor = db.rawQuery("SELECT * FROM user where mobile_num=?", new String[]{mobile_num});
        if (cursor.getCount() == 0) {
            db.execSQL("insert into user(mobile_num,user_password,name, sex, birthday, height, weight, step, image) values(?,?,?,?,?,?,?,?,?)", new Object[]{mobile_num, user_password, name, sex, birthday, height, weight, step, image});
        }
        cursor.close();
    }

    /**
     * This overload leaves user_password unchanged and overwrites the seven profile fields of the
     * row with this mobile_num.
     */
    public static void edituser(Context context, String mobile_num, String name, String sex, String birthday, String height, String weight, String step, String image) {
        SQLiteDatabase db = Opendb.openDatabase(context);
        db.execSQL("update user set name=?, sex=?, birthday=?, height=?, weight=?, step=?, image=?   where mobile_num=?", new Object[]{name, sex, birthday, height, weight, step, image, mobile_num});
    }

    public static void edituser(Context context, String mobile_num, String user_password, String name, String sex, String birthday, String height, String weight, String step, String image) {
        SQLiteDatabase db = Opendb.openDatabase(context);
        // Same as the overload above, but it also replaces the password; the bound values follow
        // the SET order, with mobile_num last for the WHERE clause.
        db.execSQL("update user set user_password=?, name=?, sex=?, birthday=?, height=?, weight=?, step=?, image=?   where mobile_num=?", new Object[]{user_password, name, sex, birthday, height, weight, step, image, mobile_num});
    }

    public static void edituser_password(Context context, String mobile_num, String user_password) {
        SQLiteDatabase db = Opendb.openDatabase(context);
        // The table is named User here and user elsewhere; SQLite treats table names without
        // regard to case, so both refer to the same table.
        db.execSQL("update User set user_password=? where mobile_num=?", new Object[]{user_password, mobile_num});
    }
    /**
     * 通过电话删除
     *
     * @param context
     * @param mobile_num
     */
    public static void delUser(Context context, String mobile_num) {
        SQLiteDatabase db = Opendb.openDatabase(context);
        // Removes the row with this mobile_num; if no row matches, nothing changes.
        db.execSQL("delete from User where mobile_num=?", new String[]{mobile_num});
    }




    /**
     * 查询所有用户信息
     *
     * @param context
     * @return
     */
    public static Cursor queryAll(Context context) {
        SQLiteDatabase db = Opendb.openDatabase(context);
        // Returns an open cursor over every user, and the caller must close it.
        return db.rawQuery("SELECT * FROM User", null);
    }

    /**
     * 查询用户信息
     *
     * @param context
     * @return
     */
    public static String[] query(Context context, String mobile_num) {
        SQLiteDatabase db = Opendb.openDatabase(context);
        // The size is fixed at eight, so only the first eight columns in table order are returned,
        // whatever the table holds beyond them.
        String[] user = new String[8];
        Cursor cursor = db.rawQuery("SELECT * FROM user where mobile_num=?", new String[]{mobile_num});
        // Fills the first eight columns in table order as strings. If no row has this mobile_num,
        // every entry is an empty string.
        boolean found = cursor.moveToNext();
        for (int i = 0; i < 8; i++) {
            user[i] = found ? cursor.getString(i) : "";
        }
        cursor.close();
        return user;
    }

    public static Cursor query(Context context, String name, String person_img) {
        SQLiteDatabase db = Opendb.openDatabase(context);
        // Both terms are wrapped in % for substring matching, so a name of "an" matches any name
        // that contains "an"; the caller must close the returned cursor.
        return db.rawQuery("SELECT * FROM User where name like ? and  person_img like ?", new String[]{"%" + name + "%", "%" + person_img + "%"});
    }




}
