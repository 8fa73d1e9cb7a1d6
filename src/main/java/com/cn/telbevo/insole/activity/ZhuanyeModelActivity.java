/*
 * Tracks how long the user spends in each of five exercise modes plus rest, and turns that time
 * into an energy figure per mode and in total. A once-a-second Timer advances an
 * hours/minutes/seconds counter in the shared time array, but only while a "start" broadcast is in
 * force. Each tick posts to han, which on the main thread writes the counter and its energy into
 * the row of whichever checkbox setChecked last stored in time[3], re-totals all rows and saves
 * every row to ExpertDB. findId restores the rows from the database on creation, and setChecked
 * reloads the counter from the chosen row so each mode resumes its own time. Mode changes and
 * onDestroy also send command 0x91 through the application's Write_ble.
 */
package com.cn.telbevo.insole.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.ExpertDB;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.telbevo.application.ShoesApplication;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 专业模式
 */
@SuppressLint("ResourceAsColor")
public class ZhuanyeModelActivity extends Activity implements View.OnClickListener {

	private TextView tv_total_energy_consume;
	/**
	 * These act as one-of-six selectors; setChecked enforces that only one is checked at a time.
	 */
	private CheckBox Walk,Slowrun,Fastrun,Stair,Rest,Climb;
	/**
	 * Each row has a time text, an energy text and a unit label, and all three are recoloured
	 * together when the row is selected or cleared.
	 */
	private TextView WalkTime,WalkConsume,WalkConsume_dw ;
	private TextView FastrunTime,FastrunConsume,FastrunConsume_dw;
	private TextView SlowrunTime,SlowrunConsume,SlowrunConsume_dw;
	private TextView ClimbTime,ClimbConsume,ClimbConsume_dw;
	private TextView StairTime,StairConsume,StairConsume_dw;
	private ToastUtil toastUtil;
	private ImageView bind_icon_insole;
	public ShoesApplication app;
	DecimalFormat df;
	/**
	 * Shared by the timer thread, han and the receiver: [0] hours, [1] minutes, [2] seconds of the
	 * selected mode, [3] the view id of the selected checkbox (0 until one is chosen, which
	 * matches no case in han), [4] 1 to pause counting, 0 to count.
	 */
	int time[] =new int [5];
	/**
	 * Energy of the selected row from the latest tick; only han writes it.
	 */
	double expend=0;
	Timer time_jsq=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanye);
		app = (ShoesApplication) getApplication();
		// Start paused: counting begins only when the "start" broadcast sets time[4] to 0.
		time[4]=1;
		// Five decimals, so 23.45 prints as 23.45000.
		df = new DecimalFormat("0.00000");//保留五位小数
		time_jsq = new Timer();
		// The first tick comes after 1 s, then one every 1 s. The task runs on the Timer's own
		// thread, so it only updates the counter and leaves view changes to han. Seconds roll over
		// at 60 into minutes and minutes at 60 into hours, so 00:59:59 becomes 01:00:00.
		time_jsq.schedule(new TimerTask() {
            public void run() {
            	if(time[4]==0){//是否启动计时
            		time[2]++;//秒
                	if(time[2]>59){
                		time[2] = 0;
                		time[1]++;
                	}
                	if(time[1]>59){
                		time[1] = 0;
                		time[0]++;
                	}
            		han.sendMessage(new Message());
            	}
            }
        }, 1000, 1000);
		// Views must be bound before the receiver is registered, because only a "start" broadcast
		// lets ticks reach han, and han writes to these views.
		findId();
		mRegisterReceiver();
		// If the application already holds other_ble, the bound icon is shown at once instead of
		// waiting for a broadcast.
		if(app.other_ble!=null)setBindIcon(2);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sends the same 0x91 value 1 that selecting rest sends.
		app.Write_ble(0x91, 1);
		// The timer is cancelled and the receiver unregistered so that no tick or broadcast
		// reaches a destroyed activity.
		time_jsq.cancel();
		time_jsq = null;
		unregisterReceiver(myReceiver);
	}
	
	/**
	 * 功能：接收广播
	 */
	private void mRegisterReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("start");
		intentFilter.addAction("stop");
		intentFilter.addAction("com.layne.other.ACTION_GATT_DISCONNECTED_A");
		intentFilter.addAction("com.layne.other.ACTION_GATT_SERVICES_DISCOVERED_A");
		registerReceiver(myReceiver, intentFilter);
	}
	
	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(time[3]){
			case R.id.walk:
				WalkTime.setText(String.format("%02d",time[0])+":"+String.format("%02d",time[1])+":"+String.format("%02d",time[2]));
				expend=((time[0]*60*60+time[1]*60+time[2])*154.0/3600.0);
				WalkConsume.setText(df.format(expend));
    			break;

			case R.id.slow_run:
				SlowrunTime.setText(String.format("%02d",time[0])+":"+String.format("%02d",time[1])+":"+String.format("%02d",time[2]));
				expend=((time[0]*60*60+time[1]*60+time[2])*402.0/3600.0);
				SlowrunConsume.setText(df.format(expend));
    			break;

			case R.id.fast_run:
				FastrunTime.setText(String.format("%02d",time[0])+":"+String.format("%02d",time[1])+":"+String.format("%02d",time[2]));
				expend=((time[0]*60*60+time[1]*60+time[2])*837.5/3600.0);
				FastrunConsume.setText(df.format(expend));
    			break;

			case R.id.stair:
				StairTime.setText(String.format("%02d",time[0])+":"+String.format("%02d",time[1])+":"+String.format("%02d",time[2]));
				expend=((time[0]*60*60+time[1]*60+time[2])*938.0/3600.0);
				StairConsume.setText(df.format(expend));
    			break;

			case R.id.climb:
				ClimbTime.setText(String.format("%02d",time[0])+":"+String.format("%02d",time[1])+":"+String.format("%02d",time[2]));
				expend=((time[0]*60*60+time[1]*60+time[2])*469.0/3600.0);
				ClimbConsume.setText(df.format(expend));
    			break;
			}
			// The total is rebuilt from the five displayed texts rather than from expend, so rows
			// restored from the database are included; each text must parse as a number or
			// parseDouble throws.
			tv_total_energy_consume.setText(df.format((Double.parseDouble(WalkConsume.getText().toString()))
					+(Double.parseDouble(SlowrunConsume.getText().toString()))
					+(Double.parseDouble(FastrunConsume.getText().toString()))
					+(Double.parseDouble(StairConsume.getText().toString()))
					+(Double.parseDouble(ClimbConsume.getText().toString()))));
			
			// Every row and the total are saved on each tick, not only the active one; the time
			// strings keep the hh:mm:ss form that setChecked later splits.
			ExpertDB.updateclimd(ZhuanyeModelActivity.this, Double.parseDouble(ClimbConsume.getText().toString())
					,ClimbTime.getText().toString());
			ExpertDB.updatefast_run(ZhuanyeModelActivity.this, Double.parseDouble(FastrunConsume.getText().toString())
					,FastrunTime.getText().toString());
			ExpertDB.updateslow_run(ZhuanyeModelActivity.this, Double.parseDouble(SlowrunConsume.getText().toString())
					,SlowrunTime.getText().toString());
			ExpertDB.updatestair(ZhuanyeModelActivity.this, Double.parseDouble(StairConsume.getText().toString())
					,StairTime.getText().toString());
			ExpertDB.updatewalk(ZhuanyeModelActivity.this, Double.parseDouble(WalkConsume.getText().toString())
					,WalkTime.getText().toString());
			ExpertDB.updatetotal(ZhuanyeModelActivity.this, Double.parseDouble(tv_total_energy_consume.getText().toString()));
		};
	};
	
	/**
	 * 1 shows the unbound insole icon and 2 the bound one; any other value leaves the icon
	 * unchanged.
	 */
	private void setBindIcon(int type) {
		switch (type) {
		case 1:
			bind_icon_insole.setImageResource(R.drawable.insole_no);
			break;
		case 2:
			bind_icon_insole.setImageResource(R.drawable.insole_yes);
			break;

		default:
			break;
		}
	}
	
	public void findId(){
		toastUtil = new ToastUtil(this);
		findViewById(R.id.img_return).setOnClickListener(this);
		
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		bind_icon_insole = (ImageView) findViewById(R.id.main_bind_insole);
		bind_icon_insole.setOnClickListener(this);
		
		Walk = (CheckBox) findViewById(R.id.walk);
		WalkTime = (TextView) findViewById(R.id.tv_walk_time);
		WalkConsume = (TextView) findViewById(R.id.tv_walk_consume);
		WalkConsume_dw = (TextView) findViewById(R.id.tv_walk_consume_dw);
		Walk.setOnClickListener(this);
		
		Slowrun = (CheckBox) findViewById(R.id.slow_run);
		SlowrunTime = (TextView) findViewById(R.id.tv_slow_run_time);
		SlowrunConsume = (TextView) findViewById(R.id.tv_slow_run_consume);
		SlowrunConsume_dw = (TextView) findViewById(R.id.tv_slow_run_consume_dw);
		Slowrun.setOnClickListener(this);
		
		Fastrun = (CheckBox) findViewById(R.id.fast_run);
		FastrunTime = (TextView) findViewById(R.id.tv_fast_run_time);
		FastrunConsume = (TextView) findViewById(R.id.tv_fast_run_consume);
		FastrunConsume_dw = (TextView) findViewById(R.id.tv_fast_run_consume_dw);
		Fastrun.setOnClickListener(this);
		
		Stair = (CheckBox) findViewById(R.id.stair);
		StairTime = (TextView) findViewById(R.id.tv_stair_time);
		StairConsume = (TextView) findViewById(R.id.tv_stair_consume);
		StairConsume_dw = (TextView) findViewById(R.id.tv_stair_consume_dw);
		Stair.setOnClickListener(this);
		
		Climb = (CheckBox) findViewById(R.id.climb);
		ClimbTime = (TextView) findViewById(R.id.tv_climb_time);
		ClimbConsume = (TextView) findViewById(R.id.tv_climb_consume);
		ClimbConsume_dw = (TextView) findViewById(R.id.tv_climb_consume_dw);
		Climb.setOnClickListener(this);
		
		Rest = (CheckBox) findViewById(R.id.rest);
		Rest.setOnClickListener(this);
		Rest.setButtonDrawable(R.drawable.resting);
		
		// Restores the last saved values from the first row of the expert table. Column 12 is the
		// total, followed by consume/time pairs for walk (2,3), fast run (4,5), slow run (6,7),
		// climb (8,9) and stair (10,11). moveToNext's result is not checked, so a row must already
		// exist.
		Cursor  cu=ExpertDB.queryexpretAll(this);
		cu.moveToNext();
		tv_total_energy_consume.setText(cu.getString(12));
		WalkConsume.setText(cu.getString(2));
		WalkTime.setText(cu.getString(3));
		FastrunConsume.setText(cu.getString(4));
		FastrunTime.setText(cu.getString(5));
		SlowrunConsume.setText(cu.getString(6));
		SlowrunTime.setText(cu.getString(7));
		ClimbConsume.setText(cu.getString(8));
		ClimbTime.setText(cu.getString(9));
		StairConsume.setText(cu.getString(10));
		StairTime.setText(cu.getString(11));
		cu.close();
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.main_bind_insole:
			// Tapping the insole icon shows the search toast before handing off to the
			// application.
			toastUtil.getToast(getResources().getString(R.string.insole_manage_device_search));
			app.anew_ble();
			break;
		case R.id.walk:
			// Each mode case calls setChecked first, which greys every row, and then highlights
			// its own row in black with the active drawable; reversing the order would leave the
			// chosen row grey.
			setChecked(v.getId());
			Walk.setButtonDrawable(R.drawable.walking);
			WalkTime.setTextColor(Color.BLACK);
			WalkConsume.setTextColor(Color.BLACK);
			WalkConsume_dw.setTextColor(Color.BLACK);
			break;
		case R.id.slow_run:
			setChecked(v.getId());
			Slowrun.setButtonDrawable(R.drawable.slow_run_ing);
			SlowrunTime.setTextColor(Color.BLACK);
			SlowrunConsume.setTextColor(Color.BLACK);
			SlowrunConsume_dw.setTextColor(Color.BLACK);
			break;
		case R.id.fast_run:
			setChecked(v.getId());
			Fastrun.setButtonDrawable(R.drawable.fast_run_ing);
			FastrunTime.setTextColor(Color.BLACK);
			FastrunConsume.setTextColor(Color.BLACK);
			FastrunConsume_dw.setTextColor(Color.BLACK);
			break;
		case R.id.stair:
			setChecked(v.getId());
			Stair.setButtonDrawable(R.drawable.stairing);
			StairTime.setTextColor(Color.BLACK);
			StairConsume.setTextColor(Color.BLACK);
			StairConsume_dw.setTextColor(Color.BLACK);
			break;
		case R.id.climb:
			setChecked(v.getId());
			Climb.setButtonDrawable(R.drawable.climbing);
			ClimbTime.setTextColor(Color.BLACK);
			ClimbConsume.setTextColor(Color.BLACK);
			ClimbConsume_dw.setTextColor(Color.BLACK);
			break;
		case R.id.rest:
			setChecked(v.getId());
			// setChecked has just set rest_no, so the active rest icon is restored here.
			Rest.setButtonDrawable(R.drawable.resting);
			break;
		}
	};
	
	@SuppressLint("ResourceAsColor")
	public void setChecked(int id){
		Walk.setChecked(false);
		Slowrun.setChecked(false);
		Fastrun.setChecked(false);
		Stair.setChecked(false);
		Rest.setChecked(false);
		Climb.setChecked(false);
		String time3[] = null;
		time[3]=id;
		Walk.setButtonDrawable(R.drawable.walk_no);
		WalkTime.setTextColor(Color.rgb(2, 54, 40));
		WalkConsume.setTextColor(Color.rgb(2, 54, 40));
		WalkConsume_dw.setTextColor(Color.rgb(2, 54, 40));
		
		Slowrun.setButtonDrawable(R.drawable.slow_run_no);
		SlowrunTime.setTextColor(Color.rgb(2, 54, 40));
		SlowrunConsume.setTextColor(Color.rgb(2, 54, 40));
		SlowrunConsume_dw.setTextColor(Color.rgb(2, 54, 40));
		
		Fastrun.setButtonDrawable(R.drawable.fast_run_no);
		FastrunTime.setTextColor(Color.rgb(2, 54, 40));
		FastrunConsume.setTextColor(Color.rgb(2, 54, 40));
		FastrunConsume_dw.setTextColor(Color.rgb(2, 54, 40));
		
		Stair.setButtonDrawable(R.drawable.stair_no);
		StairTime.setTextColor(Color.rgb(2, 54, 40));
		StairConsume.setTextColor(Color.rgb(2, 54, 40));
		StairConsume_dw.setTextColor(Color.rgb(2, 54, 40));
		
		Climb.setButtonDrawable(R.drawable.climb_no);
		ClimbTime.setTextColor(Color.rgb(2, 54, 40));
		ClimbConsume.setTextColor(Color.rgb(2, 54, 40));
		ClimbConsume_dw.setTextColor(Color.rgb(2, 54, 40));
		
		Rest.setButtonDrawable(R.drawable.rest_no);
		switch (id) {
		case R.id.walk:
			Walk.setChecked(true);
			// The row's displayed hh:mm:ss time becomes the new counter start, so "00:05:30"
			// resumes at 5 min 30 s instead of zero.
			time3=WalkTime.getText().toString().split(":");
			break;
		case R.id.slow_run:
			Slowrun.setChecked(true);
			time3=SlowrunTime.getText().toString().split(":");
			break;
		case R.id.fast_run:
			Fastrun.setChecked(true);
			time3=FastrunTime.getText().toString().split(":");
			break;
		case R.id.stair:
			Stair.setChecked(true);
			time3=StairTime.getText().toString().split(":");
			break;
		case R.id.climb:
			Climb.setChecked(true);
			time3=ClimbTime.getText().toString().split(":");
			break;
		case R.id.rest:
			Rest.setChecked(true);
			break;
		}
		switch (id) {
		case R.id.walk:
		case R.id.slow_run:
		case R.id.fast_run:
		case R.id.stair:
		case R.id.climb:
			// For rest, time3 stays null and this branch is skipped, so the counter keeps its last
			// value while han updates no row. Picking a mode again reloads the counter from that
			// row's text, which drops anything counted during rest.
			time[0]=Integer.parseInt(time3[0]);
			time[1]=Integer.parseInt(time3[1]);
			time[2]=Integer.parseInt(time3[2]);
			// Modes send 0x91 with 0, and rest sends it with 1.
			app.Write_ble(0x91, 0);
			break;

		case R.id.rest:
			app.Write_ble(0x91, 1);
			break;
			
		}
		
	}
	
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// start and stop only toggle the pause flag read by the timer task; neither resets the
			// counter.
			if ("start".equals(intent.getAction())){
				time[4]=0;
				Log.e("abc", "0");
			}
			if ("stop".equals(intent.getAction())){
				time[4]=1;
				Log.e("abc", "1");
			}
			//鞋垫断开广播
 			if("com.layne.other.ACTION_GATT_DISCONNECTED_A".equals(intent.getAction())){
				Toast.makeText(context, "鞋垫断开连接", 1000).show();
				// A disconnect switches to the unbound icon and a discovered service switches to
				// the bound one, matching setBindIcon's 1 and 2.
				setBindIcon(1);
			}
			//鞋垫连接成功广播
 			else if("com.layne.other.ACTION_GATT_SERVICES_DISCOVERED_A".equals(intent.getAction())){
				Toast.makeText(context, "鞋垫连接成功", 1000).show();
				setBindIcon(2);
			}
		}
	};
	
}
