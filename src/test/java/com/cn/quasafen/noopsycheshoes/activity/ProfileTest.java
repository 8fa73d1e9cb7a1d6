/*
 * Drives the splash, intro, profile-editing and main-background screens under Robolectric,
 * checking which screen each step starts and what reaches the server and the "layne" preferences.
 * Each test builds real activities, feeds the intent one screen started into the next through
 * buildActivity, and plays dialog, gallery, camera and crop answers back with receiveResult. setUp
 * empties "layne", so no saved mobile_num or image_url carries over between tests. Where a
 * screen's result comes later, the tests step Host.frames or poll with waitFor. The helpers
 * answer, picture and waitFor hold the steps that repeat.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.db.Opendb;
import com.cn.quasafen.noopsycheshoes.db.UserDB;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetCurrWeight;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetDate;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetHeight;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetWalk;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogTakePhoto;
import com.cn.quasafen.noopsycheshoes.dialogActivity.SetMainBgActivity;
import com.cn.telbevo.insole.activity.MainActivityInsole;
import com.cn.telbevo.server.Urlserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start (J1), intro (J2), profile (J36) and main-screen background (J37). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Phone number used as the account for register, login and the saved mobile_num in every test
	 * here.
	 */
	private static final String PHONE = "13800138036";
	private Context app;
	/**
	 * The "layne" preferences, where the screens read mobile_num and where the background choice
	 * is stored as image_url.
	 */
	private SharedPreferences layne;

	@Before
	public void setUp() {
		Host.prepare();
		Host.pauseFrames();
		app = RuntimeEnvironment.getApplication();
		layne = app.getSharedPreferences("layne", Context.MODE_PRIVATE);
		// commit rather than apply, so the clear is written before any screen reads it; a
		// mobile_num left by an earlier test would send the splash to login instead of the intro.
		layne.edit().clear().commit();
	}

	@Test
	public void splashFadesThenOpensIntroOrLogin() {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Half of the splash wait: nothing has been started yet.
		Host.frames(1000);
		assertNull(shadowOf(start).getNextStartedActivity());
		Host.frames(1000);
		// With no saved mobile_num, the splash goes to the intro and finishes itself.
		assertEquals(com.example.introduce.MainActivity.class.getName(), next(start));
		assertTrue(start.isFinishing());

		// Once a mobile_num is saved, the same 2000 frames lead to the login screen instead.
		layne.edit().putString("mobile_num", PHONE).commit();
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Host.frames(2000);
		assertEquals(UserLoginActivity.class.getName(), next(start));
	}

	@Test
	public void introFifthPageOpensLogin() {
		Activity intro = Robolectric.buildActivity(com.example.introduce.MainActivity.class).setup().get();
		// a restored screen gets its pages back from the fragment manager, which makes them by name
		for (String page : new String[] { "one", "two", "three", "four", "five" }) {
			Fragment.instantiate(intro, com.example.introduce.MainActivity.class.getName() + "$" + page);
		}
		ViewPager pager = (ViewPager) intro.findViewById(R.id.m_view_pager);
		// Index 3 is the fourth page; idling the main looper delivers the page change, and nothing
		// starts yet.
		pager.setCurrentItem(3);
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(intro).getNextStartedActivity());
		// Only reaching the fifth page (index 4) opens login and finishes the intro.
		pager.setCurrentItem(4);
		shadowOf(getMainLooper()).idle();
		assertEquals(UserLoginActivity.class.getName(), next(intro));
		assertTrue(intro.isFinishing());
	}

	@Test
	public void profileShowsServerValuesEditsAndUploadsOnBack() throws Exception {
		Urlserver.register(PHONE, "123456");
		// login returns "1" on success; asserting it makes a failed setup show up before the
		// screen is tested.
		assertEquals("1", Urlserver.login(app, PHONE, "123456", ""));
		// Server values the profile screen must show; the birthday carries a time part, and the
		// screen is expected to show the date alone.
		Urlserver.UpdateUserInfo(app, PHONE, "张三", "1990-01-02 00:00:00", "60", "170", "70", "男");
		layne.edit().putString("mobile_num", PHONE).commit();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.grid_view);
		// Finds the cell whose item id is the main_my_icons drawable and clicks it, passing that
		// id so the click handler sees the same value.
		for (int i = 0; i < grid.getCount(); i++) {
			if (grid.getAdapter().getItemId(i) == R.drawable.main_my_icons) {
				grid.performItemClick(null, i, R.drawable.main_my_icons);
			}
		}
		// The profile screen is built from the intent MainActivity queued, so any extras it
		// carries arrive as they would on a device.
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		EditText name = (EditText) info.findViewById(R.id.ed_name_user_info);
		// The name arrives from the server after the screen opens, so poll until it shows.
		waitFor(() -> "张三".equals(name.getText().toString()));
		assertEquals("1990-01-02", text(info, R.id.brithday_user_info));
		assertEquals("170", text(info, R.id.height_user_info));

		info.findViewById(R.id.user_info_ly1).performClick();
		// The date dialog receives the current birthday as its "date" extra.
		Intent date = shadowOf(info).getNextStartedActivity();
		assertEquals("1990-01-02", date.getStringExtra("date"));
		// Turning the month picker to 5 and confirming changes only the month: 1990-01-02 becomes
		// 1990-05-02.
		answer(info, date, DialogSetDate.class, R.id.month, 5);
		assertEquals("1990-05-02", text(info, R.id.brithday_user_info));
		info.findViewById(R.id.user_info_ly2).performClick();
		// Height, weight and walk length each open a number-picker dialog, answered here with 182,
		// 75 and 65.
		answer(info, shadowOf(info).getNextStartedActivity(), DialogSetHeight.class, R.id.numberPicker, 182);
		info.findViewById(R.id.user_info_ly3).performClick();
		answer(info, shadowOf(info).getNextStartedActivity(), DialogSetCurrWeight.class, R.id.numberPicker, 75);
		assertEquals("182", text(info, R.id.height_user_info));
		assertEquals("75", text(info, R.id.weight_user_info));
		info.findViewById(R.id.user_info_ly4).performClick();
		answer(info, shadowOf(info).getNextStartedActivity(), DialogSetWalk.class, R.id.numberPicker, 65);
		assertEquals("65", text(info, R.id.walk_long_user_info));
		// Sex and name are both changed so the upload on back carries new values for each.
		info.findViewById(R.id.woman_user_info).performClick();
		name.setText("李四");

		// avatar: the gallery and the crop screen are played here
		info.findViewById(R.id.user_info_image).performClick();
		// Item 0 of the chooser dialog is the gallery choice, which starts ACTION_PICK.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(0);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 400×300 file is written because the screen reads the picked image; the gallery's
		// answer carries its Uri.
		File picked = picture("/sdcard/picked.jpg", 400, 300);
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(info).getNextStartedActivity();
		// The crop request works on the picked file and names its own output Uri in EXTRA_OUTPUT.
		assertEquals(Uri.fromFile(picked), crop.getData());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop output is written at 206×206 so the avatar's bitmap width tells it apart from
		// the 400-wide original.
		picture(out.getPath(), 206, 206);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		ImageView avatar = (ImageView) info.findViewById(R.id.user_info_image);
		assertEquals(206, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

		// Back starts the upload and the screen finishes once it is done, so poll for isFinishing
		// before reading the toast and the server.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(info::isFinishing);
		assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
		// Server array slots as checked: 2 name, 3 sex, 4 birthday (date first, a time may
		// follow), 5 height, 6 weight, 7 walk length.
		String[] server = Urlserver.getUserInfo(app, PHONE);
		assertEquals("李四", server[2]);
		assertEquals("女", server[3]);
		assertTrue(server[4].startsWith("1990-05-02"));
		assertEquals("182", server[5]);
		assertEquals("75", server[6]);
		assertEquals("65", server[7]);
	}

	@Test
	public void profileUploadsTheServersSexWhenLeftAlone() throws Exception {
		Urlserver.register(PHONE, "123456");
		Urlserver.login(app, PHONE, "123456", "");
		Urlserver.UpdateUserInfo(app, PHONE, "张三", "1990-01-02", "60", "170", "70", "男");
		// The local user row differs from the server in name and sex; the screen must show the
		// server's name and, left untouched, upload the server's sex rather than the local one.
		UserDB.edituser(app, PHONE, "李四", "女", "1990-01-02", "170", "60", "70", PHONE);
		layne.edit().putString("mobile_num", PHONE).commit();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		waitFor(() -> "张三".equals(text(info, R.id.ed_name_user_info)));
		// The back key is sent with no KeyEvent object; the key code alone is expected to start
		// the upload.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		waitFor(info::isFinishing);
		assertEquals("男", Urlserver.getUserInfo(app, PHONE)[3]);
	}

	@Test
	public void backgroundFromCameraThenDefault() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.bg_main).performClick();
		// The background chooser is built from the intent MainActivity started.
		Activity bg = Robolectric.buildActivity(SetMainBgActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		bg.findViewById(R.id.add_take_photo).performClick();
		Intent take = shadowOf(bg).getNextStartedActivity();
		assertEquals(DialogTakePhoto.class.getName(), take.getComponent().getClassName());
		assertTrue(take.getBooleanExtra("is_main", false));

		DialogTakePhoto dialog = Robolectric.buildActivity(DialogTakePhoto.class, take).setup().get();
		dialog.findViewById(R.id.user_info_take_photo).performClick();
		Intent camera = shadowOf(dialog).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is expected to write to the Uri handed over in EXTRA_OUTPUT, so the test
		// creates the photo file there before answering.
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(shot.getPath(), 480, 800);
		// The camera answers with no data Intent, as cameras do when EXTRA_OUTPUT is given, so the
		// dialog must rely on the Uri it chose.
		shadowOf(dialog).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(dialog).getNextStartedActivity();
		assertEquals(shot, crop.getData());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop writes straight to Opendb.shoes_pathStr, the same path that is then saved as
		// image_url.
		assertEquals(Opendb.shoes_pathStr, out.getPath());
		picture(out.getPath(), 480, 800);
		shadowOf(dialog).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(Opendb.shoes_pathStr, layne.getString("image_url", ""));
		assertTrue(dialog.isFinishing());
		// Pausing and resuming makes the main screen load the stored background; a width of 480
		// shows it is the cropped photo.
		main.pause().resume();
		assertEquals(480, background(main.get()).getBitmap().getWidth());
		// The insole main screen reads the same image_url and shows the same picture.
		MainActivityInsole insole = Robolectric.buildActivity(MainActivityInsole.class).setup().get();
		assertEquals(480, background(insole).getBitmap().getWidth());

		main.get().findViewById(R.id.bg_main).performClick();
		bg = Robolectric.buildActivity(SetMainBgActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		bg.findViewById(R.id.default_photo).performClick();
		// Choosing the default removes the image_url key entirely rather than storing an empty
		// value.
		assertFalse(layne.contains("image_url"));
		main.pause().resume();
		// With no image_url the background is built from the bg_user_login resource.
		assertEquals(R.drawable.bg_user_login, shadowOf(background(main.get())).getCreatedFromResId());
	}

	/** Opens the dialog the screen started, turns one picker to value, presses OK, hands back the result. */
	private static void answer(Activity screen, Intent started, Class<? extends Activity> type, int picker, int value) {
		// The dialog is built from the very intent the screen started, so it sees the same extras.
		Activity dialog = Robolectric.buildActivity(type, started).setup().get();
		((android.widget.NumberPicker) dialog.findViewById(picker)).setValue(value);
		dialog.findViewById(R.id.numberPickerok).performClick();
		assertTrue(dialog.isFinishing());
		// The dialog's result code and intent are handed back under the original intent, so the
		// screen's result handler matches it to its request.
		shadowOf(screen).receiveResult(started, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	private static BitmapDrawable background(Activity a) {
		// The cast fails if ly_main's background is not a BitmapDrawable.
		return (BitmapDrawable) a.findViewById(R.id.ly_main).getBackground();
	}

	private static String next(Activity a) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call reads
		// the next start; when nothing was started it returns null and this throws.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static File picture(String path, int w, int h) throws Exception {
		File f = new File(path);
		// Parent folders are created first; ImageIO then writes a blank RGB JPEG of the given
		// size, enough for the screens to decode.
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds of a 20 ms sleep plus one frame, about 5 s; the last check makes a
		// timeout fail as an assertion.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			Host.frames(1);
		}
		assertTrue(done.getAsBoolean());
	}
}
