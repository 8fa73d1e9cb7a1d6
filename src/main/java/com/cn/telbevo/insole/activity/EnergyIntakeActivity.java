/*
 * Lists seven intake categories and shows today's total energy intake beneath them. setnum runs on
 * create and on every start. For each category it takes the LoonInstakeDB value when that value is
 * nonzero and the TypeTotalNumDB value otherwise, then sums the seven. It stores the sum as
 * today's intake total, adding a record for today first when none exists, and displays it with
 * five decimals. Tapping a row opens that category's entry screen; the three meal rows share
 * BreakfastInstakeActivity and are told apart by a "time" extra of 5, 6 or 7.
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
import com.cn.quasafen.noopsycheshoes.adapter.EnergyAdapter;
import com.cn.quasafen.noopsycheshoes.db.LoonInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.TotalNumDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnergyIntakeActivity extends Activity implements
		View.OnClickListener {
	private TextView tv_total_energy_consume;
	private EnergyAdapter energyAdapter;
	private ListView EnergyIntakeListview;
	/**
	 * Filled by getData, which appends, so getData must run only once per instance or the labels
	 * repeat.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Row positions, in the same order as the labels added in getData.
	 */
	private static final int BREAKFAST = 0;
	private static final int LUNCH = 1;
	private static final int DINNER = 2;
	private static final int FRUIT = 3;
	private static final int DRINK = 4;
	private static final int FOOD = 5;
	private static final int OTHER = 6;
	/**
	 * One value per category, indexed like the position constants; holds the figures chosen by the
	 * latest setnum.
	 */
	double[] data = new double[7];
	private String strTime;
	DecimalFormat df;
	double in_total_num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_energy_intake);
		df = new DecimalFormat("0.00000");
		findViewById(R.id.img_return).setOnClickListener(this);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		EnergyIntakeListview = (ListView) findViewById(R.id.lv_energy_intake);
		energyAdapter = new EnergyAdapter(getLayoutInflater(), this, getData());
		EnergyIntakeListview.setAdapter(energyAdapter);
		setListViewHeight(EnergyIntakeListview);
		EnergyIntakeListview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> vlist, View view,
							int position, long id) {
						if (position == BREAKFAST) {
							Intent breakfast = new Intent(
									EnergyIntakeActivity.this,
									BreakfastInstakeActivity.class);
							// The meal codes 5, 6 and 7 are the same numbers
							// LoonEnergyIntakeActivity uses as its type for breakfast, lunch and
							// dinner.
							breakfast.putExtra("time", 5);
							startActivity(breakfast);
						}
						if (position == LUNCH) {
							Intent lunch = new Intent(
									EnergyIntakeActivity.this,
									BreakfastInstakeActivity.class);
							lunch.putExtra("time", 6);
							startActivity(lunch);
						}
						if (position == DINNER) {
							Intent dinner = new Intent(
									EnergyIntakeActivity.this,
									BreakfastInstakeActivity.class);
							dinner.putExtra("time", 7);
							startActivity(dinner);
						}
						if (position == FRUIT) {
							Intent fruit = new Intent(EnergyIntakeActivity.this,
									FruitInstakeActivity.class);
							startActivity(fruit);
						}
						if (position == DRINK) {
							Intent drink = new Intent(EnergyIntakeActivity.this,
									DrinkInstakeActivity.class);
							startActivity(drink);
						}
						if (position == FOOD) {
							Intent relaxtion = new Intent(
									EnergyIntakeActivity.this,
									RelaxtionFoodInstakeActivity.class);
							startActivity(relaxtion);
						}
						if (position == OTHER) {
							Intent intent = new Intent(
									EnergyIntakeActivity.this,
									OtherInstakeActivity.class);
							startActivity(intent);
						}
					}

				});
		setnum();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Recomputes whenever the activity returns to view, which picks up preset values written
		// meanwhile by LoonEnergyIntakeActivity.
		setnum();
	}

	public void setnum() {
		in_total_num = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		strTime = formatter.format(curDate);// 格式化日期
		Cursor cu = TotalNumDB.queryinTotalNum(this, strTime);
		Cursor cu_loon = LoonInstakeDB.queryLoonAll(this);
		Cursor cu_all = TypeTotalNumDB.queryTotalNumAll(this);
		// Both cursors are read only at their first row; columns 1 to 7 map to data indices 0 to
		// 6.
		cu_all.moveToNext();
		//加载时如果用户没有有三餐的卡路里，则将默认卡路里给数据
		cu_loon.moveToNext();
		for (int i = 0; i < data.length; i++) {
			// A nonzero preset overrides the stored total for its category: a breakfast preset of
			// 12.0 is used as is, while a lunch preset of 0 falls back to column 2 of the type
			// totals.
			if (cu_loon.getDouble(i + 1) != 0.0) {
				data[i] = cu_loon.getDouble(i + 1);
			} else {
				data[i] = cu_all.getDouble(i + 1);
			}
		}
		for (int i = 0; i < data.length; i++) {
			in_total_num = in_total_num + data[i];
		}

		// With no row for today, one is inserted with this sum as intake and 0 consumption, and
		// the update below then sets the intake again; an insert failure is only logged.
		if (cu.getCount() == 0) {
			try {
				TotalNumDB.addTotalNum(this, in_total_num, 0, strTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		TotalNumDB.updateInTotalNum(this, in_total_num);
		tv_total_energy_consume.setText(df.format(in_total_num));
		cu.close();
		cu_all.close();
		cu_loon.close();
	}

	private List<String> getData() {
		list.add("早餐");
		list.add("午餐");
		list.add("晚餐");
		list.add("水果");
		list.add("饮料乳类");
		list.add("休闲食品");
		list.add("其他");
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;

		}
	}

	public void getInstakeNum() {
		TypeTotalNumDB.queryTotalNumAll(getApplicationContext());
	}

	/**
	 * Sums each row's measured height plus the dividers between rows, so seven 100px rows with 2px
	 * dividers give 712px; fixing the list to that height lets every row fit without the list
	 * scrolling.
	 */
	public void setListViewHeight(ListView listview) {
		ListAdapter listAdapter = listview.getAdapter();
		// Nothing changes when no adapter is set yet.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listview);
				// measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 for both axes, so each
				// row reports its natural height.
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
