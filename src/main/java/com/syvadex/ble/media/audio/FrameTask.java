/*
 * On each timer tick, sends an empty message with the timer's what code to every handler in its
 * FrameTimer's array, skipping a null array.
 */
package com.syvadex.ble.media.audio;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class FrameTask extends TimerTask
{
	final FrameTimer timer;

	FrameTask(FrameTimer timer)
	{
		this.timer = timer;
	}

	@Override
	public void run()
	{
		if (this.timer.handlers != null)
		{
			for (Handler handler : this.timer.handlers)
			{
				Message msg = handler.obtainMessage(this.timer.messageWhat);
				msg.sendToTarget();
			}
		}
	}
	
}
