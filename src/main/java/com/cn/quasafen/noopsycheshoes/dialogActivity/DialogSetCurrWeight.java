/*
 * Shows a one-value picker for body weight, seeded from the "weight" extra, and returns the chosen
 * number to the caller through setResult before closing. The picker shows the number followed by "
 * kg" through setLable.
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

/**
 * Weight picker from 0 to 200 kg. OK returns result 60 with "weight"; cancel returns 50 with no data.
 */
public class DialogSetCurrWeight extends Activity {
	private Button mPickerok = null;
	private Button mPickeresc = null;
	private TextView title;
	int src=0;
	NumberPicker np=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weight);
		mPickerok = (Button) findViewById(R.id.numberPickerok);
		mPickeresc = (Button) findViewById(R.id.numberPickercanle);
		title = (TextView) findViewById(R.id.dialog_title);
		title.setText("设置体重");
		np = (NumberPicker) findViewById(R.id.numberPicker);
		String weight=getIntent().getStringExtra("weight"); 
		np.setLable(" kg");
		np.setMaxValue(200);
		np.setMinValue(0);
		// A null or empty extra leaves the picker's own starting value. Any other text must be a
		// whole number, since parseInt throws on text such as "60.5".
		if(weight!=null&&!"".equals(weight)){
			np.setValue(Integer.parseInt(weight));
		}
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		np.setMinimumWidth(100); 
		mPickerok.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// The value goes back as a decimal string, e.g. 72 becomes "72", under the same
				// key the caller sent.
				src = np.getValue();
				 Intent intent = new Intent();
				 intent.putExtra("weight", src+"");
				 setResult(60, intent);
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
