/*
 * Shows a list of food names in which only the row whose index equals oldPosition expands an inner
 * ListView of FoodIntake entries; every other row hides its inner list. Each getView call fetches
 * the entries for that row's name through InstakeDataUtil.findFoodName. For the expanded row it
 * wraps them in a new LunchSecondEnergyInstakeAdapter and sizes the inner list to the full height
 * of its items. setSelectPosition only stores the index, so the host must call
 * notifyDataSetChanged afterwards for the expansion to show.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.FoodIntake;
import com.cn.quasafen.noopsycheshoes.util.InstakeDataUtil;

import java.util.ArrayList;
import java.util.List;

public class lunchFirstEnergyInstakeAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<String> list;
    private ArrayList<ArrayList<FoodIntake>> arrayList;
    /**
     * Holds the inner adapter last created for the expanded row. It persists across getView calls,
     * and the inner click listener refreshes this adapter.
     */
    private LunchSecondEnergyInstakeAdapter secondEnergyInstakeAdapter;

    /**
     * Static, so every instance uses the context of whichever adapter was constructed last.
     */
    static Context context;
    /**
     * -1 means no row is expanded; getView compares each position against this value.
     */
    int oldPosition = -1;
    public List<Integer> mOpenItem;

    @SuppressWarnings("static-access")
    public lunchFirstEnergyInstakeAdapter(Context context, List<String> namelist){

        // from is a static method, so calling it through the still-null field works; the
        // annotation silences that warning.
        inflater = inflater.from(context);
        lunchFirstEnergyInstakeAdapter.context = context;
        this.list = namelist;

    }

    /**
     * Any negative value collapses all rows, so -5 and -1 behave the same.
     */
    public void setSelectPosition(int poston) {

        if (poston<0) {
            this.oldPosition = -1;
        }else {
            this.oldPosition = poston;
        }
    }

    @Override
    public int getCount() {

        // A null name list gives zero rows.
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
    public View getView(final int position, View view, ViewGroup parent) {

        // Rebuilt on every call with a single group holding this row's entries, so index 0 is the
        // only valid index.
        arrayList = new ArrayList<ArrayList<FoodIntake>>();
        ArrayList<FoodIntake> mArrayList = InstakeDataUtil.findFoodName(context,list.get(position));
        arrayList.add(mArrayList);

        ViewHolder mholder = null;

        if(view == null){

            view = inflater.inflate(R.layout.activity_energy_instake_all_item, null);

            mholder = new ViewHolder();

            mholder.tvMain = (TextView) view.findViewById(R.id.tv_main);
            mholder.listView = (ListView) view.findViewById(R.id.listview_item);

            view.setTag(mholder);

        }else{

            mholder = (ViewHolder) view.getTag();
        }

        if (position == oldPosition) {

            if (position == 0){

                // At position 0, get(position) is get(0), so both branches build the inner adapter
                // from the same group.
                secondEnergyInstakeAdapter = new LunchSecondEnergyInstakeAdapter(inflater, arrayList.get(position));


            }else {

                //arrayList只有一组数据，取第一组
                secondEnergyInstakeAdapter = new LunchSecondEnergyInstakeAdapter(inflater, arrayList.get(0));
            }

            mholder.listView.setVisibility(View.VISIBLE);

        } else {

            // Needed for recycled views, which may come from a row that was expanded earlier.
            mholder.listView.setVisibility(View.GONE);
        }

        mholder.tvMain.setText(list.get(position).toString());
        mholder.listView.setAdapter(secondEnergyInstakeAdapter);

        // Runs after setAdapter because the measurement reads the adapter now attached to the
        // inner list.
        setListViewHeight(mholder.listView);

        // Tapping an inner entry only refreshes the shared inner adapter. The listener's
        // parameters shadow the outer position and view.
        mholder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {

                secondEnergyInstakeAdapter.notifyDataSetChanged();

            }
        });

        return view;
    }

    public class ViewHolder{

        private TextView tvMain;
        private ListView listView;
    }

    /**
     * Sets the list height to the sum of the measured item heights plus the dividers between them.
     * For example, three 40px items with a 2px divider give 40*3 + 2*2 = 124px. With no adapter
     * the height is left as it is.
     */
    public void setListViewHeight(ListView listview){

        ListAdapter listAdapter = listview.getAdapter();

        if(listAdapter != null){

            int totalHeight = 0;

            for(int i = 0; i<listAdapter.getCount(); i++){

                View listItem = listAdapter.getView(i, null, listview);

                // measure(0,0) passes UNSPECIFIED specs, so each item reports its natural height.
                listItem.measure(0,0);

                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listview.getLayoutParams();
            // Math.max keeps the divider term at zero for an empty adapter instead of subtracting
            // one divider.
            params.height = totalHeight + (listview.getDividerHeight()*Math.max(0, listAdapter.getCount()-1));
            listview.setLayoutParams(params);
        }
    }
}
