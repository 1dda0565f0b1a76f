/*
 * Serves the remote media interface by forwarding each call to the owning service's
 * PlayerController, so results come straight from the player. Most methods are one-line delegates.
 * getPlaylist copies entries into a list the caller supplies, stop also stops the service, and
 * updateTrackInfo does nothing.
 */
package com.syvadex.ble.service;

import android.graphics.Bitmap;

import com.syvadex.ble.media.ipc.MediaServiceStub;
import com.syvadex.ble.media.model.MusicInfo;

import java.util.List;

class MediaServiceBinder extends MediaServiceStub {
	final MediaService service;
	
	MediaServiceBinder(MediaService mediaservice) {
		service=mediaservice;
	}

	@Override
	public void setPlaylist(List playlist) {
		
		service.player.setPlaylist(playlist);
	}

	@Override
	public boolean playAt(int position) {
		return service.player.playAt(position);
	}

	@Override
	public void getPlaylist(List playlist) {
		// Fills the caller's list instead of returning a new one; MediaServiceClient passes in an
		// empty ArrayList. The cast assumes every entry the player holds is a MusicInfo.
		for (MusicInfo musicInfo : (List<MusicInfo>) service.player.getPlaylist()) {
			playlist.add(musicInfo);
		}
	}

	@Override
	public boolean skipTo(int position) {
		// The client's seekTo arrives here, and the position goes unchanged to the player's
		// skipTo.
		return service.player.skipTo(position);
	}

	@Override
	public boolean resume() {
		// resume maps to the player's play and returns its result.
		return service.player.play();
	}

	@Override
	public boolean isFavorite(int id) {
		return service.player.isFavorite(id);
	}

	@Override
	public void setPlayMode(int mode) {
		service.player.setPlayMode(mode);
	}

	@Override
	public boolean playPause() {
		return service.player.playPause();
	}

	@Override
	public boolean previous() {
		return service.player.previous();
	}

	@Override
	public boolean next() {
		return service.player.next();
	}

	@Override
	public int getDuration() {
		return service.player.getDuration();
	}

	@Override
	public int getPosition() {
		return service.player.getPosition();
	}

	@Override
	public int getMode() {
		
		return service.player.getMode();
	}

	@Override
	public int getState() {
		return service.player.getState();
	}

	@Override
	public void pause() {
		service.player.pause();
	}

	@Override
	public void stop() {
		// stopSelf only requests that the service stop, so the player is still reachable on the
		// next line.
		service.stopSelf();
		service.player.stop();
	}

	@Override
	public void updateTrackInfo(Bitmap track, String trackName,
			String artistName) {
	}

	@Override
	public int getCurrentIndex() {
		return service.player.getCurrentIndex();
	}

	@Override
	public void removeNotification() {
		// The service leaves the foreground and drops its notification.
		service.removeNotification();
	}

	@Override
	public MusicInfo getCurrentTrack() {
		return service.player.getCurrentTrack();
	}

}
