/*
 * Keeps daily activity totals in the expert_mode table. Each update method overwrites one
 * activity's value and its time string, and updatetotal sets the overall total. queryexpretAll
 * zeroes every value when the stored date is not today, then returns the rows. If an update runs
 * on a new day before queryexpretAll, the next queryexpretAll zeroes it again, because no update
 * method writes the date.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpertDB {
    static SQLiteDatabase db;



    public static void updatewalk(Context context,Double walk, String walk_sport_time){
        db=Opendb.openDatabase(context);
        Object[] args={walk,walk_sport_time};
        // With no WHERE clause, this statement rewrites every row of the table, as do the other
        // update methods.
        db.execSQL("update expert_mode set walk=?, walk_sport_time=?", args);
    }


    public static void updatefast_run(Context context,Double fast_run, String fast_run_sport_time){
        db=Opendb.openDatabase(context);
        Object[] args={fast_run,fast_run_sport_time};
        db.execSQL("update expert_mode set fast_run=?, fast_run_sport_time=?", args);
    }

    public static void updateslow_run(Context context,Double slow_run, String slow_run_sport_time){
        db=Opendb.openDatabase(context);
        Object[] args={slow_run,slow_run_sport_time};
        db.execSQL("update expert_mode set slow_run=?, slow_run_sport_time=?", args);
    }

    /**
     * The method and parameter say climd, but the columns written are climb and climb_sport_time.
     */
    public static void updateclimd(Context context,Double climd, String climd_sport_time){
        db=Opendb.openDatabase(context);
        Object[] args={climd,climd_sport_time};
        db.execSQL("update expert_mode set climb=?, climb_sport_time=?", args);
    }

    public static void updatestair(Context context,Double stair, String stair_sport_time){
        db=Opendb.openDatabase(context);
        Object[] args={stair,stair_sport_time};
        db.execSQL("update expert_mode set stair=?, stair_sport_time=?", args);
    }

    public static void updatetotal(Context context,Double total){
        db=Opendb.openDatabase(context);
        Object[] args={total};
        db.execSQL("update expert_mode set total=?", args);
    }

    //查询表
    public static Cursor queryexpretAll(Context context){
        db= Opendb.openDatabase(context);
        Cursor cu = db.rawQuery("SELECT * FROM expert_mode", null);
        // Only the first row is read for the date check; the reset below still applies to every
        // row.
        cu.moveToNext();
        Date bdate=new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        //记录的日期不是今天时，把当天数据清零
        if (!(sdf.format(bdate).equals(cu.getString(1).split(" ")[0]))) {

            String date = sdf.format(bdate);

            // Values pair with the placeholders in order: today's date, then a 0 value and a
            // "00:00:00" time for each of the five activities, then a total of 0.
            Object[] args={date,0,"00:00:00",0,"00:00:00",0,"00:00:00",0,"00:00:00",0,"00:00:00",0};
            db.execSQL("update expert_mode set date=?, walk=?, walk_sport_time=?, fast_run=?, fast_run_sport_time=?, slow_run=?, slow_run_sport_time=?, climb=?, climb_sport_time=?, stair=?, stair_sport_time=?, total=?", args);
        }
        // The check cursor is closed and the table is read again so the caller gets the values
        // after any reset.
        cu.close();
        return db.rawQuery("SELECT * FROM expert_mode", null);
    }

    //按_id查询
    public static Cursor query(Context context,double _id){
        db= Opendb.openDatabase(context);
        String sql="SELECT * FROM expert_mode where _id=? ";
        // The id is bound as text made by String.valueOf, so 1 is sent as "1.0".
        return db.rawQuery(sql, new String[]{String.valueOf(_id)});
    }

}
