/*
 * Shows one meal's food list, grouped into eleven collapsible category panels, with a running
 * energy total for that meal. The intent extra "time" picks the meal as 5, 6 or 7. That value also
 * picks the column read from both total tables (day - 4) and the food-row column shown as the
 * eaten amount (day). onCreate starts a Timer that flips a waiting image; set_mi then loads the
 * food rows on a worker thread and posts each row to the UI thread, and the last message hides the
 * overlay and stops the timer. Tapping a row opens a dialog whose amount is saved and whose energy
 * change is added to the stored meal total. A nonzero LoonInstakeDB value replaces the shown
 * total, with a suffix marking that mode.
 */
package com.cn.telbevo.insole.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.FoodInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.LoonInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class BreakfastInstakeActivity extends Activity implements
        OnClickListener {
    private TextView base_title;

    private TextView tv_total_energy_consume;

    /**
     * One container per food category; han_setlin fills them, and the headers
     * LinearLayout01..LinearLayout11 toggle them in this same order.
     */
    private LinearLayout lin_mi, lin_mian, lin_gaodian, lin_tiandian, lin_zl,
            lin_rou, lin_shucai, lin_ts, lin_bisheng, lin_xi,
            lin_riben;
    /**
     * Waiting overlay, faded out and hidden by set_mi.han once every row has been posted.
     */
    RelativeLayout rel_wait;
    /**
     * Meal selector, 5, 6 or 7; day - 4 gives cursor columns 1..3, and day itself is the food-row
     * column read for the eaten amount.
     */
    int day = 0;
    /**
     * Drives the waiting animation; han cancels it and sets it to null.
     */
    Timer time;
    ImageView im;
    /**
     * Tracks which of the two waiting images shows, so each tick swaps to the other.
     */
    int im_id = 1;
    /**
     * Running energy total for this meal; set_mi.run loads it off the UI thread, and each saved
     * edit adds its change.
     */
    double in_bk_total_num = 0;
    DecimalFormat df;
    /**
     * Override total; while nonzero it is shown in place of in_bk_total_num.
     */
    double Loon = 0;
    /**
     * Stays open until onDestroy, or until onActivityResult replaces it.
     */
    Cursor cu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 5 when the extra is absent, so no title switch case matches and the layout's
        // own title stays.
        day = getIntent().getIntExtra("time", 5);
        cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
        // Only the first row is read; an empty result leaves the cursor past the end and getDouble
        // throws.
        cu.moveToNext();
        Loon = cu.getDouble(day - 4);
        // Always prints five decimals, e.g. 12.5 shows as "12.50000".
        df = new DecimalFormat("0.00000");
        setContentView(R.layout.activity_energy_all);
        rel_wait = (RelativeLayout) findViewById(R.id.rel_wait);
        im = (ImageView) findViewById(R.id.imageView1);

        time = new Timer();
        // First swap after 100 ms, then every 200 ms until han cancels the timer.
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the ImageView change is handed to
                // the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (im_id == 1) {
                            im.setImageDrawable(getResources().getDrawable(
                                    R.drawable.wait_2));
                            im_id = 2;
                        } else {
                            im.setImageDrawable(getResources().getDrawable(
                                    R.drawable.wait_1));
                            im_id = 1;
                        }
                    }
                });
            }
        }, 100, 200);

        base_title = (TextView) findViewById(R.id.base_title);
        tv_total_energy_consume = (TextView) findViewById(R.id.tv_total_energy_consume);
        findViewById(R.id.img_return).setOnClickListener(this);
        // 添加条目
        findViewById(R.id.tv_energy_item).setOnClickListener(this);
        lin_mi = (LinearLayout) findViewById(R.id.lin_mi);
        lin_mian = (LinearLayout) findViewById(R.id.lin_mian);
        lin_gaodian = (LinearLayout) findViewById(R.id.lin_gaodian);
        lin_tiandian = (LinearLayout) findViewById(R.id.lin_tiandian);
        lin_zl = (LinearLayout) findViewById(R.id.lin_zl);
        lin_rou = (LinearLayout) findViewById(R.id.lin_rou);
        lin_shucai = (LinearLayout) findViewById(R.id.lin_shucai);
        lin_ts = (LinearLayout) findViewById(R.id.lin_ts);
        lin_bisheng = (LinearLayout) findViewById(R.id.lin_bisheng);
        lin_xi = (LinearLayout) findViewById(R.id.lin_xi);
        lin_riben = (LinearLayout) findViewById(R.id.lin_riben);

        // Each header toggles the container declared at the same position in the lin_* list.
        findViewById(R.id.LinearLayout01).setOnClickListener(this);
        findViewById(R.id.LinearLayout02).setOnClickListener(this);
        findViewById(R.id.LinearLayout03).setOnClickListener(this);
        findViewById(R.id.LinearLayout04).setOnClickListener(this);
        findViewById(R.id.LinearLayout05).setOnClickListener(this);
        findViewById(R.id.LinearLayout06).setOnClickListener(this);
        findViewById(R.id.LinearLayout07).setOnClickListener(this);
        findViewById(R.id.LinearLayout08).setOnClickListener(this);
        findViewById(R.id.LinearLayout09).setOnClickListener(this);
        findViewById(R.id.LinearLayout10).setOnClickListener(this);
        findViewById(R.id.LinearLayout11).setOnClickListener(this);

        switch (day) {
            case 6: // 午餐
                base_title.setText(R.string.tv_lunch_energy_intake_title);
                break;
            case 7: // 晚餐
                base_title.setText(R.string.tv_dinner_energy_instake_title);
                break;
        }
        // Construction alone starts the loading thread, so no reference is kept.
        new set_mi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Loon cursor.
        cu.close();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return: // 返回
                this.finish();
                break;
            case R.id.tv_energy_item: // 添加条目
                // Request code 200 must match the check in onActivityResult.
                Intent i_add = new Intent(this, LoonEnergyIntakeActivity.class);
                i_add.putExtra("type", day);
                startActivityForResult(i_add, 200);
                break;
            // Each header case flips its container between VISIBLE and GONE; a panel that is
            // INVISIBLE becomes VISIBLE.
            case R.id.LinearLayout01:
                if (lin_mi.getVisibility() == View.VISIBLE) {
                    lin_mi.setVisibility(View.GONE);
                } else {
                    lin_mi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout02:
                if (lin_mian.getVisibility() == View.VISIBLE) {
                    lin_mian.setVisibility(View.GONE);
                } else {
                    lin_mian.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout03:
                if (lin_gaodian.getVisibility() == View.VISIBLE) {
                    lin_gaodian.setVisibility(View.GONE);
                } else {
                    lin_gaodian.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout04:
                if (lin_tiandian.getVisibility() == View.VISIBLE) {
                    lin_tiandian.setVisibility(View.GONE);
                } else {
                    lin_tiandian.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout05:
                if (lin_zl.getVisibility() == View.VISIBLE) {
                    lin_zl.setVisibility(View.GONE);
                } else {
                    lin_zl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout06:
                if (lin_rou.getVisibility() == View.VISIBLE) {
                    lin_rou.setVisibility(View.GONE);
                } else {
                    lin_rou.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout07:
                if (lin_shucai.getVisibility() == View.VISIBLE) {
                    lin_shucai.setVisibility(View.GONE);
                } else {
                    lin_shucai.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout08:
                if (lin_ts.getVisibility() == View.VISIBLE) {
                    lin_ts.setVisibility(View.GONE);
                } else {
                    lin_ts.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout09:
                if (lin_bisheng.getVisibility() == View.VISIBLE) {
                    lin_bisheng.setVisibility(View.GONE);
                } else {
                    lin_bisheng.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout10:
                if (lin_xi.getVisibility() == View.VISIBLE) {
                    lin_xi.setVisibility(View.GONE);
                } else {
                    lin_xi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.LinearLayout11:
                if (lin_riben.getVisibility() == View.VISIBLE) {
                    lin_riben.setVisibility(View.GONE);
                } else {
                    lin_riben.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Click handler for one food row; it edits that row's eaten amount through a reusable dialog.
     */
    class Set_edit implements OnClickListener {
        set_mi.ViewHolder holder;
        /**
         * Holds the amount before the edit, then the change new - old; a failed parse leaves the
         * earlier value in place.
         */
        double shu = 0;
        EditText editText;

        public Set_edit(View v) {
            // Relies on setlin having set the ViewHolder tag before this listener is built.
            this.holder = (set_mi.ViewHolder) v.getTag();
        }

        @Override
        public void onClick(View v) {
            showExitDialog();

        }

        private Dialog dialog;

        public void showExitDialog() {
            // The dialog is built once per row listener and reused on later taps.
            if (dialog == null) {
                View inflate = LayoutInflater.from(BreakfastInstakeActivity.this)
                        .inflate(R.layout.edit_text, null);
                TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                // The dialog header repeats the row's name, and its unit text joins the row's
                // amount and heat strings.
                tv_name.setText(holder.tvName.getText().toString());
                TextView tv_danwei = (TextView) inflate.findViewById(R.id.tv_danwei);
                editText = (EditText) inflate.findViewById(R.id.editText);
                tv_danwei.setText(holder.tvAmount.getText().toString()
                        + holder.tvHeat.getText().toString());

                inflate.findViewById(R.id.but_cancel).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                inflate.findViewById(R.id.but_ok).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    // Reads the row's current amount as the old value for the
                                    // change.
                                    shu = Double.parseDouble(holder.edNum.getText()
                                            .toString());
                                } catch (Exception e) {
                                }

                                try {
                                    switch (day) {
                                        case 5:
                                            // parseDouble runs before the update call, so
                                            // non-numeric input throws before anything is written
                                            // and jumps to the catch below.
                                            FoodInstakeDB.updatebrFood(
                                                    BreakfastInstakeActivity.this,
                                                    holder.i, Double.parseDouble(editText
                                                            .getText().toString()));

                                            // 将改变的热能加到总能耗上，即改变后减去前面的。
                                            shu = Double.parseDouble(editText
                                                    .getText().toString())
                                                    - shu;
                                            // Energy change = amount change × heat ÷ numeric part
                                            // of the amount; e.g. old 1, new 3, heat "150", amount
                                            // "100g" gives 2 × 150 ÷ 100 = 3 added.
                                            in_bk_total_num += shu
                                                    * Double.parseDouble(holder.tvHeat
                                                    .getText().toString())
                                                    / putdou(holder.tvAmount.getText()
                                                    .toString());
                                            // The total is stored as the string form of the
                                            // double.
                                            TypeTotalNumDB.updateinbrTotalNum(
                                                    BreakfastInstakeActivity.this,
                                                    in_bk_total_num + "");
                                            break;
                                        case 6: // 午餐
                                            FoodInstakeDB.updateluFood(
                                                    BreakfastInstakeActivity.this,
                                                    holder.i, Double.parseDouble(editText
                                                            .getText().toString()));
                                            shu = Double.parseDouble(editText
                                                    .getText().toString())
                                                    - shu;
                                            in_bk_total_num += shu
                                                    * Double.parseDouble(holder.tvHeat
                                                    .getText().toString())
                                                    / putdou(holder.tvAmount.getText()
                                                    .toString());
                                            TypeTotalNumDB.updateinlunchTotalNum(
                                                    BreakfastInstakeActivity.this,
                                                    in_bk_total_num + "");
                                            break;
                                        case 7: // 晚餐
                                            FoodInstakeDB.updatedinFood(
                                                    BreakfastInstakeActivity.this,
                                                    holder.i, Double.parseDouble(editText
                                                            .getText().toString()));
                                            shu = Double.parseDouble(editText
                                                    .getText().toString())
                                                    - shu;
                                            in_bk_total_num += shu
                                                    * Double.parseDouble(holder.tvHeat
                                                    .getText().toString())
                                                    / putdou(holder.tvAmount.getText()
                                                    .toString());
                                            TypeTotalNumDB.updateindinnerTotalNum(
                                                    BreakfastInstakeActivity.this,
                                                    in_bk_total_num + "");
                                            break;
                                    }
                                    // Same display rule as set_mi.han: the Loon value wins
                                    // whenever it is nonzero.
                                    if (Loon == 0) {
                                        tv_total_energy_consume.setText(df
                                                .format(in_bk_total_num));
                                    } else {
                                        tv_total_energy_consume.setText(df
                                                .format(Loon) + "(懒人模式)");
                                    }

                                    // Makes the new amount the row's value, so the next edit
                                    // measures its change from it.
                                    holder.edNum.setText(editText.getText().toString());
                                } catch (Exception e) {
                                }

                                // Runs whether or not the update threw, so the dialog always
                                // closes.
                                dialog.cancel();

                            }
                        });
                dialog = new Dialog(BreakfastInstakeActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(inflate);
                // 使对话框全屏宽度
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Stretches the dialog to the display's full width.
                lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); // 设置宽度
                window.setAttributes(lp);
            }
            // Each showing starts with an empty input field.
            editText.setText("");
            dialog.show();
        }

        /**
         * Removes all but digits and '.', so '-' goes too: "100g" → 100, "1.5份" → 1.5. Text with no
         * digits makes parseDouble throw. A result of 0 makes the division above give infinity or
         * NaN.
         */
        public double putdou(String s) {
            String regEx = "[^0-9.]";
            Pattern p = Pattern.compile(regEx);
            return Double
                    .parseDouble(p.matcher(s).replaceAll("").trim());
        }
    }

    // 设置界面条目
    public class set_mi implements Runnable {
        /**
         * Food rows from FoodInstakeDB.queryAll; column 0 is the id, 1 the category, 2 the name, 3
         * the amount, 4 the heat, 5..7 the eaten amount per meal, and 8 the unit.
         */
        String s_mi[][] = null;

        /**
         * Field initializers run before this body, so both handlers exist, tied to the
         * constructing thread's looper, before the thread starts.
         */
        set_mi() {
            new Thread(this).start();
        }

        @Override
        public void run() {
            s_mi = FoodInstakeDB.queryAll(BreakfastInstakeActivity.this);
            // 获取已经存储的热能总量
            Cursor cu = TypeTotalNumDB
                    .queryTotalNumAll(BreakfastInstakeActivity.this);
            cu.moveToNext();
            // Loads this meal's stored total, column day - 4, into the shared field read later on
            // the UI thread.
            in_bk_total_num = cu.getDouble(day - 4);
            cu.close();

            // One message per row, each carrying only the row index; the 15 ms pause spaces out
            // the view additions.
            for (int i = 0; i < s_mi.length; i++) {
                Message mes = new Message();
                Bundle bun = new Bundle();
                bun.putInt("id", i);
                mes.setData(bun);
                han_setlin.sendMessage(mes);
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Sent after all row messages, so the same queue handles it last.
            han.sendMessage(new Message());
        }

        @SuppressLint("HandlerLeak")
        Handler han_setlin = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int i = msg.getData().getInt("id");
                if (s_mi[i][1].equals("米食")) {
                    lin_mi.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("面食")) {
                    lin_mian.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("糕点")) {
                    lin_gaodian.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("甜点")) {
                    lin_tiandian.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("杂粮")) {
                    lin_zl.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("肉食")) {
                    lin_rou.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("蔬菜")) {
                    lin_shucai.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("汤食")) {
                    lin_ts.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("必胜客")) {
                    lin_bisheng.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("西餐")) {
                    lin_xi.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
                if (s_mi[i][1].equals("日本料理")) {
                    lin_riben.addView(
                            setlin(day, s_mi[i][0], s_mi[i][2], s_mi[i][3],
                                    s_mi[i][4], s_mi[i][day], s_mi[i][8]));
                }
            }
        };

        @SuppressLint("HandlerLeak")
        Handler han = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Loon == 0) {
                    tv_total_energy_consume.setText(df.format(in_bk_total_num));
                } else {
                    tv_total_energy_consume.setText(df.format(Loon) + "(懒人模式)");
                }

                rel_wait.startAnimation(AnimationUtils.loadAnimation(
                        BreakfastInstakeActivity.this, R.anim.lucency));
                rel_wait.setVisibility(View.GONE);
                time.cancel();
                time = null;
            }
        };

        /**
         * Builds one row view, stores its widgets in a ViewHolder tag, and attaches a Set_edit for
         * editing.
         */
        public LinearLayout setlin(int day, String id, String Name,
                                   String Amount, String heat, String Num, String Util) {
            ViewHolder holder;// 临时变量
            holder = new ViewHolder();// 初始化临时变量
            LinearLayout view = (LinearLayout) LayoutInflater.from(
                    BreakfastInstakeActivity.this).inflate(
                    R.layout.activity_energy_instake_all_item1, null);
            // The row id is later passed to the FoodInstakeDB update calls; a non-integer id
            // throws here.
            holder.i = Integer.parseInt(id);
            // Stripes rows by id parity; a negative odd id gives -1, so neither branch sets a
            // background.
            if ((holder.i % 2) == 0) {
                view.setBackgroundResource(R.color.bg_edit_1);
            } else if ((holder.i % 2) == 1) {
                view.setBackgroundResource(R.color.bg_edit_2);
            }
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            holder.tvHeat = (TextView) view.findViewById(R.id.tv_heat);
            holder.edNum = (TextView) view.findViewById(R.id.ed_instake_num);
            // setFlags replaces all of the paint's flags with underline alone.
            holder.edNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.tvUtil = (TextView) view.findViewById(R.id.tv_instake_util);
            // The tag must be set before Set_edit is built, because its constructor reads the tag.
            view.setTag(holder);
            view.setOnClickListener(new Set_edit(view));
            /**
             * 写入数据
             */
            holder.tvName.setText(Name);
            holder.tvAmount.setText(Amount);
            holder.tvHeat.setText(heat);
            holder.edNum.setText(Num);
            holder.tvUtil.setText(Util);
            return view;
        }

        /**
         * Same stripping as Set_edit.putdou, e.g. "250ml" → 250.
         */
        public double putdou(String s) {
            String regEx = "[^0-9.]";
            Pattern p = Pattern.compile(regEx);
            return Double
                    .parseDouble(p.matcher(s).replaceAll("").trim());
        }

        /**
         * Widgets of one row, plus its database id in i.
         */
        class ViewHolder {
            private TextView tvName;
            private TextView tvAmount;
            private TextView tvHeat;
            private TextView edNum;
            private TextView tvUtil;
            int i;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add screen reloads Loon and refreshes the shown total;
        // in_bk_total_num is not reloaded.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            try {
                // Closes the old cursor before replacing it, then reads the same column day - 4
                // again.
                cu.close();
                cu = LoonInstakeDB.queryLoonAll(getApplicationContext());
                cu.moveToNext();
                Loon = cu.getDouble(day - 4);
                if (Loon == 0) {
                    tv_total_energy_consume.setText(df.format(in_bk_total_num));
                } else {
                    tv_total_energy_consume.setText(df.format(Loon) + "(懒人模式)");
                }
            } catch (Exception e) {
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
