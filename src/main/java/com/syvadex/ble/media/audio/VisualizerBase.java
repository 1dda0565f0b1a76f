/*
 * Base for the listeners fed by VisualizerController. Each push method grows its float buffer to
 * at least four floats per input byte, never shrinking it, then calls the subclass hook; a
 * 1024-byte capture needs 4096 floats.
 */
package com.syvadex.ble.media.audio;

import com.syvadex.ble.media.model2.FftData;
import com.syvadex.ble.media.model2.WaveformData;

public abstract class VisualizerBase
{

	
	public abstract void onWaveform(WaveformData waveforms);
	
	public abstract void onFft(FftData fft);
	
	protected float[] waveBuffer;

	protected float[] fftBuffer;
	
	public final void pushWaveform(WaveformData waveforms)
	{
		if(waveBuffer == null || waveBuffer.length < waveforms.data.length * 4)
		{
			waveBuffer = new float[waveforms.data.length * 4];
		}

		this.onWaveform(waveforms);
	}
	
	public final void pushFft(FftData fft)
	{
		if(fftBuffer == null || fftBuffer.length < fft.data.length * 4)
		{
			fftBuffer = new float[fft.data.length * 4];
		}

		this.onFft(fft);
		
	}

}
