/*
 * The host's part: the phone's audio effect engine behind android.media.audiofx.Visualizer.
 * Robolectric's ShadowVisualizer leaves the engine's capture size range and maximum capture rate
 * unset (null and 0); here they are a real engine's, {128, 1024} bytes and 20000 mHz. Like the
 * engine, capture(fft) hands the spectrum of the sound now playing to every enabled visualizer's
 * capture listener. Registered in src/test/resources/robolectric.properties.
 */
package com.syvadex.ble.host;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

@Implements(Visualizer.class)
public class VisualizerShadow extends ShadowVisualizer {
	/** The visualizers enabled now. */
	static final Set<VisualizerShadow> enabled = new LinkedHashSet<>();

	@Implementation
	protected static int[] getCaptureSizeRange() {
		return new int[] { 128, 1024 };
	}

	@Implementation
	protected static int getMaxCaptureRate() {
		return 20000;
	}

	@Override
	@Implementation
	protected int native_setEnabled(boolean on) {
		if (on) {
			enabled.add(this);
		} else {
			enabled.remove(this);
		}
		return super.native_setEnabled(on);
	}

	/** The playing sound's spectrum (Visualizer.getFft layout) to each enabled visualizer's listener. */
	public static void capture(byte[] fft) {
		for (VisualizerShadow visualizer : new ArrayList<>(enabled)) {
			visualizer.setSource(new VisualizerSource() {
				@Override
				public int getFft(byte[] out) {
					System.arraycopy(fft, 0, out, 0, Math.min(fft.length, out.length));
					return Visualizer.SUCCESS;
				}
			});
			visualizer.triggerDataCapture();
		}
	}
}
