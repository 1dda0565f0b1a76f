/*
 * Holds FFT capture bytes by reference; the constructor does not copy them.
 */
package com.syvadex.ble.media.model2;

public class FftData
{
	public byte[] data;

	public FftData(byte[] data)
	{
		this.data = data;
	}
}
