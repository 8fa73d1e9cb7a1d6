/*
 * Backs the first level of a two-level list of timed sports: each title row can expand to show a
 * nested `ListView` of entries for that title. On every bind it loads the entries for that row's
 * title through `InstakeDataUtil`. When the row is the selected one, it gives them to a new
 * `SecondCountTimeSportAdapter`. Because a nested `ListView` inside a list row would not size
 * itself to its content, `setListViewHeight` sets its height explicitly after the adapter is
 * attached.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.TimeConsumeEntity;
import com.cn.quasafen.noopsycheshoes.util.InstakeDataUtil;

import java.util.ArrayList;
import java.util.List;

public class FirstCountTimeSportAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater inflater;
    private Context context;
    private SecondCountTimeSportAdapter secondCountTimeSportAdapter;
    /**
     * Rebuilt on each bind with one inner list, the entries for the row being bound.
     */
    private ArrayList<ArrayList<TimeConsumeEntity>> arrayList;
    int oldPosition = -1;

    public FirstCountTimeSportAdapter(LayoutInflater inflater, Context context, List<String> list) {
        this.inflater = inflater;
        this.context = context;
        this.list = list;
    }

    /**
     * Negative positions collapse all rows (-1); any other value expands that row.
     */
    public void setSelectPosition(int positon) {
        if (positon < 0) {
            oldPosition = -1;
        } else {
            oldPosition = positon;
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
        // The lookup runs for every row bound, even collapsed ones.
        arrayList = new ArrayList<ArrayList<TimeConsumeEntity>>();
        arrayList.add(InstakeDataUtil.findTimeConsumeName(context, list.get(position)));
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_count_time_sport_item, null);
            holder = new ViewHolder();
            holder.tvTimeTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder._listview = (ListView) convertView.findViewById(R.id.count_time_sport_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTimeTitle.setText(list.get(position).toString());

        if (position == oldPosition) {
            Log.e("TAG", "=============" + oldPosition + "--------" + position);
            // `arrayList` holds only this row's list, so both branches pass index 0, the current
            // row's entries, to the child adapter.
            if (position != 0) {
                int i = 0;
                if (i < position) {
                    secondCountTimeSportAdapter = new SecondCountTimeSportAdapter(inflater, context, arrayList.get(i));
                }
            } else {
                secondCountTimeSportAdapter = new SecondCountTimeSportAdapter(inflater, context, arrayList.get(position));
            }
            holder._listview.setVisibility(View.VISIBLE);
            holder._listview.setAdapter(secondCountTimeSportAdapter);
            // Must run after `setAdapter`, because the height is measured from the new adapter's
            // rows.
            setListViewHeight(holder._listview);
        } else {
            Log.e("TAG", "====++++++===" + oldPosition);
            holder._listview.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus one divider between
     * each pair. For example, 3 rows of 60 px with 2 px dividers give 180 + 2 × 2 = 184 px.
     * Nothing changes if the list has no adapter.
     */
    public void setListViewHeight(ListView listview) {
        ListAdapter listAdapter = listview.getAdapter();
        int totalHeight = 0;
        if (listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listview);
                // `measure(0, 0)` passes UNSPECIFIED for both dimensions, so each row reports its
                // natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            android.view.ViewGroup.LayoutParams params = listview
                    .getLayoutParams();
            params.height = totalHeight
                    + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
            listview.setLayoutParams(params);
        }
    }

    class ViewHolder {
        private TextView tvTimeTitle;
        private ListView _listview;
    }

}
