/*
 * Shows and edits the user's profile: name, birthday, height, weight, walking distance, sex and
 * head portrait. onCreate fills the fields from the local UserDB record through init, then starts
 * the run thread, whose server reply han copies over them. Taps open picker activities whose
 * values come back through onActivityResult, and a gallery or camera photo is cropped into a file
 * named from Opendb.head_portrait plus the stored mobile number. On the back key or the return
 * image, the name is committed to preferences and run_upuserinfo uploads the shown values once;
 * han_up then toasts the server reply and closes the screen.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.Opendb;
import com.cn.quasafen.noopsycheshoes.db.UserDB;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetCurrWeight;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetDate;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetHeight;
import com.cn.quasafen.noopsycheshoes.dialogActivity.DialogSetWalk;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.cn.quasafen.noopsycheshoes.util.Tools;
import com.cn.telbevo.server.Urlserver;

import java.io.File;

public class UserInfoActivity extends Activity {
	
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_REQUEST_CODE = 2;
	/* 用来标识请求gallery的activity */
	private static final int IMAGE_REQUEST_CODE = 1;
	/* 用来标识请求裁剪图片后的activity */
	private static final int RESULT_REQUEST_CODE = 3;

	private ImageView re_back;

	private TextView tv_brithday,tv_weight,tv_height,tv_walk,
					 height_user_info_unit,weight_user_info_unit,walk_long_user_info_unit;
	private EditText ed_user_name;
	private LinearLayout ly1,ly2,ly3,ly4;
	private SharedPreferences share;
	private SharedPreferences.Editor edit;
    private ImageView woman,man,user_image;
	private ToastUtil toast_util;
	
	private Bitmap bitmap;
	
	private String[] items=new String[2];
	
	boolean isupdated=false;
	/**
	 * The profile array shared by init, the run worker thread and han. The worker assigns it and
	 * han reads it after the message arrives.
	 */
	String[] isgetinfo;
	String phone;
	/**
	 * Stays null until the first upload starts, so repeated back presses or taps on the return
	 * image start only one upload per activity.
	 */
	Thread thr_upuserinfo=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_user_info);
		// The "mobile_num" key here picks both the user record and the portrait file name. The
		// "user_name" key is written whenever the name is saved.
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		edit = share.edit();
		// The order matters: showDialog treats choice 0 as the gallery and choice 1 as the camera.
		items[0]=getResources().getString(R.string.user_info_photo1);
		items[1]=getResources().getString(R.string.user_info_photo2);
		init();
		// Started after init because han writes into the views that init looks up.
		new Thread(run).start();
	}

	/**
	 * A single stateless listener that dispatches on the clicked view's id. Each view gets its own
	 * instance, which behaves the same.
	 */
	private class OnClickListenerImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.man_user_info:
				man.setSelected(true);
				woman.setSelected(false);
				// setSex takes the string "true" for male. Any other string selects female.
				setSex("true");
				break;
			case R.id.woman_user_info:
				woman.setSelected(true);
				man.setSelected(false);
				setSex("false");
				break;
			case R.id.user_info_image:
				showDialog();
				break;
			case R.id.user_info_ly1:
				// 设置生日
				intent = new Intent(UserInfoActivity.this, DialogSetDate.class);
				// The shown value is passed along so the picker can open on it.
				intent.putExtra("date", tv_brithday.getText().toString().trim());
				startActivityForResult(intent, 200);
				break;
			case R.id.user_info_ly2:
				// 设置身高
				intent = new Intent(UserInfoActivity.this, DialogSetHeight.class);
				intent.putExtra("height",tv_height.getText().toString().trim());
				startActivityForResult(intent, 100);
				break;
			case R.id.user_info_ly3:
				// 设置体重
				intent = new Intent(UserInfoActivity.this, DialogSetCurrWeight.class);
				intent.putExtra("weight", tv_weight.getText().toString().trim());
				startActivityForResult(intent, 100);
				break;
			case R.id.user_info_ly4:
				// 设置跑步距离
				intent = new Intent(UserInfoActivity.this, DialogSetWalk.class);
				intent.putExtra("walk", tv_walk.getText().toString().trim());
				startActivityForResult(intent, 100);
				break;
			case R.id.img_return:
				String str_name=ed_user_name.getText().toString().trim();
				// commit writes synchronously and stores the name even when it is empty.
				// dispatchTouchEvent only saves a non-empty name.
				edit.putString("user_name", str_name).commit();
				if(thr_upuserinfo==null){
					thr_upuserinfo=new Thread(run_upuserinfo);
					thr_upuserinfo.start();
				}
				break;

			default:
				break;
			}
		}
		
	}

    /**
     * On ACTION_DOWN, a touch outside a focused EditText hides the keyboard and saves the name.
     * The event is still dispatched normally. Other actions follow Activity's own default path of
     * window first, then onTouchEvent.
     */
    @Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
        if(ev.getAction() == MotionEvent.ACTION_DOWN){  
        	View v = getCurrentFocus();  
            if (isShouldHideInput(v, ev)) { 
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) { 
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String str_name=ed_user_name.getText().toString().trim();
          		 if(!"".equals(str_name))
          			edit.putString("user_name", str_name).commit();
          		    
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
    * Returns true only when the focused view is an EditText and the touch lies outside its bounds
    * in window coordinates. For an EditText at (100,200) that is 300x50, touches with 100<x<400
    * and 200<y<250 keep the keyboard. A touch at exactly x=100 counts as outside because the
    * comparisons are strict.
    */
   public boolean isShouldHideInput(View v, MotionEvent event) {  
        if (v != null && (v instanceof EditText)) {  
            int[] leftTop = { 0, 0 };  
            //获取输入框当前的location位置  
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
    
    /**
     * The message carries no data. The handler reads the isgetinfo field that the worker set
     * before sending.
     */
    Handler han=new Handler(){
    	// Runs on the main thread with server values that replace the local ones from init.
    	// isgetinfo needs at least 8 entries. Index 3 is the sex, with "男" meaning male. Index 4
    	// keeps only the text before the first space, so "1990-01-01 00:00:00" shows "1990-01-01".
    	// The sex icons and the man/woman selection that the upload reads both follow the server.
    	public void handleMessage(android.os.Message msg) {
    		 phone=isgetinfo[0];//电话号码
    		 ed_user_name.setText(isgetinfo[2]);//姓名
    		 tv_brithday.setText(isgetinfo[4].split(" ")[0]);//生日
    		 tv_height.setText(isgetinfo[5]);//身高
    		 tv_weight.setText(isgetinfo[6]);//体重
    		 tv_walk.setText(isgetinfo[7]);//跑步距离
    		 if(isgetinfo[3].equals("男")){
    			 man.setSelected(true);
    			 woman.setSelected(false);
    			 setSex("true");
    		 } else{
    			 woman.setSelected(true);
    			 man.setSelected(false);
    			 setSex("false");
    		 }		
		};
    };
	
	Runnable run = new Runnable() {    
        public void run() {
        	// This network call runs off the main thread. A null reply sends no message, so the
        	// local values from init stay on screen.
        	isgetinfo= Urlserver.getUserInfo(UserInfoActivity.this,share.getString("mobile_num", ""));
        	if(isgetinfo !=null){
        		Message msg= new Message();
        		han.sendMessage(msg);
			}
        } 
    };
    
    /**
     * The server reply text, written by the upload thread and shown by han_up.
     */
    String isUpdateInfo;
	Runnable run_upuserinfo = new Runnable() {
		public void run() {
			// The sex sent is taken from whether the man icon is selected: "男" if so, otherwise
			// "女". Note that weight is passed before height in this call.
			if(man.isSelected())
				isUpdateInfo=Urlserver.UpdateUserInfo(UserInfoActivity.this,phone, ed_user_name.getText().toString(),
						tv_brithday.getText().toString(),tv_weight.getText().toString(), 
						tv_height.getText().toString(), tv_walk.getText().toString(),"男");
			else {
				isUpdateInfo=Urlserver.UpdateUserInfo(UserInfoActivity.this,phone, ed_user_name.getText().toString(),
						tv_brithday.getText().toString(),tv_weight.getText().toString(), 
						tv_height.getText().toString(), tv_walk.getText().toString(),"女");
			}
			Message msg= new Message();
			han_up.sendMessage(msg);
        } 
    };
    /**
     * The screen closes here, only after the upload has answered, not when the back key is
     * pressed.
     */
    Handler han_up=new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		Toast.makeText(UserInfoActivity.this, isUpdateInfo, Toast.LENGTH_LONG).show();
    		UserInfoActivity.this.finish();
    	};
    };
    
	private void init() {
		toast_util=new ToastUtil(this);
		height_user_info_unit=(TextView)findViewById(R.id.height_user_info_unit);
		weight_user_info_unit=(TextView)findViewById(R.id.weight_user_info_unit);
		walk_long_user_info_unit=(TextView)findViewById(R.id.walk_long_user_info_unit);
		re_back=(ImageView)findViewById(R.id.img_return);
		ly1 = (LinearLayout) findViewById(R.id.user_info_ly1);
		ly2 = (LinearLayout) findViewById(R.id.user_info_ly2);
		ly3 = (LinearLayout) findViewById(R.id.user_info_ly3);
		ly4 = (LinearLayout) findViewById(R.id.user_info_ly4);
		ed_user_name = (EditText) findViewById(R.id.ed_name_user_info);
		tv_brithday = (TextView) findViewById(R.id.brithday_user_info);
		tv_height = (TextView) findViewById(R.id.height_user_info);
		tv_weight = (TextView) findViewById(R.id.weight_user_info);
		tv_walk = (TextView) findViewById(R.id.walk_long_user_info);
		user_image = (ImageView) findViewById(R.id.user_info_image);
		man = (ImageView) findViewById(R.id.man_user_info);
		woman = (ImageView) findViewById(R.id.woman_user_info);
		man.setOnClickListener(new OnClickListenerImpl());
		woman.setOnClickListener(new OnClickListenerImpl());
		user_image.setOnClickListener(new OnClickListenerImpl());
		ly1.setOnClickListener(new OnClickListenerImpl());
		ly2.setOnClickListener(new OnClickListenerImpl());
		ly3.setOnClickListener(new OnClickListenerImpl());
		ly4.setOnClickListener(new OnClickListenerImpl());
		re_back.setOnClickListener(new OnClickListenerImpl());
		
		// The local record uses the same index layout as the server array that han reads: 0 phone,
		// 2 name, 3 sex, 4 birthday, 5 height, 6 weight, 7 walk.
		isgetinfo = UserDB.query(this, share.getString("mobile_num", ""));
		 phone=isgetinfo[0];//电话号码
		 ed_user_name.setText(isgetinfo[2]);//姓名
		 tv_brithday.setText(isgetinfo[4].split(" ")[0]);//生日
		 tv_height.setText(isgetinfo[5]);//身高
		 tv_weight.setText(isgetinfo[6]);//体重
		 tv_walk.setText(isgetinfo[7]);//跑步距离
		 
		 // setSex runs while bitmap is still null, so it first sets the default portrait. The
		 // lines below then replace it with the saved file if one exists.
		 if(isgetinfo[3].equals("男")){
			 man.setSelected(true);
			 woman.setSelected(false);
			 setSex("true");
		 } else{
			 woman.setSelected(true);
			 man.setSelected(false);
			 setSex("false");
		 }
		 // Same path that startPhotoZoom writes the cropped image to. decodeFile gives null when
		 // no file exists yet, which falls back to the default image.
		 bitmap = BitmapFactory.decodeFile(Opendb.head_portrait+share.getString("mobile_num", ""));
			if (bitmap != null) {
				user_image.setImageBitmap(bitmap);
			} else {
				user_image.setImageResource(R.drawable.user_info_default_img);
			}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			String str_name=ed_user_name.getText().toString().trim();
				edit.putString("user_name", str_name).commit();
				if(thr_upuserinfo==null){
					thr_upuserinfo=new Thread(run_upuserinfo);
					thr_upuserinfo.start();
				}
		}	
		return false;
	}
	
	/**
	 * Swaps the two sex icons. It resets the portrait to the default only when no photo has been
	 * loaded, so a user photo is never replaced.
	 */
	private void setSex(String gender) {
		if ("true".equals(gender)) {
			man.setImageResource(R.drawable.man_on);
			woman.setImageResource(R.drawable.woman);
			if (bitmap == null) {
				user_image.setImageResource(R.drawable.user_info_default_img);
			}
		} else {
			man.setImageResource(R.drawable.man);
			woman.setImageResource(R.drawable.woman_on);
			if (bitmap == null) {
				user_image.setImageResource(R.drawable.user_info_default_img);
			}
		}
	}

	private void showDialog() {
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.user_info_photo_title))
		.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:// 从相册选择
					dialog.dismiss();
					Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
					intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
					break;
				case 1:// 相机拍照
					// Without an SD card the camera choice does nothing.
					if (Tools.hasSdcard()) {
						Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to this fixed path. onActivityResult crops from it and
						// onDestroy deletes it.
						intentFromCapture.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File("/sdcard/shoes/CAMERA.jpg")));
						startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
					}
					break;
				default:
					break;
				}
			}
		}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the temporary camera shot is removed. The cropped portrait stays at its own path.
		File file = new File("/sdcard/shoes/CAMERA.jpg");
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * requestCode 请求码
	 * resultCode 返回码
	 * 调用startActivityForResult()函数后，当我们处理完子activity后，要向主
	 * activity回传数据，首先是要调用setResult()函数来设置返回的数据。参数
	 * 有两个， 一个是resultCode来说明处理的状态，另一个是返回的Intent对象
	 * 。然后调用finish()来结束当前activity。子activity结束后，就会调用主
	 * activity中的onActivityResult()函数。 这样我们就可以在onActivityResult()
	 * 函数中处理其它返回的数据。
	 * resultCode跟requestCode的作用是，客户端有些时候有多个按键可以启动子Acitivity，
	 * 但回来时需要的处理是不一样的，而子Activity回传时只回传一个resultCode，
	 * 这时resultCode就能派上用场了。
	 * 但还有一个问题就是，他怎么判断主Activity是从哪个子Activity过来的？这
	 * 个时候requestCode就顶上来了。主Activity
	 * 调startActivityForResult的时候，就把这个requestCode传给子Activity了，
	 * 子Activity返回的时候把这个requestCode传回来就行了。这样就行了主Activity通过
	 * resultCode和requestCode两个参数，唯一确定了子Activity。
	 * 
	 * Intent:摘要：这个Intent所要操作的数据的URI和MIME Type。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The first four branches are chosen by the resultCode the picker dialogs set, before
		// requestCode is examined. Camera and gallery results normally return RESULT_OK (-1) or
		// RESULT_CANCELED (0), which match none of 200/20/40/60, so they reach the photo branches.
		if (200 == resultCode) {
			tv_walk.setText(data.getExtras().getString("walk"));
		} else if (20 == resultCode) {
			tv_height.setText(data.getExtras().getString("height"));
		} else if (40 == resultCode) {
			String uyear = data.getExtras().getString("year");
			String umonth = data.getExtras().getString("month");
			String uday = data.getExtras().getString("day");		
			
			tv_brithday.setText(uyear + "-" + umonth + "-" + uday);
		} else if (60 == resultCode) {
			tv_weight.setText(data.getExtras().getString("weight"));
		} else if (IMAGE_REQUEST_CODE == requestCode) {
			if (data != null) {
				startPhotoZoom(data.getData());
			}
		} else if (CAMERA_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
			// 判断存储卡是否可以用，可以进行存储
			if (Tools.hasSdcard()) {
				startPhotoZoom(Uri.fromFile(new File("/sdcard/shoes/CAMERA.jpg")));
			} else {
				toast_util.getToast(getResources().getString(R.string.user_info_no_sd_card));
			}
		} else if (RESULT_REQUEST_CODE == requestCode) {
			if (data != null) {
				// The portrait is re-read from the file the crop was told to write. The returned
				// data is used only as a sign that the crop finished.
				bitmap = BitmapFactory.decodeFile(
						Opendb.head_portrait + share.getString("mobile_num", ""));
				 if (bitmap != null) {
					 user_image.setImageBitmap(bitmap);
				 } else {
					 user_image.setImageResource(R.drawable.user_info_default_img);
				 }
			}
		} else {
			// Unmatched results return without calling super.
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square 206x206 JPEG written to the portrait file. Its result
		// comes back under RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 206);
		intent.putExtra("outputY", 206);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Opendb.head_portrait+ share.getString("mobile_num", ""))));
		// The format is sent as the enum's name, "JPEG".
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

}
