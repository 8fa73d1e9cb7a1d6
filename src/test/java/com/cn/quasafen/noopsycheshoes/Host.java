/*
 * Test helper that sets up the emulated phone before each Robolectric test and drives its main
 * looper. prepare empties /sdcard/shoes, marks storage as mounted, starts WebServer and declares
 * Bluetooth LE. It also makes bindService return one built instance of each BLE service class and
 * installs three Devices. pauseFrames and frames advance the looper by frame time. waitFor instead
 * idles it in real 20 ms steps until a condition holds.
 */
package com.cn.quasafen.noopsycheshoes;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.cn.telbevo.ble.A_BluetoothLeService;
import com.cn.telbevo.ble.R_BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.device.Device;
import standin.device.Devices;
import standin.server.WebServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of every run: the phone's storage at /sdcard (the app writes /sdcard/shoes/),
 * Bluetooth LE present, and the server stand-in that Urlserver's addresses point at; Bluetooth on,
 * the app's BLE services bindable, and the device stand-ins (stubs/device) LEFT, RIGHT and INSOLE
 * in range.
 */
public final class Host {
	/** Addresses of the device stand-ins that prepare() puts in range. */
	public static final String LEFT = "C4:BE:84:00:00:01", RIGHT = "C4:BE:84:00:00:02", INSOLE = "C4:BE:84:00:00:03";

	private Host() {
	}

	/** Call first in each test (@Before): a fresh /sdcard/shoes, the server stand-in running. */
	public static void prepare() {
		File shoes = new File("/sdcard/shoes");
		// Creating /sdcard first lets the test write there. delete also copes with a missing
		// folder, because listFiles then returns null.
		new File("/sdcard").mkdirs();
		delete(shoes);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		bindBleServices(app);
		// One device each for the left shoe, the right shoe and the insole, at the LEFT, RIGHT and
		// INSOLE addresses.
		installDevices(new Device(LEFT, "leftShoes"), new Device(RIGHT, "rightShoes"), new Device(INSOLE, "insole"));
	}

	/**
	 * Frames come one by one as time passes (not all at once), so screens whose tweens restart
	 * themselves forever (the intro) can be shown; then frames(ms) lets about ms milliseconds pass.
	 */
	public static void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	/** Lets the screens draw frame after frame for about ms milliseconds. */
	public static void frames(long ms) {
		Duration frame = ShadowChoreographer.getFrameDelay();
		// The loop runs ms divided by the frame delay, rounded up, times. With a 15 ms delay,
		// frames(100) idles 7 frames, at t = 0, 15, …, 90.
		for (long t = 0; t < ms; t += frame.toMillis()) {
			shadowOf(Looper.getMainLooper()).idleFor(frame);
		}
	}

	/** Runs the main looper every 20 ms until done holds; fails after ms milliseconds. */
	public static void waitFor(long ms, BooleanSupplier done) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			// The deadline is checked before each sleep, so a condition that never holds fails
			// with "timed out" after about ms milliseconds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Puts these device stand-ins (instead of the earlier ones) in range of the phone. */
	public static void installDevices(Device... devices) {
		Devices.install(devices);
	}

	/** The device stand-in in range with this address. */
	public static Device device(String address) {
		return Devices.get(address);
	}

	/** bindService hands out the one instance of each BLE service class, as Android does. */
	private static void bindBleServices(Application app) {
		for (Class<? extends Service> type : java.util.Arrays.asList(A_BluetoothLeService.class, R_BluetoothLeService.class)) {
			// create() runs onCreate. Registering that instance's binder for the class's intent
			// sends every bindService for the class to this one service.
			Service service = Robolectric.buildService(type).create().get();
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
					new ComponentName(app, type), service.onBind(null));
		}
	}

	private static void delete(File f) {
		// Children are deleted before their parent, because File.delete does not remove a folder
		// that still has entries.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
