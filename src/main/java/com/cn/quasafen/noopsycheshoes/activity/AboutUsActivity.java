/*
 * Shows the about screen: the installed version name, a back arrow and a row that dials a service
 * number. onCreate binds the views and starts a background thread that fetches about-us data
 * through Urlserver. That thread then posts a message to handle, which stores the result's third
 * entry under "serviceTle" in the "layne" preferences. The dial row reads that key each time it is
 * tapped, so it uses the default number from resources until the fetch has been stored.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.telbevo.server.Urlserver;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends Activity {
	private LinearLayout call_telephone;
	private TextView about_us_version;
	private ImageView back_icon;
	/**
	 * Null until onCreate; read by the fetch handler and the dial click, so it must exist before
	 * init starts the thread.
	 */
	private SharedPreferences share = null;
	/**
	 * Shows a network timeout toast for what 0 or a connect-first toast for what 1; other values
	 * do nothing.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Toast.makeText(AboutUsActivity.this, "网络连接超时,请检查网络是否畅通...", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(AboutUsActivity.this, "请先连接网络...", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Written on the fetch thread and read only in handle, after the message that thread sends.
	 */
	String[] isabout;
	Runnable runAboutUs=new Runnable(){
		@Override
		public void run() {
		isabout=Urlserver.getAboutUs();		
		handle.sendMessage(new Message());	
		}


	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_us);
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		init();
		try {
			// If the package lookup fails, the label keeps whatever text the layout gave it.
			about_us_version.setText(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println("获取版本号失败！");
		} 
	}

	private class OnClickListenerImpl implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.img_return:
				finish();
				break;
			case R.id.about_us_telephone:
				// The tel: URI uses the stored number when present, otherwise the
				// about_us_telphone string resource.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+share.getString("serviceTle", AboutUsActivity.this.getResources().getString(R.string.about_us_telphone))));
				AboutUsActivity.this.startActivity(intent);
				break;
			}
		}

	}

	private void init() {
		call_telephone = (LinearLayout)findViewById(R.id.about_us_telephone);
		about_us_version = (TextView)findViewById(R.id.about_us_version);
		back_icon = (ImageView)findViewById(R.id.img_return);
		call_telephone.setOnClickListener(new OnClickListenerImpl());
		back_icon.setOnClickListener(new OnClickListenerImpl());
		new Thread(runAboutUs).start();
	}

	/**
	 * Created with the no-arg constructor while the activity is built, so handleMessage runs on
	 * that thread, not the fetch thread; it expects isabout to hold at least three entries.
	 */
	Handler handle = new Handler(){

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The server's phone_num, when the reply had one, becomes the number the phone row dials.
			if(isabout[2] != null){
				share.edit().putString("serviceTle", isabout[2]).commit();
			}
		};
	};

	/**
	 * A null json is ignored and the literal "0" leaves preferences as they are; any other text
	 * must be a JSON object with a serviceTle field, and a parse failure is printed without
	 * changing anything.
	 */
	private void parseJson(String json) {
		if(null != json){
			System.out.println(json);
			try {
				if(json.equals("0")){
				}else{
					JSONObject jsonObject = new JSONObject(json);
					share.edit().putString("serviceTle", jsonObject.getString("serviceTle")).commit();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
