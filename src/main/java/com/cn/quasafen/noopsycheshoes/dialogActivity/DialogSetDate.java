/*
 * Shows three pickers for year, month and day and starts them at today's values. They then move to
 * the date in the "date" extra when that text holds three numbers. OK sends the three values back
 * as strings, cancel sends only the result code, and both close the dialog.
 */
package com.cn.quasafen.noopsycheshoes.dialogActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.numberpi.NumberPicker;

import java.util.Calendar;

/**
 * Year/month/day picker. Reads the "date" extra ("yyyy-MM-dd", "yyyy-M-d" or with a time after
 * it); OK answers with code 40 and zero-padded "year", "month", "day"; cancel answers 50.
 */
public class DialogSetDate extends Activity{
	
	private Button mPickerok=null;
	private Button mPickeresc=null;
	private TextView title;
	int srcyear=0;
	int srcmonth=0;
	int srcday=0;
	NumberPicker npyear=null;
	NumberPicker npmonth=null;
	NumberPicker npday=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setdate);
		mPickerok=(Button) findViewById(R.id.numberPickerok);
		mPickeresc=(Button) findViewById(R.id.numberPickercanle);
		title = (TextView) findViewById(R.id.dialog_title);
		title.setText("设置日期");
		npyear=(NumberPicker) findViewById(R.id.year);
		npmonth=(NumberPicker) findViewById(R.id.month);
		npday=(NumberPicker) findViewById(R.id.day);
		// Today from Calendar gives both the upper bound of the year picker and the starting
		// values, so a year later than the current one cannot be chosen.
		Calendar c=Calendar.getInstance();
		npyear.setMinValue(1900);
		npyear.setMaxValue(c.get(Calendar.YEAR));
		npyear.setValue(c.get(Calendar.YEAR));
		npyear.setFocusable(true);
		npyear.setFocusableInTouchMode(true);
		npmonth.setMinValue(1);
		npmonth.setMaxValue(12);
		// Calendar.MONTH counts from 0, hence the +1 to match the 1 to 12 picker.
		npmonth.setValue(c.get(Calendar.MONTH)+1);
		npmonth.setFocusable(true);  
		npmonth.setFocusableInTouchMode(true);  
		npday.setMinValue(1);
		npday.setMaxValue(31);
		npday.setValue(c.get(Calendar.DAY_OF_MONTH));
		npday.setFocusable(true);  
		npday.setFocusableInTouchMode(true);
		// Any text with three numbers, e.g. "1990-5-3" or "1990-05-03 00:00:00", sets the
		// pickers; anything else leaves today.
		String date=this.getIntent().getStringExtra("date");
		if(date!=null){
			// Splitting on runs of non-digits keeps only the numbers. A text that begins with a
			// non-digit gives an empty first element, e.g. "x1 2 3" splits into "", "1", "2", "3",
			// and the d[0] check then rejects the whole text.
			String[] d=date.trim().split("[^0-9]+");
			// Only the first three numbers are used, so a trailing time is ignored; the text must
			// give year, month and day in that order.
			if(d.length>2&&d[0].length()>0){
				npyear.setValue(Integer.parseInt(d[0]));
				npmonth.setValue(Integer.parseInt(d[1]));
				npday.setValue(Integer.parseInt(d[2]));
			}
		}
		mPickeresc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent data = new Intent();
                DialogSetDate.this.setResult(50, data);
                finish();
            }
        });
		mPickerok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Values are read at click time, not tracked while the wheels scroll.
            	srcyear=npyear.getValue();
            	srcmonth=npmonth.getValue();
                srcday=npday.getValue();
                Intent data = new Intent();
                data.putExtra("year", ""+srcyear);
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
                DialogSetDate.this.setResult(40, data);
                finish();
                
            }
        });
	}
}
