/*
 * Shows a one-value picker for body height in the weight dialog's layout, seeded from the "height"
 * extra, and returns the chosen number through setResult before closing. Only the title, the range
 * and the " cm" label set by setLable differ from the weight dialog.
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
 * Height picker from 0 to 250 cm. OK returns result 20 with "height"; cancel returns 50 with no data.
 */
public class DialogSetHeight extends Activity {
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
		title.setText("设置身高");
		np = (NumberPicker) findViewById(R.id.numberPicker);
		String height=getIntent().getStringExtra("height"); 
		np.setLable(" cm");
		np.setMaxValue(250);
		np.setMinValue(0);
		// A null or empty extra leaves the picker's own starting value. Any other text must be a
		// whole number, since parseInt throws on text such as "170.5".
		if(height!=null&&!"".equals(height)){
			np.setValue(Integer.parseInt(height));
		}
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		np.setMinimumWidth(100); 
		mPickerok.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// Sent back as a decimal string, e.g. 175 becomes "175".
				src = np.getValue();
				 Intent intent = new Intent();
				 intent.putExtra("height", src+"");
				 setResult(20, intent);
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
