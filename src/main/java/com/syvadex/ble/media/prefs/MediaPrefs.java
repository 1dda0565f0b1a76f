/*
 * Reads and writes playback and library-filter settings in one private SharedPreferences file.
 * Each setter commits synchronously, so the value is stored when the setter returns. When unset,
 * play mode is 0, audio mode is on, volume is 4, and the shake and both filter flags are off.
 * MediaQuery reads the two filter flags to add size and duration limits to its queries.
 */
package com.syvadex.ble.media.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class MediaPrefs
{

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public MediaPrefs(Context context)
	{
		prefs = context.getSharedPreferences("com.syvadex.ble_preference", Context.MODE_PRIVATE);
		// One editor is made per instance and reused by every setter.
		editor = prefs.edit();
	}
	
	public void setPlayMode(int mode)
	{
		this.editor.putInt("mpm_mode", mode);
		this.editor.commit();
	}
	
	public void setAudioMode(boolean state)
	{
		this.editor.putBoolean("audio_mode", state);
		this.editor.commit();
	}
	
	public boolean isShakeChangeSong()
	{
		return this.prefs.getBoolean("shake_change_song", false);
	}
	
	public void setAudioVolume(int value)
	{
		this.editor.putInt("audio_volume", value);
		this.editor.commit();
	}
	
	public boolean isFilterSize()
	{
		return this.prefs.getBoolean("filter_size", false);
	}
	
	public boolean isFilterTime()
	{
		return this.prefs.getBoolean("filter_time", false);
	}
	
	public int getPlayMode()
	{
		return this.prefs.getInt("mpm_mode", 0);
	}
	
	public boolean isAudioMode()
	{
		return this.prefs.getBoolean("audio_mode", true);
	}
	
	public int getAudioVolume()
	{
		return this.prefs.getInt("audio_volume", 4);
	}
	
}
