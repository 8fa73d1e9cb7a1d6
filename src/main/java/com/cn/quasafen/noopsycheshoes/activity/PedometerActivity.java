/*
 * Shows the step counts stored in step_timeDB for one selected day, as a total, a maximum and a
 * chart. onCreate copies every database row into two parallel arrays: time holds the date strings
 * and bushu holds twelve step values per row. setData then matches the selected day against those
 * rows. The selected day is held twice, as the date string and as showdate. The arrows and the
 * date picker update both before calling setData. A "synchronization_over" broadcast reloads the
 * arrays, and a repeating Timer calls app.Write_ble; onDestroy cancels that timer and unregisters
 * the receiver.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.step_timeDB;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetDate;
import com.cn.quasafen.noopsycheshoes.util.DateUtil;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.telbevo.application.ShoesApplication;
import com.cn.telbevo.view.Jibuview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 计步界面
 */

@SuppressWarnings("deprecation")
public class PedometerActivity extends Activity {
	private TextView tv_steps;/*记步数*/
	private TextView title, Text_all;
	private ImageView img_back;
	private ImageView refresh;
	private ToastUtil toast;
	private Date showdate;			// 要显示的数据显示的日期
	/**
	 * Each left-arrow tap decrements this and each right-arrow tap increments it; the right arrow
	 * undoes its increment when the day shown is already today.
	 */
	private int dayOffset = 1;		// 日期间差
	/**
	 * setData compares this string against rows reformatted as yyyy年MM月dd日, and onActivityResult
	 * builds it in that same pattern, so it must stay in that form.
	 */
	private String date;			// 显示的日期 
	int width;
	RelativeLayout rel_play;
	int height;
	private TextView tv_max;
	private ImageView left, right;
	ShoesApplication app;

	private SharedPreferences share = null;

	/**
	 * time and bushu are parallel arrays: time[j] is the yyyy-MM-dd date string for the twelve
	 * values in bushu[j].
	 */
	String[] time = null;
	int[][] bushu = null;
	int bushuall = 0;
	int max = 0;
	Timer timer = null;

	/**
	 * Stays null until han runs after layout, so setData checks for null before drawing on it.
	 */
	Jibuview jibuview;
	/**
	 * Builds the chart on the main thread once rel_play has been measured, because Jibuview takes
	 * width and height in its constructor, then shows the selected day on it.
	 */
	Handler han = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			jibuview = new Jibuview(PedometerActivity.this, width, height, null);
			rel_play.addView(jibuview);
			setData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ShoesApplication) getApplication();
		app.Write_ble(81, 1);
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		// 从数据库获取数据
		Cursor cursor = step_timeDB.queryAll(this);
		// Column 0 of each row is the date string and columns 1 to 12 are the twelve step values.
		int row = 0;
		if (cursor.getCount() > 0) {
			bushu = new int[cursor.getCount()][12];
			time = new String[cursor.getCount()];
			while (cursor.moveToNext()) {
				for (int i = 1; i < 13; i++) {
					bushu[row][i - 1] = cursor.getInt(i);
				}
				time[row] = cursor.getString(0);
				row++;
			}
		} else {
			// With an empty array, setData's loop runs zero times and falls through to its
			// zero-value branch.
			time = new String[0];
		}
		cursor.close();
		setContentView(R.layout.pedometer);
		getWindowManager();

		rel_play = (RelativeLayout) findViewById(R.id.rel_play);
		// post runs after rel_play has been laid out, so getWidth and getHeight return the
		// measured size that han passes to Jibuview.
		rel_play.post(new Runnable() {
			@Override
			public void run() {
				width = rel_play.getWidth();
				height = rel_play.getHeight();
				android.os.Message message = new android.os.Message();
				han.sendMessage(message);
			}
		});

		init();
		mRegisterReceiver();

		sendBroadcast(new Intent("flyjinag.data.synchronization"));
		// 定时器同步计步步数
		timer = new Timer();
		// The first run is after 500 ms, then it repeats every 300000 ms (5 * 60 * 1000).
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				app.Write_ble(82, 1);
			}
		}, 500, 5 * 60 * 1000);
		// 5分钟获取一次计步总数
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.Write_ble(81, 0);
		unregisterReceiver(myReceiver);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void loadData(String date) {
	}

	/**
	 * 显示所选日期的步数
	 */
	private void setData() {
		// Shows the part after the year, so yyyy年MM月dd日 becomes MM月dd日.
		this.title.setText(date.split("年")[1]);
		boolean isok = false;

		// Checks every row. A row whose date fails to parse is skipped, and if several rows match,
		// the last one wins.
		for (int j = 0; j < time.length; j++) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date startd = formatter.parse(time[j]);
				SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
				if (this.date.equals(formatter1.format(startd))) {
					bushuall = 0;
					max = 0;
					// Sums the twelve values and tracks the largest; for example {0, 100, 300, 0,
					// ...} gives a total of 400 and a max of 300.
					for (int i = 0; i < bushu[j].length; i++) {
						if (max < bushu[j][i]) {
							max = bushu[j][i];
						}
						bushuall = bushuall + bushu[j][i];
					}
					// For today, the large count shows the live "step_number" preference, while
					// Text_all still shows the database sum.
					if (DateUtil.toDateYYYYMMDD(showdate).equals(DateUtil.toDateYYYYMMDD(new Date()))) {
						tv_steps.setText(share.getString("step_number", "0"));
					} else {
						tv_steps.setText(bushuall + "");
					}
					this.Text_all.setText(bushuall + "");
					this.tv_max.setText("最大值: " + max + "步");
					isok = true;
					if (jibuview != null) {
						jibuview.setnewview(bushu[j], max);
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		// No row matched the selected day, so every field shows zero and the chart is cleared with
		// null data.
		if (!isok) {
			this.tv_max.setText("最大值: " + 0 + "步");
			if (DateUtil.toDateYYYYMMDD(showdate).equals(DateUtil.toDateYYYYMMDD(new Date()))) {
				tv_steps.setText(share.getString("step_number", "0"));
			} else {
				tv_steps.setText("0");
			}
			this.Text_all.setText(0 + "");
			if (jibuview != null) {
				jibuview.setnewview(null, 0);
			}
		}
	}

	private void init() {
		this.date = DateUtil.getCurrentDate();
		this.showdate = new Date();
		this.toast = new ToastUtil(this);
		this.title = (TextView) findViewById(R.id.pedometer_title);
		this.img_back = (ImageView) findViewById(R.id.img_return);
		this.left = (ImageView) findViewById(R.id.pedometer_left);
		this.right = (ImageView) findViewById(R.id.pedometer_right);
		this.Text_all = (TextView) findViewById(R.id.Text_all);
		this.tv_max = (TextView) findViewById(R.id.tv_max);
		this.refresh = (ImageView) findViewById(R.id.pedometer_refresh);
		tv_steps = (TextView) findViewById(R.id.tv_steps);
		// Falls back to an empty string here; setData replaces it about 500 ms later.
		tv_steps.setText(share.getString("step_number", ""));

		this.img_back.setOnClickListener(new OnClickListenerImpl());
		left.setOnClickListener(new OnClickListenerImpl());
		right.setOnClickListener(new OnClickListenerImpl());
		refresh.setOnClickListener(new OnClickListenerImpl());
		this.title.setOnClickListener(new OnClickListenerImpl());

		// A one-shot timer that posts setData to the UI thread after 500 ms. If the chart has not
		// been built by then, only the text fields are updated.
		new Timer().schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setData();
					}
				});
			}
		}, 500);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		// Result code 40 carries year, month and day extras, which are joined into the same
		// yyyy年MM月dd日 pattern as date.
		if (40 == resultCode) {
			String datestr = data.getStringExtra("year") + "年" + data.getStringExtra("month") + "月"
					+ data.getStringExtra("day") + "日";
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
			Date dateTemp;
			try {
				dateTemp = df.parse(datestr);
			} catch (ParseException e) {
				e.printStackTrace();
				return;
			}
			// A picked day later than now is rejected with a toast, leaving the current selection
			// unchanged.
			if (dateTemp.getTime() > new Date().getTime()) {
				this.toast.getToast("不能穿越！！！！");
			} else {
				this.showdate = dateTemp;
				this.date = datestr;
				loadData(DateUtil.toDateYYYYMMDD(showdate));
				setData();
			}
		}
	}

	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_return:
				finish();
				break;
			case R.id.pedometer_title:
				Intent intent = new Intent(PedometerActivity.this, DialogSetDate.class);
				// Sends the current date to the picker, whose answer comes back through
				// onActivityResult.
				intent.putExtra("date", DateUtil.toDateStrbyMMDD(date));
				startActivityForResult(intent, 100);

				break;
			case R.id.pedometer_refresh:
				app.Write_ble(82, 1);
				break;

			case R.id.pedometer_left:
				dayOffset--;
				// The date string and showdate move back one day together, so they stay in step.
				date = DateUtil.getDateString(date, -1, PedometerActivity.this);
				showdate = DateUtil.dateAddDay(showdate, -1);
				loadData(DateUtil.toDateYYYYMMDD(showdate));
				setData();
				break;
			case R.id.pedometer_right:
				dayOffset++;
				// Moves forward only while showdate is before today; on today the toast fires and
				// the dayOffset increment is reversed.
				if (!DateUtil.toDateYYYYMMDD(showdate).equals(DateUtil.toDateYYYYMMDD(new Date()))) {
					showdate = DateUtil.dateAddDay(showdate, 1);
					date = DateUtil.getDateString(date, +1, PedometerActivity.this);
					loadData(DateUtil.toDateYYYYMMDD(showdate));
					setData();
				} else {
					toast.getToast("已是最新日期！");
					dayOffset--;
				}
				break;
			}
		}
	}

	/**
	 * 广播接收器
	 * 
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("step_number".equals(intent.getAction())) {
				// A live step update refreshes the large count only while today is shown.
				if (DateUtil.toDateYYYYMMDD(showdate).equals(DateUtil.toDateYYYYMMDD(new Date()))) {
					// 获取计步显示
					tv_steps.setText(share.getString("step_number", "0"));
				}
				loadData(DateUtil.toDateYYYYMMDD(showdate));
			}
			// 设备信息处理成功广播
			if ("synchronization_over".equals(intent.getAction())) {
				// Rebuilds both arrays from the database. If there are zero rows, the previous
				// arrays are kept.
				Cursor cursor = step_timeDB.queryAll(PedometerActivity.this);
				int row = 0;
				if (cursor.getCount() > 0) {
					bushu = new int[cursor.getCount()][12];
					time = new String[cursor.getCount()];
					while (cursor.moveToNext()) {
						for (int i = 1; i < 13; i++) {
							bushu[row][i - 1] = cursor.getInt(i);
						}
						time[row] = cursor.getString(0);
						row++;
					}
				}
				cursor.close();
				setData();
			}
		}
	};

	/**
	 * Called from onCreate; the matching unregisterReceiver is in onDestroy.
	 */
	private void mRegisterReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("step_number");
		filter.addAction("synchronization_over");
		registerReceiver(myReceiver, filter);
	}

}
