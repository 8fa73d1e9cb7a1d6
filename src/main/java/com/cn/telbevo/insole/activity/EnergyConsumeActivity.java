/*
 * Shows today's total energy consumption above a two-row menu of consumption categories. On create
 * and again on every start, setnum adds columns 8 to 11 of the first TypeTotalNumDB row to column
 * 12 of the first ExpertDB row. It writes the sum into today's TotalNumDB record, adding that
 * record first when the date query finds none, and shows it with five decimals. Tapping the first
 * row only moves the adapter's selection, and tapping the second opens RelaxtionConsumeActivity.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.adapter.EnergyConsumeAdapter;
import com.cn.quasafen.noopsycheshoes.db.ExpertDB;
import com.cn.quasafen.noopsycheshoes.db.TotalNumDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;
import com.cn.telbevo.application.ShoesApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EnergyConsumeActivity extends Activity implements
		View.OnClickListener {
	private TextView tv_total_energy_consume;
	private Context context = EnergyConsumeActivity.this;
	private EnergyConsumeAdapter energyAdapter;
	private ListView EnergyConsumeList;
	private List<String> Data;
	private ShoesApplication application;
	String strTime;
	DecimalFormat df;
	private LayoutInflater mInflater;
	/**
	 * Reset at the start of each setnum so repeated calls do not add up across refreshes.
	 */
	double out_total_num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		df = new DecimalFormat("0.00000");
		setContentView(R.layout.activity_energy_consume);
		application = (ShoesApplication) getApplication();
		initData();
		findViewById(R.id.img_return).setOnClickListener(this);
		tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
		EnergyConsumeList = (ListView) findViewById(R.id.lv_energy_consume);
		energyAdapter = new EnergyConsumeAdapter(mInflater, this, Data);
		EnergyConsumeList.setAdapter(energyAdapter);
		EnergyConsumeList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> list, View view,
							int position, long id) {
						// Row 0 only redraws with the selection moved, row 1 opens another
						// activity, and any other position does nothing.
						if (position == 0) {

							energyAdapter.setSelectPosition(position);
							energyAdapter.notifyDataSetChanged();

						} else if (position == 1) {
							Intent i = new Intent();
							i.setClass(context, RelaxtionConsumeActivity.class);
							EnergyConsumeList.getContext().startActivity(i);
						}
					}

				});
		setnum();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This also runs right after onCreate, so the first launch computes twice; later calls
		// refresh the total each time the activity becomes visible again.
		setnum();
	}

	public void setnum() {
		out_total_num = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		// The yyyy-MM-dd string is used both to look up and to create today's totals record.
		strTime = formatter.format(curDate);// 格式化日期
		Cursor cu = TotalNumDB.queryinTotalNum(this, strTime);
		Cursor cu_all = TypeTotalNumDB.queryTotalNumAll(this);
		cu_all.moveToNext();
		// The cursor is on its first row after moveToNext; for example, columns 8 to 11 holding
		// 1.0, 2.0, 0.5 and 0.5 give 4.0, and an expert column 12 of 1.0 makes 5.0, shown as
		// 5.00000.
		for (int i = 0; i < 4; i++) {
			out_total_num = out_total_num + cu_all.getDouble(i + 8);
		}
		Cursor cu_expertDB = ExpertDB.queryexpretAll(this);
		cu_expertDB.moveToNext();
		out_total_num = out_total_num + cu_expertDB.getDouble(12);

		// An empty result means there is no record for today, so one is added with intake 0 before
		// the update; a failed insert is only logged and the update still runs.
		if (cu.getCount() == 0) {
			try {
				TotalNumDB.addTotalNum(this, 0, out_total_num, strTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		TotalNumDB.updateOutTotalNum(this, out_total_num);
		tv_total_energy_consume.setText(df.format(out_total_num));
		cu.close();
		cu_all.close();
		cu_expertDB.close();
	}

	public List<String> initData() {
		Data = new ArrayList<String>();
		Data.add("运动类消耗");
		Data.add("休闲类消耗");
		return Data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			finish();
			break;

		}
	}

}
