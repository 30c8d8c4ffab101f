/*
 * Shows a reminder toast every 30 seconds, starting as soon as the object is built. A
 * java.util.Timer thread fires RemindTask, which posts to mHandler so the toast is made on the
 * thread that created this object. cancelTimer stops and drops the timer, and startTimer builds a
 * new one only when none is running.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ShowToastTimer{
	
	private static final int TIME_INTERVAL = 30 * 1000;
	
	private Timer timer;
	private Activity targetActivity;
	
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			Toast.makeText(targetActivity, "扫描不出来，换个角度", Toast.LENGTH_SHORT).show();
		};
	};
	
	public ShowToastTimer(Activity targetActivity){
		this.targetActivity=targetActivity;
		timer=new Timer();
		timer.schedule(new RemindTask(), TIME_INTERVAL, TIME_INTERVAL);
	}
	
	public void cancelTimer(){
		if(timer!=null){
			timer.cancel();
			timer.purge();
			// Nulling the field lets startTimer create a fresh Timer, since a cancelled Timer
			// cannot schedule tasks again.
			timer=null;
		}
	}
	
	public void startTimer(){
		if(timer==null){
			timer=new Timer();
			timer.schedule(new RemindTask(), TIME_INTERVAL, TIME_INTERVAL);
		}
	}
	
	class RemindTask extends TimerTask{

		@Override
		public void run() {
			// 切回主线程弹出提示
			mHandler.obtainMessage(1).sendToTarget();
		}
		
	}  
}
