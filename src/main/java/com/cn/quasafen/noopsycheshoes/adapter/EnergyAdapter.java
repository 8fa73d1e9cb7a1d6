/*
 * Lists plain strings, one per row, in the energy_listview_item layout; each row shows the string
 * at its position.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;

import java.util.List;

/**
 * 能量摄入的餐次列表（早餐…其他），点击由列表按位置处理
 */
public class EnergyAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater mInflater;

	public EnergyAdapter(LayoutInflater mInflater, Context context, List<String> list) {
		this.mInflater = mInflater;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives a count of zero instead of failing.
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
		TextView tvTitle;
		// Only a null convertView is inflated; a recycled row is reused as is, and the title view
		// is looked up again on every call because no holder is stored.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.energy_listview_item, null);
		}
		tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		tvTitle.setText(list.get(position));
		return convertView;
	}
}
