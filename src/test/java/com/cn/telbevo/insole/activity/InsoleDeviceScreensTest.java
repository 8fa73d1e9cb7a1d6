/*
 * Runs the insole screens under Robolectric against devices provided by Host. Binding comes from
 * the "layne" preferences: othermacrecord for the insole and leftmacrecord for the left shoe. The
 * main looper must be idled before any view that depends on a connection is checked. Screens that
 * return a result are built from the recorded Intent, and their answer is handed back by hand with
 * receiveResult.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.activity.MainActivity;
import com.cn.quasafen.noopsycheshoes.activity.OtaActivity;
import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetNameActivity;
import com.cn.telbevo.application.ShoesApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The insole main screen and mode switch (J14), its bind, rename and upgrade screens (J15-J17). */
@RunWith(RobolectricTestRunner.class)
public class InsoleDeviceScreensTest {
	private ShoesApplication app;
	private SharedPreferences share;

	@Before
	public void setUp() {
		Host.prepare();
		app = (ShoesApplication) RuntimeEnvironment.getApplication();
		share = app.getSharedPreferences("layne", 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void insoleMainScreenShowsTheInsoleAndSwitchingModeKeepsTheShoesConnected() {
		// With no insole address stored, the screen shows the unbound picture. It is torn down so
		// the next build starts fresh.
		ActivityController<MainActivityInsole> none = Robolectric.buildActivity(MainActivityInsole.class).setup();
		assertEquals(R.drawable.insole_no,
				shadowOf(((ImageView) none.get().findViewById(R.id.main_bind_insole)).getDrawable()).getCreatedFromResId());
		none.pause().stop().destroy();
		share.edit().putString("othermacrecord", Host.INSOLE).putString("leftmacrecord", Host.LEFT).commit();
		Host.device(Host.INSOLE).battery = 64;
		ActivityController<MainActivityInsole> controller = Robolectric.buildActivity(MainActivityInsole.class).setup();
		MainActivityInsole insole = controller.get();
		// The battery level comes over the connection, so the looper runs before the percentage
		// and colour are checked.
		idle();
		assertEquals(R.drawable.insole_yes,
				shadowOf(((ImageView) insole.findViewById(R.id.main_bind_insole)).getDrawable()).getCreatedFromResId());
		assertEquals("64%", text(insole, R.id.tv_r_dl));
		assertEquals(Color.WHITE, ((TextView) insole.findViewById(R.id.tv_r_dl)).getCurrentTextColor());
		assertTrue(Host.device(Host.INSOLE).isConnected());

		GridView grid = insole.findViewById(R.id.grid_view);
		// Grid position 4 switches to the shoes screen.
		grid.performItemClick(null, 4, grid.getAdapter().getItemId(4));
		Intent shoes = shadowOf(insole).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), shoes.getComponent().getClassName());
		// MainActivity is set up before the insole screen is destroyed. The checks after it show
		// the switch leaves the left shoe connected and drops the insole.
		Robolectric.buildActivity(MainActivity.class, shoes).setup();
		controller.pause().stop().destroy();
		idle();
		assertEquals(1, app.left_ble.isconnect);
		assertTrue(Host.device(Host.LEFT).isConnected());
		assertFalse(Host.device(Host.INSOLE).isConnected());
	}

	@Test
	public void insoleBindScreenShowsTheBatteryRenamesAndUnbinds() {
		share.edit().putString("othermacrecord", Host.INSOLE).commit();
		Host.device(Host.INSOLE).battery = 9;
		Robolectric.buildActivity(MainActivityInsole.class).setup();
		Activity bind = Robolectric.buildActivity(BindInsoleDeviceActivity.class).setup().get();
		idle();
		// The bound address is shown followed by the insole suffix.
		assertEquals(Host.INSOLE + "(鞋垫)", text(bind, R.id.tx_bind_insole_device_item_right));
		assertEquals("9%", text(bind, R.id.tv_powerr_insole));

		bind.findViewById(R.id.re_bind_insole_device_right).performClick();
		Intent toDialog = shadowOf(bind).getNextStartedActivityForResult().intent;
		// type 3 makes DialogSetNameActivity rename the insole.
		assertEquals(3, toDialog.getIntExtra("type", 0));
		Activity rename = Robolectric.buildActivity(DialogSetNameActivity.class, toDialog).setup().get();
		((EditText) rename.findViewById(R.id.ed_name_bind_dialog_view)).setText("塑身鞋垫");
		rename.findViewById(R.id.btn_save_bind_dialog_view).performClick();
		Activity update = Robolectric.buildActivity(UpdateInsoleDeviceActivity.class).setup().get();
		// The new name reaches the upgrade screen, followed by its side suffix.
		assertEquals("塑身鞋垫(右脚)", text(update, R.id.tx_bind_device_item_right));

		// A second dialog built from the same intent unbinds through dialog_done.
		Robolectric.buildActivity(DialogSetNameActivity.class, toDialog).setup().get()
				.findViewById(R.id.dialog_done).performClick();
		// Result code 102 makes the bind screen show itself unbound and hide the battery row.
		shadowOf(bind).receiveResult(toDialog, 102, null);
		assertEquals(bind.getString(R.string.bind_device_no), text(bind, R.id.is_bind_insole_decice_right));
		assertEquals(View.GONE, bind.findViewById(R.id.insole_llayout_powerr).getVisibility());
	}

	@Test
	public void insoleUpgradeOpensOtaWithTheInsoleAddress() {
		share.edit().putString("othermacrecord", Host.INSOLE).commit();
		Activity update = Robolectric.buildActivity(UpdateInsoleDeviceActivity.class).setup().get();
		// While an insole is bound, the upgrade row offers the update.
		assertEquals(update.getString(R.string.update_device_ok), text(update, R.id.is_bind_decice_right));
		update.findViewById(R.id.re_bind_device_right).performClick();
		Intent ota = shadowOf(update).getNextStartedActivityForResult().intent;
		assertEquals(OtaActivity.class.getName(), ota.getComponent().getClassName());
		// The OTA screen gets the insole's address under addressmac.
		assertEquals(Host.INSOLE, ota.getStringExtra("addressmac"));
	}

	@Test
	public void insoleNameDialogActsOnItsOwnPreferences() {
		// This dialog keeps the name under the bound address in insole_prefs, separate from
		// "layne".
		SharedPreferences own = app.getSharedPreferences("insole_prefs", 0);
		own.edit().putString("rightbindingaddress", Host.INSOLE).commit();
		Intent intent = new Intent(app, DialogSetInsoleNameActivity.class).putExtra("type", 2).putExtra("name", "鞋垫");
		Activity rename = Robolectric.buildActivity(DialogSetInsoleNameActivity.class, intent).setup().get();
		((EditText) rename.findViewById(R.id.ed_name_bind_dialog_view)).setText("塑身鞋垫");
		rename.findViewById(R.id.btn_save_bind_dialog_view).performClick();
		assertEquals("塑身鞋垫", own.getString(Host.INSOLE, null));
		Activity unbind = Robolectric.buildActivity(DialogSetInsoleNameActivity.class, intent).setup().get();
		// Unbinding removes the stored address and answers with 102.
		unbind.findViewById(R.id.dialog_done).performClick();
		assertFalse(own.contains("rightbindingaddress"));
		assertEquals(102, shadowOf(unbind).getResultCode());
	}
}
