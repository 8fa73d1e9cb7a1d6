/*
 * Opens MysqliteHelper's writable database and checks that the shoes.db file exists, that User
 * rejects a second row with the same mobile_num, that a stored value reads back, and that
 * onUpgrade leaves User empty.
 */
package com.cn.quasafen.noopsycheshoes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J43: MysqliteHelper creates shoes.db with its User table, keyed by mobile_num. */
@RunWith(RobolectricTestRunner.class)
public class MysqliteHelperTest {
	@Before
	public void setUp() {
		Host.prepare();
	}

	@Test
	public void createsShoesDbWithUserTableKeyedByMobile() {
		MysqliteHelper helper = new MysqliteHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("shoes.db").exists());
		ContentValues user = new ContentValues();
		user.put("mobile_num", "13800000000");
		user.put("nick_name", "li");
		// insert returns the new row id, or -1 when a constraint fails; the second insert with the
		// same mobile_num must fail.
		assertTrue(db.insert("User", null, user) != -1);
		assertEquals(-1, db.insert("User", null, user));
		// Looks the row up by mobile_num to read back the stored nick_name.
		Cursor c = db.rawQuery("SELECT nick_name FROM User WHERE mobile_num = ?", new String[] { "13800000000" });
		assertTrue(c.moveToFirst());
		assertEquals("li", c.getString(0));
		c.close();
		// The framework passes the old version first; a raise drops and recreates User.
		helper.onUpgrade(db, 1, 2);
		// A count of 0 shows the table exists again after the upgrade but holds no rows.
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "User"));
		helper.close();
	}
}
