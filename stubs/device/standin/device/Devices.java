package standin.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device stand-ins (see Device) that are in range of the phone in this run. Robolectric resets
 * its Bluetooth shadows between tests, so install them again in each (Host.prepare() does).
 */
public final class Devices {
	private static final Map<String, Device> devices = new LinkedHashMap<String, Device>();

	private Devices() {
	}

	/** Bluetooth on, and these devices (instead of any earlier ones) in the LE scan and accepting GATT connections. */
	public static synchronized void install(Device... list) {
		for (Device old : devices.values()) {
			old.retire();
		}
		devices.clear();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
		for (Device device : list) {
			devices.put(device.address, device);
			device.install(adapter, scanner);
		}
	}

	/** The installed device with this address, or null. */
	public static synchronized Device get(String address) {
		return devices.get(address);
	}
}
