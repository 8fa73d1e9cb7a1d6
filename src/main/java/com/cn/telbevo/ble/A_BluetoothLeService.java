/*
 * Runs the BLE link to one device. A client binds it, then calls initialize, then setbroadcast
 * with a direction, then connect with an address. The GATT callback announces the connection and
 * starts service discovery; once the service is found it keeps the write and notify
 * characteristics and broadcasts. After that, enableLostNoti turns notifications on and
 * LostWriteData can send frames. Every notification is stored as unsigned ints through setData and
 * then announced. Half-day step frames are also gathered into shuju, which the client reads and
 * clears. Each action name carries the direction, so the left and right services can be told
 * apart.
 */
package com.cn.telbevo.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One BLE device for Setble: connects to it, finds its service, turns notifications on, writes
 * frames to it and broadcasts what it sends as "com.layne.<direction>.ACTION_..._A".
 */
public class A_BluetoothLeService extends Service {
	/** The device's service: the app writes frames to WRITE_UUID, the device notifies on NOTIFY_UUID. */
	public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public static String ACTION_GATT_CONNECTED = "com.layne.left.ACTION_GATT_CONNECTED_A";
	public static String ACTION_GATT_DISCONNECTED = "com.layne.left.ACTION_GATT_DISCONNECTED_A";
	public static String ACTION_GATT_SERVICES_DISCOVERED = "com.layne.left.ACTION_GATT_SERVICES_DISCOVERED_A";
	public static String ACTION_DATA_AVAILABLE = "com.layne.left.ACTION_DATA_AVAILABLE_A";
	/** The last notification, each byte as 0..255. */
	public static int[] data_s = new int[0];

	/** Step history from the 0x52 frames: one int[2][6] a day, oldest first, today last. */
	public ArrayList<int[][]> shuju = new ArrayList<int[][]>();
	/**
	 * The day being filled: row 0 holds the first half's six counts and row 1 the second half's. A
	 * new array replaces it each time a finished day is added to shuju.
	 */
	private int[][] shuju_day = new int[2][6];

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	private BluetoothGattCharacteristic writeCharacteristic;
	private BluetoothGattCharacteristic notifyCharacteristic;
	/**
	 * The broadcast prefix the callback uses. It keeps the left default until setbroadcast
	 * replaces it.
	 */
	private String action = "com.layne.left.";
	private final IBinder mBinder = new LocalBinder();

	/**
	 * getService returns the service object itself, so a client in the same process calls its
	 * methods directly.
	 */
	public class LocalBinder extends Binder {
		public A_BluetoothLeService getService() {
			return A_BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// The GATT is released and set to null, so getSupportedGattServices then returns null
		// until connect runs again.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		return super.onUnbind(intent);
	}

	public boolean initialize() {
		// Must run before connect, because connect reads mBluetoothAdapter.
		mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		return mBluetoothAdapter != null;
	}

	public void setbroadcast(String direction) {
		// A direction of "right" gives a prefix ending in "right.", so the connected action
		// becomes that prefix plus "ACTION_GATT_CONNECTED_A".
		action = "com.layne." + direction + ".";
		// The overridable call lets an R_BluetoothLeService update its own static names. Those are
		// the names R_Setble compares incoming actions against.
		setActions(action);
	}

	/** Sets the class's static action names; R_BluetoothLeService sets its own. */
	protected void setActions(String action) {
		ACTION_GATT_CONNECTED = action + "ACTION_GATT_CONNECTED_A";
		ACTION_GATT_DISCONNECTED = action + "ACTION_GATT_DISCONNECTED_A";
		ACTION_GATT_SERVICES_DISCOVERED = action + "ACTION_GATT_SERVICES_DISCOVERED_A";
		ACTION_DATA_AVAILABLE = action + "ACTION_DATA_AVAILABLE_A";
	}

	/** Sets the class's static data_s; R_BluetoothLeService sets its own. */
	protected void setData(int[] data) {
		data_s = data;
	}

	/** A new connection replaces the last one. */
	public boolean connect(String address) {
		// Closing the previous GATT first means only one link is ever open.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
		}
		// autoConnect is false, so this is a direct connection attempt. Its outcome arrives later
		// in mGattCallback.onConnectionStateChange.
		mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			return null;
		}
		return mBluetoothGatt.getServices();
	}

	public void enableLostNoti() {
		if (notifyCharacteristic == null) {
			return;
		}
		// Notifications need two steps: enabling them locally, then writing the enable value to
		// the descriptor on the device. Before services are found, notifyCharacteristic is null
		// and nothing happens.
		mBluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);
		BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CCCD_UUID);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
	}

	/** Writes one frame; a null frame, or one before the services are found, is skipped. */
	public void LostWriteData(byte[] frame) {
		if (frame == null || writeCharacteristic == null) {
			return;
		}
		// The frame is set on the shared characteristic before the write is queued, so each call
		// sends exactly the bytes passed in.
		writeCharacteristic.setValue(frame);
		mBluetoothGatt.writeCharacteristic(writeCharacteristic);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				sendBroadcast(new Intent(action + "ACTION_GATT_CONNECTED_A"));
				// Discovery starts as soon as the link is up, and its result arrives in
				// onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				sendBroadcast(new Intent(action + "ACTION_GATT_DISCONNECTED_A"));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(SERVICE_UUID);
			// On failure, or when the service is missing, no broadcast is sent. Writes then stay
			// skipped and the client never enables notifications.
			if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
				return;
			}
			writeCharacteristic = service.getCharacteristic(WRITE_UUID);
			notifyCharacteristic = service.getCharacteristic(NOTIFY_UUID);
			sendBroadcast(new Intent(action + "ACTION_GATT_SERVICES_DISCOVERED_A"));
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			byte[] value = characteristic.getValue();
			// Each signed byte becomes 0..255, so a byte of -1 (0xFF) is stored as 255.
			int[] data = new int[value.length];
			for (int i = 0; i < value.length; i++) {
				data[i] = value[i] & 0xFF;
			}
			// A step frame needs 17 values: 5 header bytes plus six 2-byte counts. Shorter frames,
			// and frames with other commands, are only stored and announced.
			if (data.length >= 17 && data[1] == 0x52) {
				addDay(data);
			}
			// data_s is set before the broadcast, so a receiver that reads data_s on
			// ACTION_DATA_AVAILABLE sees this frame.
			setData(data);
			sendBroadcast(new Intent(action + "ACTION_DATA_AVAILABLE_A"));
		}
	};

	/**
	 * A 0x52 frame holds half a day: 00 52 [days before today] 0D [half: 0 = hours 0-10, 1 = hours
	 * 12-22] then six 2-hour step counts as big-endian u16. The second half ends the day, which
	 * joins shuju; the device sends the days oldest first and today last.
	 */
	private void addDay(int[] data) {
		for (int i = 0; i < 6; i++) {
			// data[4] picks the row. Each count is high byte × 256 plus low byte, so data[5] =
			// 0x01 and data[6] = 0x2C give 1 × 256 + 44 = 300 steps.
			shuju_day[data[4]][i] = data[5 + 2 * i] * 256 + data[6 + 2 * i];
		}
		// After the second half, the finished array goes into shuju and a fresh array is started,
		// so the stored day is not overwritten by the next frame.
		if (data[4] == 1) {
			shuju.add(shuju_day);
			shuju_day = new int[2][6];
		}
	}
}
