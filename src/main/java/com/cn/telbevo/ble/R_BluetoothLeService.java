/*
 * Behaves like A_BluetoothLeService but has its own static action names and data_s, which the
 * overridden setActions and setData write. The right shoe's names and last frame therefore never
 * overwrite the left's. Readers must use R_BluetoothLeService.data_s, because this field hides the
 * parent's field of the same name.
 */
package com.cn.telbevo.ble;

/**
 * The right shoe's service, bound by R_Setble: bindService gives one instance per class, so the
 * right shoe needs its own class, with its own static action names and data_s.
 */
public class R_BluetoothLeService extends A_BluetoothLeService {
	public static String ACTION_GATT_CONNECTED = "com.layne.right.ACTION_GATT_CONNECTED_A";
	public static String ACTION_GATT_DISCONNECTED = "com.layne.right.ACTION_GATT_DISCONNECTED_A";
	public static String ACTION_GATT_SERVICES_DISCOVERED = "com.layne.right.ACTION_GATT_SERVICES_DISCOVERED_A";
	public static String ACTION_DATA_AVAILABLE = "com.layne.right.ACTION_DATA_AVAILABLE_A";
	public static int[] data_s = new int[0];

	@Override
	protected void setActions(String action) {
		ACTION_GATT_CONNECTED = action + "ACTION_GATT_CONNECTED_A";
		ACTION_GATT_DISCONNECTED = action + "ACTION_GATT_DISCONNECTED_A";
		ACTION_GATT_SERVICES_DISCOVERED = action + "ACTION_GATT_SERVICES_DISCOVERED_A";
		ACTION_DATA_AVAILABLE = action + "ACTION_DATA_AVAILABLE_A";
	}

	@Override
	protected void setData(int[] data) {
		data_s = data;
	}
}
