/*
 * A settings screen for the insole app that sends each row tap to another screen, opens a store
 * web page, checks for an app update or confirms logout. onCreate loads preferences, adds the
 * activity to ExitManager, wires the row listeners in init and then builds the logout dialog's
 * view in setDialog. That way the view exists before the first logout tap shows it. For the store
 * row, a background thread asks Urlserver for the store URL and posts it to a main-thread Handler,
 * which opens it with ACTION_VIEW. onResume counts message rows whose state is "1" and shows that
 * count as a badge, or hides the badge when it is zero.
 */
package com.cn.telbevo.insole.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.AboutUsActivity;
import com.cn.quasafen.noopsycheshoes.activity.FeedBackActivity;
import com.cn.quasafen.noopsycheshoes.activity.NotifyMessageActivity;
import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.activity.UserLoginActivity;
import com.cn.quasafen.noopsycheshoes.db.MessageDatabaseHelper;
import com.cn.quasafen.noopsycheshoes.util.ExitManager;
import com.cn.quasafen.noopsycheshoes.util.UpdateVersionService;
import com.cn.telbevo.server.Urlserver;

public class SetInsoleActivity extends Activity {
    private LinearLayout broadcast;
    private TextView about_us,set_message_number, quit_login, bind_shoes, ota,update_version;
    private TextView feed_back;
    private ImageView img_back;
    private AlertDialog dialog;
    private View dialog_view;
    private Button cancle, done;
    private UpdateVersionService updateVersionService;
    Urlserver urlserver = null;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share field is declared further down. It must be set here because the logout
        // confirmation listener reads it.
        share = super.getSharedPreferences("layne", MODE_PRIVATE);
        setContentView(R.layout.set_insole);
        // Adds this activity to the same ExitManager instance whose exit() the logout confirmation
        // calls.
        ExitManager.getInstance().addActivity(this);
        init();
        setDialog();
    }

    private void setDialog() {
        // Inflated once with no parent. It becomes the window content of an AlertDialog that is
        // only created on the first logout tap.
        dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
        // 接收对象
        cancle = (Button) dialog_view.findViewById(R.id.dialog_cancle);
        // 接收对象
        done = (Button) dialog_view.findViewById(R.id.dialog_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Only the "password" key is removed, so every other key in this preferences file
            	// survives the logout.
            	share.edit().remove("password").commit();
                dialog.dismiss();
                Intent intent = new Intent(SetInsoleActivity.this, UserLoginActivity.class);
                ExitManager.getInstance().exit();
                startActivity(intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each view gets its own OnClickListenerImpl. The listener holds no state, so separate
     * instances behave the same as one shared instance.
     */
    private void init() {
    	set_message_number=(TextView)findViewById(R.id.set_message_number);
        img_back = (ImageView) findViewById(R.id.img_return);
        quit_login = (TextView) findViewById(R.id.set_quit_login);
        bind_shoes = (TextView) findViewById(R.id.set_bind_shoes);
        ota = (TextView) findViewById(R.id.set_ota);
        broadcast = (LinearLayout) findViewById(R.id.set_broadcast);
        feed_back = (TextView) findViewById(R.id.set_feed_back);
        about_us = (TextView) findViewById(R.id.set_about_us);
        update_version = (TextView) findViewById(R.id.set_update_version);
        img_back.setOnClickListener(new OnClickListenerImpl());
        quit_login.setOnClickListener(new OnClickListenerImpl());
        bind_shoes.setOnClickListener(new OnClickListenerImpl());
        ota.setOnClickListener(new OnClickListenerImpl());
        broadcast.setOnClickListener(new OnClickListenerImpl());
        feed_back.setOnClickListener(new OnClickListenerImpl());
        about_us.setOnClickListener(new OnClickListenerImpl());
        update_version.setOnClickListener(new OnClickListenerImpl());
        // These two rows have no fields and are looked up inline just to attach the listener.
        findViewById(R.id.set_sit_remind).setOnClickListener(new OnClickListenerImpl());
        findViewById(R.id.set_shop).setOnClickListener(new OnClickListenerImpl());
    }

    /**
     * Rows that open a screen set intent and are started at the end. Back, update check, store and
     * logout act directly and leave intent null, so nothing extra is started for them.
     */
    private class OnClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.img_return:
                    finish();
                    break;
                case R.id.set_broadcast:
                	intent = new Intent(SetInsoleActivity.this, NotifyMessageActivity.class);
                    break;
                case R.id.set_bind_shoes:
                    intent = new Intent(SetInsoleActivity.this, BindInsoleDeviceActivity.class);
                    break;
                case R.id.set_ota:
                	intent = new Intent(SetInsoleActivity.this, UpdateInsoleDeviceActivity.class);
                    break;
                case R.id.set_sit_remind://闲置提醒
                	intent = new Intent(SetInsoleActivity.this, SitRemindActivity.class);
                	break;
                case R.id.set_feed_back:
                    intent = new Intent(SetInsoleActivity.this, FeedBackActivity.class);
                    break;
                case R.id.set_update_version:
                    checkedVersion();
                    break;
                case R.id.set_shop://智能鞋柜
                	// Cancels the request of an earlier store tap. On the first tap urlserver is
                	// still null, so the access throws and the empty catch swallows it.
                	try
                    {
                		urlserver.request.abort();
                    }
                    catch(Exception e)
                    {
                    	
                    }
                    // getStore runs off the main thread. Its result comes back through han, where
                    // starting an activity is allowed.
                    new Thread(run).start();
                    break;
                case R.id.set_about_us:
                	intent = new Intent(SetInsoleActivity.this, AboutUsActivity.class);
                    break;
                case R.id.set_quit_login://退出登录
                    // On the first tap the dialog is created and shown before setContentView,
                    // because its window content is replaced only after show. Later taps reuse the
                    // same dialog.
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(SetInsoleActivity.this).create();
                        dialog.show();
                        dialog.getWindow().setContentView(dialog_view);
                    }
                    dialog.show();
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
    
    /**
     * Creates urlserver once and keeps it, so a later store tap can abort its request. The store
     * URL is passed under the key "url".
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            if (urlserver == null) {
                urlserver = new Urlserver();
            }
            Message mess = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", urlserver.getStore());
            mess.setData(bundle);
            han.sendMessage(mess);
        }

    };

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there.
     */
    Handler han = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // An empty URL opens nothing. Any other string is parsed as a Uri and handed to
            // whichever app handles ACTION_VIEW.
            if (!msg.getData().getString("url").equals("")) {
                Uri uri = Uri.parse(msg.getData().getString("url"));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        }
    };
    
	private SharedPreferences share = null;
    @Override
    protected void onResume() {
    	super.onResume();
    	// Counts rows of detail_message whose state is "1". The query's single result row exposes
    	// the value under the alias count.
    	MessageDatabaseHelper db = new MessageDatabaseHelper(this, null, 2);
        Cursor cursor= db.select("detail_message", 
        		new String[]{" count(*) as count "}, " state = ? " ,  new String[]{"1"}, null, null, null, null);
        // number stays 0 if the cursor has no row. With one count(*) row the loop reads it once,
        // e.g. 3 unread gives a visible badge "3".
        int number=0;
        while(cursor.moveToNext()){
        	number=cursor.getInt(cursor.getColumnIndex("count"));
        }
        if(number==0)
        {
        	set_message_number.setVisibility(View.GONE);
        }
        else
        {
        	set_message_number.setVisibility(View.VISIBLE);
        	set_message_number.setText(number+"");
        }
        // A new helper is opened on every resume, so both the cursor and the helper are closed
        // here.
        cursor.close();
        db.close();
    }
    
    
    
    // 更新版本
    private void checkedVersion() {
        // 检查app是否有更新
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // The server base comes from the system property shoes.update.server, with a
                // built-in fallback, and the XML file name is appended to it. postDelayed with 0
                // runs the check after the current click handler returns.
                updateVersionService = new UpdateVersionService(System.getProperty("shoes.update.server", "http://update.example") + "/band_update.xml",
                        SetInsoleActivity.this, 0);
                updateVersionService.checkUpdate();
            }
        }, 0);

    }
}
