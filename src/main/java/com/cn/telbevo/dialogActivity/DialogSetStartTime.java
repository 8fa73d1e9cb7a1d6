package com.cn.telbevo.dialogActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;

/**
 * Same hour/minute picker as the end-time dialog, but it reads the "time" extra and answers with
 * code 40. The keys "month" and "day" hold the hour and the minute.
 */
public class DialogSetStartTime extends Activity{
	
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
		// A missing "time" extra gives null here, and the split below then throws.
		String time=this.getIntent().getStringExtra("time");
		String[] date=time.split(":");
		// Needs an "HH:mm" style value such as "08:05", which sets 8 and 5. Without a colon the
		// pickers stay at 0.
		if(date!=null&&date.length>1){
			npmonth.setValue(Integer.parseInt(date[0]));
			npday.setValue(Integer.parseInt(date[1]));
		}
		mPickeresc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent data = new Intent();
                // Code 50 is cancel. Callers must not treat it as a valid time.
                DialogSetStartTime.this.setResult(50, data);
                finish();
            }
        });
		mPickerok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	srcmonth=npmonth.getValue();
                srcday=npday.getValue();
                Intent data = new Intent();
                // Two-digit padding: 9 -> "09", 12 -> "12".
                if(srcmonth<10){
                	data.putExtra("month","0"+srcmonth);
                }else{
                	data.putExtra("month",""+srcmonth);
                }
                
                if(srcday<10){
                	data.putExtra("day", "0"+srcday);
                }else{
                	data.putExtra("day", "" + srcday);
                }
                DialogSetStartTime.this.setResult(40, data);
                finish();
                
            }
        });
	}
}
