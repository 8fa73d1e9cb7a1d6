/*
 * Main menu screen for the insole side of the app. onCreate sets up the views through init,
 * registers this activity with the application object, reconnects to a device address saved under
 * "othermacrecord" and registers a receiver for connect, disconnect and "electric" broadcasts.
 * onStart turns Bluetooth on if needed and rebuilds the five-item grid, whose clicks open other
 * screens chosen by the row's icon resource id. onResume and the receiver both refresh the bind
 * icon and send commands 0x21 then 0x13 through the application, 100 ms apart, and the receiver
 * also repaints the battery percentage stored in preferences. Pressing back twice within two
 * seconds ends the process.
 */
package com.cn.telbevo.insole.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.activity.MainActivity;
import com.cn.quasafen.noopsycheshoes.activity.PedometerActivity;
import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.activity.UserInfoActivity;
import com.cn.quasafen.noopsycheshoes.adapter.MainGridViewAdapter;
import com.cn.quasafen.noopsycheshoes.dialogActivity.SetMainBgActivity;
import com.cn.quasafen.noopsycheshoes.util.ExitManager;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.telbevo.application.ShoesApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivityInsole extends Activity
{
	/**
	 * Static, so the flag outlives this instance: the first back press sets it and a timer clears
	 * it 2000 ms later, and only a press while it is set exits.
	 */
	private static Boolean isExit = false;
	/**
	 * Preferences file "layne", shared with other screens through keys such as "othermacrecord",
	 * "other_electric", "image_url" and "connection_insole".
	 */
	private SharedPreferences share = null;
	private NotificationManager nManager;
	private String title;
	private String content;
	private GridView gridview; // 视图
	private ArrayList<HashMap<String, Object>> memuList;// 默认视图集合内容
	private HashMap<String, Object> hashMap;//
	private ToastUtil toast;
	private ToastUtil toastUtil;
	// 主界面背景
	private LinearLayout ly_main;
	private ImageView bind_icon_insole;// 鞋垫绑定
	private ImageView bg_main;// 更换背景
	/**
	 * Shows the insole battery level as a percentage, white at 10 or more and red below.
	 */
	TextView tv_r_dl;
	/** 全局变量 */
	private ShoesApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_insole);
		application = (ShoesApplication) getApplication();
		application.setApplication(MainActivityInsole.this);
		ExitManager.getInstance().addActivity(this);
		// 保存数据位置
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		// Must run before the BLE check below, because the toast used there is only created in
		// init.
		init();
		// 检查设备是否支持BLE。
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
		{
			toast.getToast(getString(R.string.manage_device_cant_conn_blue));
		}
		
		// A saved device address means a device was used before, so the application reconnects to
		// it without user action.
		if(share.getString("othermacrecord", null) != null)
		{
			application.start_other(share.getString("othermacrecord", null));
		}
		
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// unregister will fail.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		share.edit().putInt("main", 2).commit();
		BluetoothManager bluetoothManager = (BluetoothManager) this
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// Read here so that onStart, which always runs after onCreate, can check and enable the
		// adapter.
		mBluetoothAdapter = bluetoothManager.getAdapter();
	}
	
	/**
	 * Besides the two connection actions, the filter takes "electric", which only makes the
	 * receiver repaint the battery text.
	 */
	@SuppressLint({ "HandlerLeak", "ShowToast" }) private static IntentFilter makeGattUpdateIntentFilter()
	{
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.layne.other.ACTION_GATT_DISCONNECTED_A");
		intentFilter.addAction("com.layne.other.ACTION_GATT_SERVICES_DISCOVERED_A");
		intentFilter.addAction("electric");
		return intentFilter;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A null device object skips both the icon update and the commands, so the icon keeps its
		// last state.
		if (application.other_ble != null)
		{
			try {
				if (application.other_ble.isconnect == 1)
				{
				 setBindIcon(2);
				} else
				{
					setBindIcon(1);
				}
				// These sleeps run on the main thread and block the screen for about 200 ms on
				// each resume.
				Thread.sleep(100);
				application.Write_ble(0x21, 0);
				Thread.sleep(100);
				application.Write_ble(0x13, 0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The empty default means no custom background was chosen, which falls back to the login
		// background.
		String path = share.getString("image_url", "");
		if (!"".equals(path))
		{
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null)
			{
				@SuppressWarnings("deprecation")
				Drawable bg = new BitmapDrawable(bitmap);
				ly_main.setBackground(bg);
			} else
			{
				// Decoding returns null when the saved file is missing or unreadable, so the
				// default background is used again.
				ly_main.setBackgroundResource(R.drawable.bg_user_login);
			}
		} else
		{
			ly_main.setBackgroundResource(R.drawable.bg_user_login);
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(mGattUpdateReceiver);
		application.delble(2);
	}
	/**
	 * 更新鞋垫绑定图标：1 未连接，2 已连接
	 */
	private void setBindIcon(int type)
	{
		// Values other than 1 and 2 leave the icon unchanged.
		switch (type)
		{
		case 1:
			bind_icon_insole.setImageResource(R.drawable.insole_no);
			break;
		case 2:
			bind_icon_insole.setImageResource(R.drawable.insole_yes);
			break;
		}
	}
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			if ("com.layne.other.ACTION_GATT_DISCONNECTED_A"
					.equals(action))
			{
				Toast.makeText(context, "鞋垫断开连接", 1000).show();
				// Removing the stored level makes the code below show 0% in red until a new level
				// is written.
				share.edit().remove("other_electric").commit();
				setBindIcon(1);
			} else if ("com.layne.other.ACTION_GATT_SERVICES_DISCOVERED_A"
					.equals(action))
			{
				Toast.makeText(context, "鞋垫连接成功", 1000).show();
				try
				{
					Thread.sleep(100);
					application.Write_ble(0x21, 0);
					Thread.sleep(100);
					application.Write_ble(0x13, 0);
					setBindIcon(2);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			// Runs for every action, "electric" included; a stored 9 shows "9%" in red, while 10
			// shows "10%" in white.
			if (share.getInt("other_electric", 0) >= 10)
			{
				tv_r_dl.setTextColor(Color.WHITE);
			} else
			{
				tv_r_dl.setTextColor(Color.RED);
			}
			tv_r_dl.setText(share.getInt("other_electric", 0) + "%");
		}
	};
	BluetoothAdapter mBluetoothAdapter;
	@Override
	protected void onStart() {
		super.onStart();
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) 
		{

			// enable() returns before the adapter is on, so reconnecting is delayed 1000 ms on a
			// Timer thread.
			if (!mBluetoothAdapter.isEnabled()) 
			{
				mBluetoothAdapter.enable();
				new Timer().schedule(new TimerTask() {	
					@Override	
				public void run() {	
				 application.anew_ble();
				}	
				}, 1000);
			}	
		} else {
			Toast.makeText(MainActivityInsole.this, "该设备不支持蓝牙4.0", 1000).show();
		}
		// 添加默认的数据到map集合中
		memuList.clear();
		// onStart runs each time the screen returns to the foreground, so the list is cleared
		// above before these five items are added, or they would repeat.
		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "塑身");// 文字
		hashMap.put("ItemImage", R.drawable.main_body_shaper);// 图标
		memuList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "计步");
		hashMap.put("ItemImage", R.drawable.main_pedometer_icons);
		memuList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "我的");
		hashMap.put("ItemImage", R.drawable.main_my_icons);
		memuList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "设置");
		hashMap.put("ItemImage", R.drawable.main_set_icons);
		memuList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "养生鞋");
		hashMap.put("ItemImage", R.drawable.main_xie_icons);
		memuList.add(hashMap);
		MainGridViewAdapter adapter = new MainGridViewAdapter(this,
				memuList);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				Intent intent = null;
				// The row id is compared with the icon resource ids put under "ItemImage", so item
				// order does not decide the target screen.
				switch ((int) id)
				{
				case R.drawable.main_pedometer_icons:// 计步器
					intent = new Intent(
							MainActivityInsole.this,
							PedometerActivity.class);
					break;
				case R.drawable.main_body_shaper:
					intent = new Intent(MainActivityInsole.this,
							BodyGuideActivity.class);
					break;
				case R.drawable.main_my_icons:// 我的
					intent = new Intent(MainActivityInsole.this,
							UserInfoActivity.class);
					break;
				case R.drawable.main_xie_icons:// 鞋子
					// The shoes item switches the application's mode and replaces this screen,
					// leaving intent null so the start below is skipped.
					application.switch_act();
					Intent shoes = new Intent(MainActivityInsole.this,
							MainActivity.class);
					startActivity(shoes);
					finish();
					break;
				case R.drawable.main_set_icons:// 设置
					intent = new Intent(MainActivityInsole.this,
							SetInsoleActivity.class);
					break;
				}
				if (intent != null)
				{
					startActivity(intent);
				}
			}
		});
	}
	/** 初始化UI、控件、默认参数 */
	private void init()
	{
		// Looks up every view and creates the list that onStart fills, so it must run before
		// onStart and onResume.
		tv_r_dl = (TextView) findViewById(R.id.tv_r_dl);
		toast = new ToastUtil(MainActivityInsole.this);
		ly_main = (LinearLayout) findViewById(R.id.ly_main);
		bind_icon_insole = (ImageView) findViewById(R.id.main_bind_insole);
		toastUtil = new ToastUtil(MainActivityInsole.this);
		bg_main = (ImageView) findViewById(R.id.bg_main);
		gridview = (GridView) findViewById(R.id.grid_view);
		memuList = new ArrayList<HashMap<String, Object>>();
		bind_icon_insole.setOnClickListener(new OnClickListenerImpl());
		bg_main.setOnClickListener(new OnClickListenerImpl());
		// Starts in the disconnected state until onResume or a broadcast reports a connection.
		setBindIcon(1);
	}
	private class OnClickListenerImpl implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.bg_main:// 更换背景
				Intent intent = new Intent(MainActivityInsole.this,
						SetMainBgActivity.class);
				startActivity(intent);
				break;
			case R.id.main_bind_insole:// 绑定鞋垫
				toastUtil.getToast(getResources().getString(
						R.string.insole_manage_device_search));
				// Same reconnect call that onStart schedules after enabling Bluetooth.
				application.anew_ble();
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitBy2Click();
		}
		return false;
	}
	/**
	 * 双击退出函数
	 */
	private void exitBy2Click()
	{
		Timer tExit = null;
		if (isExit == false)
		{
			isExit = true;
			toast.getToast(getResources().getString(
					R.string.menu_main_exit));
			tExit = new Timer();
			tExit.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// 取消退出
					isExit = false;
				}
			}, 2000);
		} else
		{
			// 结束自己的进程
			application.is_app = false;
			// Connection flags are cleared before the process is killed, so the next launch does
			// not start from a stale connected state.
			SharedPreferences.Editor mEditor = share.edit();
			mEditor.putBoolean("connection_state_left", false);
			mEditor.commit();
			share.edit().remove("connection_insole").commit();
			finish();
			System.exit(0);
		}
	}
}
