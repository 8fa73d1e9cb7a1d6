/*
 * Shows whether a left and a right device are bound, reading their MAC records and battery levels
 * from the "layne" preferences. setBindData refreshes the labels on every onStart, after a child
 * activity returns result code 102, and when an "electric" broadcast arrives. Tapping a side opens
 * DialogSetNameActivity to rename a bound device, or SearchDeviceActivity to bind an unbound one;
 * both use request code 120. The receiver registered in onCreate is unregistered in onDestroy,
 * which also broadcasts "quasafen.user.connection".
 */
package com.cn.quasafen.noopsycheshoes.activity;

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

import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetNameActivity;

public class BindDeviceActivity extends Activity {
	private RelativeLayout re_bind_left, re_bind_right;
	private ImageView img_return;
	private SharedPreferences share = null;
	/**
	 * Holds the side last tapped, 1 for left and 2 for right, and is passed to the rename dialog
	 * as "type".
	 */
	private int n = 0;
	private TextView is_bind_left, is_bind_right, tx_left, tx_right, tv_powerl,
			tv_powerr;
	private LinearLayout llayout_powerl, llayout_powerr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_device);
		share = super.getSharedPreferences("layne",
				Context.MODE_PRIVATE);
		init();
		mRegisterReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setBindData();
	}

	/**
	 * A null leftmacrecord or rightmacrecord means the side is unbound: the status turns grey, the
	 * default label shows and the battery row is hidden. A bound side shows its stored record plus
	 * a side suffix, and the battery row shows only if a level other than the -1 default is
	 * stored; for example, left_electric 80 shows "80%". If a side is bound but has no stored
	 * level, its battery row keeps its previous visibility.
	 */
	private void setBindData() {
		if (share.getString("leftmacrecord", null) == null) {
			is_bind_left.setText(getResources().getString(R.string.bind_device_no));
			is_bind_left.setTextColor(Color.parseColor("#676666"));
			tx_left.setText(getResources().getString(R.string.bind_device_item_left));
			llayout_powerl.setVisibility(View.GONE);
		} else {
			is_bind_left.setText(getResources().getString(R.string.bind_device_ok));
			is_bind_left.setTextColor(Color.parseColor("#206756"));
			tx_left.setText(share.getString("leftmacrecord", null) + "(左脚)");
			int pl = share.getInt("left_electric",-1);
			if(pl != -1){
				tv_powerl.setText(pl + "%");
				llayout_powerl.setVisibility(View.VISIBLE);
			}
		}
		if (share.getString("rightmacrecord", null) == null) {
			is_bind_right.setText(getResources().getString(R.string.bind_device_no));
			is_bind_right.setTextColor(Color.parseColor("#676666"));
			tx_right.setText(getResources().getString(R.string.bind_device_item_right));
			llayout_powerr.setVisibility(View.GONE);
		} else {
			is_bind_right.setText(this.getResources().getString(R.string.bind_device_ok));
			is_bind_right.setTextColor(Color.parseColor("#206756"));
			tx_right.setText(share.getString("rightmacrecord", null) + "(右脚)");
			int pr = share.getInt("right_electric",-1);
			if(pr != -1){
				tv_powerr.setText(pr + "%");
				llayout_powerr.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
		sendBroadcast(new Intent("quasafen.user.connection"));
	}
	private void init() {
		tx_left = (TextView) findViewById(R.id.tx_bind_device_item_left);
		tx_right = (TextView) findViewById(R.id.tx_bind_device_item_right);
		img_return = (ImageView) findViewById(R.id.img_return);
		re_bind_left = (RelativeLayout) findViewById(R.id.re_bind_device_left);
		re_bind_right = (RelativeLayout) findViewById(R.id.re_bind_device_right);
		is_bind_left = (TextView) findViewById(R.id.is_bind_decice_left);
		is_bind_right = (TextView) findViewById(R.id.is_bind_decice_right);
		llayout_powerl = (LinearLayout) findViewById(R.id.llayout_powerl);
		llayout_powerr = (LinearLayout) findViewById(R.id.llayout_powerr);
		tv_powerl = (TextView) findViewById(R.id.tv_powerl);
		tv_powerr = (TextView) findViewById(R.id.tv_powerr);
		img_return.setOnClickListener(new OnClickListenerImpl());
		re_bind_left.setOnClickListener(new OnClickListenerImpl());
		re_bind_right.setOnClickListener(new OnClickListenerImpl());
	}

	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.img_return:
				BindDeviceActivity.this.finish();
				break;
			case R.id.re_bind_device_left:
				if (share.getString("leftmacrecord", null) != null) {
					n = 1;
					intent = new Intent(BindDeviceActivity.this,
							DialogSetNameActivity.class);
					// Labels look like "record(side)", so splitting on "(" and taking the first
					// piece recovers the record for the rename dialog. A record that itself
					// contains "(" is cut at that character.
					intent.putExtra("name", tx_left.getText().toString().trim()
							.split("\\(")[0]);
					intent.putExtra("type", n);
				} else {
					intent = new Intent(BindDeviceActivity.this,
							SearchDeviceActivity.class);
					intent.putExtra("title", "left");
				}
				break;
			case R.id.re_bind_device_right:
				if (share.getString("rightmacrecord", null) != null) {
					n = 2;
					intent = new Intent(BindDeviceActivity.this,
							DialogSetNameActivity.class);
					intent.putExtra("name", tx_right.getText().toString()
							.trim().split("\\(")[0]);
					intent.putExtra("type", n);
				} else {
					intent = new Intent(BindDeviceActivity.this,
							SearchDeviceActivity.class);
					intent.putExtra("title", "right");
				}
				break;
			default:

			}
			if (intent != null) {
				// Both targets use request code 120, and onActivityResult looks only at the result
				// code.
				startActivityForResult(intent, 120);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 102 triggers a refresh, whatever the request code; the println just
		// logs a preference lookup.
		if (resultCode == 102) {
			System.out.println(share.getString(
					share.getString("leftbindingaddress", "default_left"),
					"chongge"));
			setBindData();
		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("electric".equals(intent.getAction())) {
				setBindData();
			}
		}
	};

	private void mRegisterReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("electric");
		// Priority 1000 only affects ordered broadcasts; for normal ones, delivery order is not
		// set by it.
		filter.setPriority(1000);
		this.registerReceiver(myReceiver, filter);
	}
}
