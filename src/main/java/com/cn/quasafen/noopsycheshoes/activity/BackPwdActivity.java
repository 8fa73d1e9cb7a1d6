/*
 * Lets the user reset an account password after SMS verification: they enter a phone number,
 * request a code through SMSSDK, then submit the code with a new password. SMSSDK results arrive
 * in the EventHandler eh, which repackages them as Messages for handler. A completed code
 * submission starts runbackPsw on a new thread, which sends the MD5 of the new password to
 * Urlserver.updatepassword and reports back through backPswHandler. The number the code was
 * requested for is kept in phString and reused for submission and update, so a code must be
 * requested before signing in. TimeCount keeps the request button disabled for 60 seconds after
 * each request.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.cn.quasafen.noopsycheshoes.util.Constants;
import com.cn.quasafen.noopsycheshoes.util.MyMD5Util;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.telbevo.server.Urlserver;

public class BackPwdActivity extends Activity {
	private ImageView btn_return;
	private Button signin_button;
	private EditText username_edit, password_edit, input_auth_code,EditText01;
	private Button get_auth_code;
	private ToastUtil toastUtil;
	private Thread thread;
	private String title = null;
	private int n = 0;
	private boolean flag = true;
	private boolean flags = true;
	private TimeCount time;
	public String phString;
	String isBackpsw;
	private SharedPreferences share = null;
	private SharedPreferences.Editor edit = null;
	Constants constants;
	private static final String FILENAME = "layne";
	// 网络状态提示，与处理短信验证事件的handler分开
	private Handler netHandler;

	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.back_pwd);
		// share must be opened before init(), because init prefills the phone field from its
		// stored mobile_num.
		share = super.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		edit = share.edit();
		toastUtil = new ToastUtil(this);
		init();
		// Runs 60000 ms in 1000 ms ticks, so the button text counts down in whole seconds; for
		// example, 45000 ms left shows 45.
		time = new TimeCount(60000, 1000);
		// 初始化SDK
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		// Maps message codes to network toasts, 0 for a timeout and 1 for no connection; any other
		// code is ignored.
		netHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					Toast.makeText(BackPwdActivity.this,
							"网络连接超时,请检查网络是否畅通...", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(BackPwdActivity.this, "请先连接网络...",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}
		};
		// Loops while flags is true: it sleeps 15 s, sets flag, then waits on its own monitor
		// until notified. onDestroy clears flags and interrupts the thread, so the sleep or wait
		// throws InterruptedException, the loop re-checks flags and the thread exits.
		thread = new Thread(new Runnable() {

			public void run() {
				while (flags) {
					try {
						Thread.sleep(15 * 1000);
						flag = true;
						synchronized (thread) {
							thread.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
		// eh is a field initialised before onCreate runs, and its handler target is also a field,
		// so both exist by the time callbacks can arrive; onDestroy unregisters them.
		SMSSDK.registerEventHandler(eh);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件输入）
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies strictly outside
	 * its window box. For example, an EditText at (40,200) sized 300x60 spans x 40–340 and y
	 * 200–260, so a touch at (100,300) returns true. A touch exactly on an edge also counts as
	 * outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	// 监听手机返回健
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens UserLoginActivity first only when the launching intent carried
		// "regest" = "true". The activity finishes in both cases, and returning false skips the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			String s = getIntent().getStringExtra("regest");
			if ("true".equals(s)) {
				Intent intent = new Intent(this, UserLoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The phone field is prefilled with the saved mobile_num, or left empty if none is saved, and
	 * takes numeric input. One listener class serves all three views and tells them apart by id.
	 */
	private void init() {
		btn_return = (ImageView) findViewById(R.id.img_return);
		get_auth_code = (Button) findViewById(R.id.get_auth_code);
		input_auth_code = (EditText) findViewById(R.id.input_auth_code);
		username_edit = (EditText) findViewById(R.id.username_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		username_edit.setText(share.getString("mobile_num", ""));
		username_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		signin_button = (Button) findViewById(R.id.signin_button);
		signin_button.setOnClickListener(new OnClickListenerImpl());
		get_auth_code.setOnClickListener(new OnClickListenerImpl());
		btn_return.setOnClickListener(new OnClickListenerImpl());
	}

	/**
	 * Returns true only for a non-empty number that matches the pattern: 11 digits beginning 13,
	 * 15 or 18, with some third digits excluded. Each failure shows its own toast. For example,
	 * "13812345678" passes, while the 10-digit "1381234567" fails.
	 */
	public boolean verifyPhone(String phone) {
		boolean flage = false;
		String regest_phone = "^((13[0-9])|(15[^4,\\D])|(18[0,1,3-9]))\\d{8}$";
		if (phone != null && !"".equals(phone)) {
			if (!phone.matches(regest_phone)) {
				Toast.makeText(BackPwdActivity.this, "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			} else {
				flage = true;
			}
		} else {
			Toast.makeText(BackPwdActivity.this, "请输入手机号码",
					Toast.LENGTH_SHORT).show();
		}
		return flage;
	}

	// 处理Click事件

	public class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_return:
				BackPwdActivity.this.finish();
				break;
			case R.id.get_auth_code:
				// Only emptiness is checked here, not the number's format. The timer starts before
				// the request so the button is disabled at once, and phString records the number
				// the code was sent to.
				if (!TextUtils.isEmpty(username_edit.getText().toString())) {
					time.start();
					// 请求验证码，其中country表示国家代码，如“86”；phone表示手机号码
					SMSSDK.getVerificationCode("86", username_edit.getText()
							.toString());
					phString = username_edit.getText().toString();
				} else
					Toast.makeText(BackPwdActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
				break;
			case R.id.signin_button:
				// Checks run in this order, and the first failure shows a toast and stops: code
				// present, phone present, password present, phone pattern, password pattern. The
				// password pattern accepts any 6 to 23 characters, so "abc12" is rejected and
				// "abc123" passes.
				String regest_phone = "^((13[0-9])|(15[^4,\\D])|(18[0,1,3-9]))\\d{8}$";
				String regest_password = "^(\\d|\\w|\\D){6,23}$";
				String username = username_edit.getText().toString();
				String password = password_edit.getText().toString();
				if (TextUtils.isEmpty(input_auth_code.getText().toString())) {
					Toast.makeText(BackPwdActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
					break;
				}
				if (username != null && !"".equals(username)) {
					if (password != null && !"".equals(password)) {

						if (!username.matches(regest_phone))
						{
							Toast.makeText(BackPwdActivity.this, "请输入正确的手机号码",
									Toast.LENGTH_SHORT).show();
						} else {
							if (!password.matches(regest_password)) {
								Toast.makeText(BackPwdActivity.this,
										"密码必须大于或等于6位，小于20位", Toast.LENGTH_SHORT)
										.show();
								break;
							}
							// Submits phString rather than the currently typed number, so the code
							// is checked against the number it was sent to. The outcome comes back
							// through eh.
							SMSSDK.submitVerificationCode("86", phString,
									input_auth_code.getText().toString());
						}
					} else {
						Toast.makeText(BackPwdActivity.this, "请输入密码",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(BackPwdActivity.this, "请输入手机号码",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_auth_code.setText("重获验证码");
			get_auth_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_auth_code.setClickable(false);
			get_auth_code.setText(millisUntilFinished / 1000 + "秒可重发");
		}
	}

	/**
	 * handler was created on the main thread, so forwarding event, result and data in arg1, arg2
	 * and obj lets the toasts in handler run on the main looper.
	 */
	EventHandler eh = new EventHandler() {
		public void afterEvent(int event, int result, Object data) {
			// after event
			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			handler.sendMessage(msg);
		}
	};
	/**
	 * The network call runs off the main thread. Its reply is stored in isBackpsw before the empty
	 * message is posted, and backPswHandler then reads that field.
	 */
	Runnable runbackPsw = new Runnable() {

		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			// Only the MD5 hash of the new password is sent, paired with the number that received
			// the code.
			isBackpsw = Urlserver.updatepassword(phString, MyMD5Util.MD5(password_edit.getText()
					.toString()));
			backPswHandler.sendMessage(new Message());
		}
	};
	Handler backPswHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// "1" shows success and closes the screen, "2" shows failure, and any other reply
			// shows nothing.
			if (isBackpsw.equals("1")) {
				Toast.makeText(BackPwdActivity.this, "修改成功", Toast.LENGTH_LONG).show();
				finish();
			} else if (isBackpsw.equals("2")) {
				Toast.makeText(BackPwdActivity.this, "修改失败", Toast.LENGTH_LONG).show();
			}
		}

	};
	/**
	 * A successful code submission is the only path that starts the password update. Any result
	 * other than RESULT_COMPLETE, for any event, shows the code-error toast.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
					new Thread(runbackPsw).start();
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
				} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {// 返回支持发送验证码的国家列表
					Toast.makeText(getApplicationContext(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Stops the background loop and removes every SMSSDK event handler registered here.
	 */
	protected void onDestroy() {
		super.onDestroy();
		flags = false;
		thread.interrupt();
		SMSSDK.unregisterAllEventHandler();
	}
}
