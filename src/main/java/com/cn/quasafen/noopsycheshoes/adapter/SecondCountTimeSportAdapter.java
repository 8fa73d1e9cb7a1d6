/*
 * Binds time-based activity records to rows with a name and editable start and stop times. Views
 * are reused through ViewHolder. Each bind writes the record's name and times into the row,
 * underlines both time fields and marks the title selected. Nothing typed into the time fields is
 * written back to the records here.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.TimeConsumeEntity;

import java.util.ArrayList;

public class SecondCountTimeSportAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<TimeConsumeEntity> arrayList;

	public SecondCountTimeSportAdapter(LayoutInflater inflater,
			Context context, ArrayList<TimeConsumeEntity> arrayList) {
		this.inflater = inflater;
		this.context = context;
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
		ViewHolder mholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_count_time_sport_item_item, null);
			mholder = new ViewHolder();
			mholder.tvtitle = (TextView) convertView
					.findViewById(R.id.tv_ball_title);
			mholder.edStartTime = (EditText) convertView
					.findViewById(R.id.start_time);
			mholder.edStopTime = (EditText) convertView
					.findViewById(R.id.stop_time);
			convertView.setTag(mholder);
		} else {
			mholder = (ViewHolder) convertView.getTag();
		}

		mholder.tvtitle.setText(arrayList.get(position).getName());
		mholder.edStartTime.setText(arrayList.get(position).getStart_time());
		Log.e("TIME", arrayList.get(position).getStart_time());
		mholder.edStopTime.setText(arrayList.get(position).getEnd_time());
		// setFlags sets each field's paint flags to the underline flag alone, not added to the
		// flags already set.
		mholder.edStartTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mholder.edStopTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Marking the title selected lets a TextView set to marquee ellipsizing scroll; whether it
		// scrolls depends on the layout's settings.
		mholder.tvtitle.setSelected(true);
		
		return convertView;
	}

	class ViewHolder {
		private TextView tvtitle;
		private EditText edStartTime, edStopTime;
	}

}
