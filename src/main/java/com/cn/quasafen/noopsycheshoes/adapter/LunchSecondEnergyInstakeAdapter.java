/*
 * Binds each food intake record to a row showing its name, amount, heat and unit, with the lunch
 * number in an editable field. Rows reuse their views through ViewHolder and alternate between two
 * background colors by position. No listeners are attached, so text typed into the field is not
 * written back to the records here.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.FoodIntake;

import java.util.ArrayList;

public class LunchSecondEnergyInstakeAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<FoodIntake> arrayList;
	
	public LunchSecondEnergyInstakeAdapter(LayoutInflater inflater, ArrayList<FoodIntake> arrayList) {
		this.inflater = inflater;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_energy_instake_all_item1,
					null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.tvheat = (TextView) convertView.findViewById(R.id.tv_heat);
			holder.edNum = (EditText) convertView
					.findViewById(R.id.ed_instake_num);
			holder.tvUtil = (TextView) convertView
					.findViewById(R.id.tv_instake_util);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions are never negative, so one color is always set and a recycled row never keeps
		// the color of its old position.
		if (position%2 == 0) {
			convertView.setBackgroundResource(R.color.item_even_number);
		} else if (position%2 == 1) {
			convertView.setBackgroundResource(R.color.item_odd_number);
		}
		holder.tvName.setText(arrayList.get(position).getName());
		holder.tvAmount.setText(arrayList.get(position).getAmount());
		holder.tvheat.setText(arrayList.get(position).getHeat());
		// Concatenating with "" turns the lunch number into text before it is shown.
		holder.edNum.setText(arrayList.get(position).getLunchNum()+"");
		holder.tvUtil.setText(arrayList.get(position).getUnit());
				// setFlags sets the paint's flags to the underline flag alone, not added to the
				// flags already set.
				holder.edNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		return convertView;
	}
	class ViewHolder {
		private TextView tvName, tvAmount,  tvUtil,tvheat;
		private EditText edNum;
	}
}
