package com.syvadex.ble.media.audio;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class FrameTimer
{
	Handler[] handlers;
	int messageWhat;
	private Timer timer;
	private TimerTask task;
	
	private boolean running = false;
	
	public FrameTimer(Handler... handlers)
	{
		this.handlers = handlers;
		this.messageWhat = 0x100;
		
		this.timer = new Timer();

	}
	
	public void start()
	{
		if ((this.handlers != null) && (!this.running))
		{
			task = new FrameTask(this);
			// The first tick comes after one second, then one follows each second.
			timer.schedule(task, 1000, 1000);
			this.running = true;
		}
	}

	
	
	
	public void stop()
	{
		if (this.running)
		{
			// Only the task is cancelled; the Timer lives on, so start can schedule a fresh task.
			this.running = false;
			if (task != null){
				task.cancel();
				task = null;
			}
			
		}
	}
}
