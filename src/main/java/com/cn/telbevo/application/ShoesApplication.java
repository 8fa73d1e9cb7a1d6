/*
 * Holds, at application scope, up to three Bluetooth device connections (right, left and other)
 * with their addresses, and sends each write command to whichever of them exist. setApplication
 * must run first: it stores the activity, context and preferences that the connection constructors
 * and background work read. It then starts, once, a thread that sends a periodic command and a
 * thread that fetches user data for the saved mobile number. The start methods create connections,
 * anew_ble rebuilds them from the stored addresses, and switch_act or delble tear them down.
 */
package com.cn.telbevo.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.cn.telbevo.ble.R_Setble;
import com.cn.telbevo.ble.Setble;
import com.cn.telbevo.server.Urlserver;

@SuppressLint("ShowToast")
public class ShoesApplication extends Application{
	public Context Maincontext = null;
	public Activity Mainactivity = null;
	public boolean is_app = true;
	
	public SharedPreferences share = null;
	MyupInstakeThread myThread = null;
	
	public Setble left_ble = null;
	public Setble other_ble = null;
	public R_Setble right_ble = null;
	
	public String right_mDeviceAddress = null;
	public String left_mDeviceAddress = null;
	public String other_mDeviceAddress = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	public void appenter(){
		// myThread is assigned right after this check, so only the first call starts the two
		// threads.
		if (myThread == null) {
			new Thread(run_electric).start();
			myThread = new MyupInstakeThread();
			myThread.start();				
		}
	}
	
	public void setApplication(Activity Mainactivity){
		this.Mainactivity = Mainactivity;
		this.Maincontext = this.getApplicationContext();
		share = super.getSharedPreferences("layne", Context.MODE_PRIVATE);
		appenter();
	}
	
	/**
	 * Clears all three slots but keeps the addresses; anew_ble only rebuilds non-null slots, so
	 * reconnecting after this needs the start methods.
	 */
	public void switch_act(){
		if(right_ble != null){
			right_ble.del();
			right_ble = null;	
		}
		if(left_ble != null){
			left_ble.del();
			left_ble = null;	
		}
		if(other_ble != null){
			other_ble.del();
			other_ble = null;	
		}
	}
	
	/**
	 * Rebuilds only slots that currently hold a connection, using the address saved by the
	 * matching start method; the 100 ms pause follows only the right device.
	 */
	public void anew_ble(){
		if(right_ble != null){
			right_ble.del();
			right_ble = new R_Setble(Maincontext, Mainactivity,right_mDeviceAddress,"right");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if(left_ble != null){
			left_ble.del();
			left_ble = new Setble(Maincontext, Mainactivity,left_mDeviceAddress,"left");

		}
		if(other_ble != null){
			other_ble.del();
			other_ble = new Setble(Maincontext, Mainactivity,other_mDeviceAddress,"other");

		}		
	}
	
	public void Write_ble_99(int ID,int Muscle,int Irritation0,int Pulsewidth0,int Irritation1,int Pulsewidth1){
		// Each device write has its own try, so a failure on one device does not stop the others;
		// exceptions are discarded.
		try{
			if(right_ble!= null){
				right_ble.Write_99(ID, Muscle, Irritation0, Pulsewidth0, Irritation1, Pulsewidth1);
			}
		}catch(Exception e){
			
		}
		try {
			// This pause runs even when the right slot is null, and it blocks the calling thread.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try{
			if(left_ble!= null){
				left_ble.Write_99(ID, Muscle, Irritation0, Pulsewidth0, Irritation1, Pulsewidth1);
			}
		}catch(Exception e){
			
		}
		try{
			if(other_ble!= null){
				other_ble.Write_99(ID, Muscle, Irritation0, Pulsewidth0, Irritation1, Pulsewidth1);
			}
		}catch(Exception e){
			
		}
	}
	
	public void Write_ble(int mode,int stimulus){
		try{
			if(right_ble!= null){
				right_ble.Write(mode, stimulus);
			}
		}catch(Exception e){
			
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try{
			if(left_ble!= null){
				left_ble.Write(mode, stimulus);
			}
		}catch(Exception e){
			
		}
		try{
			if(other_ble!= null){
				other_ble.Write(mode, stimulus);
			}
		}catch(Exception e){
			
		}
	}
	
	public void Write_ble(int mode,int polarity,int muscle,int stimulus,int font){
		try{
			if(right_ble!= null){
				right_ble.Write(mode, polarity, muscle, stimulus, font);
			}
		}catch(Exception e){
			
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try{
			if(left_ble!= null){
				left_ble.Write(mode, polarity, muscle, stimulus, font);
			}
		}catch(Exception e){
			
		}
		try{
			if(other_ble!= null){
				other_ble.Write(mode, polarity, muscle, stimulus, font);
			}
		}catch(Exception e){
			
		}
	}
	
	public void Write_ble(int mode,int st,int zi){
		try{
			if(right_ble!= null){
				right_ble.Write(mode, st, zi);
			}
		}catch(Exception e){
			
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try{
			if(left_ble!= null){
				left_ble.Write(mode, st, zi);
			}
		}catch(Exception e){
			
		}
		try{
			if(other_ble!= null){
				other_ble.Write(mode, st, zi);
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * The address is stored even when it is null, but a connection is made only for a non-null
	 * address.
	 */
	public void start_right(String deviceAddress){
		right_mDeviceAddress = deviceAddress;
		if (right_mDeviceAddress != null){
			right_ble = new R_Setble(Maincontext, Mainactivity,right_mDeviceAddress,"right");
		}
	}
	
	public void start_left(String deviceAddress){
		left_mDeviceAddress = deviceAddress;
		if(left_mDeviceAddress != null){
			left_ble = new Setble(Maincontext, Mainactivity,left_mDeviceAddress,"left");	
		}
	}
	
	public void start_other(String deviceAddress){
		other_mDeviceAddress = deviceAddress;
		if(other_mDeviceAddress != null){
			other_ble = new Setble(Maincontext, Mainactivity,other_mDeviceAddress,"other");	
		}
	}
	
	// Sends command 19 to all connected devices once a minute while the app runs
	Runnable run_electric = new Runnable(){
		@Override
		public void run() {
			// Runs on its own thread, so the 60 s sleep blocks only this loop; each pass also adds
			// Write_ble's 100 ms pause.
			while(is_app){
				Write_ble(19,0);
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}	
		}
	};
	
	class MyupInstakeThread extends Thread {
		@Override
		public void run() {
			// Both requests use the saved mobile number, or an empty string if none is stored;
			// share must already be set.
			Urlserver.getUserInfo(Maincontext, share.getString("mobile_num", ""));
			Urlserver.getTotalEnergy(Maincontext, share.getString("mobile_num", ""));
		}
	}
	
	/**
	 * num selects the slot: 0 left, 1 right, 2 other, 3 all; an empty slot throws inside its try
	 * and is skipped.
	 */
	public void delble(int num){
		if(num == 1||num == 3){
			try{
				right_ble.del();
				right_ble = null;	
			}catch(Exception e){
				
			}
		}
		if(num == 0||num == 3){
			try{
				left_ble.del();
				left_ble = null;	
			}catch(Exception e){
				
			}	
		}
		if(num == 2||num == 3){
			try{
				other_ble.del();
				other_ble = null;	
			}catch(Exception e){
				
			}	
		}
	}
}
