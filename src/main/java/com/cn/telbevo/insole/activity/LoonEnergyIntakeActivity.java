/*
 * Lets the user choose one of six preset energy values for a single intake category and saves it
 * to LoonInstakeDB. The category comes from the "type" extra: 5, 6 and 7 select columns 1 to 3,
 * and 1 to 4 select columns 4 to 7 of the first LoonInstakeDB row. On create the stored value is
 * shown with two decimals and, if it equals a preset exactly, that row is preselected. Tapping a
 * row replaces the shown text with that row's value. Leaving through the return button or the back
 * key writes the shown text to the category's column and finishes with RESULT_OK.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.adapter.LoonAdapter;
import com.cn.quasafen.noopsycheshoes.db.LoonInstakeDB;
import com.cn.telbevo.application.ShoesApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class LoonEnergyIntakeActivity extends Activity implements
		View.OnClickListener {

	private TextView title;
	private ListView loonlist;
	private LoonAdapter.ViewHolder holder;
	private LoonAdapter loonAdapter;
	/**
	 * Row labels and their ranges; the indices line up with the values set in the click listener
	 * and matched in setCurrentLocaiton.
	 */
	private static final String[] Title = { "饿死鬼", "大胃王", "养生专家", "舔食猫", "食欲不振",
			"无" };
	private static final String[] Con = { "12kcal以上", "3-12kcal", "1.8-3kcal",
			"1.6-1.8kcal", "1.6kcal以下", "0kcal" };
	private TextView tv_total_energy_consume;
	int type;
	double	braekfastNum; double	luchNum; double	dinnerNum;double	Fruitnum;
	double	DrinkNum;double	RelaxNum;double OtherNum;
	private boolean isClick;
	private ShoesApplication application;
	int oldPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_energy_intake);
		application = (ShoesApplication) getApplication();
		title = (TextView) findViewById(R.id.base_title);
		title.setText(R.string.tv_title_loon);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		findViewById(R.id.img_return).setOnClickListener(this);
		loonlist = (ListView) findViewById(R.id.lv_energy_intake);
		loonAdapter = new LoonAdapter(getLayoutInflater(), this, getDate());
		loonlist.setAdapter(loonAdapter);
		loonlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list, View view,
					int position, long id) {
				loonAdapter.setSelectPosition(position);
				// The TextView text is what bundleDate saves, so these strings become the stored
				// values; row 5 stores 0.
				if (position == 0) {
					tv_total_energy_consume.setText("12.00");
				} else if (position == 1) {
					tv_total_energy_consume.setText("10.00");
				} else if (position == 2) {
					tv_total_energy_consume.setText("3.00");
				} else if (position == 3) {
					tv_total_energy_consume.setText("1.80");
				} else if (position == 4) {
					tv_total_energy_consume.setText("1.60");
				} else if (position == 5) {
					tv_total_energy_consume.setText("0");
				}
				loonAdapter.notifyDataSetChanged();
			}

		});

		// All seven columns are read once here, and only the one matching type is used.
		Cursor cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
		cu.moveToNext();
		braekfastNum = cu.getDouble(1);
		luchNum = cu.getDouble(2);
		dinnerNum = cu.getDouble(3);
		Fruitnum = cu.getDouble(4);
		DrinkNum = cu.getDouble(5);
		RelaxNum = cu.getDouble(6);
		OtherNum = cu.getDouble(7);
		cu.close();
		// The starting intent must carry extras holding an int "type"; getExtras() returns null
		// when there are none.
		type = this.getIntent().getExtras().getInt("type");
		// A type outside these seven codes leaves the layout's default text and selects no row.
		if (type == 5) {
			tv_total_energy_consume.setText(String.format("%.2f", braekfastNum));
			setCurrentLocaiton(braekfastNum);
		} else if (type == 6) {
			tv_total_energy_consume.setText(String.format("%.2f", luchNum));
			setCurrentLocaiton(luchNum);
		} else if (type == 7) {
			tv_total_energy_consume.setText(String.format("%.2f", dinnerNum));
			setCurrentLocaiton(dinnerNum);
		} else if (type == 1) {
			tv_total_energy_consume.setText(String.format("%.2f", Fruitnum));
			setCurrentLocaiton(Fruitnum);
		} else if (type == 2) {
			tv_total_energy_consume.setText(String.format("%.2f", DrinkNum));
			setCurrentLocaiton(DrinkNum);
		} else if (type == 3) {
			tv_total_energy_consume.setText(String.format("%.2f", RelaxNum));
			setCurrentLocaiton(RelaxNum);
		} else if (type == 4) {
			tv_total_energy_consume.setText(String.format("%.2f", OtherNum));
			setCurrentLocaiton(OtherNum);
		}

	}

	/**
	 * Uses exact double equality, so only a value equal to a preset selects a row: 1.8 selects row
	 * 3, while 2.5 matches nothing and leaves the adapter's selection as it was.
	 */
	public void setCurrentLocaiton(double num) {
		if (num == 0) {
			loonAdapter.setSelectPosition(5);
		} else if (num == 1.6) {
			loonAdapter.setSelectPosition(4);
		} else if (num == 1.8) {
			loonAdapter.setSelectPosition(3);
		} else if (num == 3) {
			loonAdapter.setSelectPosition(2);
		} else if (num == 10) {
			loonAdapter.setSelectPosition(1);
		} else if (num == 12) {
			loonAdapter.setSelectPosition(0);
		}
	}

	/**
	 * Builds one map per title with keys TITLE and CONTEXT, pairing Title[i] with Con[i]; both
	 * arrays have six entries.
	 */
	private ArrayList<HashMap<String, Object>> getDate() {
		HashMap<String, Object> map = null;
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < Title.length; i++) {
			map = new HashMap<String, Object>();
			map.put("TITLE", Title[i]);
			map.put("CONTEXT", Con[i]);
			listItem.add(map);
		}
		return listItem;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			bundleDate();
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the value is saved and the result set before finishing; other
		// keys get the default handling.
		boolean f = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			bundleDate();
			f = true;
		} else {
			f = super.onKeyDown(keyCode, event);
		}
		return f;
	}

	/**
	 * Writes the TextView text, exactly as displayed, into the column chosen by type; an unmatched
	 * type writes nothing but still returns RESULT_OK, which FruitInstakeActivity answers by
	 * requerying.
	 */
	public void bundleDate() {
		if (type == 5) {
			LoonInstakeDB.updatebrLoon(getApplicationContext(), tv_total_energy_consume.getText().toString());
		} else if (type == 6) {
			LoonInstakeDB.updateluLoon(getApplicationContext(), tv_total_energy_consume.getText().toString());
		} else if (type == 7) {
			LoonInstakeDB.updatedinLoon(getApplicationContext(), tv_total_energy_consume.getText().toString());
		} else if (type == 1) {
			LoonInstakeDB.updatefruitLoon(getApplicationContext(), tv_total_energy_consume.getText().toString());
		} else if (type == 2) {
			LoonInstakeDB.updatedrinkLoon(getApplicationContext(), tv_total_energy_consume.getText().toString());
		} else if (type == 3) {
			LoonInstakeDB.updaterelaxLoon(getApplicationContext(), tv_total_energy_consume.getText().toString());
		} else if (type == 4) {
			LoonInstakeDB.updateotherLoon(getApplicationContext(), tv_total_energy_consume.getText().toString());
		}
		setResult(RESULT_OK);
		finish();
	}
}
