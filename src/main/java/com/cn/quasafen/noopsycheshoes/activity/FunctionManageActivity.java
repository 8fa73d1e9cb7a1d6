/*
 * Lets the user switch three features on or off and opens the insole screen on request. Each
 * feature is stored as a boolean in the private preferences file "layne" under is_massage,
 * is_air_condition and is_pedometer, and shown as a checked or unchecked image. onCreate binds
 * views and listeners through init, then setDefaultData paints the stored state, so init must run
 * first. One listener class handles every tap: it toggles a row, leaves the screen, or opens the
 * insole screen and closes this one, then commits the editor.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.telbevo.application.ShoesApplication;
import com.cn.telbevo.insole.activity.MainActivityInsole;

/**
 * 功能管理活动
 */
public class FunctionManageActivity extends Activity {

	private ImageView massage;
	private ImageView air_condition;
	private ImageView pedometer; 

	private ImageView img_return;
	
	private RelativeLayout re_massage;
	private RelativeLayout re_air_condition;
	private RelativeLayout re_pedometer;
	private RelativeLayout re_function_bodyshaper;

	/**
	 * Opened in onCreate on the same "layne" file that MainActivity reads to decide its menu; edit
	 * is this screen's single editor and is committed after every click.
	 */
	private SharedPreferences share = null;
	private SharedPreferences.Editor edit;

	ShoesApplication app;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_manage);
		  app=(ShoesApplication)getApplication();
		
		share = super.getSharedPreferences("layne", MODE_PRIVATE);
		edit = share.edit();
		
		
		init();
		
		setDefaultData();
	}
	
	
	/**
	 * 数据默认设置
	 */
	private void setDefaultData() {
		if (share.getBoolean("is_massage", false)) {
			massage.setImageResource(R.drawable.function_check_true);
		} else {
			massage.setImageResource(R.drawable.function_check_false);
		}
		if (share.getBoolean("is_air_condition", false)) {
			air_condition.setImageResource(R.drawable.function_check_true);
		} else {
			air_condition.setImageResource(R.drawable.function_check_false);
		}
		if (share.getBoolean("is_pedometer", false)) {
			pedometer.setImageResource(R.drawable.function_check_true);
		} else {
			pedometer.setImageResource(R.drawable.function_check_false);
		}
	}
	

	/**
	 * 控件初始化
	 */
	private void init() {
		
		massage = (ImageView) findViewById(R.id.is_function_massage_checked);
		air_condition = (ImageView) findViewById(R.id.is_function_air_condition_checked);
		pedometer = (ImageView) findViewById(R.id.is_function_pedometer_checked);
		
		img_return = (ImageView) findViewById(R.id.img_return);
		re_massage = (RelativeLayout) findViewById(R.id.re_function_massage);
		re_air_condition = (RelativeLayout) findViewById(R.id.re_function_air_condition);
		re_pedometer = (RelativeLayout) findViewById(R.id.re_function_pedometer);
		re_function_bodyshaper=(RelativeLayout) findViewById(R.id.re_function_bodyshaper);
		 

		img_return.setOnClickListener(new OnClickListeneImpl());
		re_massage.setOnClickListener(new OnClickListeneImpl());
		re_air_condition.setOnClickListener(new OnClickListeneImpl());
		re_pedometer.setOnClickListener(new OnClickListeneImpl());
		re_function_bodyshaper.setOnClickListener(new OnClickListeneImpl());
	}

	/**
	 * Each view gets its own instance, but instances hold no state of their own; all reads go
	 * through share and all writes through edit.
	 */
	private class OnClickListeneImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_return:
				finish();
				break;

			case R.id.re_function_massage:
				// The current value is read from share, which reflects only committed writes.
				// Committing at the end of each click is what lets the next tap see the flipped
				// value: stored false, tap stores true, next tap reads true and stores false.
				if (!share.getBoolean("is_massage", false)) {
					massage.setImageResource(R.drawable.function_check_true);
					edit.putBoolean("is_massage", true);
					
				} else {
					massage.setImageResource(R.drawable.function_check_false);
					edit.putBoolean("is_massage", false);
				}
				break;

			case R.id.re_function_air_condition:
				if (!share.getBoolean("is_air_condition", false)) {
					air_condition.setImageResource(R.drawable.function_check_true);
					edit.putBoolean("is_air_condition", true);
				} else {
					air_condition.setImageResource(R.drawable.function_check_false);
					edit.putBoolean("is_air_condition", false);
				}
				break;

			case R.id.re_function_pedometer:
				if (!share.getBoolean("is_pedometer", false)) {
					pedometer.setImageResource(R.drawable.function_check_true);
					edit.putBoolean("is_pedometer", true);
				} else {
					pedometer.setImageResource(R.drawable.function_check_false);
					edit.putBoolean("is_pedometer", false);
				}
				break;
			// Starts the insole main screen, calls app.switch_act() and finishes this activity;
			// control then runs on into default, which just breaks.
			case R.id.re_function_bodyshaper:
				    Intent it_insiole = new Intent(FunctionManageActivity.this,MainActivityInsole.class);
					startActivity(it_insiole);
					app.switch_act();
					finish();
				
			default:
				break;
			}
			// Runs after every click, including the return and insole cases where nothing was put.
			edit.commit();
		}
	}
}
