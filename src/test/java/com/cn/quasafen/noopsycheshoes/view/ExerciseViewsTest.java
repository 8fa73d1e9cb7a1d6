/*
 * Renders ExerciseBarGraph and TasksCompletedView into bitmaps under native graphics and checks
 * single pixels, since what they draw can be read no other way. draw gives a view an exact size,
 * lays it out and paints it onto a fresh ARGB_8888 bitmap, and columnHas scans one pixel column
 * for a colour. The bar test reads each bar's region after the first draw to aim at the bars, then
 * sends touch events and detaches and reattaches the graph.
 */
package com.cn.quasafen.noopsycheshoes.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cn.quasafen.noopsycheshoes.Host;
import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.Bar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** J40: ExerciseBarGraph drawn from Bar items; TasksCompletedView drawn from its attributes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExerciseViewsTest {
	private Activity activity;

	@Before
	public void setUp() {
		Host.prepare();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Bitmap draw(View v, int w, int h) {
		// Exact measure specs and a layout are needed before draw so the view knows its size.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}

	private static Bar bar(float value, int color) {
		Bar b = new Bar();
		b.setValue(value);
		b.setColor(color);
		// The label is the value as a whole number followed by kcal, so 1500 gives 1500kcal.
		b.setValueString((int) value + "kcal");
		return b;
	}

	private static boolean columnHas(Bitmap bmp, int x, int color) {
		for (int y = 0; y < bmp.getHeight(); y++) {
			if (bmp.getPixel(x, y) == color) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void barsDrawnToScaleAndTouchShowsThePopup() {
		ExerciseBarGraph graph = new ExerciseBarGraph(activity);
		ArrayList<Bar> bars = new ArrayList<Bar>();
		bars.add(bar(1500, Color.RED));
		bars.add(bar(0, Color.BLUE));
		// The first bar's value equals the last argument, 1500; it is expected to be painted just
		// above the axis, and the zero bar not at all.
		graph.setBars(bars, "06:00", "22:00", "kcal", 1500);
		int[] clicked = { -1 };
		graph.setOnBarClickedListener(position -> clicked[0] = position);
		Bitmap bmp = draw(graph, 480, 400);
		Rect full = bars.get(0).getRegion().getBounds();
		Rect empty = bars.get(1).getRegion().getBounds();
		// The test takes the bar baseline as 35 px above the bottom of the 400 px view and probes
		// 5 px above it.
		int axis = 400 - 35;
		assertEquals(Color.RED, bmp.getPixel(full.centerX(), axis - 5));
		assertFalse(columnHas(bmp, empty.centerX(), Color.BLUE));
		int popup = 0xFF00796B; // exercise_graph_pop's placeholder colour
		// Before any touch, the popup colour is absent from the bar's column.
		assertFalse(columnHas(bmp, full.centerX(), popup));

		long t = SystemClock.uptimeMillis();
		// A move over the bar shows the popup on the next draw but does not report a click.
		graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, full.centerX(), axis - 5, 0));
		bmp = draw(graph, 480, 400);
		assertTrue(columnHas(bmp, full.centerX() - 1, popup));
		assertEquals(-1, clicked[0]);
		// The up that ends a move reports the bar under it, position 0.
		graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, full.centerX(), axis - 5, 0));
		assertEquals(0, clicked[0]);
		// A tap, with no move between down and up, reports the bar under it.
		graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, empty.centerX(), axis - 5, 0));
		graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, empty.centerX(), axis - 5, 0));
		assertEquals(1, clicked[0]);
		// Taken off the window and put back, it draws again.
		activity.setContentView(graph);
		draw(graph, 480, 400);
		activity.setContentView(new View(activity));
		activity.setContentView(graph);
		assertEquals(Color.RED, draw(graph, 480, 400).getPixel(full.centerX(), axis - 5));
	}

	@Test
	public void ringSweepsTheProgressAtTheGivenRadius() {
		// The attribute set gives a radius of 40 px, a 6 px stroke and the ring colour.
		TasksCompletedView ring = new TasksCompletedView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.radius, "40px").addAttribute(R.attr.strokeWidth, "6px")
				.addAttribute(R.attr.ringColor, "#0E822F").build());
		ring.setProgress(25);
		Bitmap bmp = draw(ring, 200, 200);
		// d = round(43 / √2) = round(30.4) = 30, so (130, 70) lies about 43 px from the centre
		// (100, 100) on the upper-right diagonal, at the radius plus half the stroke.
		int d = (int) Math.round(43 / Math.sqrt(2));
		// With progress 25 the upper-right diagonal point is painted in the ring colour, while the
		// opposite lower-left point stays transparent.
		assertEquals(Color.parseColor("#0e822f"), bmp.getPixel(100 + d, 100 - d));
		assertEquals(0, Color.alpha(bmp.getPixel(100 - d, 100 + d)));
		// A point 85 px right of the centre lies well outside the ring, so nothing is painted
		// there.
		assertEquals(0, Color.alpha(bmp.getPixel(100 + 85, 100)));
	}
}
