/*
 * Lets the user take a photo or pick one from the gallery, then sends it to the system crop
 * activity and records the cropped file's path in preferences. Each step is a
 * startActivityForResult whose request code tells onActivityResult which step just answered. A
 * camera or gallery answer starts the crop, and the crop answer ends the dialog. The camera writes
 * to the fixed file Opendb.shoes_pathCAMERA, which onDestroy removes.
 */
package com.cn.quasafen.noopsycheshoes.dialogActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.Opendb;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.quasafen.noopsycheshoes.util.Tools;

import java.io.File;

/**
 * Takes a photo or picks one from the gallery, crops it to Opendb.shoes_pathStr and saves that
 * path as "image_url" in "layne", where both main screens read their background. With "is_main"
 * true the crop has the screen's proportions, otherwise it is square.
 */
public class DialogTakePhoto extends Activity{
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_REQUEST_CODE = 2;
	/* 用来标识请求gallery的activity */
	private static final int IMAGE_REQUEST_CODE = 1;
	/* 用来标识请求裁剪图片后的activity */
	private static final int RESULT_REQUEST_CODE = 3;

	private TextView take_photo,browsing,cancle;
	private SharedPreferences share = null;
	private ToastUtil toast_util;
	/**
	 * Read once in onCreate from the "is_main" extra; startPhotoZoom uses it to choose the crop
	 * size.
	 */
	boolean is_main=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_take_photo);
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		is_main=getIntent().getBooleanExtra("is_main", false);
		init();
	}

	private void init() {
		toast_util=new ToastUtil(this);
		take_photo=(TextView) findViewById(R.id.user_info_take_photo);
		browsing=(TextView) findViewById(R.id.user_info_browsing);
		cancle=(TextView) findViewById(R.id.user_info_take_photo_cancle);
		take_photo.setOnClickListener(new OnClickListenerImpl());
		browsing.setOnClickListener(new OnClickListenerImpl());
		cancle.setOnClickListener(new OnClickListenerImpl());
	}

	private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_info_take_photo:// 相机拍照
				// When Tools.hasSdcard() is false the camera tap starts nothing, since the photo
				// has to be written to a file path.
				if (Tools.hasSdcard()) {
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Opendb.shoes_pathCAMERA)));
					startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
				}
				break;
			case R.id.user_info_browsing:// 从相册选择
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				break;
			case R.id.user_info_take_photo_cancle:
				finish();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The camera file is removed on every close, whatever the outcome, so only the cropped
		// copy remains.
		File file = new File(Opendb.shoes_pathCAMERA);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A gallery answer carries the picked image's Uri in data; a null data starts no crop.
		if (IMAGE_REQUEST_CODE == requestCode) {
			if (data != null) {
				startPhotoZoom(data.getData());
			}
		} else if (CAMERA_REQUEST_CODE == requestCode) {
			// The camera returns no Uri because EXTRA_OUTPUT told it where to write, so the crop
			// reads the camera file directly.
			if (Tools.hasSdcard()) {
				startPhotoZoom(Uri.fromFile(new File(Opendb.shoes_pathCAMERA)));
			} else {
				toast_util.getToast(getResources().getString(R.string.user_info_no_sd_card));
			}
		} else if (RESULT_REQUEST_CODE == requestCode) {
			// The cropper writes to Opendb.shoes_pathStr; a cancelled crop keeps the old background.
			if (resultCode == RESULT_OK) {
				share.edit().putString("image_url", Opendb.shoes_pathStr).commit();
			}
			// The dialog closes after any crop answer, whether the crop was kept or cancelled.
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// For the main screen the crop matches the display, e.g. a 1080 by 1920 pixel display
		// gives ratio 1080:1920 and a 1080 by 1920 output. Otherwise the output is a 206 by 206
		// square.
		if (is_main) {
			intent.putExtra("aspectX", dm.widthPixels);
			intent.putExtra("aspectY", dm.heightPixels);
			intent.putExtra("outputX", dm.widthPixels);
			intent.putExtra("outputY", dm.heightPixels);
		} else {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 206);
			intent.putExtra("outputY", 206);
		}
		// With return-data false the cropped image comes back only as the file at
		// Opendb.shoes_pathStr, not as a Bitmap in the result.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Opendb.shoes_pathStr)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
}
