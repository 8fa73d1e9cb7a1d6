/*
 * Exercises the feature screens against Host's simulated devices. Each test binds a MAC, waits for
 * the main screen to connect, and opens a feature screen from the grid. It operates the controls
 * and checks both the command strings the device recorded in writes() and the device's resulting
 * fields. Reopening a screen then checks that its controls are restored from the device's reply.
 * settle drains the main looper, and waitFor bridges work that completes outside it.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.db.ExpertDB;
import com.cn.quasafen.noopsycheshoes.db.step_timeDB;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetDate;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetYuyueTime;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;
import com.cn.telbevo.insole.activity.EnergyConsumeActivity;
import com.cn.telbevo.insole.activity.MainActivityInsole;
import com.cn.telbevo.insole.activity.SitRemindActivity;
import com.cn.telbevo.insole.activity.ZhuanyeModelActivity;
import com.cn.telbevo.view.Jibuview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.device.Device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's feature screens: massage (J19), heating (J20), sit reminder (J21), pedometer (J22), professional mode (J23). */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
	/**
	 * The app's "layne" preferences, where bound MACs and the appointment time are kept.
	 */
	private SharedPreferences layne;

	@Before
	public void setUp() {
		Host.prepare();
		layne = RuntimeEnvironment.getApplication().getSharedPreferences("layne", Context.MODE_PRIVATE);
		// Cleared so each test starts with nothing bound and saves only what it needs.
		layne.edit().clear().commit();
	}

	@Test
	public void massageFollowsTheDevice() {
		Device shoe = Host.device(Host.LEFT);
		Activity main = connected(MainActivity.class, "leftmacrecord", Host.LEFT);
		// Grid position 0 opens the massage screen.
		Activity m = fromGrid(main, 0);
		click(m, R.id.masg_checkbox3);
		// 26 is set without a lift; the bar is released only at 40, and the device ends at mode 3,
		// switched on, with strength 40.
		seek(m, R.id.seek_bar_fire, 26, false);
		click(m, R.id.masg_masgstate);
		seek(m, R.id.seek_bar_fire, 40, true);
		assertTrue(shoe.writes().contains("00 62 00 03 0C 1A 03"));
		assertTrue(shoe.massageOn);
		assertEquals(3, shoe.massageMode);
		assertEquals(40, shoe.massageStrength);

		// 0x61 "00 61 00 05 28 00 00 01 03": strength, switch, box
		m = fromGrid(main, 0);
		assertEquals(40, ((SeekBar) m.findViewById(R.id.seek_bar_fire)).getProgress());
		assertTrue(checked(m, R.id.masg_masgstate));
		assertTrue(checked(m, R.id.masg_checkbox3));
		// Box 6 and the switch act on the device at once, with no separate send.
		click(m, R.id.masg_checkbox6);
		assertEquals(6, shoe.massageMode);
		click(m, R.id.masg_masgstate);
		assertFalse(shoe.massageOn);
	}

	@Test
	public void massageRepliesOtherThanFiveFields() {
		Device shoe = Host.device(Host.LEFT);
		// The device is on, mode 6, before the screen first asks for its state.
		shoe.massageOn = true;
		shoe.massageMode = 6;
		Activity main = connected(MainActivity.class, "leftmacrecord", Host.LEFT);
		Activity m = fromGrid(main, 0);
		assertTrue(checked(m, R.id.masg_checkbox6));
		// Switched off, the reply must leave the switch, box 6 and strength 0 all cleared.
		shoe.massageOn = false;
		m = fromGrid(main, 0);
		assertFalse(checked(m, R.id.masg_masgstate));
		assertFalse(checked(m, R.id.masg_checkbox6));
		assertEquals(0, ((SeekBar) m.findViewById(R.id.seek_bar_fire)).getProgress());
	}

	@Test
	public void heatingStartDurationIntensityAndAppointment() {
		Device shoe = Host.device(Host.LEFT);
		Activity main = connected(MainActivity.class, "leftmacrecord", Host.LEFT);
		// Grid position 1 opens the heating screen; with preferences cleared, the appointment
		// shows 7:30.
		Activity air = fromGrid(main, 1);
		assertEquals("7:30", text(air, R.id.air_condition_yuyue_time));
		click(air, R.id.air_check_start);
		assertTrue(shoe.heatOn);
		seek(air, R.id.seek_bar_time, 20, true);
		seek(air, R.id.seek_bar_fire, 60, true);
		assertEquals(20, shoe.heatTime);
		assertEquals(60, shoe.heatFire);

		click(air, R.id.air_condition_yuyue_time);
		Intent toDialog = shadowOf(air).getNextStartedActivity();
		assertEquals("7:30", toDialog.getStringExtra("time"));
		// The dialog receives 7:30 and is set to 6:05; it answers with code 101 and saves "06:05"
		// under "time".
		Activity dialog = Robolectric.buildActivity(DialogSetYuyueTime.class, toDialog).setup().get();
		((NumberPicker) dialog.findViewById(R.id.np_hour)).setValue(6);
		((NumberPicker) dialog.findViewById(R.id.np_min)).setValue(5);
		click(dialog, R.id.numberPickerok);
		ShadowActivity result = shadowOf(dialog);
		assertEquals(101, result.getResultCode());
		assertEquals("06:05", layne.getString("time", ""));
		// Robolectric does not link separately built activities, so the dialog's result is passed
		// back by hand.
		shadowOf(air).receiveResult(toDialog, result.getResultCode(), result.getResultIntent());
		click(air, R.id.air_check_yuyue);
		assertTrue(shoe.writes().contains("00 84 00 06 06 05 00 14 32 00"));
		assertTrue(shoe.appointmentOn);

		// 0x81 "00 81 00 09 01 14 3C 01 14 00 06 05 32"
		air = fromGrid(main, 1);
		assertTrue(checked(air, R.id.air_check_start));
		assertEquals(20, ((SeekBar) air.findViewById(R.id.seek_bar_time)).getProgress());
		assertEquals(60, ((SeekBar) air.findViewById(R.id.seek_bar_fire)).getProgress());
		assertTrue(checked(air, R.id.air_check_yuyue));
		// Restored from the device, the time shows unpadded as "6:5", unlike the saved "06:05".
		assertEquals("6:5", text(air, R.id.air_condition_yuyue_time));
		assertEquals("设置时长:20分钟", text(air, R.id.tv_timlen_msg));
		click(air, R.id.air_check_start);
		assertFalse(shoe.heatOn);
	}

	@Test
	public void sitReminderSetSavedAndCancelled() {
		Device insole = Host.device(Host.INSOLE);
		Activity main = connected(MainActivityInsole.class, "othermacrecord", Host.INSOLE);
		// On the insole main screen, grid position 3 opens settings, and from there the
		// sit-reminder screen.
		Activity set = fromGrid(main, 3);
		Activity sit = open(set, R.id.set_sit_remind);
		assertEquals(SitRemindActivity.class, sit.getClass());
		// The settings block stays hidden until the switch is turned on.
		assertEquals(View.GONE, sit.findViewById(R.id.ly_sit_remind).getVisibility());
		click(sit, R.id.tgbtn_sit_remind);
		// Spinner positions: interval 30, start 9:00, stop 17:45; select does not settle, so
		// nothing is sent until plush is tapped.
		select(sit, R.id.spinner_chooce, 30);
		select(sit, R.id.spinner_chooce_start_hour, 9);
		select(sit, R.id.spinner_chooce_start_min, 0);
		select(sit, R.id.spinner_chooce_stop_hour, 17);
		select(sit, R.id.spinner_chooce_stop_min, 45);
		click(sit, R.id.plush);
		assertTrue(insole.writes().contains("00 99 00 05 1E 09 00 11 2D"));
		assertTrue(insole.sitOn);
		assertEquals("已同步", ShadowToast.getTextOfLatestToast());

		// 0x99 "00 99 00 05 1E 09 00 11 2D" sets the positions
		sit = open(set, R.id.set_sit_remind);
		assertTrue(checked(sit, R.id.tgbtn_sit_remind));
		assertEquals(30, position(sit, R.id.spinner_chooce));
		assertEquals(17, position(sit, R.id.spinner_chooce_stop_hour));
		assertEquals(45, position(sit, R.id.spinner_chooce_stop_min));
		click(sit, R.id.tgbtn_sit_remind);
		// Turning the switch off reaches the device at once; plush then only reports the cancel.
		assertFalse(insole.sitOn);
		assertEquals(45, position(sit, R.id.spinner_chooce));
		click(sit, R.id.plush);
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pedometerLiveStepsSyncDaysAndDates() throws Exception {
		Device shoe = Host.device(Host.LEFT);
		// Twelve slots summing to 100 + 300 = 400 with a maximum of 300, the numbers the asserts
		// expect for yesterday.
		int[] yesterday = { 100, 0, 0, 0, 0, 300, 0, 0, 0, 0, 0, 0 };
		shoe.days.addFirst(yesterday);
		Activity main = connected(MainActivity.class, "leftmacrecord", Host.LEFT);
		Activity p = fromGrid(main, 2);
		Jibuview chart = (Jibuview) ((android.view.ViewGroup) p.findViewById(R.id.rel_play)).getChildAt(0);
		// Robolectric creates no surfaces, so each SurfaceHolder callback is fired by hand before
		// waiting for the chart's bgxt field.
		for (SurfaceHolder.Callback c : shadowOf(chart).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(chart.getHolder());
		}
		waitFor(() -> ReflectionHelpers.getField(chart, "bgxt") != null);
		// 250 live steps must show as both today's count and today's total once the sync toast
		// appears.
		shoe.walk(250);
		waitFor(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertEquals("250", text(p, R.id.tv_steps));
		assertEquals("250", text(p, R.id.Text_all));
		// After the sync, the step table holds two rows.
		Cursor c = step_timeDB.queryAll(p);
		assertEquals(2, c.getCount());
		c.close();

		click(p, R.id.pedometer_left);
		// Yesterday is now minus 86400000 ms (24 h), formatted the same way as the title.
		Date day = new Date(System.currentTimeMillis() - 86400000L);
		assertEquals(new SimpleDateFormat("MM月dd日").format(day), text(p, R.id.pedometer_title));
		assertEquals("400", text(p, R.id.tv_steps));
		assertEquals("最大值: 300步", text(p, R.id.tv_max));
		assertArrayEquals(yesterday, (int[]) ReflectionHelpers.getField(chart, "bs_f"));
		// The first tap returns to today; the second has nowhere to go and toasts.
		click(p, R.id.pedometer_right);
		click(p, R.id.pedometer_right);
		assertEquals("已是最新日期！", ShadowToast.getTextOfLatestToast());

		// Picking yesterday through the dialog gives the same 400 total as the arrow did.
		pickDate(p, -1);
		assertEquals("400", text(p, R.id.Text_all));
		// Tomorrow as DialogSetDate answers it (its years stop at this one, so on 31 December it
		// can't be picked there).
		click(p, R.id.pedometer_title);
		Date tomorrow = new Date(System.currentTimeMillis() + 86400000L);
		// 40 is the result code the date dialog answers with; the extras are sent as the strings
		// it would send.
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), 40, new Intent()
				.putExtra("year", new SimpleDateFormat("yyyy").format(tomorrow))
				.putExtra("month", new SimpleDateFormat("MM").format(tomorrow))
				.putExtra("day", new SimpleDateFormat("dd").format(tomorrow)));
		assertEquals("不能穿越！！！！", ShadowToast.getTextOfLatestToast());
		// The future date is refused, and the total stays at yesterday's 400.
		assertEquals("400", text(p, R.id.Text_all));
	}

	@Test
	public void pedometerSyncEndsBeforeTheChartIsLaidOut() {
		ArrayList<int[][]> days = new ArrayList<int[][]>();
		// One stored day as two six-slot rows, expected on the chart joined into twelve slots: 5
		// first, 7 last.
		days.add(new int[][] { { 5, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 7 } });
		step_timeDB.update(RuntimeEnvironment.getApplication(), days);
		ActivityController<PedometerActivity> c = Robolectric.buildActivity(PedometerActivity.class).create();
		// The sync-over broadcast arrives after create but before start, so the chart must still
		// be drawn from the stored day once laid out.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("synchronization_over"));
		settle();
		Activity p = c.start().resume().visible().get();
		settle();
		Jibuview chart = (Jibuview) ((android.view.ViewGroup) p.findViewById(R.id.rel_play)).getChildAt(0);
		assertArrayEquals(new int[] { 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7 }, (int[]) ReflectionHelpers.getField(chart, "bs_f"));
	}

	@Test
	public void professionalModeCountsWhileTheDeviceRuns() throws Exception {
		Device insole = Host.device(Host.INSOLE);
		connected(MainActivityInsole.class, "othermacrecord", Host.INSOLE);
		Activity consume = Robolectric.buildActivity(EnergyConsumeActivity.class).setup().get();
		ListView list = (ListView) consume.findViewById(R.id.lv_energy_consume);
		// Row 0 is selected first; its ly_zhuanye view then opens professional mode.
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		list.getChildAt(0).findViewById(R.id.ly_zhuanye).performClick();
		Intent next = shadowOf(consume).getNextStartedActivity();
		Activity z = Robolectric.buildActivity(ZhuanyeModelActivity.class, next).setup().get();
		click(z, R.id.walk);
		assertTrue(insole.running);
		// The time is zero-padded HH:MM:SS, so comparing strings orders them as times; this waits
		// until at least 2 s have passed.
		waitFor(() -> "00:00:02".compareTo(text(z, R.id.tv_walk_time)) <= 0);
		// The device's button stops the count, and 1.3 s later the time must be unchanged.
		insole.pressButton();
		settle();
		String time = text(z, R.id.tv_walk_time);
		Thread.sleep(1300);
		settle();
		assertEquals(time, text(z, R.id.tv_walk_time));
		// substring(6) keeps only the seconds, which is enough while the run stays under a minute,
		// as it does here.
		int seconds = Integer.parseInt(time.substring(6));
		// A rate of 154 per hour: "00:00:03" gives 3 × 154 / 3600 = 0.128333…, shown as "0.12833".
		String kcal = new java.text.DecimalFormat("0.00000").format(seconds * 154.0 / 3600.0);
		assertEquals(kcal, text(z, R.id.tv_walk_consume));
		assertEquals(kcal, text(z, R.id.tv_total_energy_consume));
		Cursor row = ExpertDB.queryexpretAll(z);
		row.moveToNext();
		// Columns 2 and 12 both hold that value and column 3 the time string.
		assertEquals(Double.parseDouble(kcal), row.getDouble(2), 1e-9);
		assertEquals(time, row.getString(3));
		assertEquals(Double.parseDouble(kcal), row.getDouble(12), 1e-9);
		row.close();
		click(z, R.id.rest);
		assertTrue(insole.writes().contains("00 91 01 00"));
	}

	/** Starts the main screen with the device bound under key and waits until it is connected. */
	private Activity connected(Class<? extends Activity> type, String key, String mac) {
		layne.edit().putString(key, mac).commit();
		Activity main = Robolectric.buildActivity(type).setup().get();
		// Waits for the simulated device to report a connection, then settles so its first replies
		// are delivered.
		waitFor(() -> Host.device(mac).isConnected());
		settle();
		return main;
	}

	/** Taps the main screen's grid item and opens the screen it starts, with the device's replies in. */
	private Activity fromGrid(Activity main, int position) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.grid_view);
		// A null view is enough; the screen acts on the position and id.
		grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
		return started(main);
	}

	private Activity open(Activity from, int id) {
		click(from, id);
		return started(from);
	}

	private Activity started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			// Builds whatever activity the intent names and settles it, so device replies are in
			// before the caller reads controls.
			Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			// Wraps the checked exception so callers fail the test without declaring it.
			throw new AssertionError(e);
		}
	}

	/** Title tap -> DialogSetDate set to today + days -> OK, back on the pedometer. */
	private void pickDate(Activity p, int days) {
		click(p, R.id.pedometer_title);
		Intent toDialog = shadowOf(p).getNextStartedActivity();
		Activity d = Robolectric.buildActivity(DialogSetDate.class, toDialog).setup().get();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		((NumberPicker) d.findViewById(R.id.year)).setValue(c.get(Calendar.YEAR));
		((NumberPicker) d.findViewById(R.id.month)).setValue(c.get(Calendar.MONTH) + 1);
		((NumberPicker) d.findViewById(R.id.day)).setValue(c.get(Calendar.DAY_OF_MONTH));
		click(d, R.id.numberPickerok);
		// The dialog's own code and intent are passed back, as Android would do on return.
		shadowOf(p).receiveResult(toDialog, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Each click is followed by a settle, so its writes and replies are complete when it
		// returns.
		settle();
	}

	/** Moves the bar; with lift, the finger leaves it as a user's does. */
	private static void seek(Activity a, int id, int progress, boolean lift) {
		SeekBar bar = (SeekBar) a.findViewById(id);
		bar.setProgress(progress);
		if (lift) {
			// setProgress alone does not end a touch, so the stop callback is called by hand;
			// without lift, the change is left unreleased.
			shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		}
		settle();
	}

	private static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
	}

	private static int position(Activity a, int id) {
		return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
	}

	private static boolean checked(Activity a, int id) {
		return ((android.widget.CompoundButton) a.findViewById(id)).isChecked();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Delivers what is queued for the main thread: the device's replies and the app's broadcasts. */
	private static void settle() {
		// Idles five times because handling one batch can post more; five rounds bound the chains
		// these tests rely on.
		for (int i = 0; i < 5; i++) {
			shadowOf(getMainLooper()).idle();
		}
	}

	private static void waitFor(BooleanSupplier condition) {
		// Gives each wait the same 5000 limit.
		Host.waitFor(5000, condition);
	}
}
