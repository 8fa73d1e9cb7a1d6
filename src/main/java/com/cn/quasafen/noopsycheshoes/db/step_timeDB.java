/*
 * Records step and total data by day in two tables. The totalnum table holds intake and output
 * totals stamped with SQLite's local date. The step_time table holds twelve two-hour step counts
 * for each yyyy-MM-dd day. update writes a list of per-day counts that ends with today, inserting
 * or updating each day's row as needed. The read methods return either open cursors or String
 * arrays built from today's totalnum rows.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class step_timeDB {

    /**
     * Shared by every method and reassigned on each call to the handle returned by Opendb.
     */
    static SQLiteDatabase db;

    /**
     * 添加新的信息
     *
     * @param context
     * @param in_totalnum
     */
    public static void addInTotalNum(Context context, double in_totalnum) throws Exception {
        db = Opendb.openDatabase(context);
        // date('now','localtime') stamps the row with today's local date as YYYY-MM-DD, which is
        // the value that updateInTotalNum and queryinTotalNum later match on.
        db.execSQL("insert into totalnum(in_totalnum,time) values(?,date('now','localtime'))", new Object[]{in_totalnum});
    }

    public static void addOutTotalNum(Context context, double out_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        // Like addInTotalNum, this inserts a new row stamped with today's date rather than
        // changing an existing one.
        db.execSQL("insert into totalnum(out_total_num,time) values(?,date('now','localtime'))", new Object[]{out_total_num});

    }

    /**
     * Each list entry is one day of step counts split into two rows of six two-hour slots: [0]
     * covers the slots from zero to ten o'clock and [1] the slots from twelve to twenty-two.
     */
    public static void update(Context context, ArrayList<int[][]> list) {
        db = Opendb.openDatabase(context);
        // One array is reused for every day; each pass overwrites all thirteen slots before it is
        // bound, so no values carry over from the day before.
        Object[] obj = new Object[13];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date bdate = new Date(System.currentTimeMillis());
        Calendar calendar = new GregorianCalendar();
        // For a list of size 3 the day offsets are i-2, that is -2, -1 and 0, so the entries map
        // to two days ago, yesterday and today.
        for (int i = 0; i < list.size(); i++) {
            calendar.setTime(bdate);
            calendar.add(Calendar.DATE, i - list.size() + 1);//按偏移天数移动日期，最后一项为今天
            Date dayDate = calendar.getTime();
            String time = sdf.format(dayDate);
            for (int x = 0; x < 12; x++) {
                // Splits the twelve slots across the two inner arrays; for example x=7 reads
                // list.get(i)[1][1], which binds to the fourteen column.
                if (x < 6) {
                    obj[x] = list.get(i)[0][x];
                } else {
                    obj[x] = list.get(i)[1][x - 6];
                }
            }
            obj[12] = time;
            Log.d("abc", obj[0] + "-" + obj[1] + "-" + obj[2] + "-" + obj[3] + "-" + obj[4] + "-" + obj[5] + "-" + obj[6] +
                    "-" + obj[7] + "-" + obj[8] + "-" + obj[9] + "-" + obj[10] + "-" + obj[11] + "-" + obj[12]);
            // Checks whether a row exists for this date to decide between update and insert, so
            // each day keeps a single step_time row.
            Cursor cursor = db.rawQuery("SELECT * FROM step_time where time='" + time + "'", null);
            if (cursor.getCount() != 0) {
                // The placeholder order matches obj, with the date in obj[12] bound last as the
                // WHERE value, so the same array serves both this statement and the insert.
                db.execSQL("update step_time set zero=?,two=?,four=?,six=?,eight=?,ten=?,twelve=?,fourteen=?,sixteen=?,eighteen=?,twenty=?,twenty_two=? where time=?", obj);
            } else {
                db.execSQL("insert into step_time(zero,two,four,six,eight,ten,twelve,fourteen,sixteen,eighteen,twenty,twenty_two,time) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", obj);
            }
            cursor.close();
        }
    }

    public static Cursor queryAll(Context context) {
        db = Opendb.openDatabase(context);
        // Returns an open cursor over every day's slot row, and the caller must close it.
        return db.rawQuery("SELECT * FROM step_time",null);
    }

    public static void updateInTotalNum(Context context, double in_totalnum) {
        db = Opendb.openDatabase(context);
        // Changes in_totalnum only on rows stamped with today's local date; if today has no row,
        // nothing is written.
        db.execSQL("update totalnum set in_totalnum=? where time=date('now','localtime')", new Object[]{in_totalnum});
    }

    /**
     * 删除消息
     *
     * @param context
     * @param _id
     */
    public static void delTotalNum(Context context, int _id) {
        db = Opendb.openDatabase(context);
        // Deletes only the totalnum row with this _id, and step_time is not touched.
        db.execSQL("delete from totalnum where _id=?", new Object[]{_id});
    }

    /**
     * 查询指定日期的分时段步数信息
     *
     * @param context
     * @param time
     * @return
     */
    public static Cursor queryinTotalNum(Context context, String time) {
        db = Opendb.openDatabase(context);
        // time must have the yyyy-MM-dd form that update writes, for example a date string like
        // "2000-01-31" as a format example, or no row will match.
        return db.rawQuery("SELECT * FROM step_time where time=? ", new String[]{time});
    }

    /**
     * 查询今日总步数
     *
     * @param context
     * @return
     */
    public static String[][] queryinTotalNum(Context context) {
        db = Opendb.openDatabase(context);
        Cursor cursor = db.rawQuery("SELECT * FROM totalnum where time=date('now','localtime') ", null);
        // There is one array row per row returned for today, but only the first three columns are
        // filled, so any later columns stay null; if today has no rows, the result has zero
        // length.
        String queryString[][] = new String[cursor.getCount()][cursor.getColumnCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            // Column 0 is read as an int and columns 1 and 2 as doubles, so a stored 5 becomes
            // "5.0".
            queryString[i][0] = cursor.getInt(0) + "";
            queryString[i][1] = cursor.getDouble(1) + "";
            queryString[i][2] = cursor.getDouble(2) + "";

            i++;
        }
        cursor.close();
        return queryString;
    }


}
