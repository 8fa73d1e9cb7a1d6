/*
 * Walks the app's screens in order: it finds the launcher activity through the package manager,
 * builds it with Robolectric, calls Host.frames, prints the shown text, and then follows the
 * intent that screen started. Host.prepare and Host.pauseFrames run before any preference is
 * written or activity is built.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, on the Android host that Robolectric provides: the launcher
 * activity that the manifest declares, with the manifest's ShoesApplication, then every screen it
 * opens, each printed with its visible text. -Dphone=NUMBER starts with that number saved, as after
 * an earlier login. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.prepare();
		Host.pauseFrames();
		// With the default empty value, nothing is saved and the app starts without a number.
		String phone = System.getProperty("phone", "");
		if (!phone.isEmpty()) {
			RuntimeEnvironment.getApplication().getSharedPreferences("layne", 0).edit()
					.putString("mobile_num", phone).commit();
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match; if no launcher activity resolves, get(0) throws on the empty
		// list.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// Ends after five screens, or earlier once a screen starts nothing and
		// getNextStartedActivity returns null.
		for (int screen = 0; launch != null && screen < 5; screen++) {
			Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, launch).setup().get();
			Host.frames(50);
			// The text is printed between the two frames calls, so it shows the screen before the
			// longer run.
			print(activity);
			Host.frames(2000);
			launch = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void print(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		System.out.println("== " + activity.getClass().getName() + (text.length() > 0 ? ":" + text : ""));
	}

	private static void collect(View view, StringBuilder text) {
		// isShown is false when any ancestor is hidden too, so a hidden subtree adds nothing.
		if (!view.isShown()) {
			return;
		}
		// Each non-empty label is appended as " [text]", in the order the tree is walked.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
