/*
 * Shows today's energy intake and consumption. Each onStart calls setall, which sums today's step
 * counts, reads or creates today's totals row and fills the views. It then starts a background
 * thread that uploads the totals through Urlserver. The shared fields out_total_num, in_total_num
 * and bushu carry the values from setall to that thread. The tiles and the compare button open the
 * detail screens.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.TotalNumDB;
import com.cn.quasafen.noopsycheshoes.db.step_timeDB;
import com.cn.telbevo.application.ShoesApplication;
import com.cn.telbevo.server.Urlserver;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 健康分析界面
 */
public class BodyGuideActivity extends Activity implements View.OnClickListener{

	private Intent intent;
	private TextView tvEnereyInstakeTotalNum,tvEnereyConsumeTotalNum;
	private TextView tv_current_time;
	Urlserver url;
	public SharedPreferences share=null;
	double out_total_num=0;
	double in_total_num=0;
	String jieguo="";
	private String strTime;
	/**
	 * Today's step total, reset to 0 at the start of each setall run.
	 */
	int bushu=0;
	private ShoesApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_guide);
		application=(ShoesApplication) getApplication();
		share = super.getSharedPreferences("layne",MODE_PRIVATE);
		url = new Urlserver();
		init();
	}

	public void setall(){
		bushu=0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// This date string is the row key for both the totals table and the step table.
		strTime = formatter.format(curDate);
		tv_current_time.setText(strTime);
		Cursor cu=TotalNumDB.queryinTotalNum(this, strTime);
		Cursor cur=step_timeDB.queryinTotalNum(this, strTime);
		// Columns 1 to 12 of today's step row are summed. For example, twelve columns of 100 give
		// 1200 steps.
		cur.moveToNext();
		if(cur.getCount()>0){
			for(int x=1;x<13;x++){
				bushu+=cur.getInt(x);
			}
		}
		cur.close();
		//如果没有记录，插入数据为0，并计算步数消耗的能量
		if(cu.getCount()==0){
			try {
				TotalNumDB.addTotalNum(this, 0.0,0.0, strTime);
				out_total_num=0;
				in_total_num=0;
				tvEnereyInstakeTotalNum.setText("0");
				tvEnereyConsumeTotalNum.setText(""+(int)(bushu*0.1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{//读取当天的记录，并计算步数消耗的能量
			cu.moveToNext();
			// Column 1 is the stored consumption and column 2 the stored intake.
			out_total_num=cu.getDouble(1);
			in_total_num=cu.getDouble(2);
			tvEnereyInstakeTotalNum.setText(""+(int)in_total_num);
			// The stored consumption is added to the step part. For example, 50.0 plus 1234 × 0.1
			// is 173.4, which is shown as "173".
			tvEnereyConsumeTotalNum.setText(""+(int)(out_total_num+bushu*0.1));
		}
		cu.close();
		//将当前数值上传到服务器
		new Thread(run).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		//设置初始的数值
		setall();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Aborts any request still pending when the screen closes.
		url.request.abort();
	}

	public void init(){
		findViewById(R.id.energy_intake_rl).setOnClickListener(this);
		findViewById(R.id.energy_consume_rl).setOnClickListener(this);
		findViewById(R.id.img_return).setOnClickListener(this);
		findViewById(R.id.btn_compare_energy_intake_cunsume).setOnClickListener(this);
		tvEnereyInstakeTotalNum=(TextView) findViewById(R.id.tv_energy_intake);
		tvEnereyConsumeTotalNum=(TextView) findViewById(R.id.tv_energy_consume);
		tv_current_time=(TextView) findViewById(R.id.tv_current_time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();break;
		case R.id.energy_intake_rl:
			intent = new Intent(BodyGuideActivity.this, EnergyIntakeActivity.class);
			startActivity(intent);
			break;
		case R.id.energy_consume_rl:
			intent = new Intent(BodyGuideActivity.this, EnergyConsumeActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_compare_energy_intake_cunsume:
			intent=new Intent(BodyGuideActivity.this, ConStartInOutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	//将当天的数据上传到服务器上
	Runnable run = new Runnable() {
		@Override
		public void run() {
			try {
				// Cancels any earlier request before sending a new one, and ignores failures from
				// that abort.
				url.request.abort();
			} catch (Exception e) {

			}
			Log.e("abc", ""+String.format("%.0f", (out_total_num+bushu*0.1)));

			// Sends the phone number (empty if none is stored) and the intake and stored
			// consumption as truncated ints; 50.9 is sent as "50". The server reply is kept in
			// jieguo.
			jieguo = url.addTotalEnergy(BodyGuideActivity.this,
					share.getString("mobile_num", ""),
					""+(int)in_total_num,
					""+(int)out_total_num);
			// The message carries no data, and han only runs the default handling.
			han.sendMessage(new Message());
		}
	};

	Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
}
