/*
 * Each call fetches the AudioManager from the given Context and works on STREAM_MUSIC, so neither
 * helper keeps any state between calls.
 */
package com.syvadex.ble.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads and sets the volume of the music stream.
 */
public class VolumeHelper {

	public static int getVolume(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Sets the level without showing the system volume panel.
	 */
	public static void setVolume(Context context, int volume) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The level is an index in the stream's own steps, from 0 up to
		// AudioManager.getStreamMaxVolume, not a percent.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
}
