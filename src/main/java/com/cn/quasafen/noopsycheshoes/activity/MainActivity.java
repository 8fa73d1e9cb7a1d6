/*
 * Home screen of the shoe app. It reconnects the left and right devices from MAC addresses saved
 * in the "layne" preferences, and it listens for connect and disconnect broadcasts to update the
 * foot icons and battery labels. It also builds a grid menu that opens each feature screen.
 * onCreate binds views through init before anything touches them, starts the stored connections
 * through the shared ShoesApplication, and registers the receiver that onDestroy unregisters.
 * onStart turns Bluetooth on if needed and rebuilds the menu each time; onResume polls both
 * devices again and reloads the background image. Pressing back twice within two seconds ends the
 * process.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.adapter.MainGridViewAdapter;
import com.cn.quasafen.noopsycheshoes.dialogActivity.SetMainBgActivity;
import com.cn.quasafen.noopsycheshoes.util.ExitManager;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.telbevo.application.ShoesApplication;
import com.cn.telbevo.insole.activity.MainActivityInsole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	private LinearLayout ly_main;

	private SharedPreferences share = null;

	private ToastUtil toast;

	private ImageView bg_main;

	private GridView gridview;
	private ArrayList<HashMap<String, Object>> memuList;
	private HashMap<String, Object> hashMap;
	private ToastUtil toastUtil;
	private ImageView bind_icon_left;
	private ImageView bind_icon_right;
	private boolean bind_flag = false;
	/**
	 * Static, so the exit window is shared across instances; a timer sets it back to false 2000 ms
	 * after the first back press.
	 */
	private static Boolean isExit = false;
	private ShoesApplication app;
	TextView tv_r_dl,tv_l_dl;
	BluetoothAdapter mBluetoothAdapter; 
	/**
	 * Handles the four connection actions and "electric" registered by makeGattUpdateIntentFilter;
	 * whatever the action, the battery labels are refreshed from preferences at the end.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if ("com.layne.right.ACTION_GATT_DISCONNECTED_A"
					.equals(action)) {
				Toast.makeText(context, "右脚断开连接", 1000).show();
				// Clearing the stored level makes the refresh below show 0% in red for the
				// disconnected foot.
				share.edit().remove("right_electric").commit();
				// 断开连接
				setBindIcon(1);
			} else if ("com.layne.right.ACTION_GATT_SERVICES_DISCOVERED_A"
					.equals(action)) {
				Toast.makeText(context, "右脚连接成功", 1000).show();
				//发命令取电量
				try {
					if (app.right_ble != null) {
						Thread.sleep(100);
						app.right_ble.Write(0x21, 0);
						Thread.sleep(100);
						app.right_ble.Write(0x13, 0);	
					}
					
				} catch (Exception e) {

				}
				setBindIcon(2);
			} else if ("com.layne.left.ACTION_GATT_DISCONNECTED_A"
					.equals(action)) {
				Toast.makeText(context, "左脚断开连接", 1000).show();
				setBindIcon(3);
				share.edit().remove("left_electric").commit();
			} else if ("com.layne.left.ACTION_GATT_SERVICES_DISCOVERED_A"
					.equals(action)) {
				Toast.makeText(context, "左脚连接成功", 1000).show();
				try {
					if (app.left_ble != null) {
						Thread.sleep(100);
						app.left_ble.Write(0x21, 0);
						Thread.sleep(100);
						app.left_ble.Write(0x13, 0);
					}
					
				} catch (Exception e) {

				}
				setBindIcon(4);
			}
		
			// Levels default to 0 when absent. 10 or above shows white and below shows red: 9
			// gives a red "9%", 10 a white "10%".
			if(share.getInt("right_electric", 0)>=10)
			{
				tv_r_dl.setTextColor(Color.WHITE);
			}
			else
			{
				tv_r_dl.setTextColor(Color.RED);
			}
			
			if(share.getInt("left_electric", 0)>=10)
			{
				tv_l_dl.setTextColor(Color.WHITE);
			}
			else
			{
				tv_l_dl.setTextColor(Color.RED);
			}
			tv_r_dl.setText(share.getInt("right_electric", 0)+"%");
			tv_l_dl.setText(share.getInt("left_electric", 0)+"%");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		  app=(ShoesApplication)getApplication(); 
		  app.setApplication(MainActivity.this);
		ExitManager.getInstance().addActivity(this);
		share = super.getSharedPreferences("layne", MODE_PRIVATE);

		init();

		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {

			toast.getToast(getString(R.string.manage_device_cant_conn_blue));

		}

		// A saved address means that foot was paired before; a null read means none, and no
		// connection is started for that side.
		if (share.getString("leftmacrecord", null) != null) {
			app.start_left(share.getString("leftmacrecord", null));
		}

		if (share.getString("rightmacrecord", null) != null) {
			app.start_right(share.getString("rightmacrecord", null));
		}

		// Registered after init, so the receiver's view fields are already bound when a broadcast
		// arrives; onDestroy unregisters it.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		
		share.edit().putInt("main", 1).commit();
		
		
			
			// Initializes a Bluetooth adapter. For API level 18 and above, get 
			// a reference to BluetoothAdapter through
			// BluetoothManager.
			final BluetoothManager bluetoothManager =
			        (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
			
	}

	@SuppressLint({ "HandlerLeak", "ShowToast" })
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.layne.right.ACTION_GATT_DISCONNECTED_A");// 断开连接
		intentFilter.addAction("com.layne.right.ACTION_GATT_SERVICES_DISCOVERED_A");// 连接成功搜索服务完成
		intentFilter.addAction("com.layne.left.ACTION_GATT_DISCONNECTED_A");// 断开连接
		intentFilter.addAction("com.layne.left.ACTION_GATT_SERVICES_DISCOVERED_A");// 连接成功搜索服务完成
	
		//电量相关
		
		intentFilter.addAction("electric");
		return intentFilter;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Sets the right icon from isconnect, where 1 gives icon 2 and any other value gives icon
		// 1, then sends the same two writes as on connection. An exception skips only the rest of
		// this block, so the left side is still checked.
		try {
			if (app.right_ble != null) {
				Thread.sleep(100);
				
				if (app.right_ble.isconnect==1) {
					setBindIcon(2);

					
				} else {

					setBindIcon(1);
				}
				app.right_ble.Write(0x21, 0);
				Thread.sleep(100);
				app.right_ble.Write(0x13, 0);	

			} 

		} catch (Exception e) {

		}

		try {
			if (app.left_ble != null) {

				
				if (app.left_ble.isconnect==1) {
					setBindIcon(4);
					
				} else {
					
					setBindIcon(3);
				}
				Thread.sleep(100);
				app.left_ble.Write(0x21, 0);
				Thread.sleep(100);
				app.left_ble.Write(0x13, 0);	
				
			} 
		} catch (Exception e) {

		}

		// 背景
		
		String url = share.getString("image_url", "");
		// An empty path means no custom background. A path whose decode returns null, such as a
		// missing file, also falls back to the default drawable.
		if (!("".equals(url))) {
			Bitmap bitmap = BitmapFactory.decodeFile(share.getString("image_url",
					""));
			if (bitmap != null) {

				ly_main.setBackground(new BitmapDrawable(bitmap));
			} else {
				ly_main.setBackgroundResource(R.drawable.bg_user_login);
			}
		} else {
			ly_main.setBackgroundResource(R.drawable.bg_user_login);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mGattUpdateReceiver);
		app.delble(0);
		app.delble(1);
		super.onDestroy();
	}

	/**
	 * Codes 1 and 2 set the right icon to off or on, and 3 and 4 do the same for the left. Any
	 * other value, such as the 0 passed from init, changes nothing.
	 */
	private void setBindIcon(int which) {
			switch (which) {
			case 1: // 右脚未连接
				bind_icon_right.setImageResource(R.drawable.icon_right_no);
				break;
			case 2: // 右脚已连接
				bind_icon_right.setImageResource(R.drawable.icon_right_yes);
				break;
			case 3: // 左脚未连接
				bind_icon_left.setImageResource(R.drawable.icon_left_no);
				break;
			case 4: // 左脚连接
				bind_icon_left.setImageResource(R.drawable.icon_left_yes);
				break;
			}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {

			// If Bluetooth is off, it is switched on, and anew_ble is called 1000 ms later on the
			// Timer's own thread, not the UI thread; the Timer then ends its thread.
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// 初始化蓝牙
					app.anew_ble();
					timer.cancel();
					}
				}, 1000);
			}

		} else {
			Toast.makeText(this, "该设备不支持蓝牙4.0", 1000).show();

		}
		// Cleared first because onStart runs on every return to this screen and would otherwise
		// append duplicate entries.
		memuList.clear();
		boolean isnew=true;
		// isnew is always true here, so the first three entries are added whatever the stored
		// flags say, and the grid always holds six entries in this order.
		if (share.getBoolean("is_massage", false)|| isnew) {
			hashMap = new HashMap<String, Object>();
			hashMap.put("ItemText", "按摩");
			hashMap.put("ItemImage", R.drawable.main_massage_icons);
			memuList.add(hashMap);
		}

		if (share.getBoolean("is_air_condition", false)|| isnew) {
			hashMap = new HashMap<String, Object>();
			hashMap.put("ItemText", "加热除湿");
			hashMap.put("ItemImage", R.drawable.main_air_condition_icons);
			memuList.add(hashMap);
		}

		if (share.getBoolean("is_pedometer", false)|| isnew) {
			hashMap = new HashMap<String, Object>();
			hashMap.put("ItemText", "计步");
			hashMap.put("ItemImage", R.drawable.main_pedometer_icons);
			memuList.add(hashMap);
		}

		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "我的");
		hashMap.put("ItemImage", R.drawable.main_my_icons);
		memuList.add(hashMap);

		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "设置");
		hashMap.put("ItemImage", R.drawable.main_set_icons);
		memuList.add(hashMap);
		
		hashMap = new HashMap<String, Object>();
		hashMap.put("ItemText", "养生鞋垫");
		hashMap.put("ItemImage", R.drawable.main_xied_icons);
		memuList.add(hashMap);

		MainGridViewAdapter adapter = new MainGridViewAdapter(this, memuList);
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				// The switch compares the item id with drawable resource ids, so the adapter's
				// item id must equal each entry's ItemImage for a case to match; otherwise intent
				// stays null and nothing opens.
				switch ((int) id) {
				case R.drawable.main_massage_icons:
					intent = new Intent(MainActivity.this, MassageActivity.class);
					break;
				case R.drawable.main_air_condition_icons:
					intent = new Intent(MainActivity.this,
							AirConditionActivity.class);
					break;
				case R.drawable.main_pedometer_icons:
					intent = new Intent(MainActivity.this,
							PedometerActivity.class);
					break;
				case R.drawable.main_my_icons:
					intent = new Intent(MainActivity.this,
							UserInfoActivity.class);
					break;
				case R.drawable.main_set_icons:
					intent = new Intent(MainActivity.this, SetActivity.class);
					break;
				// This case starts its own intent and finishes the activity, leaving intent null
				// so the shared start below is skipped.
				case R.drawable.main_xied_icons:
					Intent it_insiole = new Intent(MainActivity.this,
							MainActivityInsole.class);
					startActivity(it_insiole);
					app.switch_act();
					finish();
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}


	private void init() {
		toast = new ToastUtil(this);
		tv_r_dl=(TextView) findViewById(R.id.tv_r_dl);
		tv_l_dl=(TextView) findViewById(R.id.tv_l_dl);
		ly_main = (LinearLayout) findViewById(R.id.ly_main);
		bind_icon_left = (ImageView) findViewById(R.id.main_bind);
		bind_icon_right = (ImageView) findViewById(R.id.main_bind_right);
		toastUtil = new ToastUtil(this);
		bg_main = (ImageView) findViewById(R.id.bg_main);

		gridview = (GridView) findViewById(R.id.grid_view);

		memuList = new ArrayList<HashMap<String, Object>>();

		// Only the left icon and the background view get listeners. Tapping the left icon restarts
		// device search through app.anew_ble while bind_flag is false, and nothing in this class
		// sets it true.
		bind_icon_left.setOnClickListener(new OnClickListenerImpl());
		bg_main.setOnClickListener(new OnClickListenerImpl());

		setBindIcon(0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();

		}
		return false;
	}

	private void exitBy2Click() {
		Timer tExit = null;
		// The first press arms the exit and shows a hint. A second press within 2000 ms clears
		// app.is_app, calls app.delble(3), finishes, and ends the process with System.exit(0).
		if (isExit == false) {
			isExit = true; // 准备退出
			toast.getToast(getResources().getString(R.string.menu_main_exit));
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			app.is_app=false;
		
			app.delble(3);
			finish();
			System.exit(0);
		}
	}

	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_bind:
				if (bind_flag == false) {
					app.anew_ble();
					Toast.makeText(MainActivity.this, "搜索设备", 1000).show();
				}
				break;

			case R.id.bg_main:
				Intent intent = new Intent(MainActivity.this,
						SetMainBgActivity.class);
				startActivity(intent);
				break;
			}
		}

	}

}
