/*
 * Shows relaxation activity rows in three collapsible sections and keeps a running energy total in
 * step with edits to each row's start and end times. onCreate reads the stored total and starts
 * setRelaxtion, which queries the rows on a worker thread and then builds one row view per record
 * on the UI thread through setRelaxly. A click on a time view opens a time dialog and records that
 * row's list index in text_end or end_bid. onActivityResult uses the index to find the row, writes
 * the new time to RelaxtionConsumeDB, adjusts the total by the change in duration times heat, and
 * saves the total to TypeTotalNumDB.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.RelaxtionConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;
import com.cn.telbevo.application.ShoesApplication;
import com.cn.telbevo.dialogActivity.DialogEndSetStartTime;
import com.cn.telbevo.dialogActivity.DialogSetStartTime;

import java.util.ArrayList;
import java.util.List;

public class RelaxtionConsumeActivity extends Activity implements View.OnClickListener
{
	private LinearLayout lyLife;
	private LinearLayout lyFamily;
	private LinearLayout lyCoach;
	private ShoesApplication application;

	/**
	 * Row time views in build order. A row's position in each list equals the counter value
	 * captured for it in setRelaxly.
	 */
	List<TextView> StartTimelist;
	List<TextView> EndTimelist;
	private TextView tv_total_energy_consume;

	/**
	 * Running energy total, shown with five decimals and written back to TypeTotalNumDB after each
	 * time edit.
	 */
	double tv_out_re_num = 0;
	int SportTime = 0;
	int as = 0;
	int bs = 0;
	/**
	 * text_id and end_aid count the rows built so far and give each row its list index. text_end
	 * and end_bid hold the index of the row whose start or end dialog was opened last.
	 */
	int text_id = 0;
	int text_end = 0;
	int end_aid = 0;
	int end_bid = 0;

	String hour = "0";
	String min = "0";

	String hour1 = "0";
	String min1 = "0";
	/**
	 * Reused in onActivityResult: start holds the row's duration in hours before the edit, and end
	 * holds the duration after it.
	 */
	double end = 0;
	double start = 0;

	String edStartTime;
	String edEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relaxtion_consume);
		application = (ShoesApplication) getApplication();
		StartTimelist = new ArrayList<TextView>();
		EndTimelist = new ArrayList<TextView>();
		findViewById(R.id.img_return).setOnClickListener(this);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		lyLife = (LinearLayout) findViewById(R.id.ly_life);
		lyFamily = (LinearLayout) findViewById(R.id.ly_family);
		lyCoach = (LinearLayout) findViewById(R.id.ly_coach);
		lyCoach.setOnClickListener(this);
		lyLife.setOnClickListener(this);
		lyFamily.setOnClickListener(this);
		findViewById(R.id.TextViewlife).setOnClickListener(this);
		findViewById(R.id.TextViewfamily).setOnClickListener(this);
		findViewById(R.id.TextViewcoach).setOnClickListener(this);

		// Element 10 of the stored totals array is parsed as this screen's total, so a non-numeric
		// string there makes parseDouble throw.
		tv_out_re_num = Double.parseDouble(TypeTotalNumDB.queryStringTotalNumAll(this)[10]);
		tv_total_energy_consume.setText(String.format("%.5f", tv_out_re_num));

		// The constructor starts its own thread, so creating the object is enough to begin
		// loading.
		new setRelaxtion();
	}

	@Override
	public void onClick(View v)
	{
		// Each header text toggles its section between VISIBLE and GONE. Clicks on the section
		// layouts themselves reach the default case and change nothing.
		switch (v.getId())
		{
		case R.id.img_return:
			this.finish();
			break;
		case R.id.TextViewlife:
			if (lyLife.getVisibility() == View.VISIBLE)
			{
				lyLife.setVisibility(View.GONE);
			}
			else
			{
				lyLife.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.TextViewfamily:
			if (lyFamily.getVisibility() == View.VISIBLE)
			{
				lyFamily.setVisibility(View.GONE);
			}
			else
			{
				lyFamily.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.TextViewcoach:
			if (lyCoach.getVisibility() == View.VISIBLE)
			{
				lyCoach.setVisibility(View.GONE);
			}
			else
			{
				lyCoach.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Loads all rows off the UI thread, then adds the views on the UI thread, because views may
	 * only be touched there.
	 */
	class setRelaxtion implements Runnable
	{
		String[][] relax = null;

		setRelaxtion()
		{
			new Thread(this).start();
		}

		public void run()
		{
			// Each record is read as seven columns: id, type, name, start time, end time, heat and
			// sport time.
			relax = RelaxtionConsumeDB.queryRelaxtionStringAll(RelaxtionConsumeActivity.this);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// Column 1 is compared with three fixed strings to pick the life, family or
					// coach section. A record that matches none of them is not shown and adds no
					// list entries, so the indexes stay aligned.
					for (int i = 0; i < relax.length; i++)
					{
						if (relax[i][1].equals("\u65e5\u5e38\u6d3b\u52a8"))
						{
							lyLife.addView(setRelaxly(relax[i][0], relax[i][1], relax[i][2], relax[i][3], relax[i][4], relax[i][5], relax[i][6]));
						}
						if (relax[i][1].equals("\u505a\u5bb6\u52a1"))
						{
							lyFamily.addView(setRelaxly(relax[i][0], relax[i][1], relax[i][2], relax[i][3], relax[i][4], relax[i][5], relax[i][6]));
						}
						if (relax[i][1].equals("\u505a\u6559\u7ec3"))
						{
							lyCoach.addView(setRelaxly(relax[i][0], relax[i][1], relax[i][2], relax[i][3], relax[i][4], relax[i][5], relax[i][6]));
						}
					}
				}
			});
		}
	}

	/**
	 * Shared by a row's two time views, so a result can reach both times, the heat and the stored
	 * id.
	 */
	class TimeTag
	{
		TextView start_time;
		TextView stop_time;
		String heat;
		int id;
	}

	/**
	 * Inflates one row, colours it by id parity and wires its two time views to the dialogs. For
	 * example, id 3 gives 3 % 2 == 1 and the odd colour, while a negative odd id gives -1 and
	 * leaves the background unset.
	 */
	public LinearLayout setRelaxly(String id, String type, String name, String startTime, String endTime, String heat, String sport_time)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.activity_count_relax_sport_item_item, null);
		int i = Integer.parseInt(id);
		if ((i % 2) == 0)
		{
			view.setBackgroundResource(R.color.item_even_number);
		}
		else if ((i % 2) == 1)
		{
			view.setBackgroundResource(R.color.item_odd_number);
		}
		final TimeTag timeTag = new TimeTag();
		TextView tv_ball_title = (TextView) view.findViewById(R.id.tv_ball_title);
		timeTag.start_time = (TextView) view.findViewById(R.id.start_time);
		timeTag.stop_time = (TextView) view.findViewById(R.id.stop_time);
		timeTag.heat = heat;
		timeTag.id = i;
		// Both counters advance once per row and each list gains one view per row, so text_i and
		// end equal the row's position in StartTimelist and EndTimelist.
		final int text_i = text_id++;
		final int end = end_aid++;

		tv_ball_title.setText(name);
		timeTag.start_time.setText(startTime);
		// Both time views carry the same TimeTag, so either list gives the row's two times and its
		// heat.
		timeTag.start_time.setTag(timeTag);
		timeTag.stop_time.setText(endTime);
		timeTag.stop_time.setTag(timeTag);

		timeTag.start_time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		timeTag.stop_time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		timeTag.start_time.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				Intent in = new Intent(RelaxtionConsumeActivity.this, DialogSetStartTime.class);
				in.putExtra("time", timeTag.start_time.getText().toString().trim());
				// The dialog gets the current start text and request code 200. The index is stored
				// so onActivityResult can find this row, because the result carries only the
				// chosen time.
				startActivityForResult(in, 200);
				text_end = text_i;
			}
		});
		StartTimelist.add(timeTag.start_time);

		timeTag.stop_time.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				Intent i = new Intent(RelaxtionConsumeActivity.this, DialogEndSetStartTime.class);
				i.putExtra("endtime", timeTag.stop_time.getText().toString().trim());
				// Request code 100 is passed, but onActivityResult branches on the result code,
				// not on this request code.
				startActivityForResult(i, 100);
				end_bid = end;
			}
		});
		EndTimelist.add(timeTag.stop_time);
		return view;
	}

	// Result 40 carries a new start time, 60 a new end time; the total is adjusted by the change in duration times heat.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (40 == resultCode) {

			// The start dialog returns the hour and minute under the keys month and day, and both
			// must be numeric strings.
			hour = data.getExtras().getString("month");
			min = data.getExtras().getString("day");
			String t = hour + ":" + min;
			// The stored row is addressed by the id the row was built with.
			TimeTag timeTag = (TimeTag) StartTimelist.get(text_end).getTag();
			RelaxtionConsumeDB.updateStartbyId(RelaxtionConsumeActivity.this, timeTag.id, t);
			// Durations are computed before the text views are updated, so the views still show
			// the old start. Times must have digits on both sides of ":". For example, with stop
			// 10:30, old start 9:00, new start 9:30 and heat 200, the old duration is 1.5 h and
			// the new one 1.0 h, so the total changes by 1.0*200 - 1.5*200 = -100.
			start = Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[1]);
			start = start / 60 - (Double.parseDouble(timeTag.start_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.start_time.getText().toString().split(":")[1])) / 60;
			end = Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[1]);
			end = end / 60 - (Double.parseDouble(hour) * 60 + Double.parseDouble(min)) / 60;
			tv_out_re_num += (end) * Double.parseDouble(timeTag.heat) - (start) * Double.parseDouble(timeTag.heat);

			tv_total_energy_consume.setText(String.format("%.5f", tv_out_re_num));
			StartTimelist.get(text_end).setText(hour + ":" + min);
			TypeTotalNumDB.updateOutReTotalNum(this, tv_out_re_num + "");

		}
		else if (60 == resultCode)
		{
			hour1 = data.getExtras().getString("hour");
			min1 = data.getExtras().getString("min");
			String te = hour1 + ":" + min1;
			TimeTag timeTag = (TimeTag) EndTimelist.get(end_bid).getTag();
			RelaxtionConsumeDB.updateEndbyId(RelaxtionConsumeActivity.this, timeTag.id, te);
			start = Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.stop_time.getText().toString().split(":")[1]);
			start = start / 60 - (Double.parseDouble(timeTag.start_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.start_time.getText().toString().split(":")[1])) / 60;
			// Here the new end time replaces the stop time. For example, with start 9:00, stop
			// changed from 10:00 to 10:30 and heat 200, the duration goes from 1.0 h to 1.5 h and
			// the total rises by 100.
			end = Double.parseDouble(hour1) * 60 + Double.parseDouble(min1);
			end = end / 60 - (Double.parseDouble(timeTag.start_time.getText().toString().split(":")[0]) * 60 + Double.parseDouble(timeTag.start_time.getText().toString().split(":")[1])) / 60;
			tv_out_re_num += end * Double.parseDouble(timeTag.heat) - start * Double.parseDouble(timeTag.heat);
			// The total is stored as its default decimal string.
			TypeTotalNumDB.updateOutReTotalNum(this, tv_out_re_num + "");
			EndTimelist.get(end_bid).setText(hour1 + ":" + min1);
			tv_total_energy_consume.setText(String.format("%.5f", tv_out_re_num));
		}
    }
	
}
