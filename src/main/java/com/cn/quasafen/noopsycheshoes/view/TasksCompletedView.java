/*
 * Draws a circular progress ring: a full circle with one paint, and over it a clockwise arc
 * starting at the top whose sweep is mProgress's share of mTotalProgress. The constructor reads
 * radius, stroke width and colors from the view's XML attributes and then builds the paints from
 * them. onDraw centers the ring in the view's current size, and setProgress stores a new value and
 * asks for a redraw.
 */
package com.cn.quasafen.noopsycheshoes.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cn.quasafen.noopsycheshoes.activity.R;

public class TasksCompletedView extends View {
	private Paint mCirclePaint;
	private Paint mCirclePaint2;
	private Paint mRingPaint;
	private Paint mRingPaint2;
	private int mCircleColor;
	private int mRingColor;
	private float mRadius;
	private float mRingRadius;
	private float mStrokeWidth;
	private float dp;

	private Context mContext;

	private int mTotalProgress = 100;
	private int mProgress;

	private int mXCenter;
	private int mYCenter;

	/**
	 * Attributes must be read before initVariable, because the paints use the stroke width, ring
	 * color and density set there.
	 */
	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initAttrs(context, attrs);
		initVariable();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
		// Attributes are read by position 0 to 3, so the styleable declaration must list radius,
		// stroke width, circle color and ring color in that order; the defaults are raw pixels,
		// not dp.
		mRadius = typeArray.getDimension(0, 80);
		mStrokeWidth = typeArray.getDimension(1, 10);
		mCircleColor = typeArray.getColor(2, 0xFFFFFF);
		mRingColor = typeArray.getColor(3, 0xFFFFFF);
		typeArray.recycle();
		
		// A stroke is centered on its path, so adding half the width puts the stroke's inner edge
		// at mRadius; for example, radius 80 and width 10 give a path radius of 85.
		mRingRadius = mRadius + mStrokeWidth / 2;
		dp = mContext.getResources().getDisplayMetrics().density;//获取当前设备屏幕的密度
	}

	private void initVariable() {
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(Color.parseColor("#ffffff"));
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setStrokeWidth(0);
		
		mCirclePaint2 = new Paint();
		mCirclePaint2.setAntiAlias(true);
		mCirclePaint2.setTextSize(14 * dp);
		mCirclePaint2.setColor(mRingColor);
		mCirclePaint2.setStyle(Paint.Style.FILL);
		mCirclePaint2.setStrokeWidth(0);
		
		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(Color.parseColor("#0e822f"));
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
		
		mRingPaint2 = new Paint();
		mRingPaint2.setAntiAlias(true);
		mRingPaint2.setColor(Color.parseColor("#000e822f"));
		mRingPaint2.setStyle(Paint.Style.STROKE);
		mRingPaint2.setStrokeWidth(mStrokeWidth);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		float swipeAngle = (float)mProgress / mTotalProgress * 360;
		
		mXCenter = getWidth()/2;
		mYCenter = getHeight()/2;

		/**
		 * 画圆弧 ，画圆环的进度
		 */
		if (mProgress >= 0) {
			RectF oval = new RectF();
			oval.left = mXCenter - mRingRadius;
			oval.top = mYCenter - mRingRadius;
			oval.right = (mXCenter - mRingRadius) + 2*mRingRadius;
			oval.bottom = (mYCenter - mRingRadius) + 2*mRingRadius;
			canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mRingPaint2);
			// -90 degrees starts the arc at the top; the float cast avoids integer division, so
			// progress 25 of 100 sweeps 90 degrees instead of 0.
			canvas.drawArc(oval, -90, ((float) mProgress/mTotalProgress)*360, false, mRingPaint);  //根据进度画圆弧
		}
	}

	/**
	 * postInvalidate may be called from a non-UI thread; the value is not clamped, and a negative
	 * value draws nothing.
	 */
	public void setProgress(int progress) {
		mProgress = progress;
		postInvalidate();
	}
}
