/*
 * Lets the user pick an end time as hour and minute from two number pickers, starting from the
 * value passed in the "endtime" extra, and returns the choice to the caller before finishing. Both
 * button listeners are set once in onCreate.
 */
package com.cn.telbevo.dialogActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;

/**
 * Dialog for choosing an hour (0–23) and a minute (0–59). It returns result code 60 with two-digit
 * "hour" and "min" strings, or 50 on cancel.
 */
public class DialogEndSetStartTime extends Activity{
	
	private Button mPickerok=null;
	private Button mPickeresc=null;
	int srchour=0;
	int srcmin=0;
	NumberPicker nphour=null;
	NumberPicker npmin=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setstarttime);
		mPickerok=(Button) findViewById(R.id.numberPickerok);
		mPickeresc=(Button) findViewById(R.id.numberPickercanle);
		// The pickers with ids month and day hold the hour and the minute. Their ranges are set
		// before the incoming time is applied.
		nphour=(NumberPicker) findViewById(R.id.month);
		npmin=(NumberPicker) findViewById(R.id.day);
		nphour.setMaxValue(23);
		nphour.setMinValue(0);
		nphour.setFocusable(true);  
		nphour.setFocusableInTouchMode(true);  
		npmin.setMinValue(0);
		npmin.setMaxValue(59);
		npmin.setFocusable(true);  
		npmin.setFocusableInTouchMode(true);
		// The caller must supply "endtime" as "H:M". For example "07:30" splits into "07" and
		// "30", which set the pickers to 7 and 30. A string without ':' gives one element, so both
		// pickers keep their defaults.
		String time=this.getIntent().getStringExtra("endtime");
		String[] date=time.split(":");
		if(date!=null&&date.length>1){
			nphour.setValue(Integer.parseInt(date[0]));
			npmin.setValue(Integer.parseInt(date[1]));
		}
		mPickeresc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent data = new Intent();
            	DialogEndSetStartTime.this.setResult(50, data);
                finish();
            }
        });
		mPickerok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Each value is padded to two digits: 7 becomes "07" and 15 stays "15".
            	srchour=nphour.getValue();
                srcmin=npmin.getValue();
                Intent data = new Intent();
                if(srchour<10){
                	data.putExtra("hour", "0"+srchour);
                }else{
                	data.putExtra("hour", ""+srchour);
                }
                if(srcmin<10){
                	data.putExtra("min", "0"+srcmin);
                }else{
                	data.putExtra("min", ""+srcmin);
                }
                DialogEndSetStartTime.this.setResult(60, data);
                finish();
            }
        });
	}
}
