/*
 * Feeds a grid menu from maps that hold an ItemText label and an ItemImage drawable resource id.
 * Each cell shows the text and the image. getItemId returns that resource id rather than the
 * position.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MainGridViewAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> memuList;
	private Context context;

	public MainGridViewAdapter(Context context, ArrayList<HashMap<String, Object>> memuList) {

		this.memuList = memuList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so the adapter needs a non-null list.
		return memuList.size();
	}

	@Override
	public Object getItem(int position) {
		return memuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ItemImage value is turned into text and parsed, so it must be a whole number. A
		// missing key gives "null" and throws NumberFormatException.
		return Long.parseLong(memuList.get(position).get("ItemImage") + "");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.meunitem, null);
			holder = new MyHolder();

			holder.tv = (TextView) convertView.findViewById(R.id.ItemText);
			holder.iv = (ImageView) convertView.findViewById(R.id.ItemImage);

			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		holder.tv.setText((String) memuList.get(position).get("ItemText"));
		// The same value is parsed as an int here, so it must also fit in int range.
		holder.iv.setImageResource(Integer.parseInt(memuList.get(position).get(
				"ItemImage")
				+ ""));
		return convertView;
	}

	class MyHolder {
		private TextView tv;
		private ImageView iv;
	}
}
