/*
 * Hands each FFT capture from the Android Visualizer to its controller's setFftData. Waveform
 * captures are dropped, and VisualizerController requests only FFT data.
 */
package com.syvadex.ble.media.audio;

import android.media.audiofx.Visualizer;

class CaptureListener implements Visualizer.OnDataCaptureListener
{

	final VisualizerController controller;
	
	CaptureListener(VisualizerController controller)
	{
		this.controller = controller;
	}
	@Override
	public void onFftDataCapture(Visualizer visualizer, byte[] data, int samplingRate)
	{
		this.controller.setFftData(data);
	}

	@Override
	public void onWaveFormDataCapture(Visualizer visualizer, byte[] data, int samplingRate)
	{
		
	}

}
