/*
 * Each GATT connection the app opens becomes a Link that takes over the shadow's callback and
 * forwards every event to the app's own. Frames written through it go to receive(), which updates
 * the public fields and queues replies through send(), and notifyNext() releases that queue one
 * frame per main-looper task. Fields are guarded by the Device's monitor, while calls into the app
 * run outside it. Only the newest unclosed connection, current(), is ever answered.
 */
package standin.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.cn.telbevo.ble.A_BluetoothLeService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for one of the app's devices (a shoe or the insole), which are outside the app: a BLE
 * device that the app's own Bluetooth code (BluetoothManagerUtil's scan, A_BluetoothLeService /
 * R_BluetoothLeService) reaches through Robolectric's Bluetooth shadows. It has its own address,
 * shows up in the LE scan, accepts GATT connections with the service and characteristics that
 * A_BluetoothLeService looks for, takes the frames the app writes and answers with notification
 * frames computed from its own state (shared/notes/reading-B.md "Device → app contract"). Its
 * state follows what the app last set; it can go out of range and come back.
 *
 * Usage (Host.prepare() puts Host.LEFT, Host.RIGHT and Host.INSOLE in range; Devices.install
 * replaces them):
 *   Device left = Host.device(Host.LEFT);   // or Devices.get(mac)
 *   left.battery = 8;                        // public state fields; replies are computed from them
 *   left.walk(300);                          // steps today; sends 0x51 while the app has live steps on
 *   left.days.addFirst(new int[12]);         // an older day of history (twelve 2-hour slots); last = today
 *   left.pressButton();                      // the device's own start/stop key (0x91)
 *   left.drop(); left.comeBack();            // out of range (the app sees a disconnect) and back
 *   left.isConnected(); left.writes();       // connected now?; frames the app wrote, e.g. "00 13 00 00"
 * Connections and replies go out on the main looper, each reply in its own task after the app has
 * taken the one before: run shadowOf(getMainLooper()).idle() to deliver them.
 */
public class Device {
	public final String address;
	public final String name;

	public int battery = 80;
	/** Live step count (0x51). */
	public int steps;
	/** Step history, oldest first, the last element is today: twelve 2-hour slots a day. */
	public final LinkedList<int[]> days = new LinkedList<int[]>();
	public boolean liveSteps;
	/** Seconds since 2000-01-01 as the app last set them (0x21). */
	public long clock;
	public boolean massageOn;
	public int massageMode = 1, massageStrength = 20;
	public boolean heatOn;
	public int heatTime = 15, heatFire = 50;
	public boolean appointmentOn;
	public int appointmentHour = 7, appointmentMinute = 30, appointmentTime = 20, appointmentFire = 50;
	/** Professional mode: true while the device counts (0x91). */
	public boolean running;
	public boolean sitOn;
	public int sitMinutes = 45, sitStartHour = 8, sitStartMinute = 30, sitStopHour = 18, sitStopMinute = 30;

	private boolean inRange = true;
	/** Replaced by a later install: it no longer answers (the app's threads may outlive a test). */
	private boolean retired;
	private final List<String> writes = new ArrayList<String>();
	private final List<Link> links = new ArrayList<Link>();
	private final Handler main = new Handler(Looper.getMainLooper());

	public Device(String address, String name) {
		this.address = address;
		this.name = name;
		days.add(new int[12]);
	}

	/** Called by Devices.install: visible in the LE scan, and accepting the app's GATT connections. */
	void install(BluetoothAdapter adapter, BluetoothLeScanner scanner) {
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(gatt -> accept(gatt));
		// The scan entry is fixed, with signal strength -50 and no scan record, whereas a real
		// advertiser's strength varies and it carries advertising data.
		shadowOf(scanner).addScanResult(new ScanResult(device, null, -50, 0));
	}

	synchronized void retire() {
		retired = true;
		inRange = false;
	}

	public synchronized boolean isConnected() {
		Link link = current();
		return link != null && link.connected;
	}

	/** The frames the app wrote, oldest first, as hex bytes joined by spaces. */
	public synchronized List<String> writes() {
		return new ArrayList<String>(writes);
	}

	/** Goes out of range: the connection drops, and new connections wait until comeBack(). */
	public void drop() {
		Link link;
		synchronized (this) {
			inRange = false;
			link = current();
		}
		if (link != null && link.connected) {
			link.connected = false;
			shadowOf(link.gatt).notifyDisconnection(address);
		}
	}

	/** Back in range: a connection the app is waiting on goes through. */
	public void comeBack() {
		synchronized (this) {
			inRange = true;
		}
		main.post(() -> connect(current()));
	}

	/** The wearer walks: steps today and in this 2-hour slot; the app hears it while live steps are on. */
	public synchronized void walk(int count) {
		steps += count;
		days.getLast()[Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 2] += count;
		if (liveSteps) {
			send(stepsFrame());
		}
	}

	/** The device's own start/stop key in professional mode. */
	public synchronized void pressButton() {
		running = !running;
		send(0, 0x91, running ? 0 : 1, 0);
	}

	private synchronized void accept(BluetoothGatt gatt) {
		Link link = new Link(gatt);
		links.add(link);
		if (inRange) {
			main.post(() -> connect(link));
		}
	}

	/** The newest connection the app has not closed. */
	private synchronized Link current() {
		for (int i = links.size() - 1; i >= 0; i--) {
			if (!shadowOf(links.get(i).gatt).isClosed()) {
				return links.get(i);
			}
		}
		return null;
	}

	private void connect(Link link) {
		synchronized (this) {
			if (link == null || link.connected || !inRange || link != current()) {
				return;
			}
			link.connected = true;
		}
		shadowOf(link.gatt).notifyConnection(address);
	}

	/** A frame the app wrote; the state follows it and a query gets its reply. */
	private synchronized void receive(Link link, byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		int[] f = new int[Math.max(bytes.length, 10)];
		for (int i = 0; i < bytes.length; i++) {
			f[i] = bytes[i] & 0xFF;
			hex.append(i == 0 ? "" : " ").append(String.format("%02X", f[i]));
		}
		if (retired || !link.connected || link != current()) {
			return;
		}
		writes.add(hex.toString());
		switch (f[1]) {
		case 0x13:
			send(0, 0x13, 0, 1, battery);
			break;
		case 0x21:
			clock = ((long) f[4] << 24) + (f[5] << 16) + (f[6] << 8) + f[7];
			break;
		case 0x51:
			liveSteps = f[2] == 1;
			if (liveSteps) {
				send(stepsFrame());
			}
			break;
		case 0x52:
			if (f[2] == 1) {
				for (int d = 0; d < days.size(); d++) {
					for (int half = 0; half < 2; half++) {
						int[] frame = new int[17];
						frame[1] = 0x52;
						frame[2] = days.size() - 1 - d;
						frame[3] = 0x0D;
						frame[4] = half;
						for (int i = 0; i < 6; i++) {
							int slot = days.get(d)[half * 6 + i];
							frame[5 + 2 * i] = (slot >> 8) & 0xFF;
							frame[6 + 2 * i] = slot & 0xFF;
						}
						send(frame);
					}
				}
				send(0, 0x53, 0, 0);
			}
			break;
		case 0x61:
			if (!massageOn) {
				send(0, 0x61, 0, 0);
			} else if (massageMode == 6) {
				send(0, 0x61, 0, 7, massageStrength, 0, 0, 1, 6, 0, 0);
			} else {
				send(0, 0x61, 0, 5, massageStrength, 0, 0, 1, massageMode);
			}
			break;
		case 0x62:
			massageOn = f[2] == 0;
			if (massageOn) {
				massageStrength = f[5];
				massageMode = f[3] == 7 ? 6 : f[6];
			}
			break;
		case 0x63:
			massageStrength = f[4];
			break;
		case 0x81:
			send(0, 0x81, 0, 9, heatOn ? 1 : 0, heatTime, heatFire, appointmentOn ? 1 : 0, appointmentTime, 0,
					appointmentHour, appointmentMinute, appointmentFire);
			break;
		case 0x82:
			heatOn = f[2] == 0;
			if (heatOn) {
				heatTime = f[4];
				heatFire = f[5];
			}
			break;
		case 0x83:
			heatFire = f[4];
			break;
		case 0x84:
			appointmentOn = f[2] == 0;
			if (appointmentOn) {
				appointmentHour = f[4];
				appointmentMinute = f[5];
				appointmentTime = f[7];
				appointmentFire = f[8];
			}
			break;
		case 0x85:
			heatTime = f[4];
			break;
		case 0x91:
			running = f[2] == 0;
			send(0, 0x91, running ? 0 : 1, 0);
			break;
		case 0x99:
			if (f[2] == 2) {
				if (sitOn) {
					send(0, 0x99, 0, 5, sitMinutes, sitStartHour, sitStartMinute, sitStopHour, sitStopMinute);
				} else {
					send(0, 0x99, 1, 0);
				}
			} else if (f[2] == 1) {
				sitOn = false;
			} else {
				sitOn = true;
				sitMinutes = f[4];
				sitStartHour = f[5];
				sitStartMinute = f[6];
				sitStopHour = f[7];
				sitStopMinute = f[8];
			}
			break;
		default:
			break;
		}
	}

	private int[] stepsFrame() {
		return new int[] { 0, 0x51, 2, 4, (steps >> 24) & 0xFF, (steps >> 16) & 0xFF, (steps >> 8) & 0xFF, steps & 0xFF };
	}

	/** Queues a notification on the current connection; they go out one per main-looper task. */
	private synchronized void send(int... frame) {
		Link link = current();
		if (link == null || retired) {
			return;
		}
		byte[] bytes = new byte[frame.length];
		for (int i = 0; i < frame.length; i++) {
			bytes[i] = (byte) frame[i];
		}
		link.queue.add(bytes);
		if (link.queue.size() == 1) {
			main.post(link::notifyNext);
		}
	}

	/** One GATT connection of the app: the device's side of it, wrapped around the app's callback. */
	private class Link extends BluetoothGattCallback {
		final BluetoothGatt gatt;
		final BluetoothGattCallback app;
		final BluetoothGattCharacteristic notify;
		final ArrayDeque<byte[]> queue = new ArrayDeque<byte[]>();
		boolean connected;
		boolean notifying;

		Link(BluetoothGatt gatt) {
			this.gatt = gatt;
			ShadowBluetoothGatt shadow = shadowOf(gatt);
			app = shadow.getGattCallback();
			BluetoothGattService service = new BluetoothGattService(A_BluetoothLeService.SERVICE_UUID,
					BluetoothGattService.SERVICE_TYPE_PRIMARY);
			BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(A_BluetoothLeService.WRITE_UUID,
					BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
					BluetoothGattCharacteristic.PERMISSION_WRITE);
			notify = new BluetoothGattCharacteristic(A_BluetoothLeService.NOTIFY_UUID,
					BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
			notify.addDescriptor(new BluetoothGattDescriptor(A_BluetoothLeService.CCCD_UUID,
					BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
			service.addCharacteristic(write);
			service.addCharacteristic(notify);
			shadow.addDiscoverableService(service);
			shadow.allowCharacteristicNotification(notify);
			shadow.setGattCallback(this);
		}

		/** The next reply goes out only after the app's receivers have taken this one (data_s is one buffer). */
		void notifyNext() {
			byte[] frame;
			boolean deliver;
			synchronized (Device.this) {
				frame = queue.peek();
				deliver = frame != null && connected && notifying && !retired && this == current();
			}
			if (deliver) {
				notify.setValue(frame);
				app.onCharacteristicChanged(gatt, notify, frame);
			}
			synchronized (Device.this) {
				queue.poll();
				if (!queue.isEmpty()) {
					main.post(this::notifyNext);
				}
			}
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			app.onConnectionStateChange(gatt, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			app.onServicesDiscovered(gatt, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			app.onDescriptorWrite(gatt, descriptor, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			app.onCharacteristicWrite(gatt, characteristic, status);
			receive(this, characteristic.getValue());
		}
	}
}
