/*
 * Drives a shoe's heating over Bluetooth: checkboxes start a run and arm a scheduled one, and two
 * seek bars set duration in minutes and strength. Each user action becomes a
 * ShoesApplication.Write_ble call with a command code and values. is_heating, which starts true
 * and is never changed in this class, picks codes 129–133 over 114–116. Device state arrives as
 * "0x81" and "0x71" broadcasts; the payload is read from the "layne" preferences under the same
 * key as a dash-separated hex string and pushed into the widgets and the appointment array.
 * DialogSetYuyueTime edits the appointment and returns it through onActivityResult.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetYuyueTime;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.quasafen.noopsycheshoes.view.TasksCompletedView;
import com.cn.telbevo.application.ShoesApplication;

@SuppressLint("HandlerLeak") public class AirConditionActivity extends Activity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener  {
	private CheckBox air_check_yuyue;
	private ImageView img_return;
	private CheckBox air_check_start;
	private SeekBar seek_bar_time;
	private SeekBar seek_bar_fire;
	private TextView tv_timlen_msg;
	private RelativeLayout re_yuyue;
	private TextView yuyue_time;
	private ToastUtil toast;
	private SharedPreferences.Editor edit;
	private SharedPreferences share = null;
	private boolean is_yuyue_open;
	private int timelen = 0;
	private int time = 0;
	private Handler mHandle;
	private String date = "";
	private TasksCompletedView tasks_view;
	ShoesApplication app;
	/**
	 * Holds hour, minute, duration and strength for the scheduled run, in that order. It starts as
	 * zeros, so until a broadcast or dialog result fills it, the dialog opens with "0:0" and
	 * command 132 sends zeros.
	 */
	int[] appointment = new int[4];
	//主要是用于加热控制
	boolean is_heating = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.air_condition);
		app = (ShoesApplication) getApplication();
		// Command 129 (hex 0x81, the same value as one broadcast action below) is sent with 0 on
		// every creation.
		app.Write_ble(129, 0);
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		edit = share.edit();
		mRegisterReceiver();
		init();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(myReceiver);
	}
	
	private void init() {
		toast = new ToastUtil(this);
		air_check_yuyue = (CheckBox) findViewById(R.id.air_check_yuyue);
		air_check_yuyue.setOnClickListener(this);
		re_yuyue = (RelativeLayout) findViewById(R.id.re_air_condition_yuyue);
		yuyue_time = (TextView) findViewById(R.id.air_condition_yuyue_time);
		// The shown default of 10:30 is only text; the dialog and command 132 use appointment, not
		// this label.
		String time = share.getString("time", "10:30");
		yuyue_time.setText(time);
		img_return = (ImageView) findViewById(R.id.img_return);
		air_check_start = (CheckBox) findViewById(R.id.air_check_start);
		seek_bar_time = (SeekBar) findViewById(R.id.seek_bar_time);
		seek_bar_fire = (SeekBar) findViewById(R.id.seek_bar_fire);
		tv_timlen_msg = (TextView) findViewById(R.id.tv_timlen_msg);
		seek_bar_fire.setOnSeekBarChangeListener(this);
		seek_bar_time.setOnSeekBarChangeListener(this);
		air_check_start.setOnClickListener(this);
		img_return.setOnClickListener(this);
		yuyue_time.setOnClickListener(this);
		tasks_view = (TasksCompletedView) findViewById(R.id.tasks_view);
		findViewById(R.id.image_add).setOnClickListener(this);
		findViewById(R.id.image_reduce).setOnClickListener(this);
		
		// SeekBar keeps one listener, so these anonymous listeners replace the activity set just
		// above, and the activity's own empty callbacks never run.
		seek_bar_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The value is sent only when the finger is released, not on every progress step.
				tv_timlen_msg.setText("设置时长:" + seek_bar_time.getProgress()
						+ "分钟");
				
				Log.d("abc", "时间="+seek_bar_time.getProgress());
				if(is_heating){
					app.Write_ble(133,seek_bar_time.getProgress());
				}else{
					app.Write_ble(116, seek_bar_time.getProgress());
				}
				
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});
		seek_bar_fire.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				Log.d("abc", "强度="+seek_bar_fire.getProgress());
				if(is_heating){
					app.Write_ble(131,seek_bar_fire.getProgress());
				}else{
					app.Write_ble(115,seek_bar_fire.getProgress());
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.air_check_start:
			if(is_heating){
				if(air_check_start.isChecked()){
					// Checked sends the current duration and strength, for example 130 with 15 and
					// 3; unchecked sends 130 with the single value 1.
					app.Write_ble(130, seek_bar_time.getProgress(),seek_bar_fire.getProgress());
				}else{
					app.Write_ble(130, 1);
				}
			}else{
				if(air_check_start.isChecked()){
					app.Write_ble(114, seek_bar_time.getProgress(),seek_bar_fire.getProgress());
				}else{
					app.Write_ble(114, 1);
				}
			}
			break;
		case R.id.air_condition_yuyue_time:
			Intent intent = new Intent(this, DialogSetYuyueTime.class);
			// The time is built without zero padding, so hour 9 and minute 5 give "9:5".
			intent.putExtra("time", appointment[0]+":"+appointment[1]);
			intent.putExtra("time_value",appointment[2]);
			intent.putExtra("fire_value",appointment[3]);
			startActivityForResult(intent, 100);
			break;
		case R.id.air_check_yuyue:
			if(air_check_yuyue.isChecked()){
				// Arming the schedule sends all four appointment values; disarming sends 132 with
				// 1.
				app.Write_ble(132, appointment[0],appointment[1],appointment[2],appointment[3]);
				Log.d("abc", "air_check_yuyue");
			}else{
				app.Write_ble(132, 1);
			}
			break;
		case R.id.image_reduce:
			// setProgress does not call onStopTrackingTouch, so a duration changed by these
			// buttons reaches the device only through a later command that reads the seek bar,
			// such as starting a run.
			if(seek_bar_time.getProgress()>0){
				seek_bar_time.setProgress(seek_bar_time.getProgress()-1);
				tv_timlen_msg.setText("设置时长:" + seek_bar_time.getProgress()
						+ "分钟");
			}
			break;
		case R.id.image_add:
			// The buttons cap the duration at 30 minutes.
			if(seek_bar_time.getProgress()<30){
				seek_bar_time.setProgress(seek_bar_time.getProgress()+1);
				tv_timlen_msg.setText("设置时长:" + seek_bar_time.getProgress()
						+ "分钟");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 101 with data is taken, and the time extra must be "H:M" with integer
		// parts, or parseInt throws.
		if (data != null && resultCode == 101) {
			String time = data.getStringExtra("time");
			appointment[0] = Integer.parseInt(time.split(":")[0]);
			appointment[1] = Integer.parseInt(time.split(":")[1]);
			yuyue_time.setText(time);
			appointment[2] = data.getIntExtra("seek_bar_time", 0);
			appointment[3] = data.getIntExtra("seek_bar_fire", 0);
			if(air_check_yuyue.isChecked()){
				// A new appointment is pushed to the device at once only while scheduling is
				// armed.
				app.Write_ble(132, appointment[0],appointment[1],appointment[2],appointment[3]);
			}
		}
	}
	
	private void mRegisterReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("0x81");
		filter.addAction("0x71");
		// Priority only affects ordered broadcasts.
		filter.setPriority(1000);
		registerReceiver(myReceiver, filter);
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("0x81".equals(intent.getAction())){
				Log.d("abc", "0x81");
				String info = share.getString("0x81", "");
				if(!info.equals("")){
					String[] data = info.split("-");
					if(is_heating){
						// setChecked does not fire the click listener, so syncing from the device
						// sends no command back. Fields are hex: 4 is the run flag, 5 duration, 6
						// strength, 7 schedule flag, 10 and 11 hour and minute, 8 and 12
						// appointment duration and strength, so the payload needs at least 13
						// fields; "0A" in field 10 gives hour 10.
						air_check_start.setChecked(data[4].equals("01")?true:false);
						seek_bar_time.setProgress(Integer.valueOf(data[5] , 16));
						seek_bar_fire.setProgress(Integer.valueOf(data[6] , 16));
						air_check_yuyue.setChecked(data[7].equals("01")?true:false);
						yuyue_time.setText((Integer.valueOf(data[10] , 16)+":"+Integer.valueOf(data[11] , 16)));
						
						appointment[0] = Integer.valueOf(data[10] , 16);
						appointment[1] = Integer.valueOf(data[11] , 16);
						appointment[2] = Integer.valueOf(data[8] , 16);
						appointment[3] = Integer.valueOf(data[12] , 16);
					}
				}
			}
			
			if("0x71".equals(intent.getAction())){
				Log.d("abc", "0x71");
				String info = share.getString("0x71", "");
				if(!info.equals("")){
					String[] data = info.split("-");
					if(!is_heating){
						// In this branch field 4 sets both the start box (checked unless "00") and
						// the duration, and field 5 sets the strength.
						air_check_start.setChecked(data[4].equals("00")?false:true);
						seek_bar_time.setProgress(Integer.valueOf(data[4] , 16));
						seek_bar_fire.setProgress(Integer.valueOf(data[5] , 16));
					}
				}
			}
			
			// The label is refreshed on every matching broadcast, even when the stored payload is
			// empty.
			tv_timlen_msg.setText("设置时长:" + seek_bar_time.getProgress() + "分钟");
		}

	};

	/**
	 * Required by the interface; these stay empty.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
