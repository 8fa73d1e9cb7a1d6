/*
 * Shows rows of a title and text taken from maps, with a check image shown on at most one row.
 * setSelectPosition stores the chosen index, and any negative index means no row. getView shows
 * the image only where the position equals that index, so the list must be redrawn after a change
 * for the mark to move.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LoonAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<HashMap<String, Object>> list;
	// 这个首先放在这个里面，记得赋值
	int currnetposition = -1;

	public LoonAdapter(LayoutInflater inflater, Context context,
			ArrayList<HashMap<String, Object>> list) {
		this.mInflater = inflater;
		this.context = context;
		this.list = list;

	}

	/**
	 * A negative input is stored as -1, which matches no position. For example,
	 * setSelectPosition(-5) hides every check image.
	 */
	public void setSelectPosition(int positon) {
		if (positon < 0) {
			currnetposition = -1;
		} else {
			currnetposition = positon;
		}
	}

	private Context context;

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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.loon_item,
					null);
			holder = new ViewHolder();
			holder.tvTile = (TextView) convertView.findViewById(R.id.tvTile);
			holder.tvContext = (TextView) convertView
					.findViewById(R.id.tvContext);
			holder.ivRight = (ImageView) convertView
					.findViewById(R.id.is_function_pedometer_checked);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 根据当前的position的下标 和之前设定的 进行判定 显示or隐藏
		if (position == currnetposition) {

			Log.e("TAG", "=============" + currnetposition + "--------"
					+ position);
			holder.ivRight.setVisibility(View.VISIBLE);
		} else {
			Log.e("TAG", "====++++++===" + currnetposition);
			holder.ivRight.setVisibility(View.GONE);
		}
		// Each map must hold TITLE and CONTEXT entries; a missing key returns null and toString
		// throws.
		holder.tvTile.setText(list.get(position).get("TITLE").toString());
		holder.tvContext.setText(list.get(position).get("CONTEXT").toString());

		return convertView;

	}

	public class ViewHolder {
		private TextView tvTile;
		private TextView tvContext;
		private ImageView ivRight;
	}
}
