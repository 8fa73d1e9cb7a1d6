/*
 * Checks a server for a newer app version and, if the user agrees, downloads and installs it. The
 * constructor shows a waiting dialog, and checkUpdate runs a worker that fetches the version XML
 * and parses it into hashMap. That worker always ends by posting ISUPDATE to the handler, which
 * closes the dialog and compares versions. Accepting the prompt opens a progress dialog and starts
 * downloadApkThread, which writes the APK to external storage and reports progress and completion
 * through the same handler. hashMap, progress and fileSavePath are written on worker threads and
 * read on the handler's thread after the matching message arrives.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ConnectTimeoutException;

@SuppressLint("HandlerLeak")
public class UpdateVersionService {
	/**
	 * Message codes are carried as boxed Integers in Message.obj and handleMessage switches on
	 * them, so every value must be distinct.
	 */
	private static final int FILED = 101;
	private static final int DOWN_FINISH = 0;
	private static final int DOWN = 1;
	private static final int TIMEOUT = 2;
	private static final int ISUPDATE = 3;
	private static final int CONNECT_FILED = 102;

	private ProgressBar progressBar;
	private String fileSavePath;
	/**
	 * Percentage written by the download thread just before each DOWN message and read by the
	 * handler to move the bar.
	 */
	private int progress;

	// 是否取消下载
	private boolean cancelUpdate = false;
	private String updateUrl;
	private Context context;
	private AlertDialog freshDialog;
	/**
	 * The code reads the keys versionCode, fileName and loadUrl. The map stays empty when the
	 * stream is null or the fetch fails, which makes isUpdate return false.
	 */
	private HashMap<String, String> hashMap;
	/**
	 * Only compared with zero: when non-zero, the user is told the installed version is current;
	 * zero keeps that case silent.
	 */
	private int update;
	private AlertDialog dialog;

	private AlertDialog downLoadDialog;
	private View dialog_view;
	private Button cancle;
	private Button done;
	private TextView title;
	private TextView content;
	private ToastUtil toast;

	/**
	 * The waiting dialog shows at once, and only the ISUPDATE message sent by checkUpdate's worker
	 * dismisses it.
	 */
	public UpdateVersionService(String updateUrl, Context context, int update) {
		this.updateUrl = updateUrl;
		this.context = context;
		this.hashMap = new HashMap<String, String>();
		this.update = update;
		this.toast = new ToastUtil(context);
		if (freshDialog == null) {
			freshDialog = new AlertDialog.Builder(context).create();
			freshDialog.show();
			// AlertDialog installs its own layout when first shown, so the content is replaced
			// after show() with the plain progress layout.
			freshDialog.getWindow().setContentView(R.layout.progress);
		} else {
			freshDialog.show();
		}

	}

	public void checkUpdate() {
		new Thread(runnable).start();
	}
	
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this service;
	 * all dialog and toast work runs here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch ((Integer) msg.obj) {
			case FILED:
				toast.getToast("下载失败！");
				downLoadDialog.dismiss();
				break;
			case DOWN_FINISH:
				toast.getToast(context.getResources().getString(R.string.update_version_finish));
				// 安装
				installAPK();
				break;
			case DOWN:
				progressBar.setProgress(progress);
				break;
			case TIMEOUT:
				toast.getToast(context.getResources().getString(R.string.main_menu_network_connection_timeout));
				break;
			// Arrives after every check, success or failure, so any TIMEOUT or CONNECT_FILED toast
			// comes before it.
			case ISUPDATE:
				freshDialog.dismiss();
				if (isUpdate()) {
					showUpdateVersionDialog();
				} else {
					if (update != 0) {
						toast.getToast(context.getResources()
								.getString(R.string.update_version_loast));
					}
				}
				break;
			case CONNECT_FILED:
				toast.getToast(context.getResources().getString(R.string.update_version_connect_filed));
				break;

			}
		};
	};

	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			try {
				HttpEntity entity = HttpService.getEntity(updateUrl, null, null, 2);
				InputStream in = HttpService.getStream(entity);
				// A null stream leaves hashMap empty, so the later comparison reports no update.
				if (in != null) {
					ParseXmlService parse = new ParseXmlService();
					hashMap = parse.parseXml(in);
					System.out.println(hashMap.get("versionCode"));
				}
			} catch (ConnectTimeoutException e) {
				Message message = new Message();
				message.obj = TIMEOUT;
				handler.sendMessage(message);
			} catch (IOException e) {
				Message message = new Message();
				message.obj = CONNECT_FILED;
				handler.sendMessage(message);
			} finally {
				// Sent from finally so the handler always gets ISUPDATE and the waiting dialog
				// closes even after a timeout or connection failure.
				Message message = new Message();
				message.obj = ISUPDATE;
				handler.sendMessage(message);
			}
		}
	};

	/**
	 * Inflates a fresh view on each call; confirming opens the download dialog before this prompt
	 * is dismissed.
	 */
	private void showUpdateVersionDialog() {

		dialog_view = LayoutInflater.from(context).inflate(
				R.layout.dialog_view, null);
		cancle = (Button) dialog_view.findViewById(R.id.dialog_cancle);
		done = (Button) dialog_view.findViewById(R.id.dialog_done);
		title = (TextView) dialog_view.findViewById(R.id.dialog_title);
		content = (TextView) dialog_view.findViewById(R.id.dialog_content);
		title.setText("发现新版本");
		content.setText("软件有新版本是否更新？");
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
			dialog.show();
			dialog.getWindow().setContentView(dialog_view);
		}
		dialog.show();

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 显示下载进度界面
				showDownloadDialog();
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * The download starts as soon as this dialog is shown. Cancelling sets cancelUpdate, which the
	 * download loop checks after each chunk, then calls ExitManager's exit.
	 */
	protected void showDownloadDialog() {
		View v = LayoutInflater.from(context).inflate(R.layout.downloaddialog,
				null);
		progressBar = (ProgressBar) v.findViewById(R.id.updateProgress);
		Button downloadCancel = (Button) v.findViewById(R.id.dialog_cancle);
		if (downLoadDialog == null) {
			downLoadDialog = new AlertDialog.Builder(context).create();
			downLoadDialog.show();
			downLoadDialog.getWindow().setContentView(v);
		}
		downLoadDialog.show();

		downloadCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downLoadDialog.dismiss();
				cancelUpdate = true;
				ExitManager.getInstance().exit();
			}
		});
		// 执行下载程序
		downloadApk();

	}

	private void downloadApk() {
		new downloadApkThread().start();
	}

	/**
	 * Compares the server's versionCode string with the installed code; e.g. server "12" against
	 * installed 11 returns true, while equal codes or an empty map return false.
	 */
	private boolean isUpdate() {
		int versionCode = getVersionCode(context);

		if (hashMap.size() != 0) {
			int serverCode = Integer.valueOf(hashMap.get("versionCode"));
			if (serverCode > versionCode) {
				return true;
			}
		}
		return false;
	}

	// 获取版本号
	private int getVersionCode(Context ctx) {
		// Stays 0 if the package lookup fails, so any positive server code then counts as newer.
		int versionCode = 0;
		try {
			// 获取软件版本号
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 安装apk
	 */
	private void installAPK() {
		// Rebuilds the path the download thread wrote: fileSavePath plus fileName and ".apk". If
		// that file is absent, nothing happens.
		File apkfile = new File(fileSavePath, hashMap.get("fileName") + ".apk");
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		System.out.println("filepath=" + apkfile.toString() + "  "
				+ apkfile.getPath());
		// Android requires this flag when startActivity is called from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		// The app process is killed right after the APK is handed to the installer.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * Opens the system uninstall screen for this app's own package.
	 */
	public void uninstallAPK() {
		Uri packageURI = Uri.parse("package:" + context.getPackageName());
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstallIntent);
	}

	/*
	 * 开启一个新线程来下载更新。
	 */

	public class downloadApkThread extends Thread {

		@Override
		public void run() {
			super.run();
			// 判断SD卡是否存在，并且是否具有读写权限
			try {
				// If storage is not mounted, the thread ends without posting any message.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获取存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					fileSavePath = sdpath + "download";
					URL url = new URL(hashMap.get("loadUrl"));
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// A read stalling over 5 seconds throws a timeout that is not a
					// ConnectTimeoutException, so it reaches the generic catch and posts FILED.
					conn.setReadTimeout(5 * 1000);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Charser",
							"GBK,utf-8;q=0.7,*;q=0.3");

					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(fileSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(fileSavePath,
							hashMap.get("fileName") + ".apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条的当前位置
						progress = (int) (((float) count / length) * 100);
						Message message = new Message();
						message.obj = DOWN;
						handler.sendMessage(message);
						// 下载完成
						if (numread <= 0) {
							downLoadDialog.dismiss();
							Message message1 = new Message();
							message1.obj = DOWN_FINISH;
							handler.sendMessage(message1);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					// Reached both on completion and on cancel; a cancel sends no DOWN_FINISH, so
					// installation does not start.
					fos.close();
					is.close();
				}
			} catch (ConnectTimeoutException e) {
				Message message = new Message();
				message.obj = TIMEOUT;
				handler.sendMessage(message);
			} catch (Exception e) {
				Message message = new Message();
				message.obj = FILED;
				handler.sendMessage(message);
			}

		}
	}
}
