/*
 * Turns FFT captures into light packets for the application's media listeners, and posts waveform
 * frames to an EffectTask. onFft forwards the raw bytes and converts byte pairs into bin
 * magnitudes. It tracks the peak bin in a low, a mid and a high frequency range, then maps the mid
 * and high peak indexes to intensities. These are sent as LightParams with random indexes. Peak
 * indexes persist across frames.
 */
package com.syvadex.ble.media.audio;

import android.os.Handler;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.media.model2.FftData;
import com.syvadex.ble.media.model2.LightParams;
import com.syvadex.ble.media.model2.WaveformData;
import com.syvadex.ble.network.Logger;

import java.util.Random;

public class AudioVisualizer extends VisualizerBase
{

	private static final String TAG = AudioVisualizer.class.getSimpleName();

	static int sampleIndex = 0;
	static int frameIndex = 0;

	static float[] hueTable = null;
	static float[] brightnessTable = null;

	static int peakIndex = -1;
	static float peakLevel = 0.f;

	static float lowLevel = 0.f;

	static int lowIndex = 0;
	static int midIndex = 0;
	static int highIndex = 0;

	static float gainScale = 2.f;

	static int hueOffset = 0;
	
	
	static float maxScale = 1.f;
	

	static float threshold = 0.5f;
	static float thresholdHigh = 0.51f;
	static float smoothing = 0.f;

	static int[] bandFrequencies = new int[] { 100, 200, 300, 400, 510, 630, 770, 920, 1080, 1270, 1480, 1720, 2000, 2320, 2700, 3150, 3700, 4400, 5300, 6400, 7700, 9500, 12000, 15500 };
	
	
	static int[] bandIndexMap = null;
	
	static float[] colorBuffer = new float[24];
	static float[] rgbBuffer = new float[3];
	static float phase = 0.f;

	int randomColor;

	int size = 978;

	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so each EffectTask runs on
	 * that thread.
	 */
	private Handler handler = new Handler();

	Random random = new Random();
	
	private LightParams params = new LightParams();
	
	/**
	 * A range with no nonzero bin in a frame keeps its old index here.
	 */
	private int maxBandIndex = 0;
	
	private int lowBandIndex = 0;
	
	private int midBandIndex = 0;
	
	private int highBandIndex = 0;
	
	private int frequency = 0;
	
	boolean enabled = true;
	

	
	@Override
	public void onWaveform(WaveformData waveforms)
	{
		handler.post(new EffectTask(this, waveforms));
	}

	@Override
	public void onFft(FftData fftBytes)
	{
		// Raw FFT bytes go to the media listeners before any magnitudes are derived here.
		BaseApplication.getInstance().mediaListeners.notifyData(fftBytes.data);

		// A 1024-byte capture gives 513 slots: the loop fills slots 1 to 511, and slot 512 stays
		// 0.
		int[] data = new int[fftBytes.data.length / 2 + 1];

		data[0] = Math.abs(fftBytes.data[1]);

		boolean low_flag = false;
		
		boolean mid_flag = false;
		
		boolean high_flag = false;

		// bin j sits in slot j, silent or not
		for (int j = 1, i = 2; i < fftBytes.data.length; i += 2, j++)
		{
			data[j] = (int) Math.hypot(fftBytes.data[i], fftBytes.data[i + 1]);

			if (data[j] != 0)
			{

				// Integer hertz estimate: bin 1 gives 42 (low), bins 2 to 9 give 85 to 386 (mid),
				// and bin 19 onward gives 816 and up (high).
				frequency = (j * 22000) / 512;

				if(frequency > 30 && frequency < 80)
				{
					if (data[j] > data[lowBandIndex])
					{
						lowBandIndex = j;
					}
					low_flag = true;
				}
				
				if(frequency > 84 && frequency < 392 )
				{
					if (data[j] > data[midBandIndex])
					{
						midBandIndex = j;
					}
					mid_flag = true;
				}
				
				if(frequency > 800)
				{
					if (data[j] > data[highBandIndex])
					{
						highBandIndex = j;
					}
					high_flag = true;
				}
				

				if (data[j] > data[maxBandIndex])
				{
					maxBandIndex = j;
				}
			}

		}

		if(low_flag)
		{
			// The low range reads the peak's magnitude rather than its index, and leads to no
			// notify call.
			int maxindex_0 = data[lowBandIndex];
			
			Logger.d(TAG, "maxindex_0 " + maxindex_0);
			
			if(maxindex_0 > 10)
			{
				int l = (int) (maxindex_0 * 40.0f / 30.0f);
				
				int p = random.nextInt(128) + 124;
			}
		}
		
		if(mid_flag)
		{
			// The mid level comes from the peak's bin index. Bins 6 to 9 give 23 to 35, which pass
			// and double to 46 to 70; bins 2 to 5 give 19 or less.
			int maxindex_1 = midBandIndex * 255/64;
			
			if(maxindex_1 > 20 && maxindex_1 < 80)
			{
				maxindex_1 = (int) (maxindex_1 * 120.0f / 60);
				
				Logger.d(TAG, "maxindex_1 " + maxindex_1);
				
				if(maxindex_1 > 140)
				{
					maxindex_1 = 140;
				}
				
				int percent = random.nextInt(80);
				
				// Index is 30 to 109.
				BaseApplication.getInstance().mediaListeners.notifyPacket(new LightParams(30 + percent, -2, maxindex_1));
				
			}
			
		}
		
		if(high_flag)
		{
			// Uses the high band's peak bin. Bin 30 gives 119, then 158, which is raised to 160.
			int maxindex_2 = highBandIndex * 255/64;
			
			
			Logger.d(TAG, "maxindex_2 " + maxindex_2);
			
			// Bins 23 and up pass, since bin 22 gives 87. From bin 47 on, 187 scales to 249 and is
			// capped at 248.
			if(maxindex_2 > 90)
			{
				maxindex_2 = (int) (maxindex_2 * 120.0f / 90);
				if(maxindex_2 < 160)
				{
					maxindex_2 = 160;
				}
				if(maxindex_2 > 248)
				{
					maxindex_2 = 248;
				}
				
				int p = random.nextInt(10);
				
				BaseApplication.getInstance().mediaListeners.notifyPacketDone(new LightParams(p, -2, maxindex_2));
				
			}
			
		}

	}

}
