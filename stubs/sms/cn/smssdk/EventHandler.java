/*
 * STAND-IN for the Mob SMSSDK verification-code service (cn.smssdk), which needs the vendor's
 * servers and app key. Only what BackPwdActivity calls. Listener for the results of SMSSDK calls.
 */
package cn.smssdk;

public class EventHandler {

	/** Called on a worker thread; data is a Throwable when result is SMSSDK.RESULT_ERROR. */
	public void afterEvent(int event, int result, Object data) {
	}
}
