/*
 * Shows relaxation food intake items in a list sized to fit its content, with a total that a value
 * from a separate entry screen can replace. onCreate opens a cursor from LoonInstakeDB and starts
 * a worker that loads the items through InstakeDataUtil. The worker then builds the adapter on the
 * UI thread from the total view and the cursor's column 6. When the entry screen returns
 * RESULT_OK, the cursor is reopened and the adapter's Loon value decides what the total shows.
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

import java.util.ArrayList;

public class RelaxtionFoodInstakeActivity extends Activity implements View.OnClickListener
{
	private TextView tv_total_energy_consume;
	private TextView title;
	private TextView title_small;
	private DrinkEnergyInstakeAdapter fruitEnergyInstakeAdapter;
	private ArrayList<DrinkEntity> arrayList;
	private ListView FruitList;

	double BreakNum;
	double LunchNum;
	double DinnerNum;
	double OtherNum;
	double DrinkNum;
	double FruitNum;
	int oldPosition = -1;
	Cursor cu;
	double tv_in_dr_num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_energy_fruit);
		// The cursor is moved to its first row and kept open. Column 6 is read from it later, and
		// it is closed by the return button or at destroy, or replaced after a result.
		cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
		cu.moveToNext();
		title = (TextView) findViewById(R.id.base_title);
		title.setText(R.string.tv_relaxtion_food_energy_instake_title);
		title_small = (TextView) findViewById(R.id.title_small);
		title_small.setText(R.string.tv_small_title_relaxtion);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		findViewById(R.id.tv_energy_item).setOnClickListener(this);
		findViewById(R.id.img_return).setOnClickListener(this);
		FruitList = (ListView) findViewById(R.id.listview_energy_instake_fruit);
		new Thread(run).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_return:
			cu.close();
			this.finish();
			break;
		case R.id.tv_energy_item:
			Intent intent = new Intent(this, LoonEnergyIntakeActivity.class);
			// onActivityResult checks for type 3 and request code 205.
			intent.putExtra("type", 3);
			startActivityForResult(intent, 205);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 205)
		{
			if (resultCode == RESULT_OK)
			{
				// The old cursor is closed before the new query, so only one cursor stays open.
				// The fresh column 6 value is then stored on the adapter.
				cu.close();
				cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
				cu.moveToNext();
				fruitEnergyInstakeAdapter.Loon = cu.getDouble(6);
				// A zero value shows the adapter's own gross sum. Any other value is shown in its
				// place, formatted the same way and followed by a fixed suffix.
				if (fruitEnergyInstakeAdapter.Loon == 0)
				{
					tv_total_energy_consume.setText(fruitEnergyInstakeAdapter.df.format(fruitEnergyInstakeAdapter.gross));
				}
				else
				{
					tv_total_energy_consume.setText(fruitEnergyInstakeAdapter.df.format(fruitEnergyInstakeAdapter.Loon) + "(懒人模式)");
				}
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

	Runnable run = new Runnable()
	{
		@Override
		public void run()
		{
			arrayList = InstakeDataUtil.findRelaxtionName(RelaxtionFoodInstakeActivity.this);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Runs on the UI thread because the adapter binds views and the list is then
					// resized to its rows.
					fruitEnergyInstakeAdapter = new DrinkEnergyInstakeAdapter(getLayoutInflater(), arrayList, tv_total_energy_consume, 6, cu.getDouble(6));
					FruitList.setAdapter(fruitEnergyInstakeAdapter);
					setListViewHeight(FruitList);
					FruitList.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{

						@Override
						public void onItemClick(AdapterView<?> list, View view, int position, long id)
						{
						}
					});
				}
			});
		}
	};

	/**
	 * Gives the list a fixed height equal to all its rows plus the dividers between them. For
	 * example, three rows of 50 px with 2 px dividers give 150 + 2*2 = 154 px. With no rows the
	 * sum is 0 and the divider term is minus one divider.
	 */
	public void setListViewHeight(ListView listview)
	{
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null)
		{
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++)
			{
				View listItem = listAdapter.getView(i, null, listview);
				// measure(0, 0) passes unspecified specs, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			params.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
			listview.setLayoutParams(params);
		}
	}

}
