/*
 * Settings screen. onCreate reads the "layne" preferences, registers the activity with
 * ExitManager, wires every row to a click listener and prepares the logout dialog view. Most rows
 * only start another activity. Logout shows a confirm dialog that clears the saved password, and
 * the version row hands off to UpdateVersionService. The store row fetches a URL on a worker
 * thread and passes it back through the han Handler, which opens it. onResume refreshes the
 * message badge from the local database each time the screen comes back to the front.
 */
package com.cn.quasafen.noopsycheshoes.activity;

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

import com.cn.quasafen.noopsycheshoes.db.MessageDatabaseHelper;
import com.cn.quasafen.noopsycheshoes.util.ExitManager;
import com.cn.quasafen.noopsycheshoes.util.UpdateVersionService;
import com.cn.telbevo.insole.activity.SitRemindActivity;
import com.cn.telbevo.server.Urlserver;

public class SetActivity extends Activity {

    private ImageView img_back;
    private TextView set_message_number;
    private TextView quit_login;
    private TextView bind_shoes, feed_back,about_us;
    private TextView ota;
    private LinearLayout broadcast;

    private TextView update_version;

    /*sever电子store*/
    Urlserver urlserver = null;
    private SharedPreferences share = null;
    /**
     * Created on the first logout tap and reused after that. The done and cancel listeners only
     * dismiss it when clicked, and by then it already exists.
     */
    private AlertDialog dialog;
    private View dialog_view;
    private Button done,cancle;//dialog视图
    private UpdateVersionService updateVersionService;// 版本更新信息类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*获取share，设置界面*/
        share = super.getSharedPreferences("layne",MODE_PRIVATE);
        setContentView(R.layout.set);
        // Registering here puts this activity among those that ExitManager.exit() receives when
        // the user logs out.
        ExitManager.getInstance().addActivity(this);

        init();
        //设置dialog
        setDialog();
    }
/**
 * Inflates the logout confirmation view once per activity instance and binds its two buttons. The
 * view is installed into the AlertDialog later, by the quit_login click.
 */
private void setDialog(){
    dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
    cancle = (Button) dialog_view.findViewById(R.id.dialog_cancle);
    done = (Button) dialog_view.findViewById(R.id.dialog_done);

    done.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            dialog.dismiss();

            // commit() writes synchronously, so the password is gone before the login screen
            // starts and reads the preferences; every other key stays.
            share.edit().remove("password").commit();

            Intent intent=new Intent(SetActivity.this,UserLoginActivity.class);
            // exit() runs before the login screen is started, so the new activity is not yet
            // registered with ExitManager at the time of the call.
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
     * Looks up each row by id and gives each one its own OnClickListenerImpl. The instances hold
     * no state, and dispatch inside depends only on the clicked view's id.
     */
    private void init() {
        set_message_number = (TextView) findViewById(R.id.set_message_number);
        img_back = (ImageView) findViewById(R.id.img_return);
        quit_login = (TextView) findViewById(R.id.set_quit_login);
        bind_shoes = (TextView) findViewById(R.id.set_bind_shoes);
        ota = (TextView) findViewById(R.id.set_ota);
        broadcast = (LinearLayout) findViewById(R.id.set_broadcast);
        feed_back = (TextView) findViewById(R.id.set_feed_back);
        about_us = (TextView) findViewById(R.id.set_about_us);
        update_version = (TextView)findViewById(R.id.set_update_version);


        img_back.setOnClickListener(new OnClickListenerImpl());
        quit_login.setOnClickListener(new OnClickListenerImpl());
        bind_shoes.setOnClickListener(new OnClickListenerImpl());
        ota.setOnClickListener(new OnClickListenerImpl());
        broadcast.setOnClickListener(new OnClickListenerImpl());
        feed_back.setOnClickListener(new OnClickListenerImpl());
        about_us.setOnClickListener(new OnClickListenerImpl());
        update_version.setOnClickListener(new OnClickListenerImpl());

        // These two rows are not kept as fields, because nothing else touches them after they are
        // wired.
        findViewById(R.id.set_sit_remind).setOnClickListener(new OnClickListenerImpl());
        findViewById(R.id.set_shop).setOnClickListener(new OnClickListenerImpl());
    }


    /**
     * Navigation cases only set intent, and the single startActivity call at the end launches it.
     * Cases that act directly (back, logout, version check, store) leave intent null.
     */
    private class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                // ------------按钮------
                case R.id.img_return:
                    SetActivity.this.finish();
                    break;
                case R.id.set_quit_login:
                    //退出提示框
                    if (dialog == null){
                        dialog = new AlertDialog.Builder(SetActivity.this).create();
                        dialog.show();
                        dialog.getWindow().setContentView(dialog_view);
                    }
                    dialog.show();
                    break;
                case R.id.set_bind_shoes:
                    intent = new Intent(SetActivity.this,
                            BindDeviceActivity.class);
                    break;
                case R.id.set_ota:
                    intent = new Intent(SetActivity.this,
                            UpdateDeviceActivity.class);
                    break;
                case R.id.set_sit_remind:
                    intent = new Intent(SetActivity.this,
                            SitRemindActivity.class);
                    break;
                case R.id.set_broadcast:
                    intent = new Intent(SetActivity.this,
                            NotifyMessageActivity.class);
                    break;
                case R.id.set_feed_back:
                    intent = new Intent(SetActivity.this,
                            FeedBackActivity.class);
                    break;
                case R.id.set_update_version:
                    checkedVersion();
                    break;
                case R.id.set_shop:
                    /*商店*/
                    try {
                        // Aborts any store request held from a previous tap. On the first tap
                        // urlserver is still null, so the exception lands in the empty catch.
                        urlserver.request.abort();
                    } catch (Exception e) {

                    }
                    // The store address is fetched off the main thread in run, and the result
                    // returns through han.
                    new Thread(run).start();
                    break;

                /*关于我们*/
                case R.id.set_about_us:
                    intent = new Intent(SetActivity.this,
                            AboutUsActivity.class);
                    break;
                default:
                    break;
            }

            if (intent != null) {
                SetActivity.this.startActivity(intent);
            }
        }

    }
    /**
     * Recounts on every resume, so the badge reflects changes made to the message table while
     * another screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /*判断是否有未读消息*/
        int number = 0;
        MessageDatabaseHelper db = new MessageDatabaseHelper(SetActivity.this, null, 2);
        // Requests one aggregate column, aliased count, over detail_message rows whose state is
        // "1". A count aggregate yields a single row, so the loop reads it once, and number stays
        // 0 only when no such rows exist.
        Cursor cursor = db.select("detail_message", new String[] { " count(*) as count " }, " state = ? ", new String[] { "1" },
                null, null, null, null);
        while (cursor.moveToNext()) {
            number = cursor.getInt(cursor.getColumnIndex("count"));
        }
        // Zero hides the badge instead of showing "0"; for example, 3 matching rows set the text
        // to "3".
        if (number == 0) {
            set_message_number.setVisibility(View.GONE);
        } else {
            set_message_number.setVisibility(View.VISIBLE);
            set_message_number.setText(number + "");
        }
        cursor.close();
        db.close();

    }
    /**
     * A 0 ms postDelayed queues the check on the main looper, so it runs after the current click
     * callback returns rather than inside it. The update server base comes from the
     * shoes.update.server system property, with a built-in default, and the XML file name is
     * appended to it.
     */
    private void checkedVersion() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                updateVersionService = new UpdateVersionService(
                        System.getProperty("shoes.update.server", "http://www.shoes-update.example") + "/go_band_update.xml",
                        SetActivity.this, 0);
                updateVersionService.checkUpdate();

            }

        }, 0);
    }
    /*商店*/
    Runnable run = new Runnable() {
        @Override
        public void run() {

            // Runs on the worker thread started by the store row. Urlserver is created once and
            // kept in the field, which the click handler also reads to abort a request, so both
            // threads share it.
            if(urlserver==null){
                urlserver =new  Urlserver();
            }
            // The address travels as the "url" string in the message's Bundle, the key that han
            // reads back.
            Message mess = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", urlserver.getStore());
            mess.setData(bundle);
            han.sendMessage(mess);
        }
    };
    String url;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may start activities. An empty URL opens nothing.
     */
    Handler han =new Handler(){
        public void handleMessage(Message msg) {

            if(!msg.getData().getString("url").equals("")){
                Uri uri = Uri.parse(msg.getData().getString("url"));
                // ACTION_VIEW lets the system choose an app that can display the parsed URI.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }

        }
    };
}
