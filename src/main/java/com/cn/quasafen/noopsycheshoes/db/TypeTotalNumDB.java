/*
 * Stores and reads the intake and output totals kept in the type_totalnum table, together with a
 * base output number. The add methods insert rows, and the update methods, clear_all and
 * queryStringTotalNumAll work on the table as a whole. Each method opens the database through
 * Opendb and keeps the handle in the shared static field before running its SQL. The update
 * methods have no WHERE clause, so they change every row. queryStringTotalNumAll reads only the
 * first row, so the table is in effect used as one row of running totals.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TypeTotalNumDB {
    /**
     * Shared by every method and reassigned on each call, so it always holds the handle from the
     * most recent Opendb.openDatabase call.
     */
    static SQLiteDatabase db;

    /**
     * 添加新的信息
     *
     * @param context
     * @param _id
     * @param in_bk_total_num
     * @param in_lu_total_num
     * @param in_din_total_num
     * @param in_fr_total_num
     * @param in_drink_total_num
     * @param in_re_total_num
     * @param in_other_total_num
     * @param out_step_total_num
     * @param out_time_total_num
     * @param out_re_total_num
     * @param base_out_num
     */
    public static void addTotalNum(Context context, int _id, double in_bk_total_num, double in_lu_total_num, double in_din_total_num, double in_fr_total_num, double in_drink_total_num, double in_re_total_num, double in_other_total_num, double out_step_total_num, double out_time_total_num, double out_re_total_num, double base_out_num) throws Exception {

        // Writes one complete row with an explicit _id, where the other add methods each fill a
        // single column.
        db = Opendb.openDatabase(context);
        // The twelve values in the array bind to the placeholders by position, so their order must
        // match the column list exactly.
        db.execSQL("insert into type_totalnum(_id,in_bk_total_num,in_lu_total_num,in_din_total_num,in_fr_total_num,in_drink_total_num,in_re_total_num,in_other_total_num,[out_step_total_num ],out_time_total_num,out_re_total_num,base_out_num) values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{_id, in_bk_total_num, in_lu_total_num, in_din_total_num, in_fr_total_num, in_drink_total_num, in_re_total_num, in_other_total_num, out_step_total_num, out_time_total_num, out_re_total_num, base_out_num});
    }

    /**
     * 向数据库中添加inotherTotalNum
     *
     * @param context
     * @param in_other_total_num
     */

    public static void addotherTotalNum(Context context, String in_other_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        // Inserting a single column creates a new row and leaves every other column to the table's
        // defaults, so each add call adds a separate row rather than filling in an existing one.
        db.execSQL("insert into type_totalnum(in_other_total_num) values(?)", new Object[]{in_other_total_num});
    }

    /**
     * 向数据库中添加breakTotalNum
     *
     * @param context
     * @param in_bk_total_num
     */

    public static void addbreakTotalNum(Context context, String in_bk_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        // Like the other single-column adds, this binds the String as given and leaves it to
        // SQLite to store it under the column's type.
        db.execSQL("insert into type_totalnum(in_bk_total_num) values(?)", new Object[]{in_bk_total_num});
    }

    /**
     * 向数据库中添加 lunchTotalNum
     *
     * @param context
     * @param in_lu_total_num
     */

    public static void addlunchTotalNum(Context context, String in_lu_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        db.execSQL("insert into type_totalnum(in_lu_total_num) values(?)", new Object[]{in_lu_total_num});
    }

    /**
     * 向数据库中添加 adddinTotalNum
     *
     * @param context
     * @param in_din_total_num
     */

    public static void adddinTotalNum(Context context, String in_din_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        db.execSQL("insert into type_totalnum(in_din_total_num) values(?)", new Object[]{in_din_total_num});
    }

    /**
     * 向数据库中添加 addfruitTotalNum
     *
     * @param context
     * @param in_fr_total_num
     */
    public static void addfruitTotalNum(Context context, String in_fr_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        db.execSQL("insert into type_totalnum(in_fr_total_num) values(?)", new Object[]{in_fr_total_num});
    }

    /**
     * 向数据库中添加 adddrinkTotalNum
     *
     * @param context
     * @param in_drink_total_num
     */
    public static void adddrinkTotalNum(Context context, String in_drink_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        db.execSQL("insert into type_totalnum(in_drink_total_num) values(?)", new Object[]{in_drink_total_num});
    }

    /**
     * 向数据库中添加 addorelaxTotalNum
     *
     * @param context
     * @param in_re_total_num
     */
    public static void addorelaxTotalNum(Context context, String in_re_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        db.execSQL("insert into type_totalnum(in_re_total_num) values(?)", new Object[]{in_re_total_num});
    }

    /**
     * 向数据库中添加 addostepTotalNum
     *
     * @param context
     * @param out_step_total_num
     */
    public static void addostepTotalNum(Context context, String out_step_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        // The column name is quoted in brackets with a trailing space, and clear_all and
        // updateOutStepTotalNum spell it the same way; any new SQL on this column must spell it
        // exactly like this.
        db.execSQL("insert into type_totalnum([out_step_total_num ]) values(?)", new Object[]{out_step_total_num});
    }

    /**
     * 向数据库中添加 addotimeTotalNum
     *
     * @param context
     * @param out_time_total_num
     */
    public static void addotimeTotalNum(Context context, String out_time_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        db.execSQL("insert into type_totalnum(out_time_total_num) values(?)", new Object[]{out_time_total_num});
    }

    /**
     * 向数据库中添加 addOutReTotalNum
     *
     * @param context
     * @param out_re_total_num
     */
    public static void addOutReTotalNum(Context context, String out_re_total_num) throws Exception {
        db = Opendb.openDatabase(context);
        db.execSQL("insert into type_totalnum(out_re_total_num) values(?)", new Object[]{out_re_total_num});

    }

    /**
     * 向数据库中添加base_out_num
     *
     * @param context
     * @param base_out_num
     */

    public static void addbaseTotalNum(Context context, double base_out_num) throws Exception {
        db = Opendb.openDatabase(context);
        // Unlike the other single-column adds, this one takes a double, so the value binds as a
        // number rather than as text.
        db.execSQL("insert into type_totalnum(base_out_num) values(?)", new Object[]{base_out_num});
    }

    /**
     * 清空数据库list里面内容，将输出、输入数量变为零
     */
    public static void clear_all(Context context) {
        db = Opendb.openDatabase(context);

        // Sets the ten intake and output totals to zero on every row in a single statement; _id
        // and base_out_num are not touched, so the base value survives a clear.
        db.execSQL("update type_totalnum set " +
                "in_bk_total_num=?," +
                "in_lu_total_num=?," +
                "in_din_total_num=?," +
                "in_fr_total_num=?," +
                "in_drink_total_num=?," +
                "in_re_total_num=?," +
                "in_other_total_num=?,"
                + "[out_step_total_num ] =?,"
                + "out_time_total_num=?,"
                + "out_re_total_num=?", new Object[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * 修改数据
     *
     * @param context
     */
    public static void updateinbrTotalNum(Context context, String in_bk_total_num) {
        db = Opendb.openDatabase(context);
        // With no WHERE clause this overwrites the column in every row, which is what keeps the
        // first row read by queryStringTotalNumAll up to date.
        db.execSQL("update type_totalnum set in_bk_total_num=?", new Object[]{in_bk_total_num});
    }

    public static void updateinlunchTotalNum(Context context, String in_lu_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set in_lu_total_num=?", new Object[]{in_lu_total_num});
    }

    public static void updateindinnerTotalNum(Context context, String in_din_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set in_din_total_num=? ", new Object[]{in_din_total_num});
    }

    public static void updateinfruitTotalNum(Context context, String in_fr_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set in_fr_total_num=? ", new Object[]{in_fr_total_num});
    }

    public static void updateindrinkTotalNum(Context context, String in_drink_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set in_drink_total_num=? ", new Object[]{in_drink_total_num});
    }

    public static void updateinrelaxTotalNum(Context context, String in_re_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set in_re_total_num=?", new Object[]{in_re_total_num});
    }

    public static void updateinotherTotalNum(Context context, String in_other_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set in_other_total_num=?", new Object[]{in_other_total_num});
    }

    public static void updateOutStepTotalNum(Context context, Double out_step_total_num) {
        db = Opendb.openDatabase(context);
        // Takes a boxed Double where the sibling updates take String, and uses the same bracketed
        // column name as the insert.
        db.execSQL("update type_totalnum set [out_step_total_num ] =?", new Object[]{out_step_total_num});
    }

    public static void updateOutTimeTotalNum(Context context, String out_time_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set out_time_total_num=?", new Object[]{out_time_total_num});
    }

    public static void updateOutReTotalNum(Context context, String out_re_total_num) {
        db = Opendb.openDatabase(context);
        db.execSQL("update type_totalnum set out_re_total_num=?", new Object[]{out_re_total_num});
    }

    public static void updateBaseTotalNum(Context context, double base_out_num) {
        db = Opendb.openDatabase(context);
        // Changes base_out_num on every row, and this is the only method here that changes it
        // after the row is added.
        db.execSQL("update type_totalnum set base_out_num=?", new Object[]{base_out_num});
    }

    /**
     * 删除消息
     *
     * @param context
     * @param _id
     */
    public static void delTotalNum(Context context, int _id) {
        db = Opendb.openDatabase(context);
        // Deletes only the row with this _id; if no row matches, nothing changes and no error is
        // raised.
        db.execSQL("delete from type_totalnum where _id=?", new Object[]{_id});
    }


    /**
     * 查询所有信息
     *
     * @param context
     * @return
     */
    public static Cursor queryTotalNumAll(Context context) {
        db = Opendb.openDatabase(context);
        // Returns an open cursor over every row, and the caller must close it.
        return db.rawQuery("SELECT * FROM type_totalnum", null);
    }

    /**
     * 查询所有信息
     *
     * @param context
     * @return
     */
    public static String[] queryStringTotalNumAll(Context context) {
        // Reads only the first row. Column 0 is read as an int and every later column as a double,
        // then turned to text, e.g. 3 becomes "3.0". With an empty table every total reads as zero.
        db = Opendb.openDatabase(context);
        Cursor cursor = db.rawQuery("SELECT * FROM type_totalnum", null);
        // The array has one slot per table column, so it keeps its length even when the table has
        // no rows.
        String[] queryString = new String[cursor.getColumnCount()];
        boolean found = cursor.moveToNext();
        queryString[0] = (found ? cursor.getInt(0) : 0) + "";
        for (int i = 1; i < cursor.getColumnCount(); i++) {
            queryString[i] = (found ? cursor.getDouble(i) : 0.0) + "";
        }
        cursor.close();
        return queryString;
    }


    public static Cursor queryTotalNum(Context context, double in_bk_total_num) {
        db = Opendb.openDatabase(context);
        // The double is bound as text from String.valueOf, for example 2 becomes "2.0", and the
        // query returns an open cursor that the caller must close.
        return db.rawQuery("SELECT * FROM type_totalnum where in_bk_total_num=? ", new String[]{String.valueOf(in_bk_total_num)});
    }
}
