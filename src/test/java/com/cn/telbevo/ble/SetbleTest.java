/*
 * Drives a Setble for the left-side device under Robolectric. Each test calls Write with a command
 * code, then runs the main looper so the device's replies are delivered. It then checks what
 * Setble stored in the "layne" preferences or the step database, and any toasts or broadcasts it
 * sent. setUp must end with the connection made (isconnect 1), because every Write depends on it.
 * Several Writes may be queued before one idle(), and their replies are then handled together.
 */
package com.cn.telbevo.ble;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.db.step_timeDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setble's handling of the device's replies, and the frames Write_ble builds for it. */
@RunWith(RobolectricTestRunner.class)
public class SetbleTest {
	private Application app;
	private SharedPreferences share;
	private Setble left;
	private Device device;

	@Before
	public void setUp() {
		Host.prepare();
		app = RuntimeEnvironment.getApplication();
		share = app.getSharedPreferences("layne", 0);
		left = new Setble(app, null, Host.LEFT, "left");
		// Connecting completes on the main looper, so the looper runs before the connection state
		// is checked.
		idle();
		device = Host.device(Host.LEFT);
		assertEquals(1, left.isconnect);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects the action of every broadcast sent so far, oldest first. Tests either look for a
	 * name anywhere in the list or take the last one.
	 */
	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void batteryReplyIsStoredForTheSideAndAnnounced() {
		device.battery = 42;
		left.Write(0x13, 0);
		idle();
		assertEquals(42, share.getInt("left_electric", -1));
		assertTrue(broadcasts().contains("electric"));
	}

	@Test
	public void liveStepsReply() {
		device.walk(300);
		left.Write(0x51, 1);
		idle();
		assertEquals("300", share.getString("step_number", null));
		// There is no new Write: the device's later report arrives under the earlier 0x51 request.
		// 70300 is above 65535, so the count must be read from more than two bytes.
		device.walk(70000);
		idle();
		assertEquals("70300", share.getString("step_number", null));
	}

	@Test
	public void historySyncStoresTheDaysOldestFirstThenEmptiesTheBuffer() {
		int[] yesterday = new int[12];
		yesterday[0] = 5;
		yesterday[11] = 700;
		// addFirst puts yesterday ahead of the device's entry for today, which getLast returns.
		// Slot index i lands in the column for hour 2i, so 0 goes to zero, 6 to twelve and 11 to
		// twenty_two.
		device.days.addFirst(yesterday);
		device.days.getLast()[6] = 1234;
		left.Write(0x52, 1);
		idle();
		assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcasts().contains("synchronization_over"));
		assertEquals(0, left.mBluetoothLeService.shuju.size());
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		assertEquals("5 700", slots(day.format(new Date(now - 86400000L)), "zero", "twenty_two"));
		assertEquals("1234", slots(day.format(new Date(now)), "twelve"));
	}

	/**
	 * Returns the named columns of the last row whose time equals date, joined by spaces, or null
	 * if no row matches.
	 */
	private String slots(String date, String... columns) {
		Cursor cursor = step_timeDB.queryAll(app);
		String found = null;
		while (cursor.moveToNext()) {
			if (date.equals(cursor.getString(cursor.getColumnIndex("time")))) {
				found = "";
				for (String column : columns) {
					found += (found.isEmpty() ? "" : " ") + cursor.getInt(cursor.getColumnIndex(column));
				}
			}
		}
		cursor.close();
		return found;
	}

	@Test
	public void settingFramesChangeTheDeviceAndQueriesStoreItsState() {
		left.Write(0x62, 3, 26);
		left.Write(0x61, 0);
		left.Write(0x82, 15, 50);
		left.Write(0x84, 7, 30, 20, 50);
		left.Write(0x81, 0);
		left.Write_99(0x99, 45, 8, 30, 18, 30);
		left.Write(0x99, 2);
		idle();
		// The last two payload bytes, 1A and 03, are the 26 and 3 passed in; 00 03 in front gives
		// a payload of three bytes.
		assertEquals("00 62 00 03 0C 1A 03", device.writes().get(0));
		assertEquals("00-61-00-05-1A-00-00-01-03", share.getString("0x61", null));
		// Replies are stored in Read_ble's dash form: 0F and 32 are the 15 and 50 from 0x82, and
		// 14, 07, 1E and 32 are the 20, 7, 30 and 50 from 0x84.
		assertEquals("00-81-00-09-01-0F-32-01-14-00-07-1E-32", share.getString("0x81", null));
		assertEquals("00-99-00-05-2D-08-1E-12-1E", share.getString("long_99", null));
		left.Write(0x62, 1);
		left.Write(0x61, 0);
		idle();
		// After 0x62 is written with only 1, the next 0x61 reply has length zero and no payload.
		assertEquals("00-61-00-00", share.getString("0x61", null));
	}

	@Test
	public void startAndStopFromTheDevice() {
		left.Write(0x91, 0);
		idle();
		assertEquals("start", broadcasts().get(broadcasts().size() - 1));
		device.pressButton();
		idle();
		assertEquals("stop", broadcasts().get(broadcasts().size() - 1));
	}

	@Test
	public void timeFrameCarriesTheSecondsSince2000() throws Exception {
		left.Write(0x21, 0);
		long expected = new Write_ble().secondsSince2000();
		// Two seconds of slack covers the clock moving on between sending the frame and computing
		// the expected value.
		assertTrue(Math.abs(device.clock - expected) <= 2);
	}
}
