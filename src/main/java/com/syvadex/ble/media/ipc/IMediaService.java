/*
 * Declares what a client can ask of the media service: load and read the playlist, start, pause,
 * stop, seek and step through it, read state, mode, time and the current song, and update the
 * track notification. Every method declares RemoteException in the binder manner, even though
 * MediaServiceStub hands clients the local object.
 */
package com.syvadex.ble.media.ipc;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.syvadex.ble.media.model.MusicInfo;

import java.util.List;

/**
 * The media service's interface, implemented by MediaServiceStub and called by MediaServiceClient.
 */
public interface IMediaService extends IInterface {

	void setPlaylist(List playlist) throws RemoteException;

	boolean playAt(int position) throws RemoteException;

	/**
	 * Adds the playlist's songs to the given list.
	 */
	void getPlaylist(List playlist) throws RemoteException;

	boolean skipTo(int position) throws RemoteException;

	boolean resume() throws RemoteException;

	boolean isFavorite(int id) throws RemoteException;

	void setPlayMode(int mode) throws RemoteException;

	boolean playPause() throws RemoteException;

	boolean previous() throws RemoteException;

	boolean next() throws RemoteException;

	int getDuration() throws RemoteException;

	int getPosition() throws RemoteException;

	int getMode() throws RemoteException;

	int getState() throws RemoteException;

	void pause() throws RemoteException;

	void stop() throws RemoteException;

	void updateTrackInfo(Bitmap track, String trackName, String artistName) throws RemoteException;

	int getCurrentIndex() throws RemoteException;

	void removeNotification() throws RemoteException;

	MusicInfo getCurrentTrack() throws RemoteException;
}
