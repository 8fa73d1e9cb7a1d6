/*
 * Runs an intro screen: onCreate starts looping view animations on seven images of the qidong
 * layout, schedules a one-off timer message and builds a five-page ViewPager of fragments.
 * Selecting the fifth page opens UserLoginActivity and finishes this activity. The first page adds
 * four images sized and placed as fractions of the screen. Two of them run frame animations, which
 * it stops in onDestroy, and two loop a view animation. The other four pages each only inflate a
 * layout.
 */
package com.example.introduce;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.quasafen.noopsycheshoes.activity.R;
import com.cn.quasafen.noopsycheshoes.activity.UserLoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
	
	private MainPagerAdapter mMainAdapter;
	private ViewPager mPager;
	/**
	 * Holds the page fragments in page order; index 4 is the page whose selection leads to the
	 * login screen.
	 */
	private Fragment[] fragments;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	setContentView(R.layout.qidong_layout);
		
		ImageView ima1 = (ImageView) findViewById(R.id.imageView1);
		ImageView ima2 = (ImageView) findViewById(R.id.imageView2);
		ImageView ima3 = (ImageView) findViewById(R.id.imageView3);
		ImageView ima4 = (ImageView) findViewById(R.id.imageView4);
		ImageView ima5 = (ImageView) findViewById(R.id.imageView5);
	
		ImageView ima6 = (ImageView) findViewById(R.id.imageView6);
		ImageView ima7 = (ImageView) findViewById(R.id.imageView7);
		
		// anima runs once on ima3, ima4 and ima5. Its end listener then gives each of those images
		// its own animation (anima3, anima4, anima5), and each of those restarts itself when it
		// ends, so the three images keep looping after the shared first pass.
		final Animation anima = AnimationUtils.loadAnimation(this, R.anim.yun);
		final Animation anima3 = AnimationUtils.loadAnimation(this, R.anim.yun3);
		final Animation anima4 = AnimationUtils.loadAnimation(this, R.anim.yun4);
		final Animation anima5 = AnimationUtils.loadAnimation(this, R.anim.yun5);
		
		
		
		anima.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				ima3.startAnimation(anima3);
				ima4.startAnimation(anima4);
				ima5.startAnimation(anima5);
		
			}
		});
		// anima1 is shared by ima1 and ima6 and restarts on both whenever it ends, giving an
		// endless loop; anima2 below does the same for ima2 and ima7.
		Animation anima1 = AnimationUtils.loadAnimation(this, R.anim.yun1);
		anima1.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				ima1.startAnimation(anima1);
				ima6.startAnimation(anima1);
			}
		});
		Animation anima2 = AnimationUtils.loadAnimation(this, R.anim.yun2);
		anima2.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				ima2.startAnimation(anima2);
				ima7.startAnimation(anima2);
			}
		});
		
		
			anima3.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					ima3.startAnimation(anima3);
				}
			});
		
		
		anima4.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				ima4.startAnimation(anima4);
			}
		});
		
		anima5.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				ima5.startAnimation(anima5);
			}
		});
		
		// Listeners are attached before these calls, so the first end of each animation already
		// triggers the chained or repeated start.
		ima3.startAnimation(anima);
		ima4.startAnimation(anima);
		ima5.startAnimation(anima);
		ima1.startAnimation(anima1);
		ima7.startAnimation(anima2);
		ima2.startAnimation(anima2);
		ima6.startAnimation(anima1);
		
		// After 1000 ms the task posts an empty Message to han, which was created on the UI thread
		// and only runs the default dispatch. Cancelling the Timer inside its own task ends the
		// Timer thread after this single run.
		final Timer time = new Timer();
		final Handler han = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
			}
		};
		
		time.schedule(new TimerTask() {
			
			@Override
			public void run() {
				han.sendMessage(new Message());
				time.cancel();
			}
		}, 1000);
		// Needs the pager view from qidong_layout, so it must run after setContentView above.
		initPager();
	}
	private void initPager() {
		// Array order fixes page order: one through five map to indices 0 to 4.
		fragments = new Fragment[5];
		fragments[0] = new one();
		fragments[1] = new two();
		fragments[2] = new three();
		fragments[3] = new four();
		fragments[4] = new five();
		
		mMainAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		mPager = (ViewPager) findViewById(R.id.m_view_pager);
		mPager.setAdapter(mMainAdapter);

		// Set before the listener is attached, so this initial selection of page 0 fires no
		// onPageSelected.
		mPager.setCurrentItem(0);
		
		mPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {				
			}
			
			@Override
			public void onPageSelected(int arg0) {
				// Reaching the last intro page moves on to the login screen
				switch(arg0){

				// finish() after startActivity removes the intro from the back stack, so Back from
				// the login screen does not return here; indices 0 to 3 match no case and do
				// nothing.
				case 4:
					Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
					startActivity(intent);
					MainActivity.this.finish();
					break;
				}
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {	
			}
		});	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public static class one extends Fragment{
		/**
		 * Frame animations taken from bt2 and bt3, kept as fields so onDestroy can stop them.
		 */
		private AnimationDrawable anima;
		private AnimationDrawable anima1;
		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View layout = inflater.inflate(R.layout.one_layout, null);
			RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.rel);
			// Screen size in pixels drives every size and margin below, so the images land at the
			// same relative spot on any display.
			WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			// The height/30 size given here is replaced by width/15 two lines down. On a 1080 x
			// 1920 screen that is a 72 px square, with top margin 1920*81/100 = 1555 and right
			// margin 1080*52/100 = 561, measured from the right edge because of
			// ALIGN_PARENT_RIGHT.
			ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(height/30, height/30);
			mp.setMargins(0, height*81/100, width*52/100, 0);
			mp.height = width/15;
			mp.width = width/15;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mp);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ImageView bt = new ImageView(getActivity());
			bt.setImageResource(R.drawable.ccc0001);
			bt.setLayoutParams(lp);
			
			ViewGroup.MarginLayoutParams mp1 = new ViewGroup.MarginLayoutParams(height/30, height/30);
			// Same size as bt, placed slightly higher and further right: on 1080 x 1920, top
			// margin 1516 and right margin 453.
			mp1.setMargins(0, height*79/100, width*42/100, 0);
			mp1.height = width/15;
			mp1.width = width/15;
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(mp1);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ImageView bt1 = new ImageView(getActivity());
			bt1.setImageResource(R.drawable.ccc0001);
			bt1.setLayoutParams(lp1);
			
			// Sized height/5 by height/10, which is 384 x 192 on a 1920-high screen; top margin
			// 1497 and right margin 1080*78/200 = 421 after integer division. Multiplying before
			// dividing keeps the fraction from truncating to zero.
			ViewGroup.MarginLayoutParams mp2 = new ViewGroup.MarginLayoutParams(height/5, height/10);
			mp2.setMargins(0, height*78/100, width*78/200, 0);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(mp2);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ImageView bt2 = new ImageView(getActivity());
			// start_anim must be an animation-list drawable, because getDrawable() is cast to
			// AnimationDrawable after the views are added.
			bt2.setImageResource(R.anim.start_anim);
			bt2.setLayoutParams(lp2);
			
			ViewGroup.MarginLayoutParams mp3 = new ViewGroup.MarginLayoutParams(height/5, height/10);
			// On 1080 x 1920 this gives top margin 1459 and right margin 1080*58/200 = 313.
			mp3.setMargins(0, height*76/100, width*58/200, 0);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(mp3);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ImageView bt3 = new ImageView(getActivity());
			bt3.setImageResource(R.anim.start_anim);
			bt3.setLayoutParams(lp3);
			
			rl.addView(bt);
			rl.addView(bt1);
			rl.addView(bt2);
			rl.addView(bt3);
			anima = (AnimationDrawable) bt2.getDrawable();
			anima.start();
			anima1 = (AnimationDrawable) bt3.getDrawable();
			anima1.start();

			
			// This local Animation shadows the anima1 field. The listener restarts this view
			// animation on bt and bt1 each time it ends, so the two small images loop, while the
			// field keeps the frame animation for onDestroy.
			Animation anima1 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.ccc0001_anim);
			bt.startAnimation(anima1);
			bt1.startAnimation(anima1);
			anima1.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					bt.startAnimation(anima1);
					bt1.startAnimation(anima1);
				}
			});
			return layout;
		}
		@Override
		public void onStop() {
			super.onStop();
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Stops the frame animations started in onCreateView; both fields stay null until that
			// method has run.
			anima.stop();
			anima1.stop();
		}

	}
	
	public static class two extends Fragment{
		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
	       // Inflating with a null root returns the layout's own view without applying the XML
	       // root's layout attributes against a parent; one, three, four and five inflate the same
	       // way.
	       View layout = inflater.inflate(R.layout.two_layout, null);
		       return layout;
		}
	}
	
	public static class three extends Fragment{
		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
	       View layout = inflater.inflate(R.layout.three_layout, null);
		       return layout;
		}
	}
	
	public static class four extends Fragment{
		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
	       View layout = inflater.inflate(R.layout.four_layout, null);
		       return layout;
		}
	}
	
	public static class five extends Fragment{
		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
	       View layout = inflater.inflate(R.layout.five_layout, null);
		       return layout;
		}
	}
	
	

}
