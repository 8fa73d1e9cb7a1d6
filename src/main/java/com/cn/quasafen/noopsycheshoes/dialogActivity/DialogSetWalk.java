/*
 * Shows a number picker for step length in centimetres, from 0 to 200, prefilled from the string
 * extra "walk", and returns the choice to the caller. Confirm sends result code 200 with the value
 * as a string under "walk"; cancel sends 50 with no extras.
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

public class DialogSetWalk extends Activity {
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
		title.setText("设置步长");
		np = (NumberPicker) findViewById(R.id.numberPicker);
		String walk=getIntent().getStringExtra("walk"); 
		np.setLable(" cm");
		np.setMaxValue(200);
		np.setMinValue(0);
		// The range is set first so the prefilled value falls inside it; a non-numeric "walk"
		// makes Integer.parseInt throw and onCreate fails.
		if(walk!=null&&!"".equals(walk)){
			np.setValue(Integer.parseInt(walk));
		}
		np.setFocusable(true);
		np.setFocusableInTouchMode(true);
		np.setMinimumWidth(100); 
		mPickerok.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				src = np.getValue();
				 Intent intent = new Intent();
				 // Returned as text, so picking 75 gives "75", the same string form the extra
				 // arrived in.
				 intent.putExtra("walk", src+"");
				 setResult(200, intent);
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
