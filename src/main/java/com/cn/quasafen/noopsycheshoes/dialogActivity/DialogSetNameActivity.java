/*
 * Lets the user rename or unbind one paired shoe device, chosen by the integer "type" extra, in a
 * dialog-style activity. onCreate binds the views in init and then fills them in loadData, so init
 * must run first or loadData would touch null views. Renaming writes to the shared "layne"
 * preferences under a key read from that same file. Unbinding removes the stored record, drops the
 * connection object held by ShoesApplication and broadcasts a disconnect action. Both buttons then
 * return result code 102 and close the dialog.
 */
package com.cn.quasafen.noopsycheshoes.dialogActivity;

import android.app.Activity;
import android.content.Context;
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
import com.cn.telbevo.application.ShoesApplication;

/**
 * Dialog for renaming or unbinding one shoe. The "type" extra selects the shoe: 1 left, 2 right,
 * and 3 "other", the insole.
 */
public class DialogSetNameActivity extends Activity{
	private ImageView bind_shose;
	ShoesApplication app;
	private Button done,save;
	private EditText ed_name;
	private ToastUtil toast;
	private String name;
	/**
	 * Stays 1 when the "type" extra is absent; a value other than 1, 2 or 3 makes both buttons
	 * skip their preference and connection work.
	 */
	private int n=1;
	private SharedPreferences share = null;
	private SharedPreferences.Editor edit;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_dialog_view);
		app=(ShoesApplication) getApplication();
		// This is the same "layne" file the other dialogs here use; the one editor made from it is
		// reused for every commit below.
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE); 
		edit=share.edit();
		init();
		loadData();
	}
	private void loadData() {
		 n=this.getIntent().getIntExtra("type", 1);
		  // Only type 1 gets the left image; 2, 3 and any other value show the right image.
		  bind_shose.setImageResource(n==1?R.drawable.bind_dialog_view_shoes_left:R.drawable.bind_dialog_view_shoes_right);
		  name=getIntent().getStringExtra("name");
		  if(name!=null)
			  ed_name.setText(name); 
		  
		  // Show the save button only while the text differs from the original name
		  ed_name.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// If no "name" extra was passed, name is null and equals always fails, so any
					// edit, even clearing the field, shows save.
					if(!s.toString().equals(name)){
						save.setVisibility(View.VISIBLE);
					}else{
						save.setVisibility(View.INVISIBLE);
					}
				}
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {

				}
				public void afterTextChanged(Editable s) {

				}
			});
	}

	private void init() {
		toast=new ToastUtil(this);
		bind_shose=(ImageView) this.findViewById(R.id.bind_dialog_view_shoes);
		save=(Button) this.findViewById(R.id.btn_save_bind_dialog_view);
		done=(Button) this.findViewById(R.id.dialog_done);
		ed_name=(EditText) this.findViewById(R.id.ed_name_bind_dialog_view);
		done.setOnClickListener(new OnClickListenerImpl());
		save.setOnClickListener(new OnClickListenerImpl());
	}
private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_save_bind_dialog_view:
			    if(n==1){
					// The name is stored under a key that is the saved binding address itself, or
					// under "default_left" if none is recorded.
					edit.putString(share.getString("leftmacrecord", "default_left"), ed_name.getText().toString().trim()).commit();
				}else if(n==2){
					edit.putString(share.getString("rightmacrecord", "default_right"), ed_name.getText().toString().trim()).commit();
				}else if(n==3){
					edit.putString(share.getString("othermacrecord", "default_other"), ed_name.getText().toString().trim()).commit();
				}
				toast.getToast("修改成功！");
				break;
			case R.id.dialog_done:
				// Each branch removes the record, calls del, clears the field and broadcasts, in
				// that order; if a step throws, as del would on a null field, the rest of that
				// branch is skipped silently.
				try {
					if(n==1){
						edit.remove("leftmacrecord").commit();
						app.left_ble.del();
						app.left_ble=null;
						getApplicationContext().sendBroadcast(new Intent(
                                "com.layne.left.ACTION_GATT_DISCONNECTED_A"));
					}else if(n==2){
						edit.remove("rightmacrecord").commit();
						app.right_ble.del();
						app.right_ble=null;
						getApplicationContext().sendBroadcast(new Intent(
                                "com.layne.right.ACTION_GATT_DISCONNECTED_A"));
					}else if(n==3){
						edit.remove("othermacrecord").commit();
						app.other_ble.del();
						app.other_ble=null;
						getApplicationContext().sendBroadcast(new Intent(
                                "com.layne.other.ACTION_GATT_DISCONNECTED_A"));
					}
				} catch (Exception e) {
				}
				
				break;
			default:
				break;
			}
			// Reached from both buttons, so the caller gets 102 whether the shoe was renamed or
			// unbound.
			setResult(102);
			finish();
		} 
	}
	
	
	 
}
