/*
 * STAND-IN for the Mob SMSSDK verification-code service (cn.smssdk), which needs the vendor's
 * servers and app key. Only what BackPwdActivity calls. getVerificationCode makes a random
 * 4-digit code for the phone and "sends" it by printing it (System.out, "SMSSDK code for <phone>:
 * <code>") and keeping it for lastCode(phone); submitVerificationCode accepts only that phone's
 * latest code. Results reach the registered handlers on a worker thread, as with the real service.
 */
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	/**
	 * Empty here, so the context, key and secret are ignored; with the real SDK this call sets up
	 * access to its servers.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public static void unregisterAllEventHandler() {
		synchronized (handlers) {
			handlers.clear();
		}
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		synchronized (codes) {
			codes.put(country + " " + phone, code);
		}
		System.out.println("SMSSDK code for " + phone + ": " + code);
		deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (codes) {
			sent = codes.get(country + " " + phone);
		}
		if (sent != null && sent.equals(code)) {
			synchronized (codes) {
				codes.remove(country + " " + phone);
			}
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("{\"status\":468,\"detail\":\"wrong verification code\"}"));
		}
	}

	/** The last code sent to phone (any country) and not yet used, or null: for runs and tests. */
	public static String lastCode(String phone) {
		synchronized (codes) {
			for (Map.Entry<String, String> e : codes.entrySet()) {
				if (e.getKey().endsWith(" " + phone)) {
					return e.getValue();
				}
			}
		}
		return null;
	}

	private static void deliver(final int event, final int result, final Object data) {
		final List<EventHandler> copy;
		synchronized (handlers) {
			copy = new ArrayList<EventHandler>(handlers);
		}
		new Thread(new Runnable() {
			public void run() {
				for (EventHandler h : copy) {
					h.afterEvent(event, result, data);
				}
			}
		}, "SMSSDK").start();
	}
}
