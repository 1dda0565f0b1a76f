/*
 * Wraps one MediaPlayer with a playlist, a current index and a state number that together decide
 * what each command does. Commands end in playAt or start, which move the index and call setState,
 * the only place that broadcasts. The visualizer is unhooked before the player is reset and hooked
 * again once it starts, and onCompletion chains songs by mode.
 */
package com.syvadex.ble.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.syvadex.ble.media.audio.AudioVisualizer;
import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.media.audio.VisualizerController;
import com.syvadex.ble.media.model.MusicInfo;
import com.syvadex.ble.media.prefs.MediaPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the playlist with one MediaPlayer and reports every state change with the
 * "com.syvadex.ble.music.broadcast" broadcast. State 0 is idle, 1 stopped, 2 playing and 3
 * paused; mode 0 loops the list, 1 picks at random and 2 repeats one song. While playing, the
 * visualizer captures the player's output for the AudioVisualizer.
 */
class PlayerController implements MediaPlayer.OnCompletionListener {

	private Context context;

	private MediaPlayer mediaPlayer;

	private VisualizerController visualizer;

	private List playlist = new ArrayList();

	/**
	 * -1 means no song has been chosen yet; playPause and next then start at index 0 and previous
	 * at the last song.
	 */
	private int currentIndex = -1;

	private int state = 0;

	private int mode;

	private Random random = new Random();

	PlayerController(Context context) {
		this.context = context;
		// Starts in the mode PlayerView keeps in MediaPrefs.
		mode = new MediaPrefs(context).getPlayMode();
		mediaPlayer = new MediaPlayer();
		// The controller is its own completion listener, so onCompletion runs whenever a song
		// ends.
		mediaPlayer.setOnCompletionListener(this);
		visualizer = new VisualizerController();
		visualizer.addListener(new AudioVisualizer());
	}

	/**
	 * Keeps the current song's place when it is still in the new list.
	 */
	void setPlaylist(List playlist) {
		// The current song is read before the list is swapped, because afterwards the old index
		// would point into the new list; the new list is kept by reference, not copied.
		MusicInfo current = getCurrentTrack();
		this.playlist = playlist;
		if (current != null) {
			currentIndex = MediaQuery.indexOfMusic(playlist, current.id);
		}
	}

	List getPlaylist() {
		return playlist;
	}

	/**
	 * Starts the song at this position from its beginning; false for a position outside the list
	 * or a file that cannot be opened.
	 */
	boolean playAt(int position) {
		if (position < 0 || position >= playlist.size()) {
			return false;
		}
		currentIndex = position;
		// The visualizer is unhooked here and relinked only in start, so a failed load leaves it
		// unhooked.
		visualizer.disable();
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(((MusicInfo) playlist.get(position)).path);
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// currentIndex has already moved to the failing song, so the stopped broadcast carries
			// that song.
			setState(1);
			return false;
		}
		start();
		return true;
	}

	private void start() {
		mediaPlayer.start();
		visualizer.link(mediaPlayer);
		setState(2);
	}

	/**
	 * Resumes a paused song; in any other state nothing happens.
	 */
	boolean play() {
		if (state != 3) {
			return false;
		}
		start();
		return true;
	}

	void pause() {
		if (state == 2) {
			mediaPlayer.pause();
			visualizer.disable();
			setState(3);
		}
	}

	/**
	 * Pauses a playing song, resumes a paused one, and otherwise starts the current (or first)
	 * song.
	 */
	boolean playPause() {
		if (state == 2) {
			pause();
			return true;
		}
		// From idle or stopped this plays currentIndex, or 0 when it is -1; e.g. stopped at index
		// 4 restarts song 4 from its beginning.
		return state == 3 ? play() : playAt(currentIndex < 0 ? 0 : currentIndex);
	}

	boolean next() {
		if (playlist.isEmpty()) {
			return false;
		}
		if (mode == 1) {
			// Random mode may pick the current song again.
			return playAt(random.nextInt(playlist.size()));
		}
		// Wraps around, e.g. with 5 songs index 4 goes to 0; from -1 it goes to 0.
		return playAt((currentIndex + 1) % playlist.size());
	}

	boolean previous() {
		if (playlist.isEmpty()) {
			return false;
		}
		if (mode == 1) {
			return playAt(random.nextInt(playlist.size()));
		}
		// From 0 or -1 it wraps to the last song, index 4 of 5.
		return playAt(currentIndex <= 0 ? playlist.size() - 1 : currentIndex - 1);
	}

	/**
	 * A finished song is played again in mode 2; the other modes go on as next does.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mode == 2) {
			playAt(currentIndex);
		} else {
			next();
		}
	}

	/**
	 * Seeks the current song to this percent of its length.
	 */
	boolean skipTo(int position) {
		if (state != 2 && state != 3) {
			return false;
		}
		// e.g. position 50 on a 200000 ms song seeks to 200000 * 50 / 100 = 100000 ms.
		mediaPlayer.seekTo(mediaPlayer.getDuration() * position / 100);
		return true;
	}

	void stop() {
		visualizer.disable();
		visualizer.release();
		mediaPlayer.reset();
		setState(1);
	}

	/**
	 * Duration and position are 0 unless a song is playing or paused.
	 */
	int getDuration() {
		// The state check keeps these calls away from an idle or reset MediaPlayer, whose duration
		// and position are not valid.
		return state == 2 || state == 3 ? mediaPlayer.getDuration() : 0;
	}

	int getPosition() {
		return state == 2 || state == 3 ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * The favourites are the playlist.
	 */
	boolean isFavorite(int id) {
		return MediaQuery.indexOfMusic(playlist, id) != -1;
	}

	void setPlayMode(int mode) {
		// Only the field changes; nothing is written back to MediaPrefs here.
		this.mode = mode;
	}

	int getMode() {
		return mode;
	}

	int getState() {
		return state;
	}

	int getCurrentIndex() {
		return currentIndex;
	}

	MusicInfo getCurrentTrack() {
		// Null for -1 or any index outside the current list.
		if (currentIndex < 0 || currentIndex >= playlist.size()) {
			return null;
		}
		return (MusicInfo) playlist.get(currentIndex);
	}

	/**
	 * Sends PLAY_STATE_NAME and, while there is a current song, the Bundle "music" holding it under
	 * "music".
	 */
	private void setState(int state) {
		// Every call broadcasts, even when the number is unchanged, e.g. each new song sends 2
		// again.
		this.state = state;
		Intent intent = new Intent("com.syvadex.ble.music.broadcast");
		intent.putExtra("PLAY_STATE_NAME", state);
		MusicInfo track = getCurrentTrack();
		if (track != null) {
			Bundle data = new Bundle();
			data.putParcelable("music", track);
			intent.putExtra("music", data);
		}
		context.sendBroadcast(intent);
	}
}
