/*
 * Firmware update entry screen for a left and a right device. Each side shows whether an address
 * is stored under leftmacrecord or rightmacrecord in the "layne" preferences. onStart and a result
 * code of 102 from OtaActivity both redraw this state through setBindData. Tapping a side that has
 * a stored address starts OtaActivity for a result and passes that address as the addressmac
 * extra; a side without one only shows a toast.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.util.ToastUtil;

public class UpdateDeviceActivity extends Activity {

    private TextView is_bind_left, is_bind_right,tx_left,tx_right;// 是否被绑定
    private RelativeLayout re_bind_left, re_bind_right;

    private SharedPreferences share = null;

    private ImageView img_return;

    private int selectedSide = 0;// 用户点选的是左脚还是右脚 1,左脚 2,右脚

    private ToastUtil toastUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_update);


        // 获取share,因为用到了mac地址

        share = super.getSharedPreferences("layne", MODE_PRIVATE);

        init();

    }

    /**
     * Refreshing in onStart rather than onCreate redraws the labels each time the screen becomes
     * visible, picking up addresses stored by other screens in the meantime.
     */
    @Override
    protected void onStart() {
        super.onStart();

        setBindData();
    }

    // 设置左右脚绑定数据
    private void setBindData() {

        // 判断左脚是否已绑定
        if (share.getString("leftmacrecord", null) == null) {
            // Reached only when leftmacrecord is absent. Because the default is null, a stored
            // empty string takes the bound branch instead.
            is_bind_left.setText(getResources().getString(
                    R.string.update_device_no));
            // The unbound and bound states use different text colors, set together with the status
            // text.
            is_bind_left.setTextColor(Color.parseColor("#4f4f4f"));

            tx_left.setText(getResources().getString(R.string.bind_device_item_left));
            System.out.println(getResources().getString(
                    R.string.bind_device_item_left)+"zeng");
        } else {
            is_bind_left.setText(getResources().getString(
                    R.string.update_device_ok));
            is_bind_left.setTextColor(Color.parseColor("#0e822f"));

            // Two lookups: the stored address is itself the key for the device name. If
            // leftmacrecord holds X, the name is read from key X, with a default label when
            // absent.
            tx_left.setText(share.getString(share.getString("leftmacrecord", null), "1788L智能鞋") +"(左脚)");
        }

        // Same check and labels for the right side, using rightmacrecord and the "(右脚)" suffix.
        if (share.getString("rightmacrecord", null) == null) {
            is_bind_right.setText(getResources().getString(
                    R.string.update_device_no));
            is_bind_right.setTextColor(Color.parseColor("#4f4f4f"));
            tx_right.setText(getResources().getString(R.string.bind_device_item_right));
            System.out.println(getResources().getString(
                    R.string.bind_device_item_right)+"chong");
        } else {
            is_bind_right.setText(getResources().getString(R.string.update_device_ok));
            is_bind_right.setTextColor(Color.parseColor("#0e822f"));
            tx_right.setText(share.getString(share.getString("rightmacrecord", null), "1788L智能鞋")+"(右脚)");
        }

    }

    /**
     * Binds the status and name labels for both sides and gives the back button and both side rows
     * click listeners. setBindData dereferences these fields, so init must run before onStart.
     */
    private void init() {

        toastUtil = new ToastUtil(this);

        tx_left = (TextView)findViewById(R.id.tx_bind_device_item_left);
        tx_right = (TextView)findViewById(R.id.tx_bind_device_item_right);
        img_return = (ImageView) findViewById(R.id.img_return);

        re_bind_left = (RelativeLayout) findViewById(R.id.re_bind_device_left);
        re_bind_right = (RelativeLayout) findViewById(R.id.re_bind_device_right);
        is_bind_left = (TextView) findViewById(R.id.is_bind_decice_left);
        is_bind_right = (TextView) findViewById(R.id.is_bind_decice_right);

        img_return.setOnClickListener(new OnClickListenerImpl());
        re_bind_left.setOnClickListener(new OnClickListenerImpl());
        re_bind_right.setOnClickListener(new OnClickListenerImpl());
    }

    private class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                // ------------按钮------
                case R.id.img_return:
                    UpdateDeviceActivity.this.finish();
                    break;
                case R.id.re_bind_device_left:
                    // 判断左脚的mac地址不为空
                    if (share.getString("leftmacrecord", null) != null) {

                        // 用户点选的是左脚

                        selectedSide = 1;

                        intent = new Intent(UpdateDeviceActivity.this,
                                OtaActivity.class);

                        // The address is read from preferences at tap time, so the value passed on
                        // is the current one even if it changed after the labels were drawn.
                        intent.putExtra("addressmac", share.getString("leftmacrecord", null));

                    } else {

                        toastUtil.getToast("未绑定不能进行升级");
                    }
                    break;

                case R.id.re_bind_device_right:
                    // 判断右脚mac不为空
                    if (share.getString("rightmacrecord", null) != null) {

                        // 用户点选的是右脚
                        selectedSide = 2;

                        intent = new Intent(UpdateDeviceActivity.this,
                                OtaActivity.class);
                        intent.putExtra("addressmac", share.getString("rightmacrecord", null));

                    } else {
                        toastUtil.getToast("未绑定不能进行升级");
                    }
                    break;
                default:
                    break;
            }

            if (intent != null) {
                // Request code 120 is sent, but onActivityResult checks only the result code.
                UpdateDeviceActivity.this.startActivityForResult(intent, 120);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 102 triggers a redraw. Any other result, including a cancelled
        // OtaActivity, leaves the labels as they were.
        if (resultCode == 102) {
            setBindData();
            // Debug output: prints the value stored under the key held in leftbindingaddress, with
            // a fallback string for each missing key.
            System.out.println(share.getString(share.getString("leftbindingaddress", "default_left"), "chongge"));
        }
    }

}
