/*
 * Lists timed sport entries in three collapsible groups and keeps a running energy total in step
 * with edits to their start and stop times. onCreate reads the stored total and creates setDate,
 * which queries the entries off the UI thread and then builds one row per entry through setly.
 * Each row's time views go into StartTimelist and EndTimelist, and tapping one opens a time dialog
 * and records the row's index. onActivityResult uses that index to find the row, write the new
 * time to TimeConsumeDB, change the total by heat times the change in hours, and save the total to
 * TypeTotalNumDB.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.TimeConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;
import com.cn.telbevo.application.ShoesApplication;
import com.cn.telbevo.dialogActivity.DialogEndSetStartTime;
import com.cn.telbevo.dialogActivity.DialogSetStartTime;

import java.util.ArrayList;
import java.util.List;

public class CountTimeSportActivity extends Activity implements View.OnClickListener {

	/**
	 * Running energy total, shown with five decimals; it is seeded from element 9 of the stored
	 * totals and changed only in onActivityResult.
	 */
	double tv_out_time_num = 0;
	int SportTime = 0;

	private LinearLayout lySports;
	private LinearLayout lyWaterSports;
	private LinearLayout lyBicycle;

	private ShoesApplication application;
	private TextView tv_total_energy_consume;

	String strTime;
	List<TextView> StartTimelist;
	List<TextView> EndTimelist;
	String edEndTime;
	String edStartTime;
	int as = 0;
	int bs = 0;
	/**
	 * Next position in StartTimelist; setly takes one value per row.
	 */
	int text_id = 0;
	/**
	 * Position in StartTimelist of the row whose start time was tapped last, read when the start
	 * dialog returns.
	 */
	int text_end = 0;
	/**
	 * Next position in EndTimelist; setly takes one value per row.
	 */
	int end_aid = 0;
	/**
	 * Position in EndTimelist of the row whose stop time was tapped last, read when the stop
	 * dialog returns.
	 */
	int end_bid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_time_sport);
		application = (ShoesApplication) getApplication();

		// 记录起止时间关联
		StartTimelist = new ArrayList<TextView>();
		EndTimelist = new ArrayList<TextView>();

		// 返回
		findViewById(R.id.img_return).setOnClickListener(this);

		// 显示运动卡路里总和
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);

		lySports = (LinearLayout) findViewById(R.id.ly_sports);
		lyWaterSports = (LinearLayout) findViewById(R.id.ly_water_sports);
		lyBicycle = (LinearLayout) findViewById(R.id.ly_bicycle);
		lySports.setOnClickListener(this);
		lyBicycle.setOnClickListener(this);
		lyWaterSports.setOnClickListener(this);

		findViewById(R.id.TextViewsports).setOnClickListener(this);
		findViewById(R.id.TextViewBicycle).setOnClickListener(this);
		findViewById(R.id.TextViewWaterSports).setOnClickListener(this);

		// queryStringTotalNumAll returns strings, and element 9 must parse as a double or onCreate
		// throws.
		tv_out_time_num = Double.parseDouble(TypeTotalNumDB
				.queryStringTotalNumAll(CountTimeSportActivity.this)[9]);
		tv_total_energy_consume.setText(String.format("%.5f", tv_out_time_num));
		// The setDate constructor starts its own thread, so creating it is enough to load the
		// rows.
		new setDate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;

		// 运动对应
		case R.id.TextViewsports:
			// Tapping a group's title shows its row container if it is hidden and hides it
			// otherwise.
			if (lySports.getVisibility() == View.VISIBLE) {
				lySports.setVisibility(View.GONE);
			} else {
				lySports.setVisibility(View.VISIBLE);
			}
			break;
		// 水上运动对应
		case R.id.TextViewWaterSports:
			if (lyWaterSports.getVisibility() == View.VISIBLE) {
				lyWaterSports.setVisibility(View.GONE);
			} else {
				lyWaterSports.setVisibility(View.VISIBLE);

			}
			break;
		// 骑自行车对应
		case R.id.TextViewBicycle:
			if (lyBicycle.getVisibility() == View.VISIBLE) {
				lyBicycle.setVisibility(View.GONE);
			} else {
				lyBicycle.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	public LinearLayout setly(String id, String type, String name,
			String startTime, String endTime, String heat, String sportsTime) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_count_relax_sport_item_item, null);
		// id must be a decimal integer. Even ids get the even colour and odd ids the odd one; a
		// negative odd id leaves a remainder of -1 and keeps the layout's default background.
		int i = Integer.parseInt(id);
		if (i % 2 == 0) {
			view.setBackgroundResource(R.color.item_even_number);
		} else if (i % 2 == 1) {
			view.setBackgroundResource(R.color.item_odd_number);
		}
		final TimeTag timeTag = new TimeTag();
		TextView tv_ball_title = (TextView) view
				.findViewById(R.id.tv_ball_title);
		timeTag.start_time = (TextView) view.findViewById(R.id.start_time);
		timeTag.stop_time = (TextView) view.findViewById(R.id.stop_time);
		timeTag.heat = heat;
		timeTag.id = i;
		// Both counters are taken once here, and each list gets exactly one add below, so the
		// captured values are this row's positions in StartTimelist and EndTimelist.
		final int text_i = text_id++;

		final int end = end_aid++;
		tv_ball_title.setText(name);
		timeTag.start_time.setText(startTime);
		// Both time views carry the same TimeTag, so an entry from either list reaches the time
		// pair and the row's heat.
		timeTag.start_time.setTag(timeTag);
		timeTag.stop_time.setText(endTime);
		timeTag.stop_time.setTag(timeTag);
		timeTag.start_time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		timeTag.stop_time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		timeTag.start_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(CountTimeSportActivity.this,
						DialogSetStartTime.class);
				in.putExtra("time", timeTag.start_time.getText().toString()
						.trim());
				startActivityForResult(in, 200);
				// Records which row opened the dialog so onActivityResult can find it by position
				// in StartTimelist.
				text_end = text_i;
			}
		});
		StartTimelist.add(timeTag.start_time);
		timeTag.stop_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CountTimeSportActivity.this,
						DialogEndSetStartTime.class);
				i.putExtra("endtime", timeTag.stop_time.getText().toString()
						.trim());
				startActivityForResult(i, 100);
				end_bid = end;

			}
		});
		EndTimelist.add(timeTag.stop_time);
		return view;
	}

	/**
	 * Ties a row's two time views to its energy rate (heat, parsed as a double when a time
	 * changes) and to its database id.
	 */
	class TimeTag {
		TextView start_time;
		TextView stop_time;
		String heat;
		int id;

	}

	// 获取对话框数据
	String hour = "0";
	String min = "0";
	String hour1 = "0";
	String min1 = "0";
	/**
	 * start and end hold durations in hours, not clock times: start is the row's duration before
	 * an edit and end is its duration after it.
	 */
	double end = 0.0;
	double start = 0.0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are told apart by resultCode (40 for start, 60 for stop), not by requestCode.
		// The database row is the id the row was built with.
		if (40 == resultCode) {
			hour = data.getExtras().getString("month");
			min = data.getExtras().getString("day");
			String t = hour + ":" + min;
			TimeTag timeTag = (TimeTag) StartTimelist.get(text_end).getTag();
			TimeConsumeDB.updateStartbyId(CountTimeSportActivity.this,
					timeTag.id, t);

			// The old duration is computed from the view texts, and the start view is only updated
			// further down, so it still shows the old time here. Times must have the H:M form, or
			// parsing throws. Example: stop 10:30 and old start 9:00 give 10.5 - 9 = 1.5 h.
			start = (Double.parseDouble(timeTag.stop_time.getText().toString()
					.split(":")[0]) * 60 + Double
					.parseDouble(timeTag.stop_time.getText().toString()
							.split(":")[1]))
					/ 60
					- (Double.parseDouble(timeTag.start_time.getText()
							.toString().split(":")[0])
							* 60 + Double.parseDouble(timeTag.start_time
							.getText().toString().split(":")[1]))
					/ 60;
			// The new duration uses the picked start; with a new start of 9:30, end = 10.5 - 9.5 =
			// 1.0 h.
			end = (Double.parseDouble(timeTag.stop_time.getText().toString()
					.split(":")[0]) * 60 + Double
					.parseDouble(timeTag.stop_time.getText().toString()
							.split(":")[1]))
					/ 60
					- (Double.parseDouble(hour) * 60 + Double
							.parseDouble(min)) / 60;

			// Adds heat times the change in hours; with heat 2 this is 1.0*2 - 1.5*2 = -1.0, so a
			// shorter session lowers the total.
			tv_out_time_num += end * Double.parseDouble(timeTag.heat) - start
					* Double.parseDouble(timeTag.heat);
			Log.e("abc", end + "减" + start + "=" + tv_out_time_num);
			tv_total_energy_consume.setText(String.format("%.5f",
					tv_out_time_num));
			StartTimelist.get(text_end).setText(hour + ":" + min);
			// The total is stored as its plain string form, not as the five-decimal text that is
			// shown.
			TypeTotalNumDB.updateOutTimeTotalNum(CountTimeSportActivity.this,
					tv_out_time_num + "");
		} else if (60 == resultCode) {
			hour1 = data.getExtras().getString("hour");
			min1 = data.getExtras().getString("min");
			String te = hour1 + ":" + min1;
			TimeTag timeTag = (TimeTag) EndTimelist.get(end_bid).getTag();
			TimeConsumeDB
					.updateEndbyId(CountTimeSportActivity.this, timeTag.id, te);
			// Same steps as the start branch, except that the picked stop replaces the old stop.
			// Example: stop 10:30, start 9:00, new stop 11:00 and heat 2 give start 1.5, end 2.0
			// and a change of +1.0.
			start=(Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[1])) / 60-(Double.parseDouble(timeTag.start_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.start_time.getText().toString().split(":")[1])) / 60;
			end=(Double.parseDouble(hour1) * 60 + Double.parseDouble(min1)) / 60-(Double.parseDouble(timeTag.start_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.start_time.getText().toString().split(":")[1])) / 60;
			tv_out_time_num+= end * Double.parseDouble(timeTag.heat) - start
					* Double.parseDouble(timeTag.heat);
			Log.e("abc", end + "减" + start + "=" + tv_out_time_num);
			// The stop text is replaced only after both durations are computed, so start still
			// sees the old stop.
			EndTimelist.get(end_bid).setText(hour1 + ":" + min1);
			tv_total_energy_consume.setText(String.format("%.5f",
					tv_out_time_num));
			TypeTotalNumDB.updateOutTimeTotalNum(CountTimeSportActivity.this,
					tv_out_time_num+"");

		}
	}

	class setDate implements Runnable {
		/**
		 * Rows from TimeConsumeDB, each holding id, category, name, start time, stop time, heat
		 * and sports time at indexes 0 to 6, in the order setly takes them.
		 */
		String[][] set = null;

		public setDate() {
			new Thread(this).start();
		}

		@SuppressWarnings("static-access")
		@Override
		public void run() {
			// The query runs on the worker thread. The views are built only inside runOnUiThread
			// because they belong to the UI thread.
			set = TimeConsumeDB.queryTimeConsumeStringAll(CountTimeSportActivity.this);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < set.length; i++) {
						tv_total_energy_consume.setText(String
								.format("%.5f", tv_out_time_num));
						// A row whose category string matches none of the three groups gets no
						// view.
						if (set[i][1].equals("体育运动")) {
							lySports.addView(setly(set[i][0], set[i][1],
									set[i][2], set[i][3], set[i][4], set[i][5],
									set[i][6]));
						}
						if (set[i][1].equals("水上运动")) {
							lyWaterSports.addView(setly(set[i][0], set[i][1],
									set[i][2], set[i][3], set[i][4], set[i][5],
									set[i][6]));
						}
						if (set[i][1].equals("骑自行车")) {
							lyBicycle.addView(setly(set[i][0], set[i][1],
									set[i][2], set[i][3], set[i][4], set[i][5],
									set[i][6]));
						}
					}
				}
			});

		}

	}

}
