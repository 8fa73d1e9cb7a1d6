/*
 * Shows the drink intake list and its energy total, together with a value taken from column 5 of
 * the first LoonInstakeDB row. onCreate opens a cursor on that table, then a worker thread loads
 * the drink entries. The UI thread then builds DrinkEnergyInstakeAdapter with that value and sizes
 * the list to fit all its items. The header item opens LoonEnergyIntakeActivity. When that returns
 * OK, the cursor is reopened and the total shows the adapter's gross if the new value is zero, or
 * the value tagged 懒人模式 otherwise.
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
import com.cn.quasafen.noopsycheshoes.adapter.DrinkEnergyInstakeAdapter;
import com.cn.quasafen.noopsycheshoes.db.LoonInstakeDB;
import com.cn.quasafen.noopsycheshoes.entity.DrinkEntity;
import com.cn.quasafen.noopsycheshoes.util.InstakeDataUtil;
import com.cn.telbevo.application.ShoesApplication;

import java.util.ArrayList;

public class DrinkInstakeActivity extends Activity implements View.OnClickListener {

	private ListView FruitList;
	private ShoesApplication application;
	private TextView tv_total_energy_consume;
	int oldPosition = -1;
	double tv_in_dr_num = 0;
	private TextView title;
	private ArrayList<DrinkEntity> arrayList;
	/**
	 * Open from onCreate until return or onDestroy; after each OK result for request 204 it is
	 * replaced rather than reused.
	 */
	Cursor cu;
	private TextView smallTitle;
	private DrinkEnergyInstakeAdapter drinkEnergyInstakeAdapter;
	double DinnerNum;
	double BreakNum;
	double LunchNum;
	double FruitNum;
	double RelaxNum;
	double OtherNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_energy_fruit);
		application = (ShoesApplication) getApplication();
		cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
		// moveToNext from before the first row lands on the first row; the table must have one, or
		// getDouble(5) fails later.
		cu.moveToNext();

		arrayList = InstakeDataUtil.findDrinkName(getApplicationContext());
		title = (TextView) findViewById(R.id.base_title);
		title.setText(R.string.tv_drink_energy_instake_title);
		smallTitle = (TextView) findViewById(R.id.title_small);
		smallTitle.setText(R.string.tv_small_title_drink);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		findViewById(R.id.tv_energy_item).setOnClickListener(this);
		findViewById(R.id.img_return).setOnClickListener(this);

		FruitList = (ListView) findViewById(R.id.listview_energy_instake_fruit);

		// 异步加载数据
		new Thread(run).start();

	}

	Runnable run = new Runnable() {
		public void run() {
			// 获取集合
			arrayList = InstakeDataUtil.findDrinkName(DrinkInstakeActivity.this);
			runOnUiThread(new Runnable() {
				public void run() {
					drinkEnergyInstakeAdapter = new DrinkEnergyInstakeAdapter(
							getLayoutInflater(), arrayList,
							tv_total_energy_consume, 5, cu.getDouble(5));
					FruitList.setAdapter(drinkEnergyInstakeAdapter);
					setListViewHeight(FruitList);
					FruitList
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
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
			Intent intent = new Intent(DrinkInstakeActivity.this,
					LoonEnergyIntakeActivity.class);
			// LoonEnergyIntakeActivity is passed type 2, and request code 204 is the one
			// onActivityResult checks.
			intent.putExtra("type", 2);
			startActivityForResult(intent, 204);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode==204 && resultCode==RESULT_OK){
			// The old cursor is closed before the new query, so only one stays open.
			cu.close();
			cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
			cu.moveToNext();
			// Loon is written into the adapter first, and the shown text is then chosen from the
			// adapter's fields.
			drinkEnergyInstakeAdapter.Loon = cu.getDouble(5);
			if(drinkEnergyInstakeAdapter.Loon==0)
				tv_total_energy_consume.setText(drinkEnergyInstakeAdapter.df.format(drinkEnergyInstakeAdapter.gross));
			else
				tv_total_energy_consume.setText(drinkEnergyInstakeAdapter.df.format(drinkEnergyInstakeAdapter.Loon) + "(懒人模式)");
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		cu.close();
		super.onDestroy();
	}

	/**
	 * Sets the list's height to the sum of every item's measured height plus the dividers between
	 * items, so the list is tall enough to show all of them. Example: 3 items of 100 px with 2 px
	 * dividers give 300 + 2*2 = 304.
	 */
	public void setListViewHeight(ListView listview) {
		ListAdapter listAdapter = listview.getAdapter();
		// Without an adapter, the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listview);
			// measure(0, 0) passes MeasureSpec UNSPECIFIED for both sides, so each item reports
			// its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
		listview.setLayoutParams(params);
	}

}
