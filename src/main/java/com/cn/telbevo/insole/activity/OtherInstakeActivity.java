/*
 * Screen listing the energy of "other" foods. onCreate opens a cursor on LoonInstakeDB and moves
 * it to the first row, then a background thread loads the food names and posts adapter creation to
 * the UI thread, passing column 7 of that row. Tapping the energy item opens
 * LoonEnergyIntakeActivity with type 4 under request code 206. On a successful return the cursor
 * is reopened and the total shows either the adapter's gross sum or the column-7 value marked
 * "(懒人模式)". The cursor stays open for the whole life of the screen and is closed on return and on
 * destroy.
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
import com.cn.quasafen.noopsycheshoes.db.LoonInstakeDB;
import com.cn.quasafen.noopsycheshoes.entity.FruitEntity;
import com.cn.quasafen.noopsycheshoes.util.InstakeDataUtil;
import com.cn.telbevo.application.ShoesApplication;

import java.util.ArrayList;

public class OtherInstakeActivity extends Activity implements
		View.OnClickListener
{
	// 对应的果实名称
	private ListView FruitList;
	private TextView title, smallTitle;
	// 果实能量表
	private ArrayList<FruitEntity> arrayList;
	private FruitEnergyInstakeAdapter fruitEnergyInstakeAdapter;
	// 总热量
	private TextView tv_total_energy_consume;
	int oldPosition = -1;
	/** 各个标签对应的热量 */
	double BreakNum, LunchNum, DinnerNum, RelaxNum, FruitNum, DrinkNum,
			tv_in_ot_num = 0;
	Cursor cu;
	private ShoesApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_energy_fruit);
		application = (ShoesApplication) getApplication();
		arrayList = InstakeDataUtil.findOtherName(getApplicationContext());
		cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
		// Moves to the first row; every later getDouble(7) reads this row.
		cu.moveToNext();
		title = (TextView) findViewById(R.id.base_title);
		title.setText(R.string.tv_other_food_energy_instake_title);
		smallTitle = (TextView) findViewById(R.id.title_small);
		smallTitle.setText(R.string.tv_small_title_other);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		findViewById(R.id.tv_energy_item).setOnClickListener(this);
		findViewById(R.id.img_return).setOnClickListener(this);
		FruitList = (ListView) findViewById(R.id.listview_energy_instake_fruit);
		// The name lookup runs off the main thread, and only view work is posted back with
		// runOnUiThread.
		new Thread(run).start();
	}
	Runnable run = new Runnable()
	{
		@Override
		public void run()
		{
			arrayList = InstakeDataUtil
					.findOtherName(OtherInstakeActivity.this);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Built on the UI thread from the open cursor, so the cursor must not be
					// closed before this runs.
					fruitEnergyInstakeAdapter = new FruitEnergyInstakeAdapter(
							getLayoutInflater(), arrayList,
							tv_total_energy_consume, 7,
							cu.getDouble(7));
					FruitList.setAdapter(fruitEnergyInstakeAdapter);
					// Called after setAdapter, because the height helper returns early when there
					// is no adapter.
					setListViewHeight(FruitList);
					FruitList.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id)
						{
						}
					});
				}
			});
		}
	};
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_return:
			cu.close();
			finish();
			break;
		case R.id.tv_energy_item:
			Intent intent = new Intent(this, LoonEnergyIntakeActivity.class);
			intent.putExtra("type", 4);
			startActivityForResult(intent, 206);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK result from the screen started with 206 reloads the value; a cancelled return
		// leaves the total as it was.
		if (requestCode == 206 && resultCode == Activity.RESULT_OK)
		{
			cu.close();
			cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
			cu.moveToNext();
			fruitEnergyInstakeAdapter.Loon = cu.getDouble(7);
			// Zero means no value was entered in the other screen, so the adapter's own gross
			// total is shown instead.
			if (fruitEnergyInstakeAdapter.Loon == 0)
			{
				tv_total_energy_consume.setText(""
						+ fruitEnergyInstakeAdapter.df
								.format(fruitEnergyInstakeAdapter.gross));
			} else
			{
				tv_total_energy_consume.setText(""
						+ fruitEnergyInstakeAdapter.df
								.format(fruitEnergyInstakeAdapter.Loon)
						+ "(懒人模式)");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy()
	{
		cu.close();
		super.onDestroy();
	}
	/** ListView自适应高度 */
	public void setListViewHeight(ListView listview)
	{
		// Makes the list as tall as all its rows so it can sit inside a scrolling parent; for
		// example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, listview);
			// Measuring with zero specs lets each row take its natural, unconstrained size before
			// the heights are added.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
		listview.setLayoutParams(params);
	}
}
