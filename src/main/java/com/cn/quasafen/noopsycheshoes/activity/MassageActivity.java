/*
 * Runs a massage-control screen that talks to the shoes through ShoesApplication.Write_ble and
 * mirrors the device state in its widgets. A master checkbox, six mutually exclusive mode
 * checkboxes and an intensity seek bar drive writes of commands 0x62 and 0x63. Writes happen only
 * while the master box is checked, except for the 0x62 sent when switching it off. Incoming state
 * arrives as a "0x61" broadcast, whose receiver parses a dash-separated hex string stored in the
 * "layne" preferences and updates the same widgets. The receiver is registered from init in
 * onCreate and unregistered in onDestroy.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cn.telbevo.application.ShoesApplication;

public class MassageActivity extends Activity implements View.OnClickListener {

	private CheckBox check1, check2;

	private CheckBox check3, check4;

	private CheckBox check5, check6;

	private ImageView img_return;

	private CheckBox masg_masgstate;

	private SeekBar seek_bar_fire;

	ShoesApplication app;
	private SharedPreferences share = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.massage);
		app = (ShoesApplication) getApplication();
		// Command 0x61 is written before any widget exists; the controls are filled later, when a
		// "0x61" broadcast arrives and myReceiver reads the stored string.
		app.Write_ble(0x61, 0);
		// share must be assigned before init registers myReceiver, because onReceive reads it and
		// would otherwise hit a null field.
		share = super.getSharedPreferences("layne",
				Context.MODE_PRIVATE);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in mRegisterReceiver, which init calls once per onCreate.
		unregisterReceiver(myReceiver);
	}

	// 初始化控件
	private void init() {
		check1 = (CheckBox) findViewById(R.id.masg_checkbox1);
		check2 = (CheckBox) findViewById(R.id.masg_checkbox2);
		check3 = (CheckBox) findViewById(R.id.masg_checkbox3);
		check4 = (CheckBox) findViewById(R.id.masg_checkbox4);
		check5 = (CheckBox) findViewById(R.id.masg_checkbox5);
		check6 = (CheckBox) findViewById(R.id.masg_checkbox6);
		img_return = (ImageView) findViewById(R.id.img_return);
		masg_masgstate = (CheckBox) findViewById(R.id.masg_masgstate);
		seek_bar_fire = (SeekBar) findViewById(R.id.seek_bar_fire);
		img_return.setOnClickListener(this);
		masg_masgstate.setOnClickListener(this);
		check1.setOnClickListener(this);
		check2.setOnClickListener(this);
		check3.setOnClickListener(this);
		check4.setOnClickListener(this);
		check5.setOnClickListener(this);
		check6.setOnClickListener(this);
		seek_bar_fire.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				sendStrongBroadcast();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});

		mRegisterReceiver();
	}

	/**
	 * Sends only when the drag ends and only while the master box is on, so one release gives one
	 * 0x63 write with the current progress.
	 */
	protected void sendStrongBroadcast() {
		if (masg_masgstate.isChecked()) {
			app.Write_ble(0x63, seek_bar_fire.getProgress());
		}
	}

	// 获取当前的按钮值
	private int getCheckState() {
		int checkSum = 0;
		if (check1.isChecked()) {
			checkSum += 1;
		}
		if (check2.isChecked()) {
			checkSum += 2;
		}
		if (check3.isChecked()) {
			checkSum += 3;
		}

		if (check4.isChecked()) {
			checkSum += 4;
		}
		if (check5.isChecked()) {
			checkSum += 5;
		}
		if (check6.isChecked()) {
			checkSum += 6;
		}
		return checkSum;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;
		case R.id.masg_checkbox1:
			setChecked(1);
			break;
		case R.id.masg_checkbox2:
			setChecked(2);
			break;
		case R.id.masg_checkbox3:
			setChecked(3);
			break;
		case R.id.masg_checkbox4:
			setChecked(4);
			break;
		case R.id.masg_checkbox5:
			setChecked(5);
			break;
		case R.id.masg_checkbox6:
			setChecked(6);
			break;
		case R.id.masg_masgstate:
			// A CheckBox toggles itself before its click listener runs, so isChecked already holds
			// the new state here.
			if (masg_masgstate.isChecked()) {
				app.Write_ble(0x62, getCheckState(),
						seek_bar_fire.getProgress());
			} else {
				// Turning the master off sends only the 0x01 argument, without mode or intensity.
				app.Write_ble(0x62, 0x01);
			}

			break;
		}
		// This second switch runs after setChecked has made the tapped box the only checked one,
		// so getCheckState sees the new selection. With the master off, a mode change stays local.
		switch (v.getId()) {
		case R.id.masg_checkbox1:
		case R.id.masg_checkbox2:
		case R.id.masg_checkbox3:
		case R.id.masg_checkbox4:
		case R.id.masg_checkbox5:
		case R.id.masg_checkbox6:
			if (masg_masgstate.isChecked()) {
				app.Write_ble(0x62, getCheckState(),
						seek_bar_fire.getProgress());
			}

			break;
		}

	}

	/**
	 * Clears all six boxes, then checks box m. Any m outside 1 to 6, such as the 0 used by the
	 * receiver, leaves all unchecked. Tapping the already-selected box unchecks it, but this
	 * re-checks it, so a mode cannot be deselected by tapping.
	 */
	private void setChecked(int m) {
		check1.setChecked(false);
		check2.setChecked(false);
		check3.setChecked(false);
		check4.setChecked(false);
		check5.setChecked(false);
		check6.setChecked(false);
		if (m == 1) {
			check1.setChecked(true);
		} else if (m == 2) {
			check2.setChecked(true);
		} else if (m == 3) {
			check3.setChecked(true);
		} else if (m == 4) {
			check4.setChecked(true);
		} else if (m == 5) {
			check5.setChecked(true);
		} else if (m == 6) {
			check6.setChecked(true);
		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("0x61".equals(intent.getAction())) {
				String data;
				Log.d("abc", "0x61");
				// The intent carries no data; the state is read from the preference key "0x61",
				// and the empty default makes the handler change nothing.
				data = share.getString("0x61", "");
				Log.d("abc", data);
				if (!data.equals("")) {
					String[] disassemble;
					// Fields are hex pairs; field 3 "00" resets every control, and field 4 becomes
					// the progress, e.g. "1E" gives 30.
					disassemble = data.split("-");
					if (!disassemble[3].equals("00")) {

						seek_bar_fire.setProgress(Integer.valueOf(
								disassemble[4], 16));
						// The master box is on unless fields 6 and 7 are both zero.
						masg_masgstate
								.setChecked((Integer.valueOf(disassemble[6], 16) == 0 && Integer
										.valueOf(disassemble[7], 16) == 0) ? false
										: true);

						// For "05", field 8 selects the mode box; if it fails to parse, the boxes
						// stay as they were. Any other non-zero field 3 selects box 6.
						if (disassemble[3].equals("05")) {
							try {
								setChecked(Integer.valueOf(disassemble[8], 16));
							} catch (Exception e) {
							}

						} else {
							setChecked(6);
						}
					} else {
						seek_bar_fire.setProgress(0);
						masg_masgstate.setChecked(false);
						setChecked(0);
					}
				}
			}
		}
	};

	// 注册广播
	private void mRegisterReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("0x61");
		// Priority only orders delivery of ordered broadcasts among receivers.
		myIntentFilter.setPriority(1000);
		registerReceiver(myReceiver, myIntentFilter);

	}
}
