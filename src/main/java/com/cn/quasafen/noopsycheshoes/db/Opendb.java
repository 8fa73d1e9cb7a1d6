/*
 * Hands out a SQLiteDatabase opened on a fixed external-storage file, copying the bundled
 * insole_1.db asset there the first time the file is missing. The table helper classes that follow
 * call openDatabase at the start of each operation, so they all read and write this one file.
 */
package com.cn.quasafen.noopsycheshoes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Opendb {
	/**
	 * The database file must sit directly inside pathStr, because only that one directory level is
	 * created before the copy.
	 */
	static String filePath = "/sdcard/shoes/insole_1.db";
	static String pathStr = "/sdcard/shoes";
	public static String shoes_pathCAMERA = "/sdcard/shoes/CAMERA.jpg";
	public static String shoes_pathStr = "/sdcard/shoes/shoes.jpg";
	public static String head_portrait = "/sdcard/shoes/";
	/**
	 * 返回数据库对象
	 * 
	 * @param Maincontext
	 * @return
	 */
	public static SQLiteDatabase openDatabase(Context Maincontext) {
		SQLiteDatabase database = null;
		System.out.println("filePath:" + filePath);
		File jhPath = new File(filePath);
		// 查看数据库文件是否存在
		if (jhPath.exists()) {
			Log.i("huiyi", "存在数据库");
			// With the file present it is opened read-write, using the default cursor factory
			// (null).
			database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
		} else {
			File path = new File(pathStr);
			Log.i("huiyi", "pathStr=" + path);
			// mkdir creates only the last path segment and returns false if the directory already
			// exists. A false result is therefore only logged, and the copy is still attempted.
			if (path.mkdir()) {
				Log.i("huiyi", "创建成功");
			} else {
				Log.i("huiyi", "创建失败");
			}
			InputStream is;

			try {
				is = Maincontext.getAssets().open("insole_1.db");

				Log.i("huiyi", "" + is);
				FileOutputStream fos = new FileOutputStream(jhPath);
				Log.i("huiyi", "fos=" + fos);
				Log.i("huiyi", "jhPath=" + jhPath);
				byte[] buffer = new byte[1024];
				int count = 0;
				// read returns -1 at end of stream, and each round writes exactly count bytes.
				// This keeps the last partial 1024-byte chunk from being padded.
				while ((count = is.read(buffer)) > 0) {
					Log.i("huiyi", "得到");
					fos.write(buffer, 0, count);
				}

				fos.flush();
				fos.close();
				is.close();
				// The recursive call now finds the copied file and takes the exists branch. If an
				// IOException is thrown, this call is skipped and null is returned.
				database = openDatabase(Maincontext);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return database;
	}

}
