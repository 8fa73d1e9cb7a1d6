/*
 * Shows whether the insole device is bound, its stored name and its last battery level, all read
 * from the "layne" preferences. The display is rebuilt in onStart, on each "electric" broadcast
 * and when a launched screen returns result 102. Tapping the device row opens the search screen
 * when nothing is bound, or a rename dialog otherwise. The receiver registered in onCreate is
 * unregistered in onDestroy, which then sends a "quasafen.user.connection" broadcast.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.activity.SearchDeviceActivity;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetNameActivity;

public class BindInsoleDeviceActivity extends Activity {

	private RelativeLayout re_bind_right;
	private ImageView img_return;
	private TextView tx_right,is_bind_right;
	private LinearLayout llayout_powerr;
	private TextView tv_powerr;
	private SharedPreferences share=null;
	/**
	 * Set to 3 before the rename dialog opens and passed to it as its "type" extra.
	 */
	private int n = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_insole_device);
		share = super.getSharedPreferences("layne", MODE_PRIVATE);
		init();
		// This registration is paired with the unregisterReceiver call in onDestroy, so the two
		// must stay matched.
		mRegisterReceiver();  // 注册广播
	}
	@Override
	protected void onStart() {
		super.onStart();
		setBindData();
	}
	
	private void setBindData(){
		// A null "othermacrecord" means no insole is bound. When it is set, its value is shown as
		// the device name with "(鞋垫)" appended.
		String rightIsbind = share.getString("othermacrecord", null);
		if (rightIsbind == null) {
			is_bind_right.setText(getResources().getString(
					R.string.bind_device_no));
			is_bind_right.setTextColor(Color.parseColor("#676666"));
			tx_right.setText("阿谢谢智能鞋垫(鞋垫)");
			llayout_powerr.setVisibility(View.GONE);
		} else {
			is_bind_right.setText(getResources().getString(
					R.string.bind_device_ok));
			is_bind_right.setTextColor(Color.parseColor("#206756"));
			tx_right.setText(share.getString("othermacrecord", null) + "(鞋垫)");
			// Battery is the level stored for the insole. -1 means no reading, so the row stays
			// hidden.
			int rdata = share.getInt("other_electric",-1);
			if(rdata!=-1)
			{
				tv_powerr.setText(rdata + "%");
				llayout_powerr.setVisibility(View.VISIBLE);
			}
				
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(myReceiver);// 反注册别忘记了 不然会报错
		// Sent every time this screen is destroyed, after the receiver is removed.
		Intent intents = new Intent("quasafen.user.connection");
		sendBroadcast(intents);
	}
	private void init() {

		tx_right = (TextView) findViewById(R.id.tx_bind_insole_device_item_right);
		img_return = (ImageView) findViewById(R.id.img_return);
		is_bind_right = (TextView) findViewById(R.id.is_bind_insole_decice_right);
		llayout_powerr = (LinearLayout) findViewById(R.id.insole_llayout_powerr);
		tv_powerr = (TextView) findViewById(R.id.tv_powerr_insole);
		img_return.setOnClickListener(new OnClickListenerImpl());

		re_bind_right = (RelativeLayout) findViewById(R.id.re_bind_insole_device_right);
		re_bind_right.setOnClickListener(new OnClickListenerImpl());

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the result code is checked, so any screen launched with request 120 that returns
		// 102 causes a refresh.
		if(resultCode==102)
		{
			System.out.println(share.getString(share.getString("leftbindingaddress", "default_left"), "chongge"));
			setBindData();
		}
	}
	/**
	 * 注册广播
	 */
	private void mRegisterReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("electric");
		// The priority only affects ordering when the broadcast is sent as an ordered broadcast.
		myIntentFilter.setPriority(1000);
		registerReceiver(myReceiver, myIntentFilter);
	}

	private class OnClickListenerImpl implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {

			case R.id.img_return:
				BindInsoleDeviceActivity.this.finish();
				break;
			case R.id.re_bind_insole_device_right:
				if (share.getString("othermacrecord", null) == null) {
					intent = new Intent(BindInsoleDeviceActivity.this,
							SearchDeviceActivity.class);
					intent.putExtra("title", "other");
				} else {
					n = 3;
					intent = new Intent(BindInsoleDeviceActivity.this,
							DialogSetNameActivity.class);
					// Passes the displayed name without its suffix: after trimming, "Insole1(鞋垫)"
					// is split at the first '(' and becomes "Insole1".
					intent.putExtra("name", tx_right.getText().toString()
							.trim().split("\\(")[0]);
					intent.putExtra("type", n);
				}
				break;
			}
			// The back arrow leaves intent null, so nothing is launched. Both targets are started
			// with request code 120.
			if (intent != null)
				startActivityForResult(intent, 120);
		}
	}
	
	// 广播接收者
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The receiver ignores the extras and just re-reads "other_electric" from preferences.
			// The sender therefore has to store the new level before broadcasting.
			if ("electric".equals(action)) {
				setBindData();
			}
		}
	};
}
