/*
 * Logs a user in or registers them with the phone and password typed on screen, or opens
 * BackPwdActivity to reset the password. A click copies both fields into the shared phone and
 * password fields. runLogin or runRegister then calls Urlserver on a new thread, writes its answer
 * into result and posts message 1 or 2 to the handler, which runs on the main thread. The handler
 * treats the answer "1" as success. A login then saves the credentials to the "layne" preferences
 * and opens one of two main screens, a registration only shows a toast, and every other answer is
 * shown as its own text.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telbevo.insole.activity.MainActivityInsole;
import com.cn.telbevo.server.Urlserver;

public class UserLoginActivity extends Activity {
	private EditText username_edit, password_edit;
	private Button signin_button;
	private TextView login_register, reset_password;
	private SharedPreferences share = null;
	private String phone, password, result;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login);
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		username_edit = (EditText) findViewById(R.id.username_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		signin_button = (Button) findViewById(R.id.signin_button);
		login_register = (TextView) findViewById(R.id.login_register);
		reset_password = (TextView) findViewById(R.id.reset_password);
		signin_button.setOnClickListener(new OnClickListenerImpl());
		login_register.setOnClickListener(new OnClickListenerImpl());
		reset_password.setOnClickListener(new OnClickListenerImpl());
	}

	// 处理Click事件
	public class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both fields are read on every click, before the switch, so the worker thread sees
			// the values as they were when the button was pressed.
			phone = username_edit.getText().toString();
			password = password_edit.getText().toString();
			switch (v.getId()) {
			case R.id.signin_button:
				new Thread(runLogin).start();
				break;
			case R.id.login_register:
				new Thread(runRegister).start();
				break;
			case R.id.reset_password:
				Intent intent = new Intent(UserLoginActivity.this, BackPwdActivity.class);
				// BackPwdActivity receives the extra "regest" with the text "true".
				intent.putExtra("regest", "true");
				startActivity(intent);
				break;
			}
		}
	}

	Runnable runLogin = new Runnable() {

		@Override
		public void run() {
			// The ANDROID_ID setting is what goes to Urlserver.login as its mac argument.
			String mac = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			result = Urlserver.login(UserLoginActivity.this, phone, password, mac);
			handler.sendEmptyMessage(1);
		}
	};
	Runnable runRegister = new Runnable() {

		@Override
		public void run() {
			result = Urlserver.register(phone, password);
			handler.sendEmptyMessage(2);
		}
	};
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The what value says which request finished; its worker wrote result before calling
			// sendEmptyMessage, so result holds that request's answer.
			if (msg.what == 1 && result.equals("1")) {
				share.edit().putString("mobile_num", phone)
						.putString("password", password).commit();
				// A missing "main" key reads as 1, so only a stored 2 leads to MainActivityInsole.
				if (share.getInt("main", 1) == 2) {
					startActivity(new Intent(UserLoginActivity.this, MainActivityInsole.class));
				} else {
					startActivity(new Intent(UserLoginActivity.this, MainActivity.class));
				}
				// Finishing removes the login screen, so Back from the main screen does not return
				// here.
				finish();
			} else if (msg.what == 2 && result.equals("1")) {
				Toast.makeText(UserLoginActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(UserLoginActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
