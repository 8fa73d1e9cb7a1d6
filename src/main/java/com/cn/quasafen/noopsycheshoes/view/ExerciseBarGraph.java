/*
 * Draws a bar chart of Bar values onto an off-screen bitmap and lets the user touch a bar to see
 * its value in a popup and report its index. setBars stores the data and scale and requests a
 * redraw. onDraw rebuilds the bitmap only when it is missing or mShouldUpdate is set, and stores
 * each bar's hit Path and Region on the Bar itself. onTouchEvent tests touches against those
 * shapes, records the selected index and finger x, and forces a rebuild that draws a guide line
 * and popup once; the flags then reset.
 */
package com.cn.quasafen.noopsycheshoes.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.entity.Bar;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class ExerciseBarGraph extends View {
	/**
	 * setBars replaces this list directly rather than copying it, and onDraw stores each bar's hit
	 * shapes on it.
	 */
	private ArrayList<Bar> mBars = new ArrayList<Bar>();
	private Paint mPaint = new Paint();
	private Rect mRectangle = null;
	private static final int VALUE_FONT_SIZE = 13;
	/**
	 * Cached rendering of the whole chart, sized to the view when it was built and recycled on
	 * detach.
	 */
	private Bitmap mFullImage;
	private String startTime;
	private String endTime;
	private boolean mShowBarText = true;
	private boolean mShowAxis = true;
	/**
	 * Stays -1 until a touch lands inside a bar and keeps its value afterwards, so later rebuilds
	 * still highlight that bar while a listener is set.
	 */
	private int mIndexSelected = -1;
	private boolean mShouldUpdate = false;
	private static final int AXIS_LABEL_FONT_SIZE = 12;
	private OnBarClickedListener mListener;
	/**
	 * Vertical band in view pixels where touches count; onDraw sets it only when bar text is
	 * shown, otherwise both values stay 0.
	 */
	private float touch_start_height;
	private float touch_end_height;
	private Boolean isDrawLine = true;
	private Context mContext = null;
	/**
	 * Finger x used for the guide line and popup; -1 marks no active position and hides the popup.
	 */
	private float x;
	private boolean isShowmLine = false;
	private boolean isShowPopup = false;
    private String unit;
    /**
     * Value that fills the full bar height; larger values are clamped to that height.
     */
    private float maxValue = 1500;
    
	public ExerciseBarGraph(Context context) {
		super(context);
		mContext = context;
	}

	public ExerciseBarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void setShowBarText(boolean show) {
		mShowBarText = show;
	}

	public void setShowAxis(boolean show) {
		mShowAxis = show;
	}

	public void setBars(ArrayList<Bar> points, String startTime,
			String endTime, String unit, float maxValue) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.mBars = points;
		this.unit = unit;
		this.maxValue = maxValue;
		mShouldUpdate = true;
		postInvalidate();
	}
	
	public Boolean isLine(float label, Boolean line) {
		isDrawLine = line;
		return isDrawLine;
	}

	public void setLine(float label) {
	}

	public ArrayList<Bar> getBars() {
		return mBars;
	}
    
	@Override
	public void onDraw(android.graphics.Canvas canvas) {
		if (mFullImage == null || mShouldUpdate) {
			mFullImage = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas fullImageCanvas = new Canvas(mFullImage);
			fullImageCanvas.drawColor(Color.TRANSPARENT);
			// This local x shadows the field. Here it is the half gap on each side of a bar, 0.5
			// dp by default.
			float x = 0.5f * mContext.getResources().getDisplayMetrics().density;
			int selectBound = (int)(1 * mContext.getResources().getDisplayMetrics().density);
			// Height reserved below the axis for the time labels; the axis sits at getHeight() -
			// XAxis_End.
			float XAxis_End = 35 * mContext.getResources().getDisplayMetrics().density;
			float lineLeft = 20 * mContext.getResources().getDisplayMetrics().density;
			float YAxis_Line_Height;
			float line;
			if (mShowBarText) {
				mPaint.setTextSize(mContext.getResources().getDisplayMetrics().scaledDensity * VALUE_FONT_SIZE);
				Rect r = new Rect();
				mPaint.getTextBounds("$", 0, 1, r);
				// Usable bar height is the space above the axis minus one text line and 70 dp of
				// headroom; e.g. a 300 px view at density 1 with 10 px text bounds gives 300 - 35
				// - 10 - 70 = 185.
				line = getHeight() - XAxis_End
						- Math.abs(r.top - r.bottom) - 70 * mContext.getResources().getDisplayMetrics().density;
				touch_end_height = getHeight() - XAxis_End;
				// The touch band therefore covers exactly the bar area above the axis.
				touch_start_height = touch_end_height - line;
				YAxis_Line_Height = line;
			} else {
				YAxis_Line_Height = getHeight() - XAxis_End;
			}
			if (mShowAxis) {

				mPaint.setColor(Color.parseColor("#005540"));
				mPaint.setStrokeWidth(2 * mContext.getResources().getDisplayMetrics().density);
				mPaint.setAlpha(255);
				mPaint.setAntiAlias(true);
				fullImageCanvas.drawLine(0,(getHeight() - XAxis_End),
						(float) getWidth(), (getHeight() - XAxis_End),
						mPaint);
			}
			// Width left after 20 dp margins and a 2x gap per bar, shared equally; e.g. 400 px,
			// density 1, 10 bars gives (400 - 40 - 10) / 10 = 35. That exceeds the 25 px cap, so x
			// becomes (400 - 40 - 250) / 10 / 2 = 5.5.
			float barWidth = (float) ((getWidth() - (double) 2 * lineLeft - 2
					* x * mBars.size()) / mBars.size());
			if (barWidth > 25 * mContext.getResources().getDisplayMetrics().density) {
				barWidth = 25 * mContext.getResources().getDisplayMetrics().density;
				x = (float) ((getWidth() - (double) 2 * lineLeft - mBars.size()
						* barWidth)
						/ (double) mBars.size() / (double) 2);
			}
			mRectangle = new Rect();
			int count = 0;

			for (Bar bar : mBars) {
                float mStep;
				// Clamps the height ratio at 1 so values above maxValue draw at full height.
				if (bar.getValue() / maxValue > 1.0f) {
					mStep = 1;
				} else {
					mStep = bar.getValue() / maxValue;
				}
				// Each bar occupies barWidth plus 2x; with the numbers above, bar 2 spans from
				// (int) 97.5 = 97 to (int) 122.5 = 122.
				int left = (int) (2 * x * count + x + count * barWidth + lineLeft);
				int top = (int) (getHeight() - XAxis_End - mStep
						* YAxis_Line_Height);
				int right = (int) (2 * x * count + x + (count + 1) * barWidth + lineLeft);
				// Extends 1 dp below the axis so the bar overlaps the axis stroke.
				int bottom = (int) (getHeight() - XAxis_End + 1 * mContext.getResources().getDisplayMetrics().density);
				
				mRectangle.set(left, top, right, bottom);
				mPaint.setColor(bar.getColor());
				mPaint.setAlpha(255);
				// Zero-valued bars are not painted but still get hit shapes and may carry a time
				// label.
				if (bar.getValue() != 0) {
					fullImageCanvas.drawRect(mRectangle, mPaint);
				}

				Path path = new Path();
				// The hit area runs from the top of the view to just below the bar and is widened
				// by selectBound on each side, so touching above a short bar still selects it.
				path.addRect(new RectF(mRectangle.left - selectBound, 0,
						mRectangle.right + selectBound, mRectangle.bottom
								+ selectBound), Path.Direction.CW);
				
				bar.setPath(path);

				Region r = new Region(mRectangle.left - selectBound, 0,
						mRectangle.right + selectBound, mRectangle.bottom
								+ selectBound);
				bar.setRegion(r);

				if (mShowAxis) {
					mPaint.setColor(Color.parseColor("#000000"));
					mPaint.setStrokeWidth(1 * mContext.getResources().getDisplayMetrics().density);
					mPaint.setAntiAlias(true);

					mPaint.setTextSize(mContext.getResources().getDisplayMetrics().scaledDensity * AXIS_LABEL_FONT_SIZE);
					int start_x;
					int end_y = (int) (getHeight() - (22) * mContext.getResources().getDisplayMetrics().scaledDensity);
					// Labels appear only under the first and last bars, centred on the first bar's
					// left edge and the last bar's right edge.
					if (count == 0) {
						start_x = (int) (mRectangle.left - mPaint
								.measureText(startTime) / 2);
						fullImageCanvas.drawText(startTime, start_x, end_y,
								mPaint);
					} else if (count == mBars.size() - 1) {
						start_x = (int) (mRectangle.right - mPaint
								.measureText(endTime) / 2);
						fullImageCanvas.drawText(endTime, start_x, end_y,
								mPaint);
					}

				}

				// The selection highlight is drawn only when a listener is registered.
				if (mIndexSelected == count && mListener != null) {
					mPaint.setColor(Color.parseColor("#33B5E5"));
					mPaint.setAlpha(100);
					fullImageCanvas.drawPath(bar.getPath(), mPaint);
					mPaint.setAlpha(255);
				}
				count++;
			}
			if (isShowmLine) {
				mPaint.setStrokeWidth(0.5f * mContext.getResources().getDisplayMetrics().density);
				mPaint.setColor(Color.parseColor("#50030000"));
				int line_top = (int)(getHeight() - XAxis_End - YAxis_Line_Height - 20*mContext.getResources().getDisplayMetrics().density);
				// Uses the field this.x, the finger position, not the local gap x.
				fullImageCanvas.drawLine(this.x, getHeight() - XAxis_End,
						this.x, line_top, mPaint);
				NinePatchDrawable popup = (NinePatchDrawable) getResources()
						.getDrawable(R.drawable.exercise_graph_pop);
				if (isShowPopup) {
					// After ACTION_UP x is -1, so the popup gets empty bounds and no value is
					// drawn.
					if (this.x == -1) {
						popup.setBounds(0, 0, 0, 0);
					} else {
						float textPadding = 5*mContext.getResources().getDisplayMetrics().density;
						mPaint.setColor(Color.parseColor("#ffffff"));
						mPaint.setStrokeWidth(1 * mContext.getResources().getDisplayMetrics().density);
						mPaint.setAntiAlias(true);

						mPaint.setTextSize(mContext.getResources().getDisplayMetrics().scaledDensity * AXIS_LABEL_FONT_SIZE);

						Rect r = new Rect();
						// Bounds cover only the first character of the value string; half its
						// width is added to half the full string width to size the popup.
						mPaint.getTextBounds(mBars.get(mIndexSelected).getValueString(), 0, 1, r);
						int start_x;
						int end_y;
						// The label is the integer part of the value followed by unit, centred on
						// the finger x.
						start_x = (int) (this.x - mPaint.measureText((int) mBars
								.get(mIndexSelected).getValue()+unit) / 2);
						end_y = (int) (line_top - textPadding);
						float halfTextBoundsWidth = (r.right - r.left) / 2;
						int halfWidth = (int) (mPaint.measureText(mBars.get(
								mIndexSelected).getValueString()) / 2 + halfTextBoundsWidth);
						popup.setBounds((int) (this.x - halfWidth - textPadding),
								(int) (line_top - (r.bottom - r.top) - 2
										* textPadding),
								(int) (this.x + halfWidth + textPadding),
								(int) (getHeight() - XAxis_End - YAxis_Line_Height - 20*mContext.getResources().getDisplayMetrics().density));
						popup.draw(fullImageCanvas);
						fullImageCanvas.drawText((int) mBars
								.get(mIndexSelected).getValue()+unit, start_x, end_y,
								mPaint);					}
				}
				// Resetting here means the guide line and popup appear only in this rebuild; a
				// later rebuild without a new touch drops them.
				isShowmLine = false;
				isShowPopup = false;
			}
			mShouldUpdate = false;
		}
		canvas.drawBitmap(mFullImage, 0, 0, null);
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the band only clear x; the selection is kept and the chart is still
		// rebuilt.
		if (event.getY() > touch_end_height || event.getY() < touch_start_height) {
			x = -1;
		} else {
			Point point = new Point();
			point.x = (int) event.getX();
			point.y = (int) event.getY();
			int count = 0;
			Region r = null;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				for (Bar bar : mBars) {
					r = new Region();
					if (r != null && bar.getPath() != null
							&& bar.getRegion() != null) {
						// Clips the bar's path to its region, then tests the point; if shapes
						// overlap, the last matching bar wins.
						r.setPath(bar.getPath(), bar.getRegion());
						if (r.contains(point.x, point.y)) {
							isShowPopup = true;
							mIndexSelected = count;
						}
					}
					count++;
				}
				this.x = event.getX();
				mShouldUpdate = true;
				isShowmLine = true;
				break;
			case MotionEvent.ACTION_UP:
				// Reports the most recent selected index, which may remain from an earlier gesture
				// because it is never cleared.
				if (mIndexSelected != -1 && mListener != null) {
					mListener.onClick(mIndexSelected);
				}
				x = -1;
				mShouldUpdate = true;
				isShowmLine = true;
				break;
			}
		}
		// Every event forces a full bitmap rebuild on the next draw.
		mShouldUpdate = true;
		postInvalidate();
		return true;
	}

	/**
	 * Forces the next onDraw to rebuild the bitmap without changing data, as setBars does.
	 */
	public void setTruemShouldUpdate() {
		mShouldUpdate = true;
		postInvalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Frees the cached bitmap's memory; onDraw creates a new one if the view is drawn again.
		if (mFullImage != null) {
			mFullImage.recycle();
			mFullImage = null;
		}
		super.onDetachedFromWindow();
	}

	public void setOnBarClickedListener(OnBarClickedListener listener) {
		mListener = listener;
	}

	/**
	 * Receives the index into the list passed to setBars.
	 */
	public interface OnBarClickedListener {
		public void onClick(int position);
	}
}
