/*
 * Backs a list of drink or relax items whose quantities the user edits, and keeps a running energy
 * total for one category in step with those edits. The constructor loads the stored total for
 * `typeIndex` into `gross` and shows it. Tapping a row opens a dialog through `Set_edit`. Saving
 * writes the new quantity to `FruitInstakeDB`, adds the change in energy to `gross`, and for
 * categories 5 and 6 writes `gross` back through `TypeTotalNumDB`. `Settext` applies the same
 * update from text-change events, and `edit_id` is shared across rows to track which item last had
 * focus.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.FruitInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;
import com.cn.quasafen.noopsycheshoes.entity.DrinkEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrinkEnergyInstakeAdapter extends BaseAdapter {
    /**
     * Category index used to pick the stored total, to tag quantity updates and to choose which
     * total `gross` is saved to.
     */
    int typeIndex;
    private LayoutInflater inflater;
    private ArrayList<DrinkEntity> arrayList;
    Context context;
    TextView tv_total_energy_consume;
    /**
     * Running energy total for the category; it is changed in place by each saved edit and shared
     * by every row listener.
     */
    public double gross = 0;
    /**
     * When nonzero, the header shows this fixed value with a suffix instead of `gross`, though
     * `gross` is still updated and stored.
     */
    public double Loon = 0;
    /**
     * Id of the item whose quantity field last gained focus, shared by all `Settext` instances so
     * a field is cleared only when focus moves to a different item.
     */
    int edit_id = 0;
    public DecimalFormat df;


    public DrinkEnergyInstakeAdapter(LayoutInflater inflater, ArrayList<DrinkEntity> arrayList, TextView tv_total_energy_consume, int typeIndex, double Loon) {
        this.inflater = inflater;
        this.arrayList = arrayList;
        this.tv_total_energy_consume = tv_total_energy_consume;
        this.typeIndex = typeIndex;
        this.Loon = Loon;
        this.context = inflater.getContext();
        this.arrayList = arrayList;
        // Formats totals with exactly five decimals, so 12.5 shows as "12.50000".
        df = new DecimalFormat("0.00000");
        // The stored totals come back as strings indexed by category; a non-numeric entry makes
        // this constructor throw.
        gross = Double.parseDouble(TypeTotalNumDB.queryStringTotalNumAll(context)[typeIndex]);
        if (Loon == 0) {
            tv_total_energy_consume.setText(df.format(gross));
        } else {
            tv_total_energy_consume.setText(df.format(Loon) + "(懒人模式)");
        }
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.activity_energy_instake_fruit_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tvHeat = (TextView) convertView.findViewById(R.id.tv_heat);
            holder.edNum = (TextView) convertView.findViewById(R.id.ed_instake_num);
            holder.tvUtil = (TextView) convertView.findViewById(R.id.tv_instake_util);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stored on every bind because a recycled row can now show a different item, and the click
        // dialog writes to this id.
        holder.id = arrayList.get(position).getId();
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.bg_edit_1);
        } else if (position % 2 == 1) {
            convertView.setBackgroundResource(R.color.bg_edit_2);
        }

        holder.tvName.setText(arrayList.get(position).getName());
        holder.tvAmount.setText(arrayList.get(position).getAmount());
        holder.tvHeat.setText(arrayList.get(position).getHeat());
        holder.edNum.setText(arrayList.get(position).getNumber() + "");
        holder.tvUtil.setText(arrayList.get(position).getUnit());
        // A new listener is attached on each bind, so its lazily built dialog belongs to this
        // binding of the row.
        convertView.setOnClickListener(new Set_edit(convertView));
        holder.edNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        return convertView;
    }

    class ViewHolder {
        private int id;
        private TextView tvName;
        private TextView tvAmount;
        private TextView tvHeat;
        private TextView edNum;
        private TextView tvUtil;
    }

    class Set_edit implements
            OnClickListener {
        ViewHolder holder;
        EditText editText;
        double previousValue = 0.0;

        public Set_edit(View convertView) {
            // Captures the holder now; the dialog later reads the row's name, amount, heat, number
            // and id from it.
            this.holder = (ViewHolder) convertView.getTag();
        }

        public void onClick(View v) {
            showExitDialog();
        }

        private Dialog dialog;

        public void showExitDialog() {
            // The dialog is built once per listener and then reused; only the entry field is
            // cleared on each later show.
            if (dialog == null) {
                LayoutInflater factory = LayoutInflater.from(context);
                View textEntryView = factory.inflate(R.layout.edit_text, null);
                TextView tv_name = (TextView) textEntryView.findViewById(R.id.tv_name);
                tv_name.setText(holder.tvName.getText().toString());
                TextView tv_danwei = (TextView) textEntryView.findViewById(R.id.tv_danwei);
                editText = (EditText) textEntryView.findViewById(R.id.editText);
                tv_danwei.setText(holder.tvAmount.getText().toString()
                        + holder.tvHeat.getText().toString());

                textEntryView.findViewById(R.id.but_cancel).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                textEntryView.findViewById(R.id.but_ok).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The number the row shows now is the old quantity. If it can't be parsed,
                        // `previousValue` keeps its last value (0.0 at first).
                        try {
                            previousValue = Double.parseDouble(holder.edNum.getText().toString());
                        } catch (Exception e) {
                        }
                        try {
                            // An entry that isn't a number throws here, before anything is
                            // written, and the catch below just closes the dialog.
                            FruitInstakeDB.updatedrink_instake(context, Double.parseDouble(editText.getText().toString()), holder.id, typeIndex);
                            previousValue = Double.parseDouble(editText.getText().toString()) - previousValue;
                            // Energy change is quantity change × heat ÷ the number in the amount
                            // text. For example, with amount "250ml", heat "100" and a quantity
                            // going from 1 to 3, `gross` grows by 2 × 100 / 250 = 0.8.
                            gross = gross + previousValue * Double.parseDouble(holder.tvHeat.getText().toString()) / putdou(holder.tvAmount.getText().toString());
                            // Only categories 5 and 6 persist the new total; for any other index
                            // `gross` changes only in memory.
                            switch (typeIndex) {
                                case 5:
                                    TypeTotalNumDB.updateindrinkTotalNum(context, gross + "");
                                    break;
                                case 6:
                                    TypeTotalNumDB.updateinrelaxTotalNum(context, gross + "");
                                    break;
                            }
                            if (Loon == 0) {
                                tv_total_energy_consume.setText(df.format(gross));
                            } else {
                                tv_total_energy_consume.setText(df.format(Loon) + "(懒人模式)");
                            }
                            // The row's text becomes the new baseline that the next edit's delta
                            // is measured from.
                            holder.edNum.setText(editText.getText().toString());

                        } catch (Exception e) {
                        }


                        dialog.cancel();
                    }
                });

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(textEntryView);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Makes the dialog span the full display width.
                lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
                window.setAttributes(lp);
            }
            // Clears the entry so an earlier entry isn't shown when the dialog is reopened.
            editText.setText("");
            dialog.show();
        }

        /**
         * Keeps only digits and the decimal point and parses them ("2.5ml" gives 2.5).
         * Text with no digits at all throws NumberFormatException.
         */
        public double putdou(String text) {
            String regEx = "[^0-9.]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(text);
            return Double.parseDouble(m.replaceAll("").trim());
        }
    }

    class Settext implements TextWatcher {
        ViewHolder holder;
        double previousValue = 0.0;

        public Settext(View convertView) {
            this.holder = (ViewHolder) convertView.getTag();
            // Clears the field when it gains focus for a different item than the last one focused,
            // then records this item in the shared `edit_id`.
            holder.edNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus == true) {
                        Log.e("abc", "1");
                        if (edit_id != holder.id) {
                            holder.edNum.setText("");
                        }
                        edit_id = holder.id;
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            try {
                // Records the value before the change so `afterTextChanged` can work out the
                // delta; an empty or non-numeric text leaves the last value in place.
                previousValue = Double.parseDouble(s + "");
            } catch (Exception e) {
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            try {
                // Same update as the dialog's OK button: store the quantity, add delta × heat ÷
                // amount to `gross`, persist it for categories 5 or 6, and refresh the header. Any
                // parse failure skips whatever steps remain.
                FruitInstakeDB.updatedrink_instake(context, Double.parseDouble(s + ""), holder.id, typeIndex);

                previousValue = Double.parseDouble(s + "") - previousValue;
                gross = gross + previousValue * Double.parseDouble(holder.tvHeat.getText().toString()) / putdou(holder.tvAmount.getText().toString());
                switch (typeIndex) {
                    case 5:
                        TypeTotalNumDB.updateindrinkTotalNum(context, gross + "");
                        break;
                    case 6:
                        TypeTotalNumDB.updateinrelaxTotalNum(context, gross + "");
                        break;
                }
                if (Loon == 0) {
                    tv_total_energy_consume.setText(df.format(gross));
                } else {
                    tv_total_energy_consume.setText(df.format(Loon) + "(懒人模式)");
                }
            } catch (Exception e) {
            }

        }

        /**
         * Strips everything but digits and dots before parsing, in the same way as
         * `Set_edit.putdou`.
         */
        public double putdou(String text) {
            String regEx = "[^0-9.]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(text);
            return Double.parseDouble(m.replaceAll("").trim());
        }
    }

}
