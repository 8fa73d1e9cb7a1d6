/*
 * Opens the message.db SQLite file and offers thin query, update and delete wrappers over any
 * table in it. Each call gets the readable or writable database from SQLiteOpenHelper, which
 * creates the detail_message table on first open.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

/**
 * 系统消息库 message.db，表 detail_message（state：1 未读，0 已读）
 */
public class MessageDatabaseHelper extends SQLiteOpenHelper {

	public MessageDatabaseHelper(Context context, CursorFactory factory, int version) {
		super(context, "message.db", factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS detail_message (id INTEGER PRIMARY KEY,"
				+ "title VARCHAR," + "content VARCHAR," + "time VARCHAR,"
				+ "state VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Re-running onCreate keeps an existing detail_message table unchanged, because of IF NOT
		// EXISTS.
		onCreate(db);
	}

	public Cursor select(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		return getReadableDatabase().query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * Every map entry becomes a column value, and only rows whose key column equals value change.
	 * The key is joined into the SQL as a column name, while value is bound as an argument.
	 * Returns the number of rows changed.
	 */
	public int update(String table, String key, String value, Map<String, String> map) {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			values.put(entry.getKey(), entry.getValue());
		}
		return getWritableDatabase().update(table, values, key + " = ?",
				new String[] { value });
	}

	/**
	 * Returns the count of deleted rows, 0 when none match.
	 */
	public int delete(String table, String key, String value) {
		return getWritableDatabase().delete(table, key + " = ?",
				new String[] { value });
	}
}
