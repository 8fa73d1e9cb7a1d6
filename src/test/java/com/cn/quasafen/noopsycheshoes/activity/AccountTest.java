/*
 * Robolectric tests that drive the login, register, password reset, logout, feedback, about,
 * messages, update, shop and main screens against WebServer. They check toasts, started intents,
 * the shared preferences the screens write, and the local databases. Each test starts from
 * Host.prepare and reads the app's shared preferences file. The helpers idle the main looper in 20
 * ms steps while background requests finish, and follow each wait with an assertion that names
 * what was expected. Phone numbers come from a counter seeded from nanoTime, so the tests in a run
 * register different numbers.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.db.MessageDatabaseHelper;
import com.cn.quasafen.noopsycheshoes.db.TotalNumDB;
import com.cn.quasafen.noopsycheshoes.db.UserDB;
import com.cn.telbevo.insole.activity.MainActivityInsole;
import com.cn.telbevo.insole.activity.SetInsoleActivity;
import com.cn.telbevo.insole.activity.SitRemindActivity;
import com.cn.telbevo.server.Urlserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import cn.smssdk.SMSSDK;
import standin.server.WebServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and settings jobs J3–J12 against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The seed is 0..999999. newPhone prints "139" and then eight digits, so next = 42 gives
	 * "13900000042", eleven digits in all.
	 */
	private static int next = (int) (System.nanoTime() % 1000000);
	private Context ctx;
	private SharedPreferences layne;

	@Before
	public void setUp() {
		Host.prepare();
		ctx = RuntimeEnvironment.getApplication();
		layne = ctx.getSharedPreferences("layne", 0);
	}

	private static String newPhone() {
		return String.format("139%08d", next++);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds of sleep-and-idle, about 5 s. On timeout it returns quietly, and the
		// caller's own assertion reports the failure.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
	}

	private static void waitToast(String text) throws InterruptedException {
		// The assertion after the wait shows the expected and actual toast text when the wait ran
		// out.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static Intent nextStarted(Activity a) throws InterruptedException {
		Intent[] got = new Intent[1];
		// A lambda can only capture effectively final locals, so the intent is passed out through
		// a one-element array. getNextStartedActivity removes the intent from the queue, so each
		// started intent is seen only once.
		waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertNotNull(got[0]);
		return got[0];
	}

	private UserLoginActivity login(String phone, String pw) {
		// setup runs create, start and resume, so the edit fields exist before text is typed into
		// them.
		UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(a, R.id.username_edit, phone);
		type(a, R.id.password_edit, pw);
		return a;
	}

	private String registered(String pw) {
		String phone = newPhone();
		// The server answers "1" for a successful registration.
		assertEquals("1", Urlserver.register(phone, pw));
		return phone;
	}

	@Test
	public void registerThenLogIn() throws Exception {
		String phone = newPhone();
		UserLoginActivity a = login(phone, "secret1");
		// Register uses the typed number and password, so the same screen can log in with them
		// afterwards.
		a.findViewById(R.id.login_register).performClick();
		waitToast("注册成功");
		a.findViewById(R.id.signin_button).performClick();
		// A finished login screen marks success. The next intent and the saved number and password
		// are checked only after that.
		waitFor(a::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals(phone, layne.getString("mobile_num", null));
		assertEquals("secret1", layne.getString("password", null));
	}

	@Test
	public void logInOpensTheInsoleScreenWhenMainIs2() throws Exception {
		// The "main" preference set to 2 makes login open the insole screen instead of
		// MainActivity.
		layne.edit().putInt("main", 2).commit();
		UserLoginActivity a = login(registered("secret1"), "secret1");
		a.findViewById(R.id.signin_button).performClick();
		assertEquals(MainActivityInsole.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void logInShowsTheLocalCheckAndTheServerRefusal() throws Exception {
		// A 10-digit number is refused with the eleven-digit message before any login request is
		// made.
		UserLoginActivity a = login("1390000000", "secret1");
		a.findViewById(R.id.signin_button).performClick();
		waitToast("手机必须为11位");
		type(a, R.id.username_edit, registered("secret1"));
		type(a, R.id.password_edit, "wrong-pw");
		a.findViewById(R.id.signin_button).performClick();
		waitToast("手机号或密码不正确");
		assertFalse(a.isFinishing());
		// A refused login leaves the screen open and saves no number.
		assertNull(layne.getString("mobile_num", null));
	}

	@Test
	public void registerChecks() {
		assertEquals("请输入正确的手机号码", Urlserver.register("12345678901", "secret1"));
		// The second call sends a 5-character password, which the server refuses with the length
		// message.
		assertEquals("密码必须大于6位或小于23位", Urlserver.register(newPhone(), "12345"));
	}

	@Test
	public void resetPasswordBySmsCode() throws Exception {
		String phone = registered("secret1");
		String other = registered("secret1");
		// The stored number is what prefills the reset screen's number field.
		layne.edit().putString("mobile_num", phone).commit();
		UserLoginActivity login = login("", "");
		login.findViewById(R.id.reset_password).performClick();
		Intent open = nextStarted(login);
		// The reset screen is opened with the extra "regest" set to "true".
		assertEquals("true", open.getStringExtra("regest"));
		BackPwdActivity a = Robolectric.buildActivity(BackPwdActivity.class, open).setup().get();
		assertEquals(phone, ((EditText) a.findViewById(R.id.username_edit)).getText().toString());
		type(a, R.id.password_edit, "secret2");
		a.findViewById(R.id.signin_button).performClick();
		// An empty code is refused on the first click. The test checks this after one fixed wait
		// instead of polling.
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.get_auth_code).performClick();
		waitToast("验证码已经发送");
		// Types the code that SMSSDK recorded for phone, just as a user would copy it from the
		// message.
		type(a, R.id.input_auth_code, SMSSDK.lastCode(phone));
		// the number typed after the code was sent is not the one the code verified
		type(a, R.id.username_edit, other);
		a.findViewById(R.id.signin_button).performClick();
		waitToast("修改成功");
		assertTrue(a.isFinishing());
		// The two logins show that the new password went to phone and that other still uses its
		// old password.
		assertEquals("1", Urlserver.login(ctx, phone, "secret2", ""));
		assertEquals("1", Urlserver.login(ctx, other, "secret1", ""));
	}

	private void logOut(Class<? extends Activity> screen) throws Exception {
		// Logging out must drop the password but keep the number, so the login screen can prefill
		// it.
		layne.edit().putString("mobile_num", "13900000000").putString("password", "secret1").commit();
		Activity a = Robolectric.buildActivity(screen).setup().get();
		a.findViewById(R.id.set_quit_login).performClick();
		// Logging out needs the confirm dialog's done button to be pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_done).performClick();
		assertTrue(a.isFinishing());
		assertEquals(UserLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertNull(layne.getString("password", null));
		assertEquals("13900000000", layne.getString("mobile_num", null));
	}

	@Test
	public void logOutFromBothSettingsScreens() throws Exception {
		// The same logout flow is checked on the shoe settings screen and on the insole settings
		// screen.
		logOut(SetActivity.class);
		logOut(SetInsoleActivity.class);
	}

	@Test
	public void insoleSettingsOpenTheSitReminder() throws Exception {
		Activity a = Robolectric.buildActivity(SetInsoleActivity.class).setup().get();
		a.findViewById(R.id.set_sit_remind).performClick();
		assertEquals(SitRemindActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() throws Exception {
		// Feedback is sent for the stored mobile number.
		layne.edit().putString("mobile_num", newPhone()).commit();
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		a.findViewById(R.id.feed_back_send).performClick();
		// Asserted without waiting, so the empty-text refusal happens during the click itself.
		assertEquals("请输入反馈意见...", ShadowToast.getTextOfLatestToast());
		type(a, R.id.feed_back_content, "鞋垫很好用");
		a.findViewById(R.id.feed_back_send).performClick();
		waitToast("提交意见成功");
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndCallsService() throws Exception {
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		assertEquals(version, ((TextView) a.findViewById(R.id.about_us_version)).getText().toString());
		// The test waits until the preferences hold serviceTle before pressing the phone entry.
		waitFor(() -> ctx.getSharedPreferences("layne", 0).contains("serviceTle"));
		a.findViewById(R.id.about_us_telephone).performClick();
		Intent call = nextStarted(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes out as ACTION_CALL with a tel: address.
		assertEquals("tel:4008008800", call.getDataString());
	}

	@Test
	public void messagesListOpenAndDelete() throws Exception {
		NotifyMessageActivity a = Robolectric.buildActivity(NotifyMessageActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.notify_message_list_view);
		// The server's list is fetched directly, so the row count and the first entry's title and
		// content can be compared.
		String[][] server = Urlserver.getMessage();
		waitFor(() -> list.getAdapter() != null);
		assertEquals(server.length, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent detail = nextStarted(a);
		assertEquals(server[0][1], detail.getStringExtra("title"));
		MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		// The detail screen shows the kong_ge string in front of the message content.
		assertEquals(ctx.getString(R.string.kong_ge) + server[0][2],
				((TextView) d.findViewById(R.id.message_detail_content)).getText().toString());
		// The long press is sent straight to the listener for row 0, and confirming the dialog
		// removes exactly one row.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该推送消息吗？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
		ask.findViewById(R.id.dialog_done).performClick();
		assertEquals(server.length - 1, list.getAdapter().getCount());
	}

	@Test
	public void settingsShowTheUnreadCount() {
		// A row with state "1" inserted into detail_message makes the settings screen show an
		// unread count of "1".
		MessageDatabaseHelper db = new MessageDatabaseHelper(ctx, null, 2);
		db.getWritableDatabase().execSQL("insert into detail_message(id,title,content,time,state) values(?,?,?,?,?)",
				new Object[] { 7, "t", "c", "2026-12-15", "1" });
		db.close();
		Activity a = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals("1", ((TextView) a.findViewById(R.id.set_message_number)).getText().toString());
	}

	/**
	 * Presses update, idles so the progress dialog appears, and waits until it hides. It then
	 * returns the newest dialog: the offer if one was shown, otherwise the hidden progress dialog.
	 */
	private Dialog checkUpdate() throws Exception {
		Activity a = Robolectric.buildActivity(SetActivity.class).setup().get();
		a.findViewById(R.id.set_update_version).performClick();
		shadowOf(getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void updateIsOfferedDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Dialog offer = checkUpdate();
		assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
		offer.findViewById(R.id.dialog_done).performClick();
		Intent install = null;
		// Polls the application's queue of started intents, not the activity's, for the install
		// intent.
		for (int i = 0; i < 250 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "download/shoes.apk");
		// The package is downloaded to download/shoes.apk on external storage, passed as a file:
		// URI, and must not be empty.
		assertEquals("file://" + apk, install.getDataString());
		assertTrue(apk.length() > 0);
		// Starting the install also kills the app's own process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void noUpdateIsOfferedForTheInstalledVersion() throws Exception {
		// Publishes version 1 for this check. The finally block restores 2, so later tests in the
		// run still see an offer.
		WebServer.publish(1);
		try {
			Dialog last = checkUpdate();
			// With nothing newer, the last dialog is the hidden progress dialog, and no toast
			// appears.
			assertFalse(last.isShowing());
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			WebServer.publish(2);
		}
	}

	@Test
	public void shopOpensTheServersAddress() throws Exception {
		Activity a = Robolectric.buildActivity(SetActivity.class).setup().get();
		a.findViewById(R.id.set_shop).performClick();
		Intent view = nextStarted(a);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The shop entry opens the store address from Urlserver with ACTION_VIEW.
		assertEquals(new Urlserver().getStore(), view.getDataString());
	}

	@Test
	public void mainScreenSyncsUserAndDailyTotals() throws Exception {
		String phone = registered("secret1");
		// The name, today's totals and the login are set on the server first, so MainActivity has
		// something to download.
		assertEquals("修改信息成功", Urlserver.UpdateUserInfo(ctx, phone, "小明", "1990-01-02", "60", "170", "70", "男"));
		assertEquals("1", Urlserver.login(ctx, phone, "secret1", ""));
		assertEquals("1", new Urlserver().addTotalEnergy(ctx, phone, "321.5", "123.0"));
		layne.edit().putString("mobile_num", phone).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// MainActivity syncs in the background, so the test polls the local table until today's
		// intake total arrives, closing the cursor on every poll.
		waitFor(() -> {
			Cursor c = TotalNumDB.queryinTotalNum(ctx, today);
			boolean synced = c.moveToFirst() && c.getDouble(c.getColumnIndex("in_totalnum")) == 321.5;
			c.close();
			return synced;
		});
		assertEquals("小明", UserDB.query(ctx, phone)[2]);
		// A number with no stored user gives an empty name.
		assertEquals("", UserDB.query(ctx, "10000000000")[2]);
		Cursor c = TotalNumDB.queryinTotalNum(ctx, today);
		assertTrue(c.moveToFirst());
		assertEquals(321.5, c.getDouble(c.getColumnIndex("in_totalnum")), 0);
		assertEquals(123.0, c.getDouble(c.getColumnIndex("out_total_num")), 0);
		c.close();
	}
}
