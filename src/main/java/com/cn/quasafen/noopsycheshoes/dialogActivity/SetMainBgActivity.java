/*
 * Offers two choices for the main screen background. Taking a photo hands off to DialogTakePhoto
 * with "is_main" set to true and closes this dialog. Choosing the default deletes "image_url" from
 * the "layne" preferences, so no custom image stays recorded. Neither path sets a result, and both
 * finish the dialog.
 */
package com.cn.quasafen.noopsycheshoes.dialogActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;

public class SetMainBgActivity extends Activity{
	private TextView take_photo,default_photo;
	
	private SharedPreferences share = null;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_main_bg);
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE); 
		init();
	}

	private void init() { 
		take_photo=(TextView) findViewById(R.id.add_take_photo);
		default_photo=(TextView) findViewById(R.id.default_photo);
		take_photo.setOnClickListener(new OnClickListenerImpl());
		default_photo.setOnClickListener(new OnClickListenerImpl());
	}
	private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.add_take_photo:
				intent = new Intent(SetMainBgActivity.this, DialogTakePhoto.class);
				intent.putExtra("is_main", true);
				startActivity(intent);
				finish();
				break;
			case R.id.default_photo: 
					// commit writes synchronously, so the removal is stored before the dialog
					// closes.
					share.edit().remove("image_url").commit();
					finish();
				break;
			}
		}
	}
}
