/*
 * Backs a list of sport-mode titles in which at most one row, the one at `oldPosition`, is
 * expanded. The expanded row shows three entries that start the step-counting, timed and
 * professional-mode activities, plus a divider view, and rotates its arrow icon. All other rows
 * hide those parts. The caller chooses the expanded row with `setSelectPosition`, and the change
 * appears when the list next binds its rows.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.telbevo.insole.activity.ConutStepActivity;
import com.cn.telbevo.insole.activity.CountTimeSportActivity;
import com.cn.telbevo.insole.activity.ZhuanyeModelActivity;

import java.util.List;

public class EnergyConsumeAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater mInflater;
    /**
     * Held as a field, not a local, so each bind reassigns it; the click listeners read this field
     * when they run.
     */
    ViewHolder holder;
    private Context context;
    /**
     * Position of the expanded row, or -1 for none.
     */
    int oldPosition = -1;

    public EnergyConsumeAdapter(LayoutInflater mInflater, Context context, List<String> asList)
    {
        this.mInflater = mInflater;
        this.context = context;
        this.list = asList;
    }

    /**
     * Any negative position becomes -1, so passing -5 collapses every row.
     */
    public void setSelectPosition(int position)
    {
        if(position<0)
        {
            oldPosition = -1;
        }else
        {
            oldPosition = position;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is rebuilt from the stored context on every bind, which replaces the one
        // passed to the constructor.
        mInflater = LayoutInflater.from(context);
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.activity_energy_consume_item, null);
            holder = new ViewHolder();
            holder.tvTitle =(TextView) convertView.findViewById(R.id.tv_title);
            holder.ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
            holder.lylayout_step = (LinearLayout) convertView.findViewById(R.id.ly_consume);
            holder.lylayoue_time = (LinearLayout) convertView.findViewById(R.id.ly_time_consume);
            holder.lylayout_zhuanye = (LinearLayout) convertView.findViewById(R.id.ly_zhuanye);
            holder.relayout = (RelativeLayout) convertView.findViewById(R.id.rl_energy_consume);
            holder.consume_view = (View) convertView.findViewById(R.id.consume_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(list.get(position).toString());

        // Only the selected row shows its sub-entries. A recycled view is explicitly hidden again
        // in the else branch, so it does not keep an earlier row's expanded state.
        if(position == oldPosition)
        {
            Log.e("TAG", "============="+oldPosition+"--------"+position);
            holder.lylayout_step.setVisibility(View.VISIBLE);
            holder.lylayoue_time.setVisibility(View.VISIBLE);
            holder.consume_view.setVisibility(View.VISIBLE);
            holder.lylayout_zhuanye.setVisibility(View.VISIBLE);

            //ListView自定义图标展开旋转动画
            RotateAnimation rotateB2R = new RotateAnimation(90,0, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            // Turns the arrow from 90° to 0° around its centre over 500 ms. Fill-after keeps it at
            // 0° once the animation ends.
            rotateB2R.setDuration(500);
            rotateB2R.setFillAfter(true);
            holder.ivRight.startAnimation(rotateB2R);

            holder.lylayout_step.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    Log.e("TAG", "========onClick=="+"跳转至计步运动类"+"==============");
                    Intent i = new Intent();
                    i.setClass(context,ConutStepActivity.class);
                    // The activity is started from the view's own context.
                    holder.lylayout_step.getContext().startActivity(i);
                }
            });
            holder.lylayoue_time.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    Log.e("TAG", "========onClick=="+"跳转至计时运动类"+"==============");
                    Intent i = new Intent();
                    i.setClass(context,CountTimeSportActivity.class);
                    holder.lylayout_step.getContext().startActivity(i);
                }
            });

            holder.lylayout_zhuanye.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent();
                    i.setClass(context, ZhuanyeModelActivity.class);
                    holder.lylayout_zhuanye.getContext().startActivity(i);
                }

            });
        } else{
            Log.e("TAG", "====++++++===" + oldPosition);

            // All four parts are set back to GONE so a recycled view that was expanded shows
            // collapsed.
            holder.lylayout_step.setVisibility(View.GONE);
            holder.lylayoue_time.setVisibility(View.GONE);
            holder.consume_view.setVisibility(View.GONE);
            holder.lylayout_zhuanye.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder{
        TextView tvTitle;
        ImageView ivRight;
        LinearLayout lylayout_step,lylayoue_time,lylayout_zhuanye;
        RelativeLayout relayout;
        View consume_view;
    }

}
