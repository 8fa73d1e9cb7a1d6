/*
 * Lets the user rename a bound insole or unbind it, using the shared preferences file
 * insole_prefs. The intent's type picks the side (1 for left, 2 for right) and its name fills the
 * text box; the save button shows only while the text differs from that name. Saving stores the
 * name under a key equal to the side's stored binding address. Unbinding removes that address and
 * broadcasts quasafen.unbind. Either button then sets result 102 and closes the dialog.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;

public class DialogSetInsoleNameActivity extends Activity {
	
	private ImageView bind_shose;
	private Button done;
	private EditText ed_name;
	private Button save;
	private int n = 1;
	private SharedPreferences share = null;
	private SharedPreferences.Editor edit;
	private ToastUtil toast;
	private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_insole_dialog_view);
		share = super.getSharedPreferences("insole_prefs",MODE_PRIVATE);
		edit = share.edit();
		// init must run first, because loadData uses the views it looks up.
		init();
		loadData();
	}

	private void loadData() {
		n = getIntent().getIntExtra("type", 1);
		if (n != 1) {
			bind_shose.setImageResource(R.drawable.bind_dialog_view_shoes_right);//右鞋垫需要使用其他背景图片
		}
		name = getIntent().getStringExtra("name");
		if(name!=null){
			ed_name.setText(name);
		}
		ed_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// With no name extra, name is null and equals never matches, so any edit shows the
				// save button.
				if(!s.toString().equals(name)){
					save.setVisibility(View.VISIBLE);
				}else{
					save.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	private void init() {
		toast = new ToastUtil(this);
		bind_shose = (ImageView) findViewById(R.id.bind_dialog_view_shoes);
		save = (Button) findViewById(R.id.btn_save_bind_dialog_view);
		done = (Button) findViewById(R.id.dialog_done);
		ed_name = (EditText) findViewById(R.id.ed_name_bind_dialog_view);
		done.setOnClickListener(new OnClickListenerImpl());
		save.setOnClickListener(new OnClickListenerImpl());
	}

	private class OnClickListenerImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_save_bind_dialog_view:
				if(n==1){
					// The key is the stored left address, or default_left when none is stored. A
					// type other than 1 or 2 saves nothing, but the toast still shows.
					edit.putString(share.getString("leftbindingaddress", "default_left"), ed_name.getText().toString().trim()).commit();
				}else if(n==2){
					edit.putString(share.getString("rightbindingaddress", "default_right"), ed_name.getText().toString().trim()).commit();
				}
				toast.getToast("修改成功！");
				break;
			case R.id.dialog_done:
				if(n==1){
					edit.remove("leftbindingaddress").commit();
				}else if(n==2){
					edit.remove("rightbindingaddress").commit();
				}
				sendBroadcast(new Intent("quasafen.unbind"));
				break;
			}
			// Runs after either button, so both save and unbind close the dialog with result 102.
			setResult(102);
			finish();
		}
		
	}
}
