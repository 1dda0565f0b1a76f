/*
 * Draws 25 white bars from audio spectrum data, each a stack of horizontal lines with a fading
 * mirrored reflection. A Visualizer feeds FFT bytes to onFftDataCapture, or a caller passes them
 * to updateLevels. Both turn bin magnitudes into bar heights in levels and request a redraw.
 * onDraw then places the bars using sizes computed in onLayout.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.view.View;

public class VisualizerView extends View implements Visualizer.OnDataCaptureListener {
	private int barGap = 0;
	private int rowHeight = 0;
	private int sensitivity = 0;
	private float strokeWidth = 0;
	private float barWidth = 0;

	protected Visualizer visualizer = null;
	protected Paint paint = null;
	/**
	 * Current height of each bar in rows; it rises at once to a louder reading and otherwise falls
	 * by one row per update.
	 */
	protected byte[] levels = new byte[25];

	boolean fftEnabled = true;

	public VisualizerView(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		sensitivity = 8;

	}

	/**
	 * Rows stack upward from 40 px above the bottom, and a height of 0 or less still draws one
	 * row. White is set again for each row because that also resets the alpha lowered for the
	 * reflection.
	 */
	protected void drawBar(Canvas canvas, float x, byte sliderHeight) {

		if (sliderHeight <= 0) {
			sliderHeight = 1;
		}
		for (int i = 0; i < sliderHeight; i++) {
			float y = getHeight() -  rowHeight * i - rowHeight - 40;
			paint.setColor(Color.WHITE);
			canvas.drawLine(x, y, x + barWidth, y, paint);
				if (i <= 6 && sliderHeight > 0) {

					// Fading reflection below the bar
					paint.setColor(Color.WHITE);
					// Only the lowest seven rows are mirrored, fading from alpha 100 at row 0 to 4
					// at row 6; the reflected y is 210 minus the row's y.
					paint.setAlpha(100 - i * 16);
					canvas.drawLine(x, -y + 210, x + barWidth, -y + 210, paint);
				}
			}

		}

	

	public void updateLevels(byte[] bytes) {

		// Magnitudes from FFT data
		int fftBytes[] = new int[(bytes.length / 2) + 1];
		if (fftEnabled) {
			// Entry 0 takes bytes[1]; each later entry is the length of a (bytes[j], bytes[j+1])
			// pair, so 3 and 4 give 5.
			fftBytes[0] = Math.abs(bytes[1]);

			int j = 2;
			for (int i = 1; j < bytes.length;) {
				fftBytes[i] = (int) Math.hypot(bytes[j], bytes[j + 1]);
				i++;
				j += 2;
			}
		} else {
			// With fftEnabled false every reading is 0, so the bars sink one row per update until
			// they are empty.
			for ( int i=0; i < 25; i++){
				fftBytes[i] = 0;
			}
		}
		for (int i = 0; i < levels.length; i++) {
			// Example with sensitivity 8: a magnitude of 80 sets the bar to 10 rows, and a lower
			// next reading drops it to 9.
			byte track = (byte) (Math.abs(fftBytes[i]) / sensitivity);
			byte current = levels[i];

			if (track > current) {
				levels[i] = track;
			} else if (current > 0) {
				levels[i]--;
			}
		}
		postInvalidate();

	}

	@Override
	public void onDraw(Canvas canvas) {
		for (int i = 0; i < levels.length; i++) {
			drawBar(canvas, strokeWidth / 2 + barGap + i * (barGap + barWidth),
					levels[i]);
		}
	}

	@Override
	public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
			int samplingRate) {

		// Magnitudes from FFT data
		int fftBytes[] = new int[(bytes.length / 2) + 1];
		if (fftEnabled) {
			fftBytes[0] = Math.abs(bytes[1]);

			int j = 2;
			for (int i = 1; j < bytes.length;) {
				fftBytes[i] = (int) Math.hypot(bytes[j], bytes[j + 1]);
				i++;
				j += 2;

			}
		} else {

			for ( int i=0; i < 25; i++){
				fftBytes[i] = 0;
			}

		}

		for (int i = 0; i < levels.length; i++) {
			// Bars read the bins in reverse: bar 0 shows bin 25 and bar 24 shows bin 1, so the
			// spectrum is mirrored left to right and bin 0 is not shown.
			byte track = (byte) (Math.abs(fftBytes[levels.length-i]) / sensitivity);
			byte current = levels[i];

			if (track > current) {
				levels[i] = track;
			} else if (current > 0) {
				levels[i]--;
			}
		}
		postInvalidate();
	}

	@Override
	public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
			int samplingRate) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		float height = bottom - top;
		float width = right - left;

		// Example at 470 by 180: stroke 5, bar width 15, gap (470 - 375) / 26 = 3 after
		// truncation, row height 10.
		strokeWidth = height / 180 * 5;
		barWidth = width / 470 * 15;
		barGap = (int) ((width - (barWidth * 25)) / 26);
		rowHeight = (int) (height / 17);

		paint.setStrokeWidth(strokeWidth);
	}

	public void setVisualizer(Visualizer v) {
		if (v != null) {
			// A visualizer that is replaced is disabled and released first.
			if (visualizer != null && visualizer != v) {
				visualizer.setEnabled(false);
				visualizer.release();
			}
			if (!v.getEnabled()) {
				// Capture size can only be changed while the visualizer is disabled; the smallest
				// allowed size is used.
				v.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
			}

			sensitivity = 8;
			// Requests FFT callbacks only, with no waveform, at half the maximum capture rate.
			v.setDataCaptureListener(this,
					Visualizer.getMaxCaptureRate() / 2, false, true);
		} else {
			if (visualizer != null) {
				visualizer.setEnabled(false);
				visualizer.release();
			}
		}
		visualizer = v;
	}

}
