/*
 * Keeps one BLE device connection for one side ("left", "right", "other"), binds to
 * A_BluetoothLeService, and turns the frames it receives into SharedPreferences entries and
 * app-wide broadcasts. The constructor saves the MAC, registers the receiver and binds the
 * service; onServiceConnected then initializes the service and connects. Incoming frames arrive
 * through mGattUpdateReceiver, which switches on byte 1 of the static A_BluetoothLeService.data_s.
 * The Write overloads build frames with Write_ble and only work once the service is bound. del()
 * undoes the registration and the binding.
 */
package com.cn.telbevo.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.db.step_timeDB;

import java.util.ArrayList;

public class Setble {
	public Write_ble write_ble;
	public A_BluetoothLeService mBluetoothLeService;
	public String mDeviceAddress;
	public Activity activity;
	public Context context;
	/**
	 * All keys go to the private "layne" file; some are prefixed with direction and some are not,
	 * so different sides write to the same unprefixed keys.
	 */
	private SharedPreferences share = null;
	/** This device's side; the filter, log text and preference prefixes use it. */
	public String direction = "";

	public Setble(Context context, Activity activity, String mDeviceAddress,String direction) {
		this.context = context;
		this.activity = activity;
		this.mDeviceAddress = mDeviceAddress;
		// This must be set before registerReceiver below, because makeGattUpdateIntentFilter reads
		// it.
		this.direction = direction;
		
		share = this.context.getSharedPreferences("layne", Activity.MODE_PRIVATE);
		// commit() writes synchronously, so the MAC is stored before the constructor returns.
		share.edit().putString(direction + "macrecord", mDeviceAddress).commit();

		write_ble = new Write_ble();

		// The receiver is registered before the service is bound, so it is already listening when
		// the service starts reporting connection events.
		context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		Intent gattServiceIntent = new Intent(context, A_BluetoothLeService.class);
		context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	// 向ble写数据
	/**
	 * 两个参数的写数据
	 * @param s1:指令对应的十进制值，如0x63为99
	 */
	public void Write(int s1, int s2) {
		// mBluetoothLeService stays null until onServiceConnected runs, so calling any Write
		// method earlier throws a NullPointerException.
		mBluetoothLeService.LostWriteData(write_ble.getbyte(s1,s2));
	}

	/**
	 * 三个参数的写数据
	 * @param i1:指令对应的十进制值，如0x62为98
	 */
	public void Write(int i1,int i2,int i3){
		mBluetoothLeService.LostWriteData(write_ble.getbyte(i1,i2,i3));
	}
	
	/**
	 * 五个参数的写数据
	 * @param i3:指令对应的十进制值，如0x84为132
	 */
	public void Write(int i3,int i4,int i5,int i6,int i7){
		mBluetoothLeService.LostWriteData(write_ble.getbyte(i3,i4,i5,i6,i7));
	}
	
	public void Write_99(int i3,int i4,int i5,int i6,int i7,int i8){
		mBluetoothLeService.LostWriteData(write_ble.getbyte_99(i3,i4,i5,i6,i7,i8));
	}

	@SuppressLint({ "HandlerLeak", "ShowToast" })
	private IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();

		// Any other value, including the default empty string, falls through to the "left" action
		// names.
		if (direction.equals("right")) {
			intentFilter.addAction("com.layne.right.ACTION_GATT_CONNECTED_A");
			intentFilter.addAction("com.layne.right.ACTION_GATT_DISCONNECTED_A");
			intentFilter.addAction("com.layne.right.ACTION_GATT_SERVICES_DISCOVERED_A");
			intentFilter.addAction("com.layne.right.ACTION_DATA_AVAILABLE_A");
		} else if (direction.equals("other")) {
			intentFilter.addAction("com.layne.other.ACTION_GATT_CONNECTED_A");
			intentFilter.addAction("com.layne.other.ACTION_GATT_DISCONNECTED_A");
			intentFilter.addAction("com.layne.other.ACTION_GATT_SERVICES_DISCOVERED_A");
			intentFilter.addAction("com.layne.other.ACTION_DATA_AVAILABLE_A");
		} else {
			intentFilter.addAction("com.layne.left.ACTION_GATT_CONNECTED_A");
			intentFilter.addAction("com.layne.left.ACTION_GATT_DISCONNECTED_A");
			intentFilter.addAction("com.layne.left.ACTION_GATT_SERVICES_DISCOVERED_A");
			intentFilter.addAction("com.layne.left.ACTION_DATA_AVAILABLE_A");
		}
		return intentFilter;
	}

	/**
	 * The receiver sets this to 1 when services are discovered and back to 0 on disconnect.
	 */
	public int isconnect = 0;// 0 是未连接 ,1是已连接

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((A_BluetoothLeService.LocalBinder) service).getService();
			// The service is initialized and given the direction before connect, so the connection
			// is made only after both are set up.
			mBluetoothLeService.initialize();
			mBluetoothLeService.setbroadcast(direction);
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};
	ArrayList<int[][]> shuju = new ArrayList<int[][]>();
	int[][] shuju_day = new int[2][6];
	int is_date = 0;

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			final String action = intent.getAction();
			if (A_BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
				Log.d("test", "ACTION_GATT_CONNECTED");
			} else if (A_BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
				Log.d("test", "ACTION_GATT_DISCONNECTED");
				// On a disconnect the receiver asks the service to reconnect to the same address
				// straight away.
				mBluetoothLeService.connect(mDeviceAddress);
				isconnect = 0;
			} else if (A_BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
				Log.d("test", "ACTION_GATT_SERVICES_DISCOVERED");

				mBluetoothLeService.getSupportedGattServices();
				mBluetoothLeService.enableLostNoti();
				isconnect = 1;

				// This resets the unprefixed "step_number" on every service discovery, so a new
				// connection starts from "0".
				share.edit().putString("step_number", "0").commit();

			} else if (A_BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {

				int[] data_s = A_BluetoothLeService.data_s;
				Log.e("abc", direction + Read_ble.read(data_s));
				// Most cases return. Only 0x13 and 0x51 break out of the switch and reach the
				// step-count check below.
				switch (data_s[1]) {
				case 0x13:// 电量
					// For direction "left", this stores the value of byte 4 under "left_electric".
					share.edit().putInt(direction + "_electric", data_s[4]).commit();
					context.sendBroadcast(new Intent("electric"));
					break;
				case 0x51:
					break;
				case 0x53:// 同步计步
					// The service collects records in shuju during a sync. They are stored only
					// when there are any, and the list is cleared in either case.
					if(mBluetoothLeService.shuju.size()>0){
					step_timeDB.update(context, mBluetoothLeService.shuju);
					}
					mBluetoothLeService.shuju.clear();
					context.sendBroadcast(new Intent("synchronization_over"));
					Toast.makeText(context, "同步成功", 1000).show();
					return;
				case 0x61:
					// The key has no direction prefix, so the most recent frame from any side
					// replaces the one stored before.
					share.edit().putString("0x61", Read_ble.read(data_s)).commit();

					context.sendBroadcast(new Intent("0x61"));
					return;

				case 0x71:
					share.edit().putString("0x71", Read_ble.read(data_s)).commit();
					context.sendBroadcast(new Intent("0x71"));
					return;
				case 0x81:
					share.edit().putString("0x81", Read_ble.read(data_s)).commit();
					context.sendBroadcast(new Intent("0x81"));
					return;
				case 0x91:// 监听设备的开始和停止
					// Byte 2 chooses the broadcast: 0 sends "start" and any other value sends
					// "stop".
					if (data_s[2] == 0) {
						context.sendBroadcast(new Intent("start"));

					} else {
						context.sendBroadcast(new Intent("stop"));

					}
					return;

				case 0x99:
					share.edit().putString("long_99", Read_ble.read(data_s)).commit();
					context.sendBroadcast(new Intent("long_99"));
					return;
				default:
					return;
				}
				// 读取设备计步
				if (data_s[2] == 0x02) {
					share.edit().putString(
							"step_number",
							((data_s[4] * 256 * 256 * 256) + (data_s[5] * 256 * 256) + (data_s[6] * 256) + data_s[7]) + "").commit();
					context.sendBroadcast(new Intent("step_number"));
				}
			}
		}
	};

	// 删除广播
	public void del() {
		try {
			// Exceptions are swallowed, so a second call, where unregisterReceiver would throw
			// IllegalArgumentException, passes silently.
			context.unregisterReceiver(mGattUpdateReceiver);
			context.unbindService(mServiceConnection);
			mBluetoothLeService = null;
		} catch (Exception e) {
		}
	}

}
