/*
 * Checks spectrum handling with hand-built FFT frames. It tests which bins make AudioVisualizer
 * send a packet on its 100 ms or 20 ms path and with what intensity, and how VisualizerView's bar
 * levels rise and fall. spectrum builds a frame with a floor in every bin. packets feeds one frame
 * through a fresh AudioVisualizer, records the listener calls in order, and removes the listener
 * afterwards so tests stay apart.
 */
package com.syvadex.ble.media.audio;

import static org.junit.Assert.*;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.callback.MediaListenerAdapter;
import com.syvadex.ble.media.model2.FftData;
import com.syvadex.ble.media.model2.LightParams;
import com.syvadex.ble.ui.view.VisualizerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The spectrum rules: AudioVisualizer's lamp packets and VisualizerView's bars. */
@RunWith(RobolectricTestRunner.class)
public class AudioVisualizerTest {

	/** A 1024-byte FFT (Visualizer.getFft layout) with magnitude 1 in every bin but the bins given, which get the magnitudes given. */
	public static byte[] spectrum(int... peaks) {
		byte[] fft = new byte[1024];
		for (int i = 2; i < fft.length; i += 2) {
			// Real parts sit at even indices 2k, so each bin k gets magnitude 1; bin 0 and all
			// imaginary parts stay 0.
			fft[i] = 1;
		}
		for (int i = 0; i < peaks.length; i += 2) {
			// peaks is read as pairs: a bin, then its magnitude.
			fft[2 * peaks[i]] = (byte) peaks[i + 1];
		}
		return fft;
	}

	/** The packets one FFT frame makes: "packet" (100 ms path) or "done" (20 ms path) with its intensity. */
	static List<String> packets(byte[] fft) {
		List<String> sent = new ArrayList<>();
		MediaListenerAdapter listener = new MediaListenerAdapter() {
			@Override
			public void onPacket(LightParams p) {
				assertTrue(p.index >= 30 && p.index < 110 && p.offset == -2);
				sent.add("packet " + p.intensity);
			}

			@Override
			public void onPacketDone(LightParams p) {
				assertTrue(p.index >= 0 && p.index < 10 && p.offset == -2);
				sent.add("done " + p.intensity);
			}
		};
		BaseApplication.getInstance().mediaListeners.addListener(listener);
		new AudioVisualizer().pushFft(new FftData(fft));
		BaseApplication.getInstance().mediaListeners.removeListener(listener);
		return sent;
	}

	@Test
	public void midAndTopBinsOverTheirThresholdsSendPackets() {
		assertEquals("[]", packets(spectrum(5, 60, 22, 100)).toString());
		// Moving each peak up one bin, 5 to 6 and 22 to 23, puts both inside their bands.
		assertEquals("[packet 46, done 160]", packets(spectrum(6, 60, 23, 100)).toString());
		assertEquals("[packet 70, done 248]", packets(spectrum(9, 60, 60, 100)).toString());
		// silent bins keep their slots, and a magnitude over 127 is the loudest
		assertEquals("[packet 70]", packets(spectrum(9, 60, 2, 0, 3, 0, 4, 0, 5, 0)).toString());
		byte[] loud = spectrum(6, 100, 9, 120);
		// Index 19 is bin 9's imaginary part, which together with its real part of 120 lifts bin
		// 9's magnitude past 127; the packet is still 70.
		loud[19] = 120;
		assertEquals("[packet 70]", packets(loud).toString());
	}

	@Test
	public void barsJumpToTheMagnitudeAndFallOneRowAFrame() {
		VisualizerView view = new VisualizerView(RuntimeEnvironment.getApplication());
		byte[] levels = ReflectionHelpers.getField(view, "levels");
		byte[] fft = new byte[1024];
		fft[1] = -16;
		fft[4] = 24;
		fft[5] = 32;
		fft[6] = fft[7] = 120;
		// The array is fetched once and checked after each update, so updateLevels must change it
		// in place.
		view.updateLevels(fft);
		assertEquals("2 0 5 21", levels[0] + " " + levels[1] + " " + levels[2] + " " + levels[3]);
		view.updateLevels(new byte[1024]);
		view.updateLevels(new byte[1024]);
		// Two silent frames drop each bar by two: 2 falls to 0 and 5 falls to 3.
		assertEquals("0 0 3", levels[0] + " " + levels[1] + " " + levels[2]);
		view.updateLevels(fft);
		// A louder frame jumps the bars straight back to its levels.
		assertEquals("2 0 5", levels[0] + " " + levels[1] + " " + levels[2]);
	}
}
