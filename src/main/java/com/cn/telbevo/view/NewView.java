/*
 * Draws rows of data as pages of paired bar charts and appends each page to a LinearLayout as an
 * ImageView. The constructor sizes everything from bg and starts a worker thread. run paints each
 * page over a copy of bg, then posts the page index through han, whose handleMessage wraps that
 * bitmap in an ImageView. Pages are posted one second apart.
 */
package com.cn.telbevo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NewView implements Runnable{
	Context context;
	LinearLayout lin;
	/**
	 * bit_2j has data.length+2 slots, which is never fewer than the page count run computes.
	 */
	Bitmap bg,bit_2j[]; 
	/**
	 * Scale top for bar heights; values at or above 90% of it are drawn at that cap.
	 */
	int issize=20000;
	Canvas can_2j;
	public NewView(Context context,LinearLayout lin,Bitmap bg,String data[][],int issize) {
		this.issize=issize;
		this.data=data;
		this.context=context;
		this.lin=lin;
	    this.bg=bg; 
	    bit_2j=new Bitmap[data.length+2];
	    width=bg.getWidth();
	    height=bg.getHeight();
	    Thread th=new Thread(this);
		th.start();
	}
	int width;
	int height;
	/**
	 * The no-argument Handler binds to the Looper of the thread constructing NewView, so the views
	 * are added on that thread.
	 */
	Handler han=new Handler(){  
		@Override 
		public void handleMessage(Message msg) { 
			ImageView tu=new ImageView(context); 
			Bitmap bit=bit_2j[msg.getData().getInt("Bitmap")];
			tu.setImageBitmap(bit); 
			tu.setMaxWidth(width);
			tu.setLayoutParams(new ViewGroup.LayoutParams(width,height));
			lin.addView(tu);
		} 
	}; 
	String data[][];
	@Override
	public void run() {
		Paint p_tu=new Paint();
		Paint p=new Paint();
		int num=0;
		 p.setColor(Color.WHITE);
		 p.setTextSize(width/60);
		 // With ten or fewer entries there are two pages; for 8 entries page 0 takes 3 and page 1
		 // takes 5.
		 int y_size = 2;
		// Page 0 holds five entries and the others ten, plus a last page. For 25 entries that
		// gives 4 pages, for 17 also 4.
		if(data.length>10){
			y_size = (data.length+4)/10+2;
		}
		for(int y=0;y<y_size;y++){
			int x_start = 0,x_size = 10;
			Log.e("abc",y+""); 
			Bundle bun=new Bundle();
	        Message msg=new Message();
	        bun.putInt("Bitmap",y); 
	        msg.setData(bun);
	        bit_2j[y]=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
	        can_2j=new Canvas(bit_2j[y]);
	        can_2j.drawBitmap(bg, 0, 0, new Paint());
	        // All but the last two pages take ten columns. Page 0 starts at column 5, so it holds
	        // five entries. With 25 entries the pages get 5, 10, 10 and 0, with 17 5, 10, 2 and 0.
	        if(y<y_size-2){
	        	x_size = 10;
	        }else{
	        	x_size = data.length-num;
	        	x_size = x_size+x_start;
	        }
	        if(y == 0){
	        	x_start = 5;
	        }
		for(int x=x_start;x<x_size;x++){
			// Each column is a tenth of the width, centred at (x*6+3)*width/60; with width 600 and
			// x 2 the centre is 150, and the label starts 10 pixels left of it at y 60.
			can_2j.drawText(data[num][2], (x*6+3)*width/60-width*1/60, 60, p);
				
				p_tu.setStrokeWidth(width*2/60);
				p_tu.setColor(Color.rgb(96, 206, 230));
				// Bar tops use integer maths: with issize 20000 and height 300, a value of 5000
				// reaches y 225, and 18000 or more stops at y 30. A non-integer string throws
				// NumberFormatException and ends the thread.
				if(Integer.parseInt(data[num][1])<issize-issize/10){
					can_2j.drawLine(((x*6)+3)*width/60+width*2/60/2+x,height,((x*6)+3)*width/60+width*2/60/2+x,height*(issize-Integer.parseInt(data[num][1]))/issize, p_tu);
				}else{
					can_2j.drawLine(((x*6)+3)*width/60+width*2/60/2+x,height,((x*6)+3)*width/60+width*2/60/2+x,height*(issize-(issize-issize/10))/issize, p_tu);
				}
				p_tu.setColor(Color.rgb(213, 6, 6));
					if(Integer.parseInt(data[num][0])<issize-issize/10){
						// The red bar for column 0 of the row sits left of the centre, and the
						// blue bar for column 1 sits right of it.
						can_2j.drawLine(((x*6)+3)*width/60-width*2/60/2+x,height,((x*6)+3)*width/60-width*2/60/2+x,height*(issize-Integer.parseInt(data[num][0]))/issize, p_tu);
					}else{
						can_2j.drawLine(((x*6)+3)*width/60-width*2/60/2+x,height,((x*6)+3)*width/60-width*2/60/2+x,height*(issize-(issize-issize/10))/issize, p_tu);
				}
				num++;
			}
		han.sendMessage(msg);
		try {
			// Spaces out the pages so each ImageView is added a second after the previous one.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		}
	}
}
