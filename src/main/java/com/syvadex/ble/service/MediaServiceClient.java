/*
 * Client-side wrapper that binds to MediaService and forwards calls across IMediaService.
 * MediaServiceConnection sets remoteService when binding completes and clears it on disconnect.
 * Each forwarding method checks it first and otherwise returns false, 0 or an empty list, or does
 * nothing. A RemoteException is printed and swallowed and gives the same fallback. setListener
 * must come before bindService, because the connection calls the listener as soon as the service
 * arrives. unbindService stops playback, unbinds and then stops the service.
 */
package com.syvadex.ble.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.syvadex.ble.media.listener.DataListener;
import com.syvadex.ble.media.ipc.IMediaService;

import java.util.ArrayList;
import java.util.List;

public class MediaServiceClient {
	
	/**
	 * Created once in the constructor, so bindService and unbindService use the same connection
	 * object.
	 */
	private ServiceConnection connection;
	
	/**
	 * Written by MediaServiceConnection; null before the first connection and after a disconnect.
	 */
	public IMediaService remoteService;
	
	private Context context;
	
	/**
	 * Package-visible so the connection can notify it; it must be non-null by the time the service
	 * connects.
	 */
	DataListener listener;
	
	public MediaServiceClient(Context c) {
		context = c;
		initConnection();
	}

	private void initConnection() {
		connection = new MediaServiceConnection(this);
	}
	
	public void bindService() {
		// setPackage limits the action intent to this app, since Android refuses bindService with
		// a fully implicit intent. BIND_AUTO_CREATE creates the service if it is not already
		// running.
		Intent intent = new Intent("com.syvadex.ble.service.MediaService");
		intent.setPackage(context.getPackageName());
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
	
	public void setListener(DataListener listener) {
		this.listener = listener;
	}
	
	public void setPlaylist(List playlist) {
		// A null playlist is dropped here and never reaches the service.
		if (playlist != null && remoteService != null) {
			try {
				remoteService.setPlaylist(playlist);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean playAt(int position) {
		if (remoteService != null) {
			try {
				return remoteService.playAt(position);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Always returns a new list, which stays empty when no service is connected.
	 */
	public List getPlaylist() {
		List playlist = new ArrayList();
		try {
			if (remoteService != null) {
				remoteService.getPlaylist(playlist);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return playlist;
	}

	/**
	 * Named seekTo, but it calls the service's skipTo with the same position.
	 */
	public boolean seekTo(int position) {
		if (remoteService != null) {
			try {
				return remoteService.skipTo(position);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean resume() {
		if (remoteService != null) {
			try {
				return remoteService.resume();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public boolean isFavorite(int id) {
		if (remoteService != null) {
			try {
				return remoteService.isFavorite(id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void setPlayMode(int mode) {
		if (remoteService != null) {
			try {
				remoteService.setPlayMode(mode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean playPause() {
		if (remoteService != null) {
			try {
				return remoteService.playPause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean previous() {
		if (remoteService != null) {
			try {
				return remoteService.previous();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean next() {
		if (remoteService != null) {
			try {
				return remoteService.next();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public int getDuration() {
		if (remoteService != null) {
			try {
				return remoteService.getDuration();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// 0 is also the not-connected value, so a caller cannot tell it apart from a real zero
		// duration.
		return 0;
	}
	
	public int getPosition() {
		if (remoteService != null) {
			try {
				return remoteService.getPosition();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	public void pause() {
		if (remoteService != null) {
			try {
				remoteService.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getState() {
		if (remoteService != null) {
			try {
				return remoteService.getState();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// When unbound, 0 comes back, so the value may not reflect a real player state.
		return 0;
	}
	
	public int getMode() {
		if (remoteService != null) {
			try {
				return remoteService.getMode();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	public void unbindService() {
		if(remoteService!=null){
			try {
				// Stops the player and the service through the binder while the connection is
				// still live.
				remoteService.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Runs even if no connection was ever made; Android throws IllegalArgumentException when
		// unbinding a connection that was never bound.
		context.unbindService(connection);
		// Uses the same package-limited intent as bindService to stop the service as well.
		context.stopService(new Intent("com.syvadex.ble.service.MediaService").setPackage(context.getPackageName()));
	}
}
