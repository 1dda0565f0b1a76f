/*
 * Receives binding callbacks for MediaServiceClient, turning the IBinder into an IMediaService
 * stored on the client.
 */
package com.syvadex.ble.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvadex.ble.media.ipc.MediaServiceStub;

class MediaServiceConnection implements ServiceConnection{
		final MediaServiceClient client;
	
		MediaServiceConnection(MediaServiceClient mediaserviceclient) {
			client=mediaserviceclient;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
				client.remoteService=MediaServiceStub.asInterface(service);
				// The listener is notified only on a non-null interface and is called without a
				// check, so it must be set already.
				if(client.remoteService!=null)
					client.listener.onDataReady(client.remoteService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With remoteService null, the client's methods return their fallbacks.
			client.remoteService=null;
		}
	}
