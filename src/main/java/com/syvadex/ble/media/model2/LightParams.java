/*
 * Plain holder for a light packet's index, offset and intensity, as built by AudioVisualizer.
 */
package com.syvadex.ble.media.model2;

public class LightParams
{
	public int index;
	public int offset;
	public int intensity;
	

	public LightParams()
	{

	}

	public LightParams(int index, int offset, int intensity)
	{
		this.index = index;
		this.offset = offset;
		this.intensity = intensity;
	}
	
}
