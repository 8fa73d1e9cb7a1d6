/*
 * Lists step-count rows read from StepConsumeDB and shows a running energy total stored in
 * TypeTotalNumDB, and it keeps both stored values in step as counts are edited. setStepCon's
 * constructor starts a worker thread that reads the rows. Each row then becomes an inflated item
 * added on the UI thread. Editing a count saves it and adds the change times that row's heat value
 * to the total, which is saved and shown with five decimals.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.StepConsumeDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;
import com.cn.telbevo.application.ShoesApplication;

public class ConutStepActivity extends Activity implements View.OnClickListener {
	private ShoesApplication application;

	LinearLayout ly_step;

	private TextView tv_total_energy_consume;
	/**
	 * Running total shared by every row's text watcher.
	 */
	double out_step_totalnum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_step);
		application = (ShoesApplication) getApplication();
		ly_step = (LinearLayout) findViewById(R.id.ly_step);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		findViewById(R.id.img_return).setOnClickListener(this);

		// Index 8 of the returned array holds the total; a value that is not a number throws here.
		out_step_totalnum = Double.parseDouble(TypeTotalNumDB
				.queryStringTotalNumAll(this)[8]);
		tv_total_energy_consume.setText(String.format("%.5f", out_step_totalnum));
		new setStepCon();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Creating an instance is enough: the constructor starts the thread, and run() hands the rows
	 * to the UI thread because the views must be added there.
	 */
	public class setStepCon implements Runnable {
		String[][] setStep = null;

		setStepCon() {
			new Thread(this).start();
		}

		@Override
		public void run() {
			setStep = StepConsumeDB.queryStringAll(ConutStepActivity.this);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < setStep.length; i++) {
						tv_total_energy_consume.setText(String.format("%.5f",out_step_totalnum));
						ly_step.addView(setContent(setStep[i][0], setStep[i][1],
								setStep[i][3], setStep[i][4]));
						Log.e("STEP", setStep[i][3] + "  setStep[i][3]");
					}
				}
			});
		}

		public LinearLayout setContent(String id, String step_name,
				final String Heat, String Sport_time) {
			final EditText ed_walk_num;
			LinearLayout view = (LinearLayout) LayoutInflater.from(
					ConutStepActivity.this).inflate(R.layout.step_consume_item, null);
			final int i;
			i = Integer.parseInt(id);
			// The colours alternate by id parity; a negative odd id gives -1, so neither branch
			// runs and the layout's own background stays.
			if (i % 2 == 0) {
				view.setBackgroundResource(R.color.item_even_number);
			} else if (i % 2 == 1) {
				view.setBackgroundResource(R.color.item_odd_number);
			}
			TextView tv_step_title = (TextView) view.findViewById(R.id.tv_step_title);
			ed_walk_num = (EditText) view.findViewById(R.id.ed_walk_num);
			ed_walk_num.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
			tv_step_title.setText(step_name);
			ed_walk_num.setText(Sport_time);
			ed_walk_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				String old;

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Clearing on focus fires afterTextChanged with "", whose parse fails before
					// any update, so the stored count and total stay as they were. Left empty, the
					// field gets its count back.
					if (hasFocus) {
						old = ed_walk_num.getText().toString();
						ed_walk_num.setText("");
					} else {
						try {
							Double.parseDouble(ed_walk_num.getText().toString());
						} catch (Exception e) {
							ed_walk_num.setText(old);
						}
					}
				}
			});
			ed_walk_num.addTextChangedListener(new TextWatcher() {
				// step holds the last count that parsed, because a failed parse of empty text
				// keeps it. So after a count of 10 is cleared on focus, typing 1 gives a change of
				// 1 - 10 = -9, matching what was stored.
				double step = 0;

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				};

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					try {
						step = Double.parseDouble(s + "");
					} catch (Exception e) {
					}
				}

				public void afterTextChanged(Editable s) {
					try {
						// Only whole numbers are saved: "1.5" fails parseInt and changes nothing.
						// Going from 10 to 15 with heat 0.05 adds 0.25 to the total.
						StepConsumeDB.UpdateStepConsume(
								ConutStepActivity.this, i, Integer.parseInt(s + ""));
						step = Integer.parseInt(s + "") - step;
						out_step_totalnum += step * Double.parseDouble(Heat);
						TypeTotalNumDB.updateOutStepTotalNum(
								ConutStepActivity.this, out_step_totalnum);
						tv_total_energy_consume.setText(String.format("%.5f",out_step_totalnum));
						Log.e("TEXT",String.format("%.5f",out_step_totalnum));
					} catch (Exception e) {
					}
				}
			});
			return view;
		}
	}
}
