/*
 * Draws a 13-point line chart of the values in bs_f onto a SurfaceView and marks the point the
 * user touches. Once the surface exists, a background thread loads the tooltip image and builds a
 * Bgxt. The Bgxt turns the values into point coordinates and renders them into one offscreen
 * bitmap, which Draw copies to the surface. Touches and setnewview later re-render that same
 * bitmap on new threads through SetDian.
 */
package com.cn.telbevo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cn.quasafen.noopsycheshoes.activity.R;

@SuppressLint("NewApi")
public class Jibuview extends SurfaceView implements SurfaceHolder.Callback2,Runnable{
	private boolean flag; 
    private Thread th;   
    private SurfaceHolder sfh;
    /**
     * A single instance for the view; because its run is synchronized on it, all redraws it starts
     * run one after another.
     */
    SetDian setDian=new SetDian();
    /**
     * Stays null until the surface's thread runs, which is why touch and setnewview check it.
     */
    Bgxt bgxt;
    float x,y;
    Bitmap b_tz;
    /**
     * Top of the value scale; setdian replaces 0 with 20000 in this field.
     */
    float max=0;
    /**
     * Null draws a message instead of the chart; otherwise setdian and gettu read entries 0 to 11,
     * one per point after the first.
     */
    int[] bs_f=null;
    /**
     * Half the side, in pixels, of the square around a point that counts as touching it.
     */
    int fanwei=50;
    Context context;
    float Width,Height;
    public Jibuview(Context context, float Width, float Height,
			int[] bs_f) {
		super(context);
		this.context=context;
		this.bs_f=bs_f;
		this.Width=Width;
		this.Height=Height;
		sfh = this.getHolder();
		// Matching the buffer to the Bgxt bitmap size lets Draw copy the bitmap at (0,0) one to
		// one.
		sfh.setFixedSize((int)Width,(int)Height);
		sfh.addCallback(this);
		setFocusable(true);
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		flag = true;   
        th = new Thread(this);   
        th.start(); 
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false; 
	}
    public void Draw(Bitmap view) {   
        // lockCanvas gives null when the surface is not available, and then nothing is drawn or
        // posted.
        Canvas canvas = sfh.lockCanvas();   
        if (sfh != null&&canvas!=null) {  
            Paint paint=new Paint();
            canvas.drawBitmap(view, 0, 0,paint);
            sfh.unlockCanvasAndPost(canvas);   
        }   
    }  
	class SetDian implements Runnable{
		float x,y;
		int z;
		public void setview(float x,float y,int z){
			this.x=x;
			this.y=y;
			this.z=z;
			Thread th=new Thread(this);
			 th.start(); 
		}
		// x == -1 marks a redraw without a selected point
		public void setview(float x){
			this.x=-1;
			Thread th=new Thread(this);
			 th.start(); 
		}
		// One redraw at a time, so the threads never draw into the shared bitmap together.
		@Override
		public synchronized void run() {
			if(x==-1){
				Draw(bgxt.gettu());	
			}else{
				Draw(bgxt.gettu(x,y,z));
			}
			
			
		}	
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			x = event.getX(); 
			event.getXPrecision();
			y = event.getY(); 
			// Nothing to hit until the surface's thread has built bgxt.
			if(bgxt==null)break;
			for(int i=0;i<bgxt.dian.length;i++){
				// For a point at (100, 200), a touch at (130, 180) hits because both offsets are
				// under 50; every point in range starts its own redraw.
				if(x>bgxt.dian[i][0]-fanwei&&x<bgxt.dian[i][0]+fanwei&&y>bgxt.dian[i][1]-fanwei&&y<bgxt.dian[i][1]+fanwei){
					setDian.setview(bgxt.dian[i][0], bgxt.dian[i][1], (i));
				}
			}
		break;
		case MotionEvent.ACTION_MOVE:
		break;
		case MotionEvent.ACTION_UP:
		break;
		}
		return true;
	}
	/**
	 * Recomputes the point coordinates from the new values, then redraws with no point selected.
	 */
	public void setnewview(int[] bs_f,float max){
		this.bs_f=bs_f;
		this.max=max;
		// Before the surface's thread has built bgxt, it draws these values itself.
		if(bgxt!=null){
		bgxt.setdian();
		setDian.setview(-1);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	public class Bgxt{
		Bitmap bit=null;
		Canvas can=null;
		/**
		 * Screen x and y of the 13 points; point 0 has no value of its own and sits at the lowest
		 * level.
		 */
		float[][] dian=new float[13][2];
		Paint paint=new Paint();
		Paint paint_text;
		float Width,Height;
		 public Bgxt(float Width,float Height){
			
			paint_text=new Paint();
			paint_text.setColor(Color.WHITE);
			paint_text.setTextSize(Width/25);
			paint_text.setAntiAlias(true);
			this.Width=Width;
			this.Height=Height;
			if(bit==null){
				bit=Bitmap.createBitmap((int)Width,(int)Height,Bitmap.Config.ARGB_8888);
				can=new Canvas(bit);
				setdian();
			}
		}
		/**
		 * With bs_f null the coordinates are left as they are.
		 */
		public void setdian(){
			if(bs_f==null){
				
			}else{
			for(int i=0;i<dian.length;i++){
				dian[i][0]=(i)*Width/13;
				if(max==0){
					// Writes the view's max, so later calls keep 20000 until setnewview sets
					// another.
					max=20000;
				}
				if(i>0){
					// Values are clamped between max/30 and 95% of max. With max 20000 and Height
					// 500, 10000 maps to y 250, 100 rises to about 483 and 20000 is held at 25.
					if(bs_f[i-1]>max/30&&bs_f[i-1]<max-5*max/100){
						dian[i][1]=Height-bs_f[i-1]*Height/max;
					}else if(bs_f[i-1]>max/30){
						dian[i][1]=Height-(max-5*max/100)*Height/max;
						Log.e("abc", max-5*max/100+"max");
					}else{
						dian[i][1]=Height-(max/30)*Height/max;
					}
				}else{
					dian[i][1]=Height-(max/30)*Height/max;
				}
			}
			}      
		}
		public Bitmap gettu(){
			   // The same bitmap is reused, so repainting the background clears any earlier
			   // highlight.
			   can.drawARGB(255, 198, 221, 208);
              if(bs_f==null){
            	
            	  paint_text.setTextSize(Width/13);
            	  can.drawText("当天无历史记录", Width/6,(Height)/2, paint_text);
            	  paint_text.setTextSize(Width/25);
              }else{
            	  Paint paint_c=new Paint();
			      paint_c.setColor(Color.argb(255, 255, 0,0));
              for(int i=0;i<dian.length;i++){
            	  can.drawCircle(dian[i][0], dian[i][1],5, paint_c);
            	  if(i!=0){
            		  can.drawLine(dian[i-1][0],dian[i-1][1], dian[i][0], dian[i][1], paint_c);
            	  }
              }
              }
				return bit;
		}
		public Bitmap gettu(float x,float y,int z){
			   can.drawARGB(255, 198, 221, 208);
           if(bs_f==null){
        	   paint_text.setTextSize(100);
         	  can.drawText("当天无历史记录",Width/2-100,Height/2-100, paint_text);
         	 paint_text.setTextSize(Width/25);  
           }else{
			 Paint paint=new Paint();
			 paint.setAntiAlias(true);
			 paint.setColor(Color.argb(255, 255, 0,0));
           for(int i=0;i<dian.length;i++){
         	  can.drawCircle(dian[i][0], dian[i][1],5,paint);
         	  if(i!=0){
         		 can.drawLine(dian[i-1][0],dian[i-1][1], dian[i][0], dian[i][1], paint);
         	  }
           }
           paint.setColor(Color.argb(255, 255, 255,255)); 
            can.drawCircle(x, y, 10, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.argb(255, 255, 0,0)); 
            paint.setStrokeWidth(5);
            can.drawCircle(x, y, 10, paint);
            // Point 0 has no entry in bs_f, so it gets no tooltip.
            if(z>0){
            	
           // The tooltip goes above the point when it fits there. Otherwise it goes at the top
           // edge, or at the left edge when there is no room to the left, and it is left out when
           // neither fits.
           if(y-b_tz.getHeight()-10>0&&x-b_tz.getWidth()/2>0){
            can.drawBitmap(b_tz, x-b_tz.getWidth()/2, y-b_tz.getHeight()-10, paint);
        		can.drawText(bs_f[z-1]+"",x-b_tz.getWidth()/2+5,y-b_tz.getHeight()/2-10, paint_text);
        	}else if(x-b_tz.getWidth()/2>0){
        		can.drawBitmap(b_tz, x-b_tz.getWidth()/2, 0, paint);
        		can.drawText(bs_f[z-1]+"",x-b_tz.getWidth()/2+5,b_tz.getHeight()/2, paint_text);
        	}else if(y-b_tz.getHeight()-10>0){
        		can.drawBitmap(b_tz, 0, y-b_tz.getHeight()-10, paint); 
        		can.drawText(bs_f[z-1]+"",0,y-b_tz.getHeight()/2-10, paint_text);
        	}
            }
           }
			return bit;
		}
	}
	@Override
	public void run() {
		// b_tz is loaded before bgxt is assigned, because once bgxt is non-null a touch can reach
		// gettu(x,y,z), which reads b_tz.
		b_tz=BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_tz);
		bgxt=new Bgxt(Width,Height);
		
		Draw(bgxt.gettu());	
	}
	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {
		
	}
}
