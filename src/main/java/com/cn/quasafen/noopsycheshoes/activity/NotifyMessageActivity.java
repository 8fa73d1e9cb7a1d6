/*
 * Lists system messages fetched on a worker thread by Urlserver.getMessage as string rows, which
 * the handler turns into MessageEntity items on the main thread. The rows go into lists and
 * through the MessageAdapter. Tapping an item opens MessageDetailActivity and, if its state is 1,
 * sets state 0 in the detail_message table. A long press stores the item's position and shows a
 * confirm dialog whose done button deletes that row from the database and from lists. The worker
 * and the handler share isgetMsg, and the long-press and dialog listeners share position.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.adapter.MessageAdapter;
import com.cn.quasafen.noopsycheshoes.db.MessageDatabaseHelper;
import com.cn.quasafen.noopsycheshoes.entity.MessageEntity;
import com.cn.telbevo.server.Urlserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotifyMessageActivity extends Activity {

	private ImageView re_back;
	private ListView lv;
	private TextView title, content;
	private ArrayList<MessageEntity> lists;
	private MessageAdapter adapter;
	/**
	 * Written by the worker thread and read by han after its message. Each row uses column 0 as
	 * the id, 1 as the title, 2 as the content and 4 as the state.
	 */
	String[][] isgetMsg;
	private AlertDialog dialog;
	private View dialog_view;
	private Button cancle, done;
	/**
	 * Set by the long-press listener and read by the dialog's done button to pick the item to
	 * delete.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_message);
		init();
		// The handler's message cannot run before onCreate returns, so setDeleteDialog below
		// finishes before any list data is shown.
		new Thread(getMsgrun).start();
		setDeleteDialog();
	}

	private void init() {
		lists = new ArrayList<MessageEntity>();
		re_back = (ImageView) findViewById(R.id.img_return);
		lv = (ListView) findViewById(R.id.notify_message_list_view);
		re_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageEntity entity = lists.get(position);
				Intent intent = new Intent(NotifyMessageActivity.this,
						MessageDetailActivity.class);
				intent.putExtra("title", entity.getTitle());
				intent.putExtra("content", entity.getContent());
				startActivity(intent);
				// Only items with state 1 touch the database. The in-memory state is reset to 0
				// either way before the adapter refreshes.
				if (entity.getStates() == 1) {
					MessageDatabaseHelper db = new MessageDatabaseHelper(
							NotifyMessageActivity.this, null, 2);
					Map<String, String> map = new HashMap<String, String>();
					map.put("state", "0");
					db.update("detail_message", "id", entity.getId() + "", map);
					db.close();
				}
				entity.setStates(0);
				adapter.notifymDataSetChanged(lists);
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				NotifyMessageActivity.this.position = position;
				dialog.show();
				// consume the long press so the item click does not fire as well
				return true;
			}
		});
	}

	Runnable getMsgrun = new Runnable() {
		public void run() {
			isgetMsg = Urlserver.getMessage();
			// The empty Message only wakes the handler; the result travels through the isgetMsg
			// field.
			han.sendMessage(new Message());
		}
	};

	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (isgetMsg != null) {
				// Rows are appended without clearing lists, which holds because only one fetch
				// runs per onCreate.
				for (int j = 0, size = isgetMsg.length; j < size; j++) {
					MessageEntity entity = new MessageEntity();
					entity.setId(Integer.valueOf(isgetMsg[j][0]));
					entity.setTitle(isgetMsg[j][1]);
					entity.setContent(isgetMsg[j][2]);
					// A null state column counts as 0; otherwise the string is parsed, e.g. "1"
					// gives state 1, which a tap later resets.
					if (isgetMsg[j][4] == null) {
						entity.setStates(0);
					} else {
						entity.setStates(Integer.valueOf(isgetMsg[j][4]));
					}
					lists.add(entity);
				}
				Log.e("lists", "" + String.valueOf(lists));
				// The first result creates and attaches the adapter; later results only refresh
				// it.
				if (adapter == null) {
					adapter = new MessageAdapter(lists,
							NotifyMessageActivity.this);
					lv.setAdapter(adapter);
				} else {
					adapter.notifymDataSetChanged(lists);
				}
			} else {
				Toast.makeText(NotifyMessageActivity.this, "无系统消息",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void setDeleteDialog() {
		dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_view,
				null);
		cancle = (Button) dialog_view.findViewById(R.id.dialog_cancle);
		done = (Button) dialog_view.findViewById(R.id.dialog_done);
		title = (TextView) dialog_view.findViewById(R.id.dialog_title);
		content = (TextView) dialog_view.findViewById(R.id.dialog_content);
		title.setText("温馨提示");
		content.setText("确定删除该推送消息吗？");
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.getWindow().setContentView(dialog_view);
		}
		dialog.show();
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDatabaseHelper db = new MessageDatabaseHelper(
						NotifyMessageActivity.this, null, 2);
				// Deletes by the id of the long-pressed entity, then removes the same position
				// from lists, keeping the table and the list in step.
				db.delete("detail_message", "id",
						lists.get(position).getId() + "");
				db.close();
				dialog.dismiss();
				lists.remove(position);
				adapter.notifymDataSetChanged(lists);

			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.dismiss();
	}
}
