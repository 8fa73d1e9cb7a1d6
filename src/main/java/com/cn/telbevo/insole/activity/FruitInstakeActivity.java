/*
 * Shows the fruit list and the fruit energy total, with a shortcut to choose a preset value
 * instead. Fruit entries load on a background thread, and the adapter is built on the UI thread
 * with the total TextView and column 4 of the first LoonInstakeDB row. The cursor field cu stays
 * open from onCreate until return or destruction so that column can be reread. After
 * LoonEnergyIntakeActivity, started with type 1, returns OK, the cursor is requeried and the
 * display switches between the adapter's gross and the preset. getinFruitEnerty sums stored fruit
 * energy on its own, apart from the list.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.adapter.FruitEnergyInstakeAdapter;
import com.cn.quasafen.noopsycheshoes.db.FruitInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.LoonInstakeDB;
import com.cn.quasafen.noopsycheshoes.entity.FruitEntity;
import com.cn.quasafen.noopsycheshoes.util.InstakeDataUtil;

import java.util.ArrayList;

public class FruitInstakeActivity extends Activity implements View.OnClickListener {

	private TextView tv_total_energy_consume;
	private FruitEnergyInstakeAdapter fruitEnergyInstakeAdapter;
	private ListView FruitList;
	private ArrayList<FruitEntity> arrayList;
	private TextView tv_energy_item;
	int oldPosition = -1;
	/**
	 * Positioned on the first LoonInstakeDB row; column 4 is the fruit column that
	 * LoonEnergyIntakeActivity updates for type 1.
	 */
	Cursor cu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_energy_fruit);
		cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
		cu.moveToNext();
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		tv_energy_item = (TextView) findViewById(R.id.tv_energy_item);
		tv_energy_item.setOnClickListener(this);
		findViewById(R.id.img_return).setOnClickListener(this);
		FruitList = (ListView) findViewById(R.id.listview_energy_instake_fruit);
		// Reading fruit names runs off the UI thread, and views are touched only inside
		// runOnUiThread.
		new Thread(run).start();

	}

	Runnable run = new Runnable() {

		@Override
		public void run() {
			arrayList = InstakeDataUtil.findFruitName(FruitInstakeActivity.this);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The adapter receives the total TextView and the current fruit preset from
					// column 4.
					fruitEnergyInstakeAdapter = new FruitEnergyInstakeAdapter(
							getLayoutInflater(),
							arrayList,
							tv_total_energy_consume, 4,
							cu.getDouble(4));
					FruitList.setAdapter(fruitEnergyInstakeAdapter);
					// Must follow setAdapter, because the height is computed from the adapter's
					// rows.
					setListViewHeight(FruitList);
					FruitList
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> list,
										View view, int position, long id) {

								}
							});
				}
			});
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			cu.close();
			finish();
			break;
		case R.id.tv_energy_item:
			Intent intent = new Intent(FruitInstakeActivity.this,
					LoonEnergyIntakeActivity.class);
			intent.putExtra("type", 1);
			// Request code 203 is matched in onActivityResult.
			startActivityForResult(intent, 203);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 203) {
			if (resultCode == Activity.RESULT_OK) {
				// The open cursor was read before the preset changed, so it is closed and
				// requeried to pick up the new column 4.
				cu.close();
				cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
				cu.moveToNext();
				fruitEnergyInstakeAdapter.Loon = cu.getDouble(4);
				// A preset of 0 matches the "无" row of the picker, so the adapter's gross is
				// shown; any other preset replaces it and gets the "(懒人模式)" suffix.
				if (fruitEnergyInstakeAdapter.Loon == 0) {
					tv_total_energy_consume.setText(fruitEnergyInstakeAdapter.df
							.format(fruitEnergyInstakeAdapter.gross));
				} else {
					tv_total_energy_consume
							.setText(fruitEnergyInstakeAdapter.df
									.format(fruitEnergyInstakeAdapter.Loon)
									+ "(懒人模式)");
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Releases the cursor kept open for the life of the activity.
		cu.close();
		super.onDestroy();
	}

	public double getinFruitEnerty() {
		double FruitEnerty = 0;
		Cursor c = FruitInstakeDB.queryFruit(getApplicationContext());
		while (c.moveToNext()) {
			// Energy is stored as text in column 3 and counts per 100 units of column 4, so heat
			// 52 with number 150 adds 78; a non-numeric string makes parseDouble throw
			// NumberFormatException.
			double heat = Double.parseDouble(c.getString(3));
			int number = c.getInt(4);
			FruitEnerty += (number * heat / 100);
		}
		c.close();
		return FruitEnerty;
	}

	/**
	 * Same full-height sizing as in EnergyIntakeActivity: row heights plus one divider between
	 * each pair of rows.
	 */
	public void setListViewHeight(ListView listview) {
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listview);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			params.height = (totalHeight + listview.getDividerHeight()
					* (listAdapter.getCount() - 1));
			listview.setLayoutParams(params);
		}
	}
}
