/*
 * Checks three list adapters that take a list of group names and show one row per group, where the
 * row at the selected position expands a nested ListView of that group's items. firstRowList lays
 * the adapter out in a real ListView, checks the first row's title and that only that row shows
 * its nested list, and returns the nested list. text then asks the nested adapter for a fresh item
 * view to read one field from it.
 */
package com.cn.quasafen.noopsycheshoes.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.util.InstakeDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J42: the adapters no screen uses fill a ListView from the bundled database (insole_1.db). */
@RunWith(RobolectricTestRunner.class)
public class OrphanAdaptersTest {
	private Activity activity;

	@Before
	public void setUp() {
		Host.prepare();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Shows adapter in a ListView and returns the nested list of its expanded first row. */
	private ListView firstRowList(ListAdapter adapter, int nestedId, int titleId, String title) {
		ListView list = new ListView(activity);
		// A ListView only creates its rows during layout, so the list is attached and given an
		// exact 480×1600 size; without measure and layout, getChildAt returns null.
		activity.setContentView(list);
		list.setAdapter(adapter);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View row = list.getChildAt(0);
		assertEquals(title, ((TextView) row.findViewById(titleId)).getText().toString());
		// Row 1 is not selected, so its nested list must be hidden; this needs at least two groups
		// in the adapter.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(nestedId).getVisibility());
		ListView nested = (ListView) row.findViewById(nestedId);
		assertEquals(View.VISIBLE, nested.getVisibility());
		return nested;
	}

	private static String text(ListView nested, int position, int id) {
		// A new item view is made with no convert view, so the check does not depend on which rows
		// the nested list laid out.
		View item = nested.getAdapter().getView(position, null, nested);
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void timeSportGroupsExpandToTheirSports() {
		FirstCountTimeSportAdapter adapter = new FirstCountTimeSportAdapter(activity.getLayoutInflater(),
				activity, Arrays.asList("体育运动", "水上运动"));
		// Selecting position 0 is what expands the first group.
		adapter.setSelectPosition(0);
		ListView nested = firstRowList(adapter, R.id.count_time_sport_listview, R.id.tv_title, "体育运动");
		assertEquals(2, nested.getAdapter().getCount());
		assertEquals("篮球", text(nested, 0, R.id.tv_ball_title));
		// Each sport item's time fields start at 00:00.
		assertEquals("00:00", text(nested, 0, R.id.start_time));
		assertEquals("羽毛球", text(nested, 1, R.id.tv_ball_title));
	}

	@Test
	public void relaxtionGroupsExpandToTheirActivities() {
		RelaxtionConsumeSportAdapter adapter = new RelaxtionConsumeSportAdapter(activity.getLayoutInflater(),
				activity, Arrays.asList("做家务", "日常活动"));
		adapter.setSelectPosition(0);
		ListView nested = firstRowList(adapter, R.id.count_time_sport_listview, R.id.tv_title, "做家务");
		assertEquals(2, nested.getAdapter().getCount());
		assertEquals("拖地", text(nested, 0, R.id.tv_ball_title));
		assertEquals("00:00", text(nested, 1, R.id.stop_time));
	}

	@Test
	public void lunchFoodGroupsExpandToTheirFoods() {
		lunchFirstEnergyInstakeAdapter adapter = new lunchFirstEnergyInstakeAdapter(activity,
				Arrays.asList("米食", "面食"));
		adapter.setSelectPosition(0);
		ListView nested = firstRowList(adapter, R.id.listview_item, R.id.tv_main, "米食");
		assertEquals(2, nested.getAdapter().getCount());
		assertEquals("米饭", text(nested, 0, R.id.tv_name));
		// A nested food item shows its name, a heat value from the data, and an intake count that
		// starts at 0.
		assertEquals("116", text(nested, 0, R.id.tv_heat));
		assertEquals("0", text(nested, 0, R.id.ed_instake_num));
		// initMain is called for another group first, so the next call must return only that
		// group's foods; the names are sorted because their order is not fixed.
		InstakeDataUtil.initMain(activity, "面食");
		List<String> names = InstakeDataUtil.initMain(activity, "米食");
		Collections.sort(names);
		assertEquals(Arrays.asList("白粥", "米饭"), names);
	}
}
