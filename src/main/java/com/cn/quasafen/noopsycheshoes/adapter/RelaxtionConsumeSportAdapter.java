/*
 * Shows a list of category titles, each with a nested list of entries that is visible only on the
 * selected row. Each getView call looks up the entries for that row's title through
 * InstakeDataUtil.findRelaxtionConsumeName and wraps them in a new
 * SecondRelaxtionconsumeSportAdapter. It then attaches that adapter to the inner ListView and sets
 * the ListView's height to the total height of its rows, so all of them fit inside the outer row.
 * setSelectPosition chooses the open row, and a negative index means none.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.RelaxtionConsumeEntity;
import com.cn.quasafen.noopsycheshoes.util.InstakeDataUtil;

import java.util.ArrayList;
import java.util.List;

public class RelaxtionConsumeSportAdapter extends BaseAdapter {
	private SecondRelaxtionconsumeSportAdapter secondRelaxtionconsumeSportAdapter;
	private LayoutInflater inflater;
	private Context context;
	private List<String> list;
	private ArrayList<ArrayList<RelaxtionConsumeEntity>> arrayList;

	public RelaxtionConsumeSportAdapter(LayoutInflater inflater,
			Context context, List<String> data) {
		this.inflater = inflater;
		this.context = context;
		this.list = data;

	}
	int oldPosition = -1;
	public void setSelectPosition(int positon) {
		if (positon < 0) {
			oldPosition = -1;
		} else {
			oldPosition = positon;
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// arrayList is rebuilt with one element on every bind, so the lookup runs again each time
		// a row is shown.
		arrayList = new ArrayList<ArrayList<RelaxtionConsumeEntity>>();
		arrayList.add(InstakeDataUtil.findRelaxtionConsumeName(context, list.get(position)));
		// Both branches pass the single element at index 0, since at position 0 get(position) is
		// also get(0).
		if (position == 0) {
			secondRelaxtionconsumeSportAdapter = new SecondRelaxtionconsumeSportAdapter(
					inflater, context, arrayList.get(position));
		} else {
			secondRelaxtionconsumeSportAdapter = new SecondRelaxtionconsumeSportAdapter(
					inflater, context, arrayList.get(0));
		}
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_count_time_sport_item, null);
			holder = new ViewHolder();
			holder.tvTimeTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder._listview = (ListView) convertView
					.findViewById(R.id.count_time_sport_listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvTimeTitle.setText(list.get(position).toString());
		// Visibility is set in both branches so a recycled row does not keep the open or closed
		// state of its earlier position.
		if (position == oldPosition) {

			Log.e("TAG", "=============" + oldPosition + "--------" + position);
			holder._listview.setVisibility(View.VISIBLE);
		} else {
			Log.e("TAG", "====++++++===" + oldPosition);
			holder._listview.setVisibility(View.GONE);

		}

		holder._listview.setAdapter(secondRelaxtionconsumeSportAdapter);
		// The height is set after the adapter, because setListViewHeight measures rows through
		// listview.getAdapter().
		setListViewHeight(holder._listview);
		holder._listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
		return convertView;
	}

	/**
	 * Builds every row fresh, measures it with no size limit and adds up the heights, plus one
	 * divider between each pair. For example, three rows of 40px with 2px dividers give 120 + 2 *
	 * 2 = 124.
	 */
	public void setListViewHeight(ListView listview) {
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listview);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight
				+ (listview.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listview.setLayoutParams(params);
	}

	class ViewHolder {
		private TextView tvTimeTitle;
		private ListView _listview;
	}
}
