/*
 * Sends a tick message with what code 0x100 to each handler given at construction, once a second
 * after a one-second delay, through a FrameTask on a Timer thread. start is ignored while running
 * or with a null array; stop cancels the timer and the task.
 */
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
	}
	
	public void start()
	{
		if ((this.handlers != null) && (!this.running))
		{
			task = new FrameTask(this);
			// Each start runs a new Timer thread, which stop ends.
			timer = new Timer();
			timer.schedule(task, 1000, 1000);
			this.running = true;
		}
	}

	
	
	
	public void stop()
	{
		if (this.running)
		{
			this.running = false;
			timer.cancel();
			if (task != null){
				task.cancel();
				task = null;
			}
			
		}
	}
}
