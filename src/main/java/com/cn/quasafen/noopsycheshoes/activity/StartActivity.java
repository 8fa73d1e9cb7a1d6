/*
 * Splash screen. onCreate opens the "layne" preferences and shows the loading layout, then
 * setAnimation fades the whole view in over 1.5 s. When the fade ends, the saved mobile_num
 * decides the next screen, and the splash finishes itself in either case. The class also holds a
 * Handler that turns message codes 0 and 1 into network toasts. It also holds parseJson, which
 * stores a server user record in the preferences and then moves on to MainActivity.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.cn.quasafen.noopsycheshoes.util.ToastUtil;
import com.example.introduce.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {

    private Animation myAnimation_Alpha;
    private View view;
    private ToastUtil toast;
    private SharedPreferences share = null;
    /**
     * One editor kept for the activity's lifetime. parseJson stages every field on it and commits
     * once at the end.
     */
    private SharedPreferences.Editor edit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*取出数据*/
        share = super.getSharedPreferences("layne",MODE_PRIVATE);
        edit = share.edit();

        view = super.getLayoutInflater()
                .inflate(R.layout.start_loading, null);
        setContentView(view);
        setAnimation();
    }

    /**
     * 动画效果
     *
     */
    private void setAnimation() {

        // Alpha starts at 0.1 rather than 0, so the layout is faintly visible from the first
        // frame. The 1500 ms duration is also how long the splash stays before it routes on.
        myAnimation_Alpha = new AlphaAnimation(0.1f, 1.0f);
        myAnimation_Alpha.setDuration(1500);
        myAnimation_Alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A missing key and a stored empty string both read as "", so either case goes to
                // MainActivity.
                if(share.getString("mobile_num", "").equals("")){
                    // 没有保存手机号时进入介绍页,否则进入登录页
                    Intent intent = new Intent(StartActivity.this,MainActivity.class);
                    StartActivity.this.startActivity(intent);
                    // finish() after each start removes the splash from the back stack, so Back
                    // from the next screen does not return here.
                    StartActivity.this.finish();
                }else{
                    Intent intent = new Intent(StartActivity.this, UserLoginActivity.class);
                    StartActivity.this.startActivity(intent);
                    StartActivity.this.finish();
                }



            }

        });
        view.startAnimation(myAnimation_Alpha);
    }

    // 接收消息处理消息
    private Handler handler = new Handler() {
        // msg.what 0 reports a timeout and 1 asks the user to connect; any other code is ignored.
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:
                    Toast.makeText(StartActivity.this,"网络连接超时,请检查网络是否畅通...", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(StartActivity.this,"请先连接网络...", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 解析服务器返回的用户信息
     * @param result
     */
    private void parseJson(String result){
        // Every outcome ends on MainActivity with this activity finished: null input, the bare
        // responses "2" or "3", a JSON failure, or a stored record.
        if (result != null) {

            try {
                if(result.equals("2")||result.equals("3")){
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }else{
                    // getInt and getString throw JSONException on a missing key, so one absent
                    // field skips commit(). The puts staged before it stay pending on the shared
                    // editor and would be written by any later commit on it.
                    JSONObject jsonObject = new JSONObject(result);

                    edit.putInt("userid",jsonObject.getInt("id"));
                    edit.putString("phone", jsonObject.getString("phone"));
                    edit.putString("loginKey", jsonObject.getString("loginKey"));
                    edit.putString("nickname", jsonObject.getString("nickname"));
                    edit.putString("name", jsonObject.getString("name"));
                    edit.putString("birthDate", jsonObject.getString("birthDate"));
                    edit.putString("age",jsonObject.getString("nickname"));

                    edit.putString("height", jsonObject.getString("height"));
                    edit.putString("weight", jsonObject.getString("weight"));
                    edit.putString("stride", jsonObject.getString("stride"));
                    edit.putString("gender", jsonObject.getString("gender"));

                    edit.putString("photoUrl", jsonObject.getString("photoUrl"));

                    // commit() writes synchronously, so the values are stored before MainActivity
                    // starts and can read them.
                    edit.commit();
                    Intent intent = new Intent(this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }


            } catch (JSONException e) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }

        }else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
