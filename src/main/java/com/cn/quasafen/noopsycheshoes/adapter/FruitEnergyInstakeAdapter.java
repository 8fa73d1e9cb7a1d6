/*
 * Lists food items of one type with their amount, heat, unit and recorded number, and keeps a
 * running energy total for that type. The constructor reads the stored total for the type index
 * from TypeTotalNumDB and shows it, unless Loon is non-zero, in which case Loon is shown with a
 * fixed suffix instead. Tapping a row opens a dialog through Set_edit. Confirming writes the new
 * number to FruitInstakeDB, adds the change times heat per unit amount to gross, saves gross for
 * types 4 and 7 and refreshes the label. Settext holds the same update as a TextWatcher and shares
 * gross, edit_id and the label with the dialog path.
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
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.db.FruitInstakeDB;
import com.cn.quasafen.noopsycheshoes.db.TypeTotalNumDB;
import com.cn.quasafen.noopsycheshoes.entity.FruitEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class FruitEnergyInstakeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<FruitEntity> arrayList;
	/**
	 * gross is the running total that both update paths add to. Loon is set only in the
	 * constructor; when non-zero it is shown on the label in place of gross.
	 */
	public double gross=0,Loon=0;
	Context context;
	TextView tv_total_energy_consume;
	/**
	 * The format always shows five decimals, so 12.5 is shown as 12.50000.
	 */
	public DecimalFormat df;
	class ViewHolder {
		private TextView tvName, tvAmount, tvHeat, tvUtil, edNum;
		/**
		 * id is the database id of the item the row currently shows, used as the key for every
		 * write from this row.
		 */
		private int id;
	}
	int fruitType;
	public FruitEnergyInstakeAdapter(LayoutInflater inflater,
			ArrayList<FruitEntity> arrayList,
    		TextView tv_total_energy_consume,int fruitType,double Loon) {
this.Loon=Loon;
		this.tv_total_energy_consume=tv_total_energy_consume;
		this.inflater = inflater;
		this.fruitType=fruitType;
		context = inflater.getContext();
		this.arrayList = arrayList;
		df=new DecimalFormat("0.00000");
		 // queryStringTotalNumAll gives one stored total per type as strings, indexed by
		 // fruitType. The index must be in range and the entry must parse as a double, or the
		 // constructor throws.
		 gross=Double.parseDouble(TypeTotalNumDB.queryStringTotalNumAll(context)[fruitType]);
		 if(Loon==0){
			 tv_total_energy_consume.setText(df.format(gross));
	    	}else{
	    		tv_total_energy_consume.setText(df.format(Loon)+"(懒人模式)");	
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
			convertView = inflater.inflate(R.layout.activity_energy_instake_fruit_item,
					null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.tvHeat = (TextView) convertView.findViewById(R.id.tv_heat);
			holder.edNum = (TextView) convertView
					.findViewById(R.id.ed_instake_num);	
			holder.tvUtil = (TextView) convertView
					.findViewById(R.id.tv_instake_util);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// a recycled row must carry the id of the item it now shows
		holder.id=arrayList.get(position).getId();
		// Positions are never negative, so exactly one of the two colors is applied and recycled
		// rows never keep a stale background.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.bg_edit_1);
		} else if (position % 2 == 1) {
			convertView.setBackgroundResource(R.color.bg_edit_2);
		}
		holder.tvName.setText(arrayList.get(position).getName());
		holder.tvAmount.setText(arrayList.get(position).getAmount());
		holder.tvHeat.setText(arrayList.get(position).getHeat());
		holder.edNum.setText(arrayList.get(position).getNumber()+"");
		// A new Set_edit is attached on every bind, so a dialog built by an earlier listener for
		// this view is not reused.
		convertView.setOnClickListener(new Set_edit(convertView));
		holder.tvUtil.setText(arrayList.get(position).getUnit());
				// The underline is added to the paint's own flags.
				holder.edNum.getPaint().setFlags(holder.edNum.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		return convertView;
	}
	/**
	 * edit_id is the id of the item whose field last gained focus, shared by all rows so the field
	 * is cleared only when focus moves to a different item.
	 */
	int edit_id=0;
	class Settext implements TextWatcher{
		ViewHolder holder;
		double previousAmount=0;
		public Settext(View v) {
			holder=(ViewHolder) v.getTag();
			// On gaining focus for a new item the field is emptied so typing starts a fresh value;
			// refocusing the same item keeps its text.
			holder.edNum.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						if(edit_id!=holder.id){
							holder.edNum.setText("");
						}
						edit_id=holder.id;
				    }
				}
			});
		}
		@Override
		public void afterTextChanged(Editable s) {
			// If the text does not parse, for example an emptied field, the exception skips the
			// database write and the total update alike.
			try {
			FruitInstakeDB.updatefruit_instake(context, Double.parseDouble(s+""), holder.id,fruitType);
		previousAmount=Double.parseDouble(s+"")-previousAmount;
			gross=gross+(previousAmount
					* Double.parseDouble(holder.tvHeat.getText().toString())
					/putdou(holder.tvAmount.getText().toString()));
			// Only types 4 and 7 store gross; for any other type it changes in memory only.
			switch (fruitType) {
			case 4:
				TypeTotalNumDB.updateinfruitTotalNum(context, gross+"");
				break;
				case 7:
					TypeTotalNumDB.updateinotherTotalNum(context, gross+"");
			break;
			}
			if(Loon==0){
				   tv_total_energy_consume.setText(df.format(gross));
		    	}else{
		    		tv_total_energy_consume.setText(df.format(Loon)+"(懒人模式)");	
		    	}
			}catch (Exception e) {
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			try {
			// If the old text does not parse, previousAmount keeps the value it already held.
			previousAmount=Double.parseDouble(s+"");
			} catch (Exception e) {
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		
		}
		/**
		 * Keeps digits and the point, so "100g" gives 100 and "2.5" gives 2.5. A label with no digits
		 * throws.
		 */
		public double putdou(String string){
			String regEx="[^0-9.]";
			Pattern p = Pattern.compile(regEx);
			return Double.parseDouble(p.matcher(string).replaceAll("").trim());

		}
	}
	/**
	 * Opens an input dialog for one row and applies the entered number using the same delta rule
	 * as Settext.
	 */
	class Set_edit implements OnClickListener{
		ViewHolder holder;
		private Dialog dialog;
			double previousAmount=0;
			EditText editText;
		public Set_edit(View v) {
			holder=(ViewHolder) v.getTag();
		}
		@Override
		public void onClick(View v) {
			Log.e("abc", "1");
			showExitDialog();
		}
		public void showExitDialog() {
			// The dialog and its views are built once per listener and then reused; only the input
			// field is cleared before each show.
			if (dialog == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View layout = inflater.inflate(R.layout.edit_text, null);
				TextView tv_name=(TextView) layout.findViewById(R.id.tv_name);
				tv_name.setText(holder.tvName.getText().toString());
				TextView tv_danwei=(TextView) layout.findViewById(R.id.tv_danwei);
				editText=(EditText) layout.findViewById(R.id.editText);
				// The unit label is the amount text followed directly by the heat text.
				tv_danwei.setText(holder.tvAmount.getText().toString()+holder.tvHeat.getText().toString());
				layout.findViewById(R.id.but_cancel).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				layout.findViewById(R.id.but_ok).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							
						// The old value is read from the row before the write. If it does not
						// parse, previousAmount keeps its last value.
						previousAmount=Double.parseDouble(holder.edNum.getText().toString());
						} catch (Exception e) {
						}
						try {
						// If the entered text does not parse, the write, the total, the label and
						// the row text are all left unchanged, but the dialog still closes.
						FruitInstakeDB.updatefruit_instake(context, Double.parseDouble(editText.getText().toString()), holder.id,fruitType);
					// For example, the row shows 2 and the user enters 5 with heat 60 and amount
					// "100g". The delta is 3, so gross grows by 3 * 60 / 100 = 1.8.
					previousAmount=Double.parseDouble(editText.getText().toString())-previousAmount;
						gross=gross+(previousAmount
								* Double.parseDouble(holder.tvHeat.getText().toString())
								/putdou(holder.tvAmount.getText().toString()));
						switch (fruitType) {
						case 4:
							TypeTotalNumDB.updateinfruitTotalNum(context, gross+"");
							break;
							case 7:
								TypeTotalNumDB.updateinotherTotalNum(context, gross+"");
						break;
						}
						if(Loon==0){
							   tv_total_energy_consume.setText(df.format(gross));
						}else{
							   tv_total_energy_consume.setText(df.format(Loon)+"(懒人模式)");	
						}
						holder.edNum.setText(editText.getText().toString());
						} catch (Exception e) {
						}
						dialog.cancel();
					}
				});
				dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(layout);
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				WindowManager.LayoutParams lp = window.getAttributes();
				// The dialog is widened to the full display width.
				lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
				window.setAttributes(lp);
			}	
			editText.setText("");
			dialog.show();
		}

		/**
		 * Uses the same digit-and-point filter as Settext.putdou, so "1.5kg" gives 1.5.
		 */
		public double putdou(String string){
			String regEx="[^0-9.]";
			Pattern p = Pattern.compile(regEx);
			return Double.parseDouble(p.matcher(string).replaceAll("").trim());
		}
	
	}
}
