/*
 * Runs a dialog with hour and minute pickers and two seek bars: one for a duration in minutes and
 * a second one, all prefilled from intent extras. On confirm it saves the zero-padded time string
 * to the "layne" preferences. It also returns that time and both seek bar positions with result
 * code 101. Cancel returns 50 with no extras.
 */
package com.cn.quasafen.noopsycheshoes.dialogActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;

public class DialogSetYuyueTime extends Activity {   
	private TextView  dialog_heating_time; 
	private Button mPickerok = null;
	private Button mPickeresc = null;
	private int hour=0;
	private int min=0;
	private NumberPicker np_hour = null; 
	private NumberPicker np_min = null; 
	private SeekBar seek_bar_time,seek_bar_fire;
	private SharedPreferences share = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_time);
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		mPickerok = (Button) findViewById(R.id.numberPickerok);
		mPickeresc = (Button) findViewById(R.id.numberPickercanle);
		np_hour = (NumberPicker) findViewById(R.id.np_hour);
		np_min = (NumberPicker) findViewById(R.id.np_min);
		dialog_heating_time= (TextView) findViewById(R.id.dialog_heating_time);
		seek_bar_time= (SeekBar) findViewById(R.id.seek_bar_time);
		seek_bar_fire= (SeekBar) findViewById(R.id.seek_bar_fire);
		String time=getIntent().getStringExtra("time"); 
		np_hour.setMaxValue(23);
		np_hour.setMinValue(0);
		np_min.setMaxValue(59);
		np_min.setMinValue(0);
		
		if(time!=null&&!"".equals(time)){
			// "time" must have the form "H:M"; for example, "7:05" sets hour 7 and minute 5. A
			// string with no colon fails on index 1, and a non-number fails in parseInt.
			np_hour.setValue(Integer.parseInt(time.split(":")[0]));
			np_min.setValue(Integer.parseInt(time.split(":")[1]));
		}
		// The defaults are 5 minutes here and 50 for the second bar when the extras are absent.
		int timelen=getIntent().getIntExtra("time_value", 5);
		seek_bar_time.setProgress(timelen);
		dialog_heating_time.setText("设置时长: "+timelen+"分钟");
		seek_bar_fire.setProgress(getIntent().getIntExtra("fire_value", 50));
		// Replaces the label set just above with the bar's own progress, which reflects any
		// clamping the seek bar applied to timelen.
		dialog_heating_time.setText("设置时长: "+seek_bar_time.getProgress()+"分钟");
	 
		np_hour.setFocusable(true);
		np_hour.setFocusableInTouchMode(true);
		np_hour.setMinimumWidth(300);
		np_min.setFocusable(true);
		np_min.setFocusableInTouchMode(true);
		np_min.setMinimumWidth(300);
		seek_bar_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			//滚动条停止后
	        public void onStopTrackingTouch(SeekBar seekBar) { 
	        	// The label follows the bar only when a drag ends, not while it moves.
	        	dialog_heating_time.setText("设置时长: "+seek_bar_time.getProgress()+"分钟");
	        }
	        //开始滚动
	        public void onStartTrackingTouch(SeekBar seekBar) { 
	        }
	        //滚动时改变
	        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
	         }
	    });  
		mPickerok.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) { 
				hour= np_hour.getValue();
				min= np_min.getValue();
				String str_hour= "";
				String str_min="";
				// Zero-padding gives a fixed "HH:mm" form, so hour 7 and minute 5 become "07:05",
				// which the split above parses back the same way.
				if(hour<10)
				 str_hour= "0"+hour;
				else
					str_hour= ""+hour;
				if(min<10)
					str_min= "0"+min;
				else
					str_min= ""+min;
				 Intent intent = new Intent();
				 intent.putExtra("time", str_hour+":"+str_min);
				 // Only the time is saved to "layne". Both seekbar values are just returned in
				 // the intent.
				 share.edit().putString("time", str_hour+":"+str_min).commit(); 
				 intent.putExtra("seek_bar_time", seek_bar_time.getProgress());
				 intent.putExtra("seek_bar_fire", seek_bar_fire.getProgress());
				 setResult(101, intent);
				 finish();
			}
		});
		mPickeresc.setOnClickListener(new View.OnClickListener() {// cancel

			public void onClick(View v) { 
				Intent intent = new Intent();
				setResult(50, intent);
				finish();
			}
		});
	}
}
