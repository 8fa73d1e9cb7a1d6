/*
 * Connects one shoe for a screen. The constructor saves the address under the direction, registers
 * a receiver for that direction's actions and binds R_BluetoothLeService; once bound, the service
 * is initialized, given the direction and connected. The receiver follows the link: on discovery
 * it enables notifications and sets isconnect, and on disconnect it reconnects. On data it decodes
 * the frame by its command byte into shared preferences and app-wide broadcasts. The Write methods
 * turn numbers into frames through Write_ble and send them. del undoes the registration and the
 * binding.
 */
package com.cn.telbevo.ble;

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

/**
 * The right shoe's twin of Setble: binds R_BluetoothLeService, listens on
 * "com.layne.right.*" and keeps its direction to itself, as Setble does.
 */
public class R_Setble {
	public Write_ble write_ble;
	public A_BluetoothLeService mBluetoothLeService;
	public String mDeviceAddress;
	public Activity activity;
	public Context context;
	private SharedPreferences share = null;
	private String direction;

	public int isconnect = 0;// 0 是未连接 ,1是已连接

	public R_Setble(Context context, Activity activity, String mDeviceAddress, String direction) {
		this.context = context;
		this.activity = activity;
		this.mDeviceAddress = mDeviceAddress;
		this.direction = direction;

		share = this.context.getSharedPreferences("layne", Activity.MODE_PRIVATE);
		// The address is saved under the direction plus "macrecord", for example "rightmacrecord".
		share.edit().putString(direction + "macrecord", mDeviceAddress).commit();

		write_ble = new Write_ble();

		context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		Intent gattServiceIntent = new Intent(context, R_BluetoothLeService.class);
		context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public void Write(int s1, int s2) {
		// The service must already be bound. LostWriteData then drops frames until the device's
		// services have been found.
		mBluetoothLeService.LostWriteData(write_ble.getbyte(s1, s2));
	}

	public void Write(int i1, int i2, int i3) {
		mBluetoothLeService.LostWriteData(write_ble.getbyte(i1, i2, i3));
	}

	public void Write(int i3, int i4, int i5, int i6, int i7) {
		mBluetoothLeService.LostWriteData(write_ble.getbyte(i3, i4, i5, i6, i7));
	}

	public void Write_99(int i3, int i4, int i5, int i6, int i7, int i8) {
		mBluetoothLeService.LostWriteData(write_ble.getbyte_99(i3, i4, i5, i6, i7, i8));
	}

	private IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		// These names must equal the service's prefix after setbroadcast(direction), or its
		// broadcasts never reach this receiver.
		intentFilter.addAction("com.layne." + direction + ".ACTION_GATT_CONNECTED_A");
		intentFilter.addAction("com.layne." + direction + ".ACTION_GATT_DISCONNECTED_A");
		intentFilter.addAction("com.layne." + direction + ".ACTION_GATT_SERVICES_DISCOVERED_A");
		intentFilter.addAction("com.layne." + direction + ".ACTION_DATA_AVAILABLE_A");
		return intentFilter;
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			// initialize runs before connect because connect uses the adapter it obtains.
			// setbroadcast runs before connect so the first broadcasts already carry the
			// direction.
			mBluetoothLeService = ((A_BluetoothLeService.LocalBinder) service).getService();
			mBluetoothLeService.initialize();
			mBluetoothLeService.setbroadcast(direction);
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// These static names were updated through setActions when setbroadcast ran, so they
			// match the actions in the filter.
			if (R_BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
				Log.d("test", "ACTION_GATT_CONNECTED");
			} else if (R_BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
				Log.d("test", "ACTION_GATT_DISCONNECTED");
				// A lost link is followed at once by a reconnect to the same address.
				mBluetoothLeService.connect(mDeviceAddress);
				isconnect = 0;
			} else if (R_BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
				mBluetoothLeService.getSupportedGattServices();
				mBluetoothLeService.enableLostNoti();
				isconnect = 1;
				// Every new connection resets the stored step count to "0".
				share.edit().putString("step_number", "0").commit();
			} else if (R_BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
				// The service sets this array before broadcasting, so it holds the frame that
				// caused this broadcast.
				int[] data_s = R_BluetoothLeService.data_s;
				Log.e("abc", direction + Read_ble.read(data_s));
				switch (data_s[1]) {
				case 0x13:// 电量
					// For 0x13 frames, byte 4 is saved under the direction plus "_electric", and
					// then "electric" is broadcast.
					share.edit().putInt(direction + "_electric", data_s[4]).commit();
					context.sendBroadcast(new Intent("electric"));
					break;
				case 0x51:
					break;
				case 0x53:// 同步计步
					// 0x53 ends a sync. The days gathered from 0x52 frames are stored only if
					// there are any, then cleared so the next sync starts empty.
					if (mBluetoothLeService.shuju.size() > 0) {
						step_timeDB.update(context, mBluetoothLeService.shuju);
					}
					mBluetoothLeService.shuju.clear();
					context.sendBroadcast(new Intent("synchronization_over"));
					Toast.makeText(context, "同步成功", Toast.LENGTH_SHORT).show();
					return;
				case 0x61:
				case 0x71:
				case 0x81:
					// Both the key and the action are the command byte written as "0x%02x", so
					// 0x61 gives "0x61". The value is the whole frame as hex text.
					share.edit().putString(String.format("0x%02x", data_s[1]), Read_ble.read(data_s)).commit();
					context.sendBroadcast(new Intent(String.format("0x%02x", data_s[1])));
					return;
				case 0x91:// 监听设备的开始和停止
					// Byte 2 equal to 0 broadcasts "start"; any other value broadcasts "stop".
					context.sendBroadcast(new Intent(data_s[2] == 0 ? "start" : "stop"));
					return;
				case 0x99:
					share.edit().putString("long_99", Read_ble.read(data_s)).commit();
					context.sendBroadcast(new Intent("long_99"));
					return;
				default:
					// Only 0x13 and 0x51 break out of the switch and reach the step-count check
					// below; every other command returns.
					return;
				}
				// 读取设备计步
				if (data_s[2] == 0x02) {
					// Bytes 4..7 form a big-endian count, so 00 00 01 2C gives 300, stored as the
					// text "300".
					share.edit().putString("step_number",
							((data_s[4] * 256 * 256 * 256) + (data_s[5] * 256 * 256) + (data_s[6] * 256) + data_s[7]) + "").commit();
					context.sendBroadcast(new Intent("step_number"));
				}
			}
		}
	};

	public void del() {
		// Exceptions are swallowed, so a repeated call, whose first unregister throws, changes
		// nothing further.
		try {
			context.unregisterReceiver(mGattUpdateReceiver);
			context.unbindService(mServiceConnection);
			mBluetoothLeService = null;
		} catch (Exception e) {
		}
	}
}
