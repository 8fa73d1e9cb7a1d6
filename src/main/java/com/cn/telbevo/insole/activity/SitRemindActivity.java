/*
 * Edits a sit-reminder setting on the insole over BLE: an interval plus a start and stop time,
 * each picked from a spinner, sent through ShoesApplication. onCreate writes command 0x99 with
 * argument 2 and registers a receiver for the "long_99" broadcast. The receiver reads the reply
 * text from shared preferences and splits it on "-". While is_new is true, the reply fills or
 * resets the form. Once the user has pressed the send button (plush), later replies only show a
 * toast.
 */
package com.cn.telbevo.insole.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.telbevo.application.ShoesApplication;

public class SitRemindActivity extends Activity implements View.OnClickListener {
	private Spinner SpinnerMin;
	private Spinner SpinnerStartHour;
	private Spinner SpinnerStartMin;
	private Spinner SpinnerStopHour;
	private Spinner SpinnerStopMin;

	String[] MIN;
	String[] HOUR;
	private ToggleButton sitRemindTogbtn; // 久坐提醒开关
	private LinearLayout lyContent; // 久坐提醒内容开关

	ShoesApplication app;
	private SharedPreferences share=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sit_remind);
		share = getSharedPreferences("layne", MODE_PRIVATE);
		app=(ShoesApplication) getApplication();
		// Sent as the screen opens. The matching "long_99" reply is handled by the receiver
		// registered at the end of onCreate.
		app.Write_ble(0x99, 2);
	
		findViewById(R.id.plush).setOnClickListener(this);
		findViewById(R.id.img_return).setOnClickListener(this);
		lyContent = (LinearLayout) findViewById(R.id.ly_sit_remind);
		SpinnerMin = (Spinner) findViewById(R.id.spinner_chooce);
		SpinnerStartHour = (Spinner) findViewById(R.id.spinner_chooce_start_hour);
		SpinnerStartMin = (Spinner) findViewById(R.id.spinner_chooce_start_min);
		SpinnerStopHour = (Spinner) findViewById(R.id.spinner_chooce_stop_hour);
		SpinnerStopMin = (Spinner) findViewById(R.id.spinner_chooce_stop_min);
		// 资源文件
		MIN = getResources().getStringArray(R.array.spinnername_min);
		HOUR = getResources().getStringArray(R.array.spinnername_hour);
		ArrayAdapter<String> minAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, MIN);
		ArrayAdapter<String> hourAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, HOUR);
		// 为适配器指定样式
		minAdapter
				.setDropDownViewResource(R.layout.simple_spinner_item);
		// 将适配器绑定到spinner 
		SpinnerMin.setAdapter(minAdapter);
		SpinnerStartHour.setAdapter(hourAdapter);
		SpinnerStartMin.setAdapter(minAdapter);
		SpinnerStopHour.setAdapter(hourAdapter);
		SpinnerStopMin.setAdapter(minAdapter);

		// spinner选择监听
		SpinnerMin
				.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						   parent.getItemAtPosition(position)
					                .toString();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		// 是否开启久坐提醒
		sitRemindTogbtn = (ToggleButton) findViewById(R.id.tgbtn_sit_remind);
		sitRemindTogbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turning the toggle on only reveals the fields, and nothing is sent until plush.
				// Turning it off writes 0x99 with 1, waits 100 ms, writes 0x99 with 2 and hides
				// the fields.
				if (sitRemindTogbtn.isChecked()) {
					lyContent.setVisibility(View.VISIBLE);
				} else {
					Log.e("abc", "99");
					app.Write_ble(0x99, 1);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					app.Write_ble(0x99, 2);
					lyContent.setVisibility(View.GONE);
				
				}
			}
		});
		// These defaults apply when entry i reads i: a 45-minute interval from 08:30 to 18:30. The
		// receiver resets to the same values when the device reports the reminder off.
		SpinnerMin.setSelection(45);
		SpinnerStartHour.setSelection(8);
		SpinnerStartMin.setSelection(30);
		SpinnerStopHour.setSelection(18);
		SpinnerStopMin.setSelection(30);
		
		// Registered in onCreate and removed in onDestroy, so the receiver lives exactly as long
		// as the activity.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}
	// 注册广播过滤器
	@SuppressLint({"HandlerLeak", "ShowToast"})
	private static IntentFilter makeGattUpdateIntentFilter() {
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("long_99");
			return intentFilter;
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			unregisterReceiver(mGattUpdateReceiver);
		}
	
	// 接收NOTIFY的广播
			private final BroadcastReceiver mGattUpdateReceiver=new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {	
					
				    // The intent's extras are not used. The reply comes from preferences under
				    // "long_99". Field 2 equal to "01" is the off case. Otherwise fields 4 to 8
				    // are hex spinner positions, e.g. "..-..-00-..-2D-08-1E-12-1E" selects 45, 8,
				    // 30, 18, 30.
				    String reply = share.getString("long_99", "");
					Log.e("abc",reply);
					if(reply.split("-")[2].equals("01")){
						if(!is_new)
						{
							Toast.makeText(SitRemindActivity.this, "已取消", 1000).show();
						}
						else
						{
						
							sitRemindTogbtn.setChecked(false);
							lyContent.setVisibility(View.GONE);
							SpinnerMin.setSelection(45);
							SpinnerStartHour.setSelection(8);
							SpinnerStartMin.setSelection(30);
							SpinnerStopHour.setSelection(18);
							SpinnerStopMin.setSelection(30);
						}
					}
					else
					{
						if(!is_new)
						{
							Toast.makeText(SitRemindActivity.this, "已同步", 1000).show();
						}
						else
						{
							SpinnerMin.setSelection(Integer.parseInt(reply.split("-")[4],16));
							SpinnerStartHour.setSelection(Integer.parseInt(reply.split("-")[5],16));
							SpinnerStartMin.setSelection(Integer.parseInt(reply.split("-")[6],16));
							SpinnerStopHour.setSelection(Integer.parseInt(reply.split("-")[7],16));
							SpinnerStopMin.setSelection(Integer.parseInt(reply.split("-")[8],16));	
							
						
							sitRemindTogbtn.setChecked(true);
							lyContent.setVisibility(View.VISIBLE);
						}
					}
				
				}
			

			};	
	/**
	 * Starts true and only plush sets it false. It is never reset, so after the first send every
	 * reply just toasts.
	 */
	Boolean is_new=true;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.plush:
			// Cleared before the writes, so the reply to this send is toasted instead of
			// overwriting the spinners.
			is_new=false;
			// With the toggle off, plush sends no settings, only the 0x99/2 write after the pause.
			if (sitRemindTogbtn.isChecked()) {
				// The five selected spinner texts are parsed as decimal integers and passed in the
				// order interval, start hour, start minute, stop hour, stop minute.
				app.Write_ble_99(0x99, 
						Integer.parseInt(SpinnerMin.getSelectedItem().toString()),
						Integer.parseInt(SpinnerStartHour.getSelectedItem().toString()),
						Integer.parseInt(SpinnerStartMin.getSelectedItem().toString()),
						Integer.parseInt(SpinnerStopHour.getSelectedItem().toString()),
						Integer.parseInt(SpinnerStopMin.getSelectedItem().toString())
					);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			app.Write_ble(0x99, 2);
			break;
		}
	}


}
