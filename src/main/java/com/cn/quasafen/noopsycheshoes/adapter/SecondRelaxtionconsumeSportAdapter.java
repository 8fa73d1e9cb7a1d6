/*
 * Binds a list of RelaxtionConsumeEntity items to rows that each show a title and underlined start
 * and stop times. Inflated rows are reused through a ViewHolder kept in each view's tag. The
 * adapter keeps a reference to the caller's list and does not copy it, so changes to that list
 * show after notifyDataSetChanged.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.RelaxtionConsumeEntity;

import java.util.ArrayList;

public class SecondRelaxtionconsumeSportAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<RelaxtionConsumeEntity> arrayList;

    public SecondRelaxtionconsumeSportAdapter(LayoutInflater inflater, Context context,ArrayList<RelaxtionConsumeEntity> arrayList){
        this.inflater = inflater;
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the host view shows no rows instead of failing.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the item id, so ids follow the row order and not the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mholder = null;

        // Only a new view is inflated and searched with findViewById; a recycled view already
        // carries its holder in the tag set below.
        if(convertView == null){

            convertView = inflater.inflate(R.layout.activity_count_time_sport_item_item, null);

            mholder = new ViewHolder();

            mholder.tvtitle = (TextView) convertView.findViewById(R.id.tv_ball_title);
            mholder.edStartTime = (EditText) convertView.findViewById(R.id.start_time);
            mholder.edStopTime = (EditText) convertView.findViewById(R.id.stop_time);

            convertView.setTag(mholder);

        }else{

            mholder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each call because a recycled row still shows the texts of
        // the entity it last displayed.
        mholder.tvtitle.setText(arrayList.get(position).getName());
        mholder.edStartTime.setText(arrayList.get(position).getStart_time());
        mholder.edStopTime.setText(arrayList.get(position).getEnd_time());

        // Paint.setFlags replaces the whole flag set with the underline flag rather than adding to
        // it, so any other flag on that paint is cleared.
        mholder.edStartTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mholder.edStopTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // If the layout gives the title marquee ellipsizing, the title only scrolls while it is
        // selected.
        mholder.tvtitle.setSelected(true);

        return convertView;
    }

    /**
     * Caches the three child views of one row so findViewById runs once per inflated view.
     */
    class ViewHolder{
        private TextView tvtitle;
        private EditText edStartTime;
        private EditText edStopTime;
    }
}
