/*
 * Reads the right insole's address from shared preferences under "othermacrecord" and re-shows the
 * binding state on every onStart and whenever a started screen returns result code 102. A tap on
 * the bound row starts OtaActivity for a result, passing that address under "addressmac".
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.OtaActivity;
import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.util.ToastUtil;

/**
 * Shows whether a right insole is bound. Tapping its row opens the upgrade screen only when one is
 * bound.
 */
public class UpdateInsoleDeviceActivity extends Activity {
	private TextView tx_right,is_bind_right;
	private ToastUtil toastUtil;
	private SharedPreferences share=null;
	private RelativeLayout re_bind_right;
	private ImageView img_return;
	private int n=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insole_device_update);
		share = super.getSharedPreferences("layne", MODE_PRIVATE);
		init();
	}
	@Override
	protected void onStart() {
		super.onStart();
		setBindData();
	}
	private void setBindData(){
		// A missing "othermacrecord" key means no right insole is bound.
		if(share.getString("othermacrecord", null)==null){
			is_bind_right.setText(getResources().getString(R.string.update_device_no));
			// Grey text marks the unbound state, and green marks the bound state in the else
			// branch.
			is_bind_right.setTextColor(Color.parseColor("#4f4f4f"));
			tx_right.setText(getResources().getString(R.string.bind_device_item_right));
			System.out.println(getResources().getString(R.string.bind_device_item_right)+"chong");
		}else{
			is_bind_right.setText(getResources().getString(R.string.update_device_ok));
			is_bind_right.setTextColor(Color.parseColor("#0e822f"));
			// The bound address also works as a preferences key. The device's display name is
			// stored under the address itself, with a fixed default when no name is saved.
			tx_right.setText( share.getString(share.getString("othermacrecord", null), "1788L智能鞋")+"(右脚)");
		}
	}
	private void init(){
		toastUtil=new ToastUtil(this);
		tx_right=(TextView)findViewById(R.id.tx_bind_device_item_right);
		img_return=(ImageView)findViewById(R.id.img_return);
		re_bind_right=(RelativeLayout)findViewById(R.id.re_bind_device_right);
		is_bind_right=(TextView)findViewById(R.id.is_bind_decice_right);
		img_return.setOnClickListener(new OnClickListenerImpl());
		re_bind_right.setOnClickListener(new OnClickListenerImpl());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. Any returning screen that sets 102 triggers a refresh,
		// on top of the one onStart already does.
		if(resultCode==102){
			setBindData();
			System.out.println(share.getString(share.getString("leftbindingaddress", "default_left"), "chongge"));
		}
	}
	private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// start stays 0 on the back tap and on the unbound path, so startActivityForResult
			// only runs when intent has been built.
			int start = 0;
			Intent intent = null;
			switch (v.getId()) {
			case R.id.img_return:
				finish();
				break;
			case R.id.re_bind_device_right:
				if (share.getString("othermacrecord", null)!=null) {
					n=2;
					start=1;
					intent=new Intent(UpdateInsoleDeviceActivity.this, OtaActivity.class);
					intent.putExtra("addressmac", share.getString("othermacrecord", null));
				}else {
					// With no bound address, a toast explains that an upgrade is not possible and
					// no screen is opened.
					toastUtil.getToast("未绑定不能进行升级");
				}
				break;
			}
			if (start!=0) {
				// Request code 120 identifies this launch. The result is handled only by its
				// result code in onActivityResult.
				startActivityForResult(intent, 120);
			}
		}

	}
}
