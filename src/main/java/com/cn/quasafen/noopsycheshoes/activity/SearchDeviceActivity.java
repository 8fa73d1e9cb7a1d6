/*
 * Scans for Bluetooth LE devices and binds the one the user taps to the slot chosen by the "title"
 * extra: "left" gives idflag 0, "other" gives 2, and any other value gives 1. BluetoothManagerUtil
 * reports each found device through blueCallBack. New addresses are added to lists, which
 * DeviceAdapter shows. A tap passes the address, through a background Runnable, to the hand
 * handler. hand stops the scan, calls the app's start method for the slot, and finishes the
 * activity. A refresh tap clears the list and restarts the scan.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.adapter.DeviceAdapter;
import com.cn.quasafen.noopsycheshoes.util.BluetoothManagerUtil;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.telbevo.application.ShoesApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索设备，管理手机设备
 */

public class SearchDeviceActivity extends Activity implements BluetoothManagerUtil.BlueCallBack {

	/** 自定义适配器 **/
	private DeviceAdapter adapter;
	/** 没有绑定设备时显示的视图 **/
	private LinearLayout manage_device_no_select_title;
	/** 扫描设备 **/
	private LinearLayout ly_search;
	/** 设备标题title */
	private LinearLayout manage_device_select_title;
	/** 文件共享 **/
	private SharedPreferences.Editor edit;
	/** 绑定选项 **/
	private RelativeLayout ly_bind;
	/** 绑定设备 **/
	private ListView lv_bind;
	/** 重新刷新 **/
	private Button fresh;
	/** 设备信息 **/
	private ArrayList<HashMap<String, String>> lists;
	/** 设备信息 **/
	private HashMap<String, String> hashMap;
	/** 扫描设备动画 **/
	private AnimationDrawable animationDrawable;
	/** 设备动画 **/
	private ImageView manage_device_anni;
	/** 是左右脚 **/
	private String lrflag;
	/** 存储 **/
	private SharedPreferences share = null;
	/** 蓝牙连接 **/
	private BluetoothManagerUtil bluetoothManagerUtil;

	/** toast **/
	private ToastUtil toast_util;

	/** handler事件 **/
	private Handler handler;

	/**
	 * The address of the last tapped device, read later by hand on the main thread.
	 */
	String address;
	String isleft;
	String isright;
	private int idflag;
	ShoesApplication app;

	String eq_code = "myshoes";
	String LeftBind = "leftShoes";
	String RightBind = "rightShoes";

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_device);
		app = (ShoesApplication) getApplication();
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		edit = share.edit();
		lrflag = getIntent().getStringExtra("title");
		// The "title" extra must be present; a missing one throws a NullPointerException at this
		// equals call.
		if (lrflag.equals("left")) {
			idflag = 0;
		} else if (lrflag.equals("other")) {
			idflag = 2;
		} else {
			idflag = 1;
		}
		// The slot index is passed to app.delble before any scanning starts.
		app.delble(idflag);
		// handler must exist before init(), because init() passes it into the BluetoothManagerUtil
		// it builds. A message with what 0 and a false Boolean switches from the searching view to
		// the device list.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg_) {
				switch (msg_.what) {
				case 0:
					boolean isResult = (Boolean) msg_.obj;
					if (!isResult) {
						hashMap = new HashMap<String, String>();
						ly_bind.setVisibility(LinearLayout.VISIBLE);
						ly_search.setVisibility(LinearLayout.GONE);
					}
					break;
				}
			}

		};

		init();
		if (bluetoothManagerUtil == null) {
			bluetoothManagerUtil = new BluetoothManagerUtil(this, this, handler);
		}
		// If isFlag() returns false, the activity shows a toast and finishes instead of scanning.
		if (bluetoothManagerUtil.isFlag()) {
			bluetoothManagerUtil.scanLeDevice(true, idflag);
			ly_search.setVisibility(LinearLayout.VISIBLE);
		} else {
			toast_util.getToast(getResources().getString(R.string.manage_device_cant_conn_blue));
			finish();
		}
		manage_device_anni.setImageResource(R.anim.myanim);
		animationDrawable = (AnimationDrawable) manage_device_anni.getDrawable();
		animationDrawable.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		animationDrawable.stop();
	}

	private void init() {
		manage_device_no_select_title = (LinearLayout) findViewById(R.id.manage_device_no_select_title);
		manage_device_select_title = (LinearLayout) findViewById(R.id.manage_device_select_title);
		manage_device_anni = (ImageView) findViewById(R.id.manage_device_anni);
		lists = new ArrayList<HashMap<String, String>>();
		adapter = new DeviceAdapter(lists, this);
		toast_util = new ToastUtil(this);
		bluetoothManagerUtil = new BluetoothManagerUtil(this, this, handler);
		fresh = (Button) findViewById(R.id.manage_device_fresh_bind);
		ly_search = (LinearLayout) findViewById(R.id.manage_device_search);
		ly_bind = (RelativeLayout) findViewById(R.id.manage_device_bind);
		lv_bind = (ListView) findViewById(R.id.manage_device_lv);
		fresh.setOnClickListener(new OnClickListenerImpl());

		lv_bind.setAdapter(adapter);
		lv_bind.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both branches bind the tapped address, unless it matches the MAC recorded under
				// the other foot's key; then only the toast fires.
				if (lrflag.equals("left")) {
					address = lists.get(position).get("device_address");
					if (lists.get(position).get("device_address").equals(share.getString("rightmacrecord", null))) {
						toast_util.getToast("您已将此设备绑定右脚，不能重复绑定！");
					} else {
						new Thread(run_left).start();
					}
				} else {
					address = lists.get(position).get("device_address");
					if (lists.get(position).get("device_address").equals(share.getString("leftmacrecord", null))) {
						toast_util.getToast("您已将此设备绑定左脚，不能重复绑定！");
					} else {
						new Thread(run_left).start();
					}
				}
			}
		});
	}

	@Override
	public void blueCallBack(final HashMap<String, String> hashMap) {
		// A null result only swaps the title views, directly on the calling thread; a non-null
		// result is handled on the UI thread.
		if (hashMap != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					manage_device_select_title.setVisibility(LinearLayout.VISIBLE);
					manage_device_no_select_title.setVisibility(LinearLayout.GONE);
					// A device whose address is already listed is dropped. The first new device
					// switches the screen from searching to the list.
					for (Map<String, String> lMap : lists) {
						if (lMap.get("device_address").equals(hashMap.get("device_address"))) {
							return;
						}
					}
					ly_bind.setVisibility(LinearLayout.VISIBLE);
					ly_search.setVisibility(LinearLayout.GONE);
					lists.add(hashMap);
					adapter.notifymDataSetChanged(lists);
				}
			});
		} else {
			manage_device_no_select_title.setVisibility(LinearLayout.VISIBLE);
			manage_device_select_title.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * 点击事件
	 */
	private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.manage_device_fresh_bind:
				// Clears the list, then stops and restarts the scan for the same slot.
				lists.clear();
				adapter.notifymDataSetChanged(lists);
				bluetoothManagerUtil.scanLeDevice(false, idflag);
				bluetoothManagerUtil.scanLeDevice(true, idflag);
				ly_search.setVisibility(LinearLayout.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Runs on a separate thread and hands off to hand, so the app's start call and finish() happen
	 * on the main thread.
	 */
	Runnable run_left = new Runnable() {
		@Override
		public void run() {
			isleft = "2";

			hand.sendMessage(new Message());
		}
	};

	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On "2", the scan stops and the device goes to start_left, start_other or start_right
			// by idflag; "1" and any other value only show a toast.
			if (isleft.equals("2")) {
				bluetoothManagerUtil.scanLeDevice(false, idflag);
				if (idflag == 0) {
					app.start_left(address);
				} else if (idflag == 2) {
					Log.e("abc", address);
					app.start_other(address);
				} else {
					app.start_right(address);
				}
				finish();
			} else if (isleft.equals("1")) {
				Toast.makeText(SearchDeviceActivity.this, "当前设备已经绑定该手机", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SearchDeviceActivity.this, "绑定失败", Toast.LENGTH_LONG).show();
			}
		}
	};
}
