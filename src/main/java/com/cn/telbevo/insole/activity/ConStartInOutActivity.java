/*
 * Loads per-day rows from TotalNumDB and sums their first two columns two more ways: into blocks
 * of seven rows, and into groups of rows that share the text before the first "-" of the third
 * column. It draws each of the three sets in its own NewView inside one horizontal scroller. The
 * tab views choose which of the three containers is visible and reset the scroll. When a touch
 * ends, a handler polls the scroll offset until it stops changing. It then shows the two values of
 * the entry whose band holds that offset in text_r and text_y.
 */
package com.cn.telbevo.insole.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.TotalNumDB;
import com.cn.telbevo.view.NewView;

public class ConStartInOutActivity extends Activity implements View.OnClickListener {

	NewView view_day, view_week, view_month;
	Bitmap bg;
	TextView text_day, text_week, text_month, text_r, text_y;
	/**
	 * Rows of three strings: columns 0 and 1 hold whole numbers that get summed, and column 2 is a
	 * label whose text before the first "-" is the month key; each week and month row keeps the
	 * label of its first day.
	 */
	String[][] day, week, month;
	HorizontalScrollView scro;
	int width, height, bgWidth;
	LinearLayout lin_day, lin_week, lin_month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		day = TotalNumDB.queryALL(this);

		/**
		 * 把数据库随意数据分成一周一组；
		 */
		try {
			// One week row per started block of seven days: 14 rows give 2, 15 give 3.
			if (day.length % 7 == 0)
				week = new String[day.length / 7][3];
			else
				week = new String[day.length / 7 + 1][3];
		} catch (Exception e) {
			week = new String[1][3];
		}

		// j counts the week rows opened so far and k counts down the days left in the current one;
		// k == 1 opens a new row, so days 0, 7, 14 and so on start weeks. With 10 days, days 0-6
		// sum into week 0 and days 7-9 into week 1.
		int j = 0;
		int k = 1;
		for (int i = 0; i < day.length; i++) {
			if (k == 1) {
				j++;
				week[j - 1][2] = day[i][2];
				// The sums start at "0" because a new row holds nulls, and parseInt would throw on
				// them.
				week[j - 1][0] = "0";
				week[j - 1][1] = "0";
				k = 7;
			} else {
				k--;
			}
			week[j - 1][0] = (Integer.parseInt(week[j - 1][0])
					+ Integer.parseInt(day[i][0])) + "";
			week[j - 1][1] = (Integer.parseInt(week[j - 1][1])
					+ Integer.parseInt(day[i][1])) + "";
		}

		/**
		 * 把数据库随意数据分成一月一组；
		 */
		try {
			// One group per change of the first field, as the loop below opens them, e.g. "12-...",
			// "12-...", "1-..." gives 2; an empty result gives one group.
			int groups = 1;
			for (int i = 1; i < day.length; i++)
				if (!day[i][2].split("-")[0].equals(day[i - 1][2].split("-")[0]))
					groups++;
			month = new String[groups][3];

		} catch (Exception e) {
			month = new String[1][3];
		}

		// m indexes the open month row, and status false means a row must be opened. Since a row
		// opens whenever the key changes, keys "12", "1", "12" open three rows, which matches the
		// count above.
		int m = 0;
		boolean status = false;
		for (int i = 0; i < day.length; i++) {
			if (status == false) {
				month[m][2] = day[i][2];
				month[m][0] = "0";
				month[m][1] = "0";
				status = true;
			}
			if (!month[m][2].split("-")[0].equals(day[i][2].split("-")[0])) {
				status = false;
			}
			if (status == false) {
				m++;
				month[m][2] = day[i][2];
				month[m][0] = "0";
				month[m][1] = "0";
				status = true;
			}
			month[m][0] = (Integer.parseInt(month[m][0])
					+ Integer.parseInt(day[i][0])) + "";
			month[m][1] = (Integer.parseInt(month[m][1])
					+ Integer.parseInt(day[i][1])) + "";
		}

		setContentView(R.layout.activity_constrast_instake_consume);
		findViewById(R.id.img_return).setOnClickListener(this);

		bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_graph);

		text_day = (TextView) findViewById(R.id.text_day);
		text_day.setBackgroundColor(Color.BLACK);
		text_week = (TextView) findViewById(R.id.text_week);
		text_month = (TextView) findViewById(R.id.text_month);
		text_r = (TextView) findViewById(R.id.text_r);
		text_y = (TextView) findViewById(R.id.text_y);

		text_day.setOnClickListener(this);
		text_week.setOnClickListener(this);
		text_month.setOnClickListener(this);

		scro = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

		lin_day = (LinearLayout) findViewById(R.id.lin_day);
		lin_week = (LinearLayout) findViewById(R.id.lin_week);
		lin_month = (LinearLayout) findViewById(R.id.lin_month);

		view_day = new NewView(this, lin_day, bg, day, 20000);
		view_week = new NewView(this, lin_week, bg, week, 140000);
		view_month = new NewView(this, lin_month, bg, month, 600000);

		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		scro.setOnTouchListener(new View.OnTouchListener() {
			private int lastX = 0;
			private int touchEventId = -9983761;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						// Until two reads of the offset match, the handler re-posts itself after 1
						// ms, so a fling that is still moving is not sampled.
						if (lastX == scroller.getScrollX()) {
							// scrolling has stopped: show the values of the entry under the scroll position
							if (lin_day.getVisibility() == View.VISIBLE) {
								for (int i = 0; i < day.length; i++) {
									// Entry i owns the band from 0.06 + 0.111 i to 0.17 + 0.111 i
									// of the screen width. With width 1080 and offset 300 the
									// fraction is about 0.278, inside entry 1's band (0.171,
									// 0.281). A fraction in no band leaves both texts at "0".
									if (scro.getScrollX() / (double) width > 0.06 + 0.111 * i
											&& scro.getScrollX() / (double) width < 0.17 + 0.111 * i) {
										text_r.setText(day[i][0]);
										text_y.setText(day[i][1]);
										break;
									} else {
										text_r.setText("0");
										text_y.setText("0");
									}
								}
							} else if (lin_week.getVisibility() == View.VISIBLE) {
								for (int i = 0; i < week.length; i++) {
									if (scro.getScrollX() / (double) width > 0.06 + 0.111 * i
											&& scro.getScrollX() / (double) width < 0.17 + 0.111 * i) {
										text_r.setText(week[i][0]);
										text_y.setText(week[i][1]);
										break;
									} else {
										text_r.setText("0");
										text_y.setText("0");
									}
								}
							} else if (lin_month.getVisibility() == View.VISIBLE) {
								for (int i = 0; i < month.length; i++) {
									if (scro.getScrollX() / (double) width > 0.06 + 0.111 * i
											&& scro.getScrollX() / (double) width < 0.17 + 0.111 * i) {
										text_r.setText(month[i][0]);
										text_y.setText(month[i][1]);
										break;
									} else {
										text_r.setText("0");
										text_y.setText("0");
									}
								}
							}
						} else {
							handler.sendMessageDelayed(
									handler.obtainMessage(touchEventId, scroller), 1);
							lastX = scroller.getScrollX();
						}
					}
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventAction = event.getAction();
				int rawY = (int) event.getRawY();
				switch (eventAction) {
				case MotionEvent.ACTION_UP:
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
					break;
				}
				// Returning false leaves the touch to the scroll view, so it still scrolls.
				return false;
			}
		});
	}

	/**
	 * Each tab leaves only its own container visible, which is the one the touch handler looks
	 * for; the scroll goes back to 0 and the chosen tab is marked black.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.text_day:
			lin_week.setVisibility(View.GONE);
			lin_month.setVisibility(View.GONE);
			lin_day.setVisibility(View.VISIBLE);
			scro.setScrollX(0);
			text_day.setBackgroundColor(Color.BLACK);
			text_week.setBackgroundColor(Color.TRANSPARENT);
			text_month.setBackgroundColor(Color.TRANSPARENT);
			break;
		case R.id.text_week:
			lin_day.setVisibility(View.GONE);
			lin_month.setVisibility(View.GONE);
			lin_week.setVisibility(View.VISIBLE);
			scro.setScrollX(0);
			text_day.setBackgroundColor(Color.TRANSPARENT);
			text_week.setBackgroundColor(Color.BLACK);
			text_month.setBackgroundColor(Color.TRANSPARENT);
			break;
		case R.id.text_month:
			lin_week.setVisibility(View.GONE);
			lin_day.setVisibility(View.GONE);
			lin_month.setVisibility(View.VISIBLE);
			scro.setScrollX(0);
			text_day.setBackgroundColor(Color.TRANSPARENT);
			text_week.setBackgroundColor(Color.TRANSPARENT);
			text_month.setBackgroundColor(Color.BLACK);
			break;
		}

	}
}
