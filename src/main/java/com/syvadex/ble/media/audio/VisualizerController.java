/*
 * Links an Android Visualizer to a MediaPlayer's audio session and fans each FFT capture out to
 * registered VisualizerBase listeners. link creates the Visualizer if needed, installs a
 * CaptureListener and enables capture. Each capture reaches setFftData, which stores the bytes and
 * calls dispatchBuffers to run pushFft on every listener. disable stops capture but keeps the
 * Visualizer, and release frees it.
 */
package com.syvadex.ble.media.audio;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

import com.syvadex.ble.media.model2.FftData;
import com.syvadex.ble.media.model2.WaveformData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VisualizerController
{
	private Visualizer visualizer;
	
	private int sessionId = -1;
	
	private int captureSize = -1;
	
	private byte[] waveBytes;

	private byte[] fftBytes;
	
	/**
	 * A HashSet, so adding the same listener twice keeps one entry, and dispatch order is
	 * unspecified.
	 */
	private Set listeners;
	
	public VisualizerController()
	{
		this.resetBuffers();
	}
	
	private void resetBuffers()
	{
		this.waveBytes = null;

		this.fftBytes = null;
		
		this.listeners = new HashSet();
	}

	private void dispatchBuffers()
	{
		if (this.waveBytes != null)
		{
			WaveformData waveformData = new WaveformData(waveBytes);
			Iterator listener = this.listeners.iterator();

			while (listener.hasNext())
			{
				VisualizerBase visualizerBase = (VisualizerBase) listener.next();
				visualizerBase.pushWaveform(waveformData);
			}

		}

		if (this.fftBytes != null)
		{
			// One FftData wraps the capture array itself, so every listener sees the same bytes.
			FftData fftData = new FftData(fftBytes);
			Iterator listener = this.listeners.iterator();

			while (listener.hasNext())
			{
				VisualizerBase visualizerBase = (VisualizerBase) listener.next();
				visualizerBase.pushFft(fftData);
			}

		}
	}

	public void disable()
	{
		if(this.visualizer != null)
		{
			this.visualizer.setEnabled(false);
		}
	}
	
	
	/**
	 * Frees the Visualizer; a later link builds a new one.
	 */
	public void release()
	{
		if (this.visualizer != null)
		{
			this.visualizer.release();
			this.visualizer = null;
		}
	}
	
	public void link(MediaPlayer player)
	{
		
		if (player == null)
		{
			throw new NullPointerException("Cannot link to null MediaPlayer");
		}

		if (this.visualizer == null)
		{
			// Built from the first player's session after creation or release; later links reuse
			// it even for another player.
			this.visualizer = new Visualizer(player.getAudioSessionId());
		}
		
		
		
		// Index 1 of the range is its maximum, the largest capture size.
		this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		
		// Capture rates are in millihertz; this asks for half the fastest rate.
		int rate = Visualizer.getMaxCaptureRate() / 2;
		
		CaptureListener captureListener = new CaptureListener(this);
		// The last two flags turn waveform capture off and FFT capture on.
		visualizer.setDataCaptureListener(captureListener, rate, false, true);
		visualizer.setEnabled(true);
	}

	public void addListener(VisualizerBase listener)
	{
		if (listener != null)
		{
			this.listeners.add(listener);
		}
	}
	
	public void setFftData(byte[] bytes)
	{
		this.fftBytes = bytes;
		
		this.dispatchBuffers();
	}

	public void clearListeners()
	{
		this.listeners.clear();
	}
}
