package com.cn.telbevo.dialogActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;

/**
 * Dialog for choosing an hour (0–23) and a minute (0–59), even though the pickers are named month
 * and day. It returns result code 60 with two-digit "hour" and "min" strings, or 50 on cancel.
 */
public class DialogEndSetStartTime extends Activity{
	
	private Button mPickerok=null;
	private Button mPickeresc=null;
	int srcmonth=0;
	int srcday=0;
	NumberPicker npmonth=null;
	NumberPicker npday=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setstarttime);
		mPickerok=(Button) findViewById(R.id.numberPickerok);
		mPickeresc=(Button) findViewById(R.id.numberPickercanle);
		npmonth=(NumberPicker) findViewById(R.id.month);
		npday=(NumberPicker) findViewById(R.id.day);
		npmonth.setMaxValue(23);
		npmonth.setMinValue(0);
		npmonth.setFocusable(true);  
		npmonth.setFocusableInTouchMode(true);  
		npday.setMinValue(0);
		npday.setMaxValue(59);
		npday.setFocusable(true);  
		npday.setFocusableInTouchMode(true);
		// The caller must pass "endtime". Without it, time is null and split throws.
		String time=this.getIntent().getStringExtra("endtime");
		String[] date=time.split(":");
		// split never returns null. A value without ':' leaves both pickers at 0. For "07:30" the
		// pickers get 7 and 30, and a non-numeric part throws NumberFormatException.
		if(date!=null&&date.length>1){
			npmonth.setValue(Integer.parseInt(date[0]));
			npday.setValue(Integer.parseInt(date[1]));
		}
		mPickeresc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent data = new Intent();
            	// Code 50 is how the caller tells a cancel apart from a confirm (60).
            	DialogEndSetStartTime.this.setResult(50, data);
                finish();
            }
        });
		mPickerok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	srcmonth=npmonth.getValue();
                srcday=npday.getValue();
                Intent data = new Intent();
                // Pad to two digits, e.g. 7 -> "07", 15 -> "15".
                if(srcmonth<10){
                	data.putExtra("hour", "0"+srcmonth);
                }else{
                	data.putExtra("hour", ""+srcmonth);
                }
                if(srcday<10){
                	data.putExtra("min", "0"+srcday);
                }else{
                	data.putExtra("min", ""+srcday);
                }
                DialogEndSetStartTime.this.setResult(60, data);
                finish();
            }
        });
	}
}
