/*
 * Runs one Bluetooth LE scan at a time and ends it by itself after a fixed period. The found flag
 * is the state shared by the scan callback and stopScan. It is reset at each start, so the null
 * report describes only the latest scan. Calling scanLeDevice(false) cancels the pending stopScan,
 * so a scan stopped that way sends neither the handler message nor the null.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * LE scan for SearchDeviceActivity: each device found goes to BlueCallBack as "device_address"
 * and "device_name". After SCAN_PERIOD the scan stops, the handler gets what 0 with false, and
 * BlueCallBack gets null when nothing was found.
 */
public class BluetoothManagerUtil {
	/**
	 * In milliseconds, so a scan lasts ten seconds unless it is stopped earlier.
	 */
	private static final long SCAN_PERIOD = 10000;
	private Activity activity;
	private BlueCallBack blueCallBack;
	private Handler handler;
	private BluetoothAdapter mBluetoothAdapter;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean found = false;

	public interface BlueCallBack {
		void blueCallBack(HashMap<String, String> device);
	}

	public BluetoothManagerUtil(Activity activity, BlueCallBack blueCallBack, Handler handler) {
		this.activity = activity;
		this.blueCallBack = blueCallBack;
		this.handler = handler;
		mBluetoothAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	/** True when the phone has BLE and Bluetooth is on. */
	public boolean isFlag() {
		// getAdapter gives null on a phone without Bluetooth, and the check short-circuits before
		// isEnabled would be called on it.
		return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
				&& mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
	}

	public void scanLeDevice(boolean enable, int idflag) {
		if (enable) {
			found = false;
			mainHandler.postDelayed(stopScan, SCAN_PERIOD);
			// mBluetoothAdapter is used here without a null check, so a scan needs isFlag() to be
			// true first.
			mBluetoothAdapter.getBluetoothLeScanner().startScan(mScanCallback);
		} else {
			mainHandler.removeCallbacks(stopScan);
			mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
		}
	}

	private final Runnable stopScan = new Runnable() {
		@Override
		public void run() {
			mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
			if (handler != null) {
				handler.obtainMessage(0, Boolean.FALSE).sendToTarget();
			}
			if (!found) {
				blueCallBack.blueCallBack(null);
			}
		}
	};

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("device_address", device.getAddress());
			// getName can be null for a device that sent no name. The same device can be reported
			// many times, each time as a new map.
			map.put("device_name", device.getName());
			found = true;
			blueCallBack.blueCallBack(map);
		}
	};
}
