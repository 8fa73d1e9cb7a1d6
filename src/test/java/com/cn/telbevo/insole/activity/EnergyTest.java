/*
 * Tests the energy diary screens end to end against the database that Opendb opens. Each test
 * seeds rows with raw SQL through sql(), builds screens with Robolectric and drives clicks and
 * amount dialogs. It then reads totals from the screen text and back from the tables with num()
 * and str(). Most tests call startDay first, so an overview screen does not run its once-a-day
 * reset over the seeds. A screen opened from another screen is rebuilt from its recorded Intent by
 * open(). Background list loading and uploads are awaited with waitFor.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.ExpertDB;
import com.cn.quasafen.noopsycheshoes.db.FoodInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.LoonInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.Opendb;
import com.cn.quasafen.noopsycheshoes.db.OtherInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.RelaxtionConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.StepConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.TimeConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.TotalNumDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;
import com.cn.telbevo.dialogActivity.DialogEndSetStartTime;
import com.cn.telbevo.dialogActivity.DialogSetStartTime;
import com.cn.telbevo.server.Urlserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The energy diary (J24–J35) on the bundled database copied to /sdcard/shoes. */
@RunWith(RobolectricTestRunner.class)
public class EnergyTest {
	private Context ctx;
	private String today;

	@Before
	public void setUp() {
		Host.prepare();
		ctx = RuntimeEnvironment.getApplication();
		// Any query makes the database file exist before the tests write their seeds.
		str("select 1");
		today = date(0);
	}

	@Test
	public void healthOverviewFromInsoleGridShowsTodayAndUploads() throws Exception {
		String phone = "13912340024";
		Urlserver.register(phone, "123456");
		assertEquals("1", Urlserver.login(ctx, phone, "123456", ""));
		ctx.getSharedPreferences("layne", 0).edit().putString("mobile_num", phone).commit();
		// totalnum holds one row per date with that day's intake and consumption. Having today's
		// row also keeps the guide from resetting the day.
		sql("insert into totalnum(_id,out_total_num,in_totalnum,time) values(1,350.7,1820.4,?)", today);
		sql("insert into step_time values(?,500,1200,800,600,900,0,0,0,0,0,0,0)", today);
		Activity main = Robolectric.buildActivity(MainActivityInsole.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.grid_view);
		// Adapter item ids are drawable resources, so the cell is found by its icon rather than by
		// its position.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItemId(i) == R.drawable.main_body_shaper) {
				grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
			}
		}
		Activity guide = open(main, BodyGuideActivity.class);
		assertEquals("1820", text(guide, R.id.tv_energy_intake));
		assertEquals("750", text(guide, R.id.tv_energy_consume));
		String[][][] server = new String[1][][];
		// The upload runs in the background, so the server is polled until it holds exactly one
		// day. The one-element array lets the lambda keep the last answer.
		waitFor(() -> (server[0] = Urlserver.getTotalEnergy(ctx, phone)) != null && server[0].length == 1);
		// Decimals are cut, not rounded, on the way up: 1820.4 becomes 1820.0 and 350.7 becomes
		// 350.0.
		assertEquals("1820.0", server[0][0][0]);
		assertEquals("350.0", server[0][0][1]);
	}

	@Test
	public void intakeOverviewSumsCategoriesAndTakesLazyValue() {
		startDay();
		sql("update type_totalnum set in_bk_total_num=420.5, in_lu_total_num=610, in_din_total_num=555,"
				+ " in_fr_total_num=78, in_drink_total_num=45, in_re_total_num=120, in_other_total_num=0");
		sql("update loon_instake set relax_loon_num=3");
		Activity guide = Robolectric.buildActivity(BodyGuideActivity.class).setup().get();
		guide.findViewById(R.id.energy_intake_rl).performClick();
		Activity intake = open(guide, EnergyIntakeActivity.class);
		// The snack lazy value replaces the itemised snack total of 120: 420.5 + 610 + 555 + 78 +
		// 45 + 0 + 3 = 1711.5, shown with five decimals.
		assertEquals("1711.50000", text(intake, R.id.tv_total_energy_consume));
		assertEquals(1711.5, num("select in_totalnum from totalnum where time='" + today + "'"), 1e-9);
		ListView list = (ListView) intake.findViewById(R.id.lv_energy_intake);
		// Position 1 opens the same meal screen used for breakfast and tells it which meal through
		// the time extra, 6 here.
		list.performItemClick(null, 1, 1);
		Intent lunch = shadowOf(intake).getNextStartedActivity();
		assertEquals(BreakfastInstakeActivity.class.getName(), lunch.getComponent().getClassName());
		assertEquals(6, lunch.getIntExtra("time", 0));
	}

	@Test
	public void mealAmountAddsChangeTimesHeatOverUnitAmount() {
		startDay();
		sql("update food_instake set amount='50.0g', heat='58' where id=1");
		Activity meal = Robolectric.buildActivity(BreakfastInstakeActivity.class,
				new Intent(ctx, BreakfastInstakeActivity.class).putExtra("time", 6)).setup().get();
		// The food list loads in the background, and rel_wait is hidden once the list is filled.
		waitFor(() -> meal.findViewById(R.id.rel_wait).getVisibility() == View.GONE);
		assertEquals("午餐", text(meal, R.id.base_title));
		View rice = ((ViewGroup) meal.findViewById(R.id.lin_mi)).getChildAt(0);
		// Amounts scale the heat per unit: 150 / 50 g × 58 = 174.
		enter(rice, "150");
		assertEquals("174.00000", text(meal, R.id.tv_total_energy_consume));
		// Non-numeric input is ignored, and the previous total stays.
		enter(rice, "abc");
		assertEquals("174.00000", text(meal, R.id.tv_total_energy_consume));
		enter(rice, "200");
		assertEquals("232.00000", text(meal, R.id.tv_total_energy_consume));
		// The amount goes to lunch_number because the screen was opened with time 6, and the meal
		// total goes to in_lu_total_num.
		assertEquals(200, num("select lunch_number from food_instake where id=1"), 1e-9);
		assertEquals(232, num("select in_lu_total_num from type_totalnum"), 1e-9);
		// A fresh overview reads the stored lunch total, so the two screens agree.
		Activity intake = Robolectric.buildActivity(EnergyIntakeActivity.class).setup().get();
		assertEquals("232.00000", text(intake, R.id.tv_total_energy_consume));
		enter(rice, "1.5");
		// A fractional amount is kept as typed, in column 6 of the first row.
		assertEquals("1.5", FoodInstakeDB.queryAll(ctx)[0][6]);
	}

	@Test
	public void fruitAmountAddsToFruitTotal() {
		startDay();
		sql("update fruit_instake set amount='50.0g', heat='26' where _id=1");
		Activity fruit = listScreen(FruitInstakeActivity.class);
		ListView list = (ListView) fruit.findViewById(R.id.listview_energy_instake_fruit);
		// Every row must be laid out, because row() reaches rows only through visible children.
		assertEquals(list.getAdapter().getCount(), list.getChildCount());
		enter(row(fruit, 0), "150");
		// Same rule as meals: 150 / 50 g × 26 = 78.
		assertEquals("78.00000", text(fruit, R.id.tv_total_energy_consume));
		assertEquals(150, num("select number from fruit_instake where _id=1"), 1e-9);
		assertEquals(78, num("select in_fr_total_num from type_totalnum"), 1e-9);
	}

	@Test
	public void otherDrinkAndSnackEachStoreTheirOwnTotal() {
		startDay();
		enter(row(listScreen(OtherInstakeActivity.class), 0), "50");
		Activity drink = listScreen(DrinkInstakeActivity.class);
		enter(row(drink, 0), "500");
		ListView drinks = (ListView) drink.findViewById(R.id.listview_energy_instake_fruit);
		// Row 2's view is passed back as the recycled view for position 1. The entry must follow
		// the item bound to the view, not where the view was: 330 goes to _id 2, and _id 3 stays
		// 0.
		enter(drinks.getAdapter().getView(1, row(drink, 2), drinks), "330");
		Activity snack = listScreen(RelaxtionFoodInstakeActivity.class);
		enter(row(snack, 0), "20");
		assertEquals("109.60000", text(snack, R.id.tv_total_energy_consume));
		// Each screen writes only its own column of type_totalnum, and the drink total adds both
		// entries.
		assertEquals(72, num("select in_other_total_num from type_totalnum"), 1e-9);
		assertEquals(409, num("select in_drink_total_num from type_totalnum"), 1e-9);
		assertEquals(109.6, num("select in_re_total_num from type_totalnum"), 1e-9);
		assertEquals("500.0 330.0 0.0", str("select group_concat(number, ' ') from drink_instake where _id<4"));
	}

	@Test
	public void lazyModeReplacesTheItemisedTotal() {
		startDay();
		Activity drink = listScreen(DrinkInstakeActivity.class);
		// The screen asks LoonEnergyIntakeActivity for a lazy value with type 2, and the chosen
		// value ends up in drink_loon_num.
		drink.findViewById(R.id.tv_energy_item).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(drink).getNextStartedActivityForResult();
		assertEquals(2, asked.intent.getIntExtra("type", 0));
		Activity loon = Robolectric.buildActivity(LoonEnergyIntakeActivity.class, asked.intent).setup().get();
		ListView presets = (ListView) loon.findViewById(R.id.lv_energy_intake);
		// The preset at position 2 is worth 3, shown with two decimals.
		presets.performItemClick(null, 2, 2);
		assertEquals("3.00", text(loon, R.id.tv_total_energy_consume));
		loon.findViewById(R.id.img_return).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(loon).getResultCode());
		assertEquals(3, num("select drink_loon_num from loon_instake where _id=1"), 1e-9);
		// Results are not passed between these separately built activities, so the answer is
		// handed back by hand.
		shadowOf(drink).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertEquals("3.00000(懒人模式)", text(drink, R.id.tv_total_energy_consume));
		enter(row(drink, 0), "500");
		// With a lazy value set, entries still update the itemised column (270 here), but the
		// screen keeps showing the lazy value.
		assertEquals("3.00000(懒人模式)", text(drink, R.id.tv_total_energy_consume));
		assertEquals(270, num("select in_drink_total_num from type_totalnum"), 1e-9);
		// Lazy mode comes back when the screen is rebuilt. The overview below then counts 3 in
		// place of the itemised drink total.
		Activity again = listScreen(DrinkInstakeActivity.class);
		enter(row(again, 0), "250");
		assertEquals("3.00000(懒人模式)", text(again, R.id.tv_total_energy_consume));
		Activity intake = Robolectric.buildActivity(EnergyIntakeActivity.class).setup().get();
		assertEquals("3.00000", text(intake, R.id.tv_total_energy_consume));
	}

	@Test
	public void consumptionOverviewSumsPartsAndOpensSportScreens() {
		startDay();
		// The column name has a trailing space inside the brackets, so it must be quoted exactly
		// like this.
		sql("update type_totalnum set [out_step_total_num ]=70, out_time_total_num=300, out_re_total_num=45");
		sql("update expert_mode set date=?, total=77", today);
		Activity guide = Robolectric.buildActivity(BodyGuideActivity.class).setup().get();
		guide.findViewById(R.id.energy_consume_rl).performClick();
		Activity consume = open(guide, EnergyConsumeActivity.class);
		// The parts are added to a base of 1200, the base_out_num the reset writes: 1200 + 70 +
		// 300 + 45 + 77 = 1692.
		assertEquals("1692.00000", text(consume, R.id.tv_total_energy_consume));
		assertEquals(1692, num("select out_total_num from totalnum where time='" + today + "'"), 1e-9);
		ListView list = (ListView) consume.findViewById(R.id.lv_energy_consume);
		// Clicking item 0 starts nothing itself, otherwise next() would return that screen first.
		// The two areas in its row each start their own screen.
		list.performItemClick(null, 0, 0);
		View sport = list.getAdapter().getView(0, null, list);
		sport.findViewById(R.id.ly_consume).performClick();
		assertEquals(ConutStepActivity.class.getName(), next(consume));
		sport.findViewById(R.id.ly_time_consume).performClick();
		assertEquals(CountTimeSportActivity.class.getName(), next(consume));
		list.performItemClick(null, 1, 1);
		assertEquals(RelaxtionConsumeActivity.class.getName(), next(consume));
	}

	@Test
	public void stepSportCountAddsCountTimesHeat() {
		startDay();
		Activity step = Robolectric.buildActivity(ConutStepActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) step.findViewById(R.id.ly_step);
		// The sport rows load in the background, and the third row takes counts.
		waitFor(() -> rows.getChildCount() == 3);
		EditText pushUps = (EditText) rows.getChildAt(2).findViewById(R.id.ed_walk_num);
		pushUps.setText("30");
		// Count times heat per count: 30 × 0.5 = 15.
		assertEquals("15.00000", text(step, R.id.tv_total_energy_consume));
		pushUps.requestFocus();
		// Losing focus must leave the typed count in place.
		pushUps.clearFocus();
		assertEquals("30", pushUps.getText().toString());
		pushUps.setText("abc");
		assertEquals("15.00000", text(step, R.id.tv_total_energy_consume));
		// The count is stored in sport_time for that row, and the total in out_step_total_num.
		assertEquals(30, num("select sport_time from step_consume where _id=3"), 1e-9);
		assertEquals(15, num("select [out_step_total_num ] from type_totalnum"), 1e-9);
	}

	@Test
	public void timedSportHoursTimesHeatThroughTimeDialogs() {
		startDay();
		// After the shift the first row has _id 11, so the check below shows that writes go by the
		// row's id, not its position.
		sql("update time_consume set _id=_id+10");
		Activity sport = Robolectric.buildActivity(CountTimeSportActivity.class).setup().get();
		ViewGroup ball = (ViewGroup) sport.findViewById(R.id.ly_sports);
		waitFor(() -> ball.getChildCount() == 2);
		View basketball = ball.getChildAt(0);
		pickTime(sport, basketball.findViewById(R.id.start_time), DialogSetStartTime.class, 9, 0);
		pickTime(sport, basketball.findViewById(R.id.stop_time), DialogEndSetStartTime.class, 10, 30);
		// 09:00 to 10:30 is 1.5 hours, so basketball's heat is 600 per hour: 1.5 × 600 = 900.
		assertEquals("900.00000", text(sport, R.id.tv_total_energy_consume));
		assertEquals(900, num("select out_time_total_num from type_totalnum"), 1e-9);
		// Times are stored as HH:mm text in start_time and end_time.
		assertEquals("09:00 10:30", str("select start_time || ' ' || end_time from time_consume where _id=11"));
	}

	@Test
	public void timeDialogCancelAnswers50() {
		Activity dialog = Robolectric.buildActivity(DialogSetStartTime.class,
				new Intent(ctx, DialogSetStartTime.class).putExtra("time", "08:05")).setup().get();
		// The pickers with ids month and day hold the hour and minute, so 08:05 sets the first one
		// to 8.
		assertEquals(8, ((NumberPicker) dialog.findViewById(R.id.month)).getValue());
		dialog.findViewById(R.id.numberPickercanle).performClick();
		// Cancel answers with result code 50.
		assertEquals(50, shadowOf(dialog).getResultCode());
	}

	@Test
	public void leisureHoursTimesHeat() {
		startDay();
		sql("update relaxtion_consume set _id=_id+10");
		Activity relax = Robolectric.buildActivity(RelaxtionConsumeActivity.class).setup().get();
		ViewGroup life = (ViewGroup) relax.findViewById(R.id.ly_life);
		waitFor(() -> life.getChildCount() == 2);
		View walk = life.getChildAt(0);
		pickTime(relax, walk.findViewById(R.id.start_time), DialogSetStartTime.class, 18, 0);
		pickTime(relax, walk.findViewById(R.id.stop_time), DialogEndSetStartTime.class, 19, 0);
		// 18:00 to 19:00 is one hour at 150 per hour.
		assertEquals("150.00000", text(relax, R.id.tv_total_energy_consume));
		assertEquals(150, num("select out_re_total_num from type_totalnum"), 1e-9);
		assertEquals("18:00 19:00", str("select start_time || ' ' || end_time from relaxtion_consume where _id=11"));
	}

	@Test
	public void chartGroupsDaysIntoWeeksAndMonths() {
		// Twelve days of last December, two of January, two of March; the guide adds today.
		String[] dates = { "2025-12-20", "2025-12-21", "2025-12-22", "2025-12-23", "2025-12-24", "2025-12-25",
				"2025-12-26", "2025-12-27", "2025-12-28", "2025-12-29", "2025-12-30", "2025-12-31",
				"2026-01-01", "2026-01-02", "2026-03-01", "2026-03-02" };
		// Ids run from 1 to 16, consumption is 100 × id and intake is always 200, so every group
		// sum can be read off the ids.
		for (int i = 0; i < dates.length; i++) {
			sql("insert into totalnum(_id,out_total_num,in_totalnum,time) values(?,?,?,?)",
					new Object[] { i + 1, 100 * (i + 1), 200, dates[i] });
		}
		Activity guide = Robolectric.buildActivity(BodyGuideActivity.class).setup().get();
		guide.findViewById(R.id.btn_compare_energy_intake_cunsume).performClick();
		ConStartInOutActivity chart = (ConStartInOutActivity) open(guide, ConStartInOutActivity.class);
		// week[0][0] = 2800 is 100 + … + 700, the first seven days. The third week holds only the
		// last two seeded days: 1500 + 1600 consumed and 2 × 200 taken in.
		assertEquals(3, chart.week.length);
		assertEquals("2800", chart.week[0][0]);
		assertEquals("3100", chart.week[2][0]);
		assertEquals("400", chart.week[2][1]);
		assertEquals(4, chart.month.length);
		// Month 1 holds seeded days 13 and 14 (1300 + 1400 = 2700). Month 2 holds days 15 and 16
		// (3100), with its first day's label at index 2. The fourth month is today's.
		assertEquals("2700 03-01 3100", chart.month[1][0] + " " + chart.month[2][2] + " " + chart.month[2][0]);
		// 17 days: pages of 5, 10 and 2 days, and the last page.
		waitFor(() -> chart.lin_day.getChildCount() == 4 && chart.lin_month.getChildCount() == 2);
		// The week tab swaps which chart layout is visible.
		chart.findViewById(R.id.text_week).performClick();
		assertEquals(View.VISIBLE, chart.lin_week.getVisibility());
		assertEquals(View.GONE, chart.lin_day.getVisibility());
	}

	@Test
	public void firstOverviewOfTheDayAddsTodayAndClearsDailyTables() throws Exception {
		sql("insert into totalnum(_id,out_total_num,in_totalnum,time) values(1,10,20,?)", date(-1));
		sql("update type_totalnum set in_bk_total_num=100, [out_step_total_num ]=5, out_re_total_num=7");
		sql("update loon_instake set breakfast_loon_num=3, other_loon_num=1.6");
		sql("update food_instake set breakfast_number=2");
		sql("update drink_instake set number=1");
		sql("update time_consume set start_time='09:00'");
		sql("update step_consume set sport_time=4");
		sql("update expert_mode set total=50");
		Robolectric.buildActivity(BodyGuideActivity.class).setup();
		// Today's new row takes the id after yesterday's.
		assertEquals(2, num("select _id from totalnum where time='" + today + "'"), 1e-9);
		assertEquals(0, num("select in_bk_total_num + [out_step_total_num ] + out_re_total_num from type_totalnum"), 1e-9);
		// The reset zeroes every type total but writes 1200 as the base consumption.
		assertEquals(1200, num("select base_out_num from type_totalnum"), 1e-9);
		assertEquals(0, num("select breakfast_loon_num + other_loon_num from loon_instake"), 1e-9);
		assertEquals(0, num("select sum(breakfast_number) from food_instake"), 1e-9);
		assertEquals(0, num("select sum(number) from drink_instake"), 1e-9);
		assertEquals(0, num("select sum(sport_time) from step_consume"), 1e-9);
		// Time rows are set back to 00:00 rather than deleted.
		assertEquals(0, num("select count(*) from time_consume where start_time<>'00:00'"), 1e-9);
		// expert_mode is moved to today with a zero total.
		assertEquals(today + " 0.0", str("select date || ' ' || total from expert_mode"));
		sql("delete from totalnum where time=?", today);
		sql("update type_totalnum set in_bk_total_num=100");
		// The new row's intake is the day before's, and onStart sums the cleared tables again.
		Robolectric.buildActivity(EnergyIntakeActivity.class).setup();
		assertEquals("0.0 0.0", str("select in_totalnum || ' ' || out_total_num from totalnum where time='" + today + "'"));
		sql("delete from totalnum where time=?", today);
		Robolectric.buildActivity(EnergyConsumeActivity.class).setup();
		assertEquals("0.0 1200.0", str("select in_totalnum || ' ' || out_total_num from totalnum where time='" + today + "'"));
		// With yesterday's row deleted, the next day's row takes the id after the last one.
		TotalNumDB.delTotalNum(ctx, 1);
		TotalNumDB.addTotalNum(ctx, 5, 6, date(1));
		assertEquals(3, num("select _id from totalnum where time='" + date(1) + "'"), 1e-9);
	}

	@Test
	public void lookupsByValueFindTheirRow() {
		sql("update loon_instake set breakfast_loon_num=3");
		// query finds a row by value, here breakfast_loon_num 3.
		assertEquals(1, rows(LoonInstakeDB.query(ctx, 3)));
		assertEquals(1, rows(ExpertDB.query(ctx, 1)));
	}

	@Test
	public void typeTotalsReadZerosWhenEmptyAndAddStepRows() throws Exception {
		TypeTotalNumDB.delTotalNum(ctx, 1);
		// With no row, every field reads as 0.0. Index 8 is the field that addostepTotalNum fills.
		assertEquals("0.0", TypeTotalNumDB.queryStringTotalNumAll(ctx)[8]);
		TypeTotalNumDB.addostepTotalNum(ctx, "5");
		assertEquals("5.0", TypeTotalNumDB.queryStringTotalNumAll(ctx)[8]);
	}

	@Test
	public void rowsAddAndDeleteOnTheirId() throws Exception {
		// A row with _id 90 is added to other_instake and to step_consume, and only the first is
		// deleted again.
		OtherInstakeDB.addFood(ctx, 90, "糖", "100g", "400", 0.0, "g");
		StepConsumeDB.addFood(ctx, 90, "跳绳", "1", "0.1", 0, "个");
		OtherInstakeDB.delFood(ctx, 90);
		TimeConsumeDB.delTimeComsume(ctx, 1);
		RelaxtionConsumeDB.delTimeComsume(ctx, 1);
		assertEquals("0 1 0 0", str("select (select count(*) from other_instake where _id=90) || ' ' || (select count(*) from step_consume"
				+ " where _id=90) || ' ' || (select count(*) from time_consume where _id=1) || ' ' || (select count(*) from relaxtion_consume where _id=1)"));
	}

	// ---- helpers ----

	/** Today's totalnum row, so opening an overview does not run the daily reset over the seeds. */
	private void startDay() {
		// Intake and consumption start at 0, so the sums in a test come only from what that test
		// enters.
		sql("insert into totalnum(_id,out_total_num,in_totalnum,time) values(1,0,0,?)", today);
	}

	/**
	 * Returns yyyy-MM-dd in local time, shifted by the given number of days, which is the form the
	 * tables' date columns use.
	 */
	private static String date(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Each statement on a handle of its own, opened the app's way (Opendb copies the asset once). */
	private void sql(String sql, Object... args) {
		SQLiteDatabase db = Opendb.openDatabase(ctx);
		// Arguments bind to the ? placeholders in order.
		db.execSQL(sql, args);
		db.close();
	}

	private static int rows(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	private double num(String sql) {
		return Double.parseDouble(str(sql));
	}

	/**
	 * Returns column 0 of the first row as text, so the statement must yield at least one row.
	 */
	private String str(String sql) {
		SQLiteDatabase db = Opendb.openDatabase(ctx);
		Cursor c = db.rawQuery(sql, null);
		c.moveToNext();
		String s = c.getString(0);
		c.close();
		db.close();
		return s;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the oldest started intent not yet taken, so each call moves on to the next one.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** The screen `from` started, built from the intent it started it with. */
	private static Activity open(Activity from, Class<? extends Activity> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	private static Activity listScreen(Class<? extends Activity> type) {
		Activity a = Robolectric.buildActivity(type).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview_energy_instake_fruit);
		// Rows are filled in the background, so the screen is returned only once at least one row
		// is laid out.
		waitFor(() -> list.getChildCount() > 0);
		return a;
	}

	/**
	 * i counts visible children, not adapter positions.
	 */
	private static View row(Activity a, int i) {
		return ((ListView) a.findViewById(R.id.listview_energy_instake_fruit)).getChildAt(i);
	}

	/** Taps a food row, types the amount into the dialog and presses OK. */
	private static void enter(View row, String amount) {
		row.performClick();
		// The dialog is taken as the latest one shown, so the row click must open it before this
		// line runs.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText)).setText(amount);
		d.findViewById(R.id.but_ok).performClick();
	}

	/** Taps a start/stop time, sets hour and minute in the picker dialog, OK, and hands the answer back. */
	private static void pickTime(Activity screen, View time, Class<? extends Activity> dialogType, int h, int m) {
		time.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(dialogType.getName(), asked.intent.getComponent().getClassName());
		Activity dialog = Robolectric.buildActivity(dialogType, asked.intent).setup().get();
		((NumberPicker) dialog.findViewById(R.id.month)).setValue(h);
		((NumberPicker) dialog.findViewById(R.id.day)).setValue(m);
		dialog.findViewById(R.id.numberPickerok).performClick();
		// The dialog's own result code and data are relayed to the screen, which is what a real
		// return would deliver.
		shadowOf(screen).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	private static void waitFor(BooleanSupplier done) {
		// The condition is passed to Host.waitFor with a limit of 10000.
		Host.waitFor(10000, done);
	}
}
