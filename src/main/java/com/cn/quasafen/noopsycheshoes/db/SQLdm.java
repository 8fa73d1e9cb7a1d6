/*
 * Instance-based opener that returns a SQLiteDatabase on a fixed external-storage file. If that
 * file is absent, it first copies the bundled insole.db asset there. It uses its own directory and
 * file, apart from the one Opendb manages.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SQLdm {
	String filePath = "/sdcard/c/insole.db";
	String pathStr = "/sdcard/c";
	/**
	 * This field is shadowed by the local variable in openDatabase and is not assigned there.
	 */
	SQLiteDatabase database;

	/**
	 * 返回数据库对象
	 * 
	 * @param context
	 * @return
	 */
	public SQLiteDatabase openDatabase(Context context) {
	
		SQLiteDatabase database = null;
		System.out.println("filePath:" + filePath);
		File jhPath = new File(filePath);
		// 查看数据库文件是否存在

		if (jhPath.exists()) {
			Log.i("huiyi", "存在数据库");
			database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
		} else {
			File path = new File(pathStr);
			Log.i("huiyi", "pathStr=" + path);
			// Only the last directory level is made, and a false result, including for an existing
			// directory, is only logged.
			if (path.mkdir()) {
				Log.i("huiyi", "创建成功");
			} else {
				Log.i("huiyi", "创建失败");
			}
			InputStream is;

			try {
				is = context.getAssets().open("insole.db");

				Log.i("huiyi", "" + is);
				FileOutputStream fos = new FileOutputStream(jhPath);
				Log.i("huiyi", "fos=" + fos);
				Log.i("huiyi", "jhPath=" + jhPath);
				byte[] buffer = new byte[1024];
				int count = 0;
				// Copies until read reports end of stream, writing only the bytes actually read.
				while ((count = is.read(buffer)) > 0) {
					Log.i("huiyi", "得到");
					fos.write(buffer, 0, count);
				}

				fos.flush();
				fos.close();
				is.close();
				// Re-entering finds the copied file and opens it. If copying throws an
				// IOException, null is returned instead.
				database = openDatabase(context);
			} catch (IOException e) {

				e.printStackTrace();
			}

		}
		return database;
	}

}
