/*
 * Holds waveform bytes by reference; the constructor does not copy them.
 */
package com.syvadex.ble.media.model2;

/**
 * 录音数据对象
 */
public class WaveformData
{
	public byte[] data;
	
	public WaveformData(byte[] data)
	{
		this.data = data;
	}
}
