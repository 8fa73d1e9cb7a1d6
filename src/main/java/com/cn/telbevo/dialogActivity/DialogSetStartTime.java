/*
 * Lets the user pick a start time as hour and minute from two number pickers, starting from the
 * "time" extra. It returns the choice as two-digit strings. Confirming sets result code 40 and
 * cancelling sets 50, and the activity then finishes.
 */
package com.cn.telbevo.dialogActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;

public class DialogSetStartTime extends Activity{
	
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
		// The caller must supply "time" as "H:M". For example "9:05" splits into "9" and "05",
		// which preset the pickers to 9 and 5. Input without ':' leaves both pickers at their
		// defaults.
		String time=this.getIntent().getStringExtra("time");
		String[] date=time.split(":");
		if(date!=null&&date.length>1){
			nphour.setValue(Integer.parseInt(date[0]));
			npmin.setValue(Integer.parseInt(date[1]));
		}
		mPickeresc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent data = new Intent();
                DialogSetStartTime.this.setResult(50, data);
                finish();
            }
        });
		mPickerok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The hour is stored under "month" and the minute under "day", so callers must
            	// read those keys. Values below 10 get a leading zero, so 4 becomes "04".
            	srchour=nphour.getValue();
                srcmin=npmin.getValue();
                Intent data = new Intent();
                if(srchour<10){
                	data.putExtra("month","0"+srchour);
                }else{
                	data.putExtra("month",""+srchour);
                }
                
                if(srcmin<10){
                	data.putExtra("day", "0"+srcmin);
                }else{
                	data.putExtra("day", "" + srcmin);
                }
                // Code 40 tells the caller a start time was chosen, apart from cancel (50) and the
                // end-time dialog's 60.
                DialogSetStartTime.this.setResult(40, data);
                finish();
                
            }
        });
	}
}
