/*
 * Sends free-text feedback with the stored mobile_num to Urlserver.Feedback. Tapping send shows a
 * progress dialog and runs feedbackrun on a new thread. The reply string is stored in isfeedback,
 * and an empty message to feedbackHandler shows the result on the main thread.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.telbevo.server.Urlserver;

public class FeedBackActivity extends Activity {
	private ImageView img_return, send_message;
	private EditText feed_back_content;
	private SharedPreferences share = null;
	private AlertDialog dialog;
	private Handler handler;
	private ToastUtil toast;
	private String isfeedback;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		share = super.getSharedPreferences("layne",
				Context.MODE_PRIVATE);
		init();
		// Maps message codes to toasts, 0 for a timeout and 1 for no connection; other codes are
		// ignored.
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					toast.getToast("网络连接超时,请检查网络是否畅通...");
					break;

				case 1:
					toast.getToast("请先连接网络...");
					break;
				default:
					break;
				}
			}
		};
	}

	private void init() {
		toast = new ToastUtil(this);
		feed_back_content = (EditText) findViewById(R.id.feed_back_content);
		img_return = (ImageView) findViewById(R.id.img_return);
		send_message = (ImageView) findViewById(R.id.feed_back_send);
		img_return.setOnClickListener(new OnClickListenerImpl());
		send_message.setOnClickListener(new OnClickListenerImpl());
	}

	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_return:
				FeedBackActivity.this.finish();
				break;
			case R.id.feed_back_send:
				String str = feed_back_content.getText().toString().trim();

				if (str.length() >= 5)
					str.substring(0, 5);
				// The trimmed text must be non-empty, so input of only spaces gets the prompt
				// instead of being sent.
				if (!"".equals(str) && str != null) {
					// The dialog is built once and reused on later sends. On first use it is shown
					// before its window content is replaced with the progress layout.
					if (dialog == null) {
						dialog = new AlertDialog.Builder(FeedBackActivity.this)
								.create();
						dialog.show();
						dialog.getWindow().setContentView(R.layout.progress);
					} else {
						dialog.show();
					}
					new Thread(feedbackrun).start();
				} else {
					toast.getToast("请输入反馈意见...");
				}
				break;
			}
		}

	}

	Runnable feedbackrun = new Runnable() {

		@Override
		public void run() {
			// Runs on the worker thread and reads the field again rather than reusing str, with an
			// empty mobile_num if none is saved.
			isfeedback = Urlserver.Feedback(share.getString("mobile_num", ""), feed_back_content.getText()
					.toString().trim());
			Log.e("LAG", isfeedback);
			feedbackHandler.sendMessage(new Message());
		}
	};
	Handler feedbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any reply other than "1" counts as failure. The dialog is dismissed in both
			// branches, and the screen closes only on success.
			if (isfeedback.equals("1")) {
				Toast.makeText(FeedBackActivity.this, "提交意见成功", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				finish();
			} else {
				Toast.makeText(FeedBackActivity.this, "提交意见失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
}
