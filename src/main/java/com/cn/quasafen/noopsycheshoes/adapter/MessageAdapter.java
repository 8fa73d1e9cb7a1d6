/*
 * Fills the system-message list from MessageEntity objects: each row shows the title and an icon
 * chosen from the states field. notifymDataSetChanged replaces the held list and asks the list
 * view to redraw.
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
import com.cn.quasafen.noopsycheshoes.entity.MessageEntity;

import java.util.ArrayList;

/**
 * 系统消息列表：未读（state 1）与已读用不同图标
 */
public class MessageAdapter extends BaseAdapter {
	private ArrayList<MessageEntity> list;
	private Context context;

	public MessageAdapter(ArrayList<MessageEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void notifymDataSetChanged(ArrayList<MessageEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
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
		// The first inflate stores a ViewHolder in the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.message_icon);
			holder.title = (TextView) convertView.findViewById(R.id.message_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageEntity entity = list.get(position);
		holder.title.setText(entity.getTitle());
		// Only states 1 shows the unread icon; 0 and any other value show the read icon. The icon
		// is set in both branches, so a recycled row never keeps the previous message's icon.
		if (entity.getStates() == 1) {
			holder.icon.setImageResource(R.drawable.message_no_read_icon);
		} else {
			holder.icon.setImageResource(R.drawable.message_readed_icon);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView icon;
		private TextView title;
	}
}
