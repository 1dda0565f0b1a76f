/*
 * Callback that receives an IMediaService through its one method.
 */
package com.syvadex.ble.media.listener;

import com.syvadex.ble.media.ipc.IMediaService;

public interface DataListener
{
	void onDataReady(IMediaService service);
}
