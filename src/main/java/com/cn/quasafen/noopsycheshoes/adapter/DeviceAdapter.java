/*
 * Shows Bluetooth devices found by a scan, one row per map, using its "device_name" and
 * "device_address" entries. Callers swap in a new list through notifymDataSetChanged, which stores
 * the given reference and redraws.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索到的设备：名称（device_name）和地址（device_address）
 */
public class DeviceAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, String>> list;
	private Context context;

	public DeviceAdapter(ArrayList<HashMap<String, String>> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void notifymDataSetChanged(ArrayList<HashMap<String, String>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem and getView
		// are not reached.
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
		ViewHolder holder;
		// Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a row is
		// first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.manage_device_bind_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.address = (TextView) convertView.findViewById(R.id.manage_device_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> device = list.get(position);
		// A missing key, or a device that reported no name (BluetoothManagerUtil stores getName as
		// is), gives null here.
		holder.name.setText(device.get("device_name"));
		holder.address.setText(device.get("device_address"));
		return convertView;
	}

	private class ViewHolder {
		private TextView name;
		private TextView address;
	}
}
