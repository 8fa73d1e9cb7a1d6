/*
 * Drives the shoe screens end to end under Robolectric against Host's simulated devices. Each test
 * saves MAC records in the "layne" preferences and builds activities in the order a user reaches
 * them, handing intents and results between them by hand. It then checks images, text, toasts,
 * stored preferences and the application's connection objects. Host.prepare runs before every
 * test, and idle() delivers posted work before each assertion that depends on it.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetNameActivity;
import com.cn.telbevo.application.ShoesApplication;
import com.cn.telbevo.insole.activity.MainActivityInsole;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The shoe main screen, binding, rename/unbind, firmware-upgrade entry and feature switches (J13, J15-J18). */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
	/**
	 * The running application; its left_ble, other_ble and is_app fields show connection and exit
	 * state.
	 */
	private ShoesApplication app;
	/**
	 * The "layne" preferences, where the screens store bound MACs, feature switches and the
	 * background path.
	 */
	private SharedPreferences share;

	@Before
	public void setUp() {
		Host.prepare();
		app = (ShoesApplication) RuntimeEnvironment.getApplication();
		share = app.getSharedPreferences("layne", 0);
	}

	private static void idle() {
		// Runs the tasks due on the main looper, so replies and callbacks the simulated devices
		// post have landed before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int image(Activity activity, int id) {
		// Compares by the drawable's source resource id, so assertions can name R.drawable
		// constants directly.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String next(Activity activity) {
		// Pops the next started intent; if nothing was started, getComponent is called on null and
		// the test fails.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainScreenReconnectsSavedShoesAndFollowsThem() throws Exception {
		// Both records are saved before MainActivity is built, so setup reconnects both shoes
		// without any scan.
		share.edit().putString("leftmacrecord", Host.LEFT).putString("rightmacrecord", Host.RIGHT).commit();
		// 8 and 55 fall on either side of the colour change the asserts expect: 8% in red, 55% in
		// white.
		Host.device(Host.LEFT).battery = 8;
		Host.device(Host.RIGHT).battery = 55;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		idle();
		assertEquals(R.drawable.icon_left_yes, image(main, R.id.main_bind));
		assertEquals(R.drawable.icon_right_yes, image(main, R.id.main_bind_right));
		assertEquals("8%", text(main, R.id.tv_l_dl));
		assertEquals(Color.RED, ((TextView) main.findViewById(R.id.tv_l_dl)).getCurrentTextColor());
		assertEquals("55%", text(main, R.id.tv_r_dl));
		assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.tv_r_dl)).getCurrentTextColor());
		assertEquals("left", app.left_ble.direction);

		// The simulated right shoe drops and comes back, and the toast and icon must follow each
		// change.
		Host.device(Host.RIGHT).drop();
		idle();
		assertEquals("右脚断开连接", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_right_no, image(main, R.id.main_bind_right));
		Host.device(Host.RIGHT).comeBack();
		idle();
		assertEquals(R.drawable.icon_right_yes, image(main, R.id.main_bind_right));

		GridView grid = main.findViewById(R.id.grid_view);
		// Grid position 4 is the settings entry; a null view is passed because only the position
		// and id matter here.
		grid.performItemClick(null, 4, grid.getAdapter().getItemId(4));
		assertEquals(SetActivity.class.getName(), next(main));

		// With no image_url saved, the default background resource is shown.
		assertEquals(R.drawable.bg_user_login, shadowOf(main.findViewById(R.id.ly_main).getBackground()).getCreatedFromResId());
		// A real 4x4 PNG is written so the path points at a decodable file; pause and resume then
		// make the screen reread image_url.
		FileOutputStream out = new FileOutputStream("/sdcard/bg.png");
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		share.edit().putString("image_url", "/sdcard/bg.png").commit();
		controller.pause().resume();
		assertTrue(main.findViewById(R.id.ly_main).getBackground() instanceof BitmapDrawable);

		// The first Back only shows the exit toast.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(main.getString(R.string.menu_main_exit), ShadowToast.getTextOfLatestToast());
		// System.exit is turned into a SecurityException carrying the status, so the JVM running
		// the tests keeps going; the empty checkPermission lets everything else proceed, including
		// removing this manager later.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			// A second Back within 2 s is expected to exit with status 0.
			main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			fail("a second Back within 2 s exits");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The manager is removed even when the assertion fails, so later tests are not
			// affected.
			System.setSecurityManager(null);
		}
		// is_app must be cleared on the way out.
		assertFalse(app.is_app);
	}

	@Test
	public void switchingToInsoleModeKeepsTheInsoleConnected() {
		// The left shoe and the insole are both bound; no right record is saved.
		share.edit().putString("leftmacrecord", Host.LEFT).putString("othermacrecord", Host.INSOLE).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		GridView grid = controller.get().findViewById(R.id.grid_view);
		// Grid position 5 switches to the insole main screen.
		grid.performItemClick(null, 5, grid.getAdapter().getItemId(5));
		Intent insole = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(MainActivityInsole.class.getName(), insole.getComponent().getClassName());
		// The insole screen is set up before the shoe screen is destroyed, so the check is that
		// tearing down MainActivity leaves the insole link open.
		Robolectric.buildActivity(MainActivityInsole.class, insole).setup();
		controller.pause().stop().destroy();
		idle();
		assertEquals(1, app.other_ble.isconnect);
		assertTrue(Host.device(Host.INSOLE).isConnected());
	}

	@Test
	public void bindFromSettingsScansListsAndConnectsTheTappedDevice() throws Exception {
		// Nothing is bound yet, so both foot icons start in the unbound state.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.icon_left_no, image(main, R.id.main_bind));
		assertEquals(R.drawable.icon_right_no, image(main, R.id.main_bind_right));
		Activity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.set_bind_shoes).performClick();
		ActivityController<BindDeviceActivity> bindController = Robolectric.buildActivity(BindDeviceActivity.class,
				shadowOf(set).getNextStartedActivity()).setup();
		BindDeviceActivity bind = bindController.get();
		bind.findViewById(R.id.re_bind_device_left).performClick();
		// BindDeviceActivity opens the search for a result, so the intent is taken from the
		// for-result queue.
		Intent toSearch = shadowOf(bind).getNextStartedActivityForResult().intent;
		SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class, toSearch).setup().get();
		idle();
		ListView list = search.findViewById(R.id.manage_device_lv);
		// The simulation offers three devices, and all of them are listed.
		assertEquals(3, list.getAdapter().getCount());
		int position = 0;
		// Rows are matched by address text because their order is not fixed; if LEFT were missing,
		// getView would run past the last row and the test would fail.
		while (!Host.LEFT.equals(text(list.getAdapter().getView(position, null, list), "device_address"))) {
			position++;
		}
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Polls for up to 250 × 20 ms, about 5 s, draining the looper each time, until the search
		// screen finishes after connecting.
		for (int i = 0; i < 250 && !search.isFinishing(); i++) {
			Thread.sleep(20);
			idle();
		}
		idle();
		assertEquals(Host.LEFT, share.getString("leftmacrecord", null));
		assertTrue(Host.device(Host.LEFT).isConnected());
		assertEquals(1, app.left_ble.isconnect);

		// A full pause, stop, restart and resume makes BindDeviceActivity refresh as when the user
		// returns to it.
		bindController.pause().stop().restart().resume();
		assertEquals(Host.LEFT + "(左脚)", text(bind, R.id.tx_bind_device_item_left));
		assertEquals(bind.getString(R.string.bind_device_ok), text(bind, R.id.is_bind_decice_left));
		// The left device's battery is never set in this test; the screen must still show a
		// reading and make the power row visible.
		assertEquals("80%", text(bind, R.id.tv_powerl));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.llayout_powerl).getVisibility());

		// Tapping a bound row opens the rename/unbind dialog for a result instead of the search.
		bind.findViewById(R.id.re_bind_device_left).performClick();
		Intent toDialog = shadowOf(bind).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(DialogSetNameActivity.class, toDialog).setup().get()
				.findViewById(R.id.dialog_done).performClick();
		// Result 102 is delivered by hand after the unbind, and the power row must then hide.
		shadowOf(bind).receiveResult(toDialog, 102, null);
		assertEquals(View.GONE, bind.findViewById(R.id.llayout_powerl).getVisibility());
	}

	@Test
	public void tappingTheOtherFootsDeviceWarns() throws Exception {
		// MainActivity is built before the right record is saved, so it does not connect the right
		// shoe.
		Robolectric.buildActivity(MainActivity.class).setup();
		// The MAC is recorded as the right foot, and the search is for the left, so tapping that
		// device must be refused.
		share.edit().putString("rightmacrecord", Host.RIGHT).commit();
		SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class,
				new Intent().putExtra("title", "left")).setup().get();
		idle();
		ListView list = search.findViewById(R.id.manage_device_lv);
		int position = 0;
		while (!Host.RIGHT.equals(text(list.getAdapter().getView(position, null, list), "device_address"))) {
			position++;
		}
		list.performItemClick(null, position, position);
		assertEquals("您已将此设备绑定右脚，不能重复绑定！", ShadowToast.getTextOfLatestToast());
		// Waits only about 0.5 s (25 × 20 ms), long enough to show the search screen stays open.
		for (int i = 0; i < 25 && !search.isFinishing(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertFalse(search.isFinishing());
		// No left connection is made for the refused device.
		assertNull(app.left_ble);
	}

	private static String text(View row, String key) {
		// "device_address" picks the address view; any other key picks the name view.
		return ((TextView) row.findViewById(key.equals("device_address") ? R.id.manage_device_content : R.id.tv_name)).getText().toString();
	}

	@Test
	public void renameShowsOnTheUpgradeScreenAndUnbindForgetsTheShoe() {
		share.edit().putString("leftmacrecord", Host.LEFT).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
		bind.findViewById(R.id.re_bind_device_left).performClick();
		Intent toDialog = shadowOf(bind).getNextStartedActivityForResult().intent;
		// Before any rename, the dialog is handed the MAC itself as the name.
		assertEquals(Host.LEFT, toDialog.getStringExtra("name"));

		DialogSetNameActivity rename = Robolectric.buildActivity(DialogSetNameActivity.class, toDialog).setup().get();
		((EditText) rename.findViewById(R.id.ed_name_bind_dialog_view)).setText("跑鞋");
		rename.findViewById(R.id.btn_save_bind_dialog_view).performClick();
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// UpdateDeviceActivity shows the new name with the left-foot suffix, so the rename reaches
		// the other screens.
		Activity update = Robolectric.buildActivity(UpdateDeviceActivity.class).setup().get();
		assertEquals("跑鞋(左脚)", text(update, R.id.tx_bind_device_item_left));

		// The same intent opens the dialog again, and this time dialog_done unbinds.
		DialogSetNameActivity unbind = Robolectric.buildActivity(DialogSetNameActivity.class, toDialog).setup().get();
		unbind.findViewById(R.id.dialog_done).performClick();
		idle();
		// Unbinding clears the saved record and the connection, and the main screen icon reverts.
		assertNull(share.getString("leftmacrecord", null));
		assertNull(app.left_ble);
		assertEquals(R.drawable.icon_left_no, image(main, R.id.main_bind));
		// Result 102 returned to the bind screen makes it show the unbound text.
		shadowOf(bind).receiveResult(toDialog, 102, null);
		assertEquals(bind.getString(R.string.bind_device_no), text(bind, R.id.is_bind_decice_left));
	}

	@Test
	public void upgradeOpensOtaWithTheBoundAddressOnly() {
		// Only the left record exists, so only the left row may open OTA.
		share.edit().putString("leftmacrecord", Host.LEFT).commit();
		Activity update = Robolectric.buildActivity(UpdateDeviceActivity.class).setup().get();
		update.findViewById(R.id.re_bind_device_left).performClick();
		Intent ota = shadowOf(update).getNextStartedActivity();
		assertEquals(OtaActivity.class.getName(), ota.getComponent().getClassName());
		assertEquals(Host.LEFT, ota.getStringExtra("addressmac"));
		update.findViewById(R.id.re_bind_device_right).performClick();
		assertEquals("未绑定不能进行升级", ShadowToast.getTextOfLatestToast());
		// The refused right tap starts nothing at all.
		assertNull(shadowOf(update).getNextStartedActivity());
	}

	@Test
	public void featureSwitchesAreStoredAndTheBodyShaperRowSwitchesMode() {
		Activity functions = Robolectric.buildActivity(FunctionManageActivity.class).setup().get();
		functions.findViewById(R.id.re_function_massage).performClick();
		// The getBoolean defaults are opposite to the expected values (false here, true below), so
		// an absent key fails either assertion.
		assertTrue(share.getBoolean("is_massage", false));
		assertEquals(R.drawable.function_check_true, image(functions, R.id.is_function_massage_checked));
		functions.findViewById(R.id.re_function_massage).performClick();
		assertFalse(share.getBoolean("is_massage", true));
		assertEquals(R.drawable.function_check_false, image(functions, R.id.is_function_massage_checked));
		// The body-shaper row switches to the insole main screen and finishes this one.
		functions.findViewById(R.id.re_function_bodyshaper).performClick();
		assertEquals(MainActivityInsole.class.getName(), next(functions));
		assertTrue(functions.isFinishing());
	}
}
