/*
 * Runs on AudioVisualizer's handler for each waveform frame: sets the owner's randomColor to 0 to
 * 254 and computes a local scale from the first waveform byte.
 */
package com.syvadex.ble.media.audio;

import com.syvadex.ble.media.model2.WaveformData;

class EffectTask implements Runnable
{
	final AudioVisualizer owner;
	private final WaveformData waveform;
	
	
	EffectTask(AudioVisualizer owner, WaveformData waveform)
	{
		this.owner = owner;
		this.waveform = waveform;
	}

	@Override
	public void run()
	{
		owner.randomColor = owner.random.nextInt(255);
		
		float scale = (float) ((owner.size / 2 + (byte) (waveform.data[0] + 128) * (owner.size / 3) / 128) * 255.0 / owner.size);
	}
	
}
