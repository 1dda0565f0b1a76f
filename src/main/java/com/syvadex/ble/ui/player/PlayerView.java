/*
 * Connects the player controls in a given layout to the shared MediaServiceClient and redraws
 * title, cover, times and slider from values the service reports. The constructor reads play mode
 * and mute state from MediaPrefs and applies them to the service and the device volume, and each
 * toggle writes the new value back. ProgressHandler and SeekListener link service and slider:
 * handler messages redraw progress, and user drags go to seekTo. Times arrive in milliseconds and
 * are shown as mm:ss.
 */
package com.syvadex.ble.ui.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.audio.VolumeHelper;
import com.syvadex.ble.media.model.MusicInfo;
import com.syvadex.ble.media.prefs.MediaPrefs;
import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.service.MediaServiceClient;
import com.syvadex.ble.ui.view.material.Slider;

import java.util.List;

public class PlayerView
    implements OnClickListener {

    /**
     * Stays true until the first play press. While it is true, play starts the list at index 0.
     * After markStarted, play resumes.
     */
    private boolean startFromFirst = true;

    /**
     * Mirrors the saved audio mode; false means the device volume has been set to zero.
     */
    private boolean volumeOn = true;

    private View rootView;

    private Activity activity;

    MediaServiceClient playbackService;

    private MediaPrefs preferenceStore;

    /**
     * Current mode, 0 to 2; the mode button cycles it and saves it.
     */
    private int playMode;

    private TextView currentTimeText;

    private TextView totalTimeText;

    private TextView titleText;

    private TextView artistText;

    private ImageButton playButton;

    private ImageButton pauseButton;

    private ImageButton nextButton;

    private ImageButton prevButton;

    private ImageButton modeButton;

    private ImageButton volumeButton;

    private Slider seekSlider;

    /**
     * Decoded once in initViews and handed to every getAlbumArt call.
     */
    private Bitmap defaultCover;

    private ImageView albumView;

    private Animation rotateAnimation;

    public Handler handler;

    public PlayerView(Activity ctx, View root) {
        this.rootView = root;
        activity = ctx;
        playbackService = BaseApplication.service;
        preferenceStore = new MediaPrefs(ctx);
        initViews();
        // The handler binds to the Looper of the thread running this constructor, so its messages
        // are handled on that thread.
        handler = new ProgressHandler(this);
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Treats null and an empty list alike, so callers need no separate null check.
     */
    private boolean hasNoSongs(List list) {
        return list == null || list.isEmpty();
    }

    // Mode 0 loops the list, 1 shuffles, 2 repeats one song.
    private void updateModeIcon(int mode) {
        int modeIcon = 0;
        if (mode == 0) {
            modeIcon = R.drawable.ic_music_mode_loop_all;
        } else if (mode == 1) {
            modeIcon = R.drawable.ic_music_mode_loop_random;
        } else if (mode == 2) {
            modeIcon = R.drawable.ic_music_mode_loop_single;
        }
        // An unknown mode leaves modeIcon at 0 and the old icon in place.
        if (modeIcon != 0) {
            modeButton.setImageDrawable(activity.getResources()
                .getDrawable(modeIcon));
        }
    }

    // Muting saves the current volume so it can be restored when sound is turned back on.
    private void applyVolumeState(boolean volumeOn) {
        if (volumeOn) {
            int savedVol = preferenceStore.getAudioVolume();
            VolumeHelper.setVolume(activity, savedVol);
        } else {
            // Reading and saving the current volume must come before setting it to 0, or the saved
            // value would be 0.
            int currentVol = VolumeHelper.getVolume(activity);
            preferenceStore.setAudioVolume(currentVol);
            VolumeHelper.setVolume(activity, 0);
        }
    }

    private void updateVolumeIcon(boolean volumeOn) {
        int volumeIcon = 0;
        if (!volumeOn) {
            volumeIcon = R.drawable.ic_music_volume_off;
        } else if (volumeOn) {
            volumeIcon = R.drawable.ic_music_volume_on;
        }
        // One of the two branches always sets volumeIcon, so the lookup never receives 0.
        volumeButton.setImageDrawable(activity.getResources()
            .getDrawable(volumeIcon));
    }

    private void initViews() {
        currentTimeText = (TextView)findView(R.id.tv_music_time_current);
        totalTimeText = (TextView)findView(R.id.tv_music_time_tatal);
        titleText = (TextView)findView(R.id.tv_music_title);
        artistText = (TextView)findView(R.id.tv_music_artist);
        playButton = (ImageButton)findView(R.id.imgBtn_music_play);
        pauseButton = (ImageButton)findView(R.id.imgBtn_music_pause);
        nextButton = (ImageButton)findView(R.id.imgBtn_music_skip_next);
        prevButton = (ImageButton)findView(R.id.imgBtn_music_skip_prev);
        modeButton = (ImageButton)findView(R.id.imgBtn_music_mode);
        volumeButton = (ImageButton)findView(R.id.imgBtn_music_vol);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        seekSlider = (Slider)findView(R.id.slider_music_song);
        seekSlider.setOnValueChangedListener(new SeekListener(this));
        defaultCover = BitmapFactory.decodeResource(activity.getResources(),
            R.drawable.ic_music_cover_defalut);
        albumView = (ImageView)findView(R.id.iv_music_album);
        rotateAnimation = AnimationUtils.loadAnimation(activity,
            R.anim.rotate_center);
        // Stored settings are read last, once all buttons exist, and the play mode is pushed to
        // the service so the two agree.
        volumeOn = preferenceStore.isAudioMode();
        playMode = preferenceStore.getPlayMode();
        updateModeIcon(playMode);
        playbackService.setPlayMode(playMode);
        updateVolumeIcon(volumeOn);
        // With sound on, the current volume is written back unchanged; with sound off, the device
        // is muted at start.
        if (volumeOn) {
            int vol = VolumeHelper.getVolume(activity);
            VolumeHelper.setVolume(activity, vol);
        } else {
            VolumeHelper.setVolume(activity,0);
        }
    }

    public void refreshPlayback() {
        // States 2 and 3 leave the display untouched; any other state shows the first song of the
        // playlist, or clears the display when the list is null or empty.
        int playerState = playbackService.getState();
        if (playerState != 2 && playerState != 3) {
            List playlist = playbackService.getPlaylist();
            if (!hasNoSongs(playlist)) {
                MusicInfo info = (MusicInfo)playlist.get(0);
                // Position 0 and the song's duration as total, so the slider starts at 0.
                updateSongInfo(0, info.duration, info);
            } else {
                clearSongInfo();
            }
        }
    }

    public void updateProgress(int current, int total) {
        // Example: current 83500 and total 245000 give 83 and 245 seconds, shown as 01:23, and a
        // slider value of (int)(83 / 245 * 100) = 33.
        int currentSeconds = current / 1000;
        int totalSeconds = total / 1000;
        int currentMins = currentSeconds / 60;
        int currentSecs = currentSeconds % 60;
        String currentTime = String.format("%02d:%02d", currentMins, currentSecs);
        currentTimeText.setText(currentTime);
        // Totals under one second give 0 whole seconds; the guard then sets progress 0 instead of
        // dividing by zero.
        int progressValue = totalSeconds != 0 ? (int)(currentSeconds / (float)totalSeconds * 100.0F)
            : 0;
        seekSlider.setValue(progressValue);
    }

    public void updateSongInfo(int current, int total, MusicInfo song) {
        // Example: a total of 245000 ms is 245 s, shown as 04:05; clearSongInfo passes 0 and gets
        // 00:00.
        int totalSeconds = total / 1000;
        int totalMins = totalSeconds / 60;
        int totalSecs = totalSeconds % 60;
        String totalTime = String.format("%02d:%02d", totalMins, totalSecs);
        totalTimeText.setText(totalTime);
        // With no song, the title and artist are cleared but the cover keeps its last image.
        if (song == null) {
            titleText.setText("");
            artistText.setText("");
        } else {
            titleText.setText(song.musicName);
            artistText.setText(song.artist);
            Bitmap cover = MediaQuery.getAlbumArt(activity,
                song.albumId, defaultCover);
            albumView.setImageDrawable(new BitmapDrawable(
                activity.getResources(), cover));
        }
        // Progress is redrawn last so the slider and current time match the new total.
        updateProgress(current, total);
    }

    public void updatePlayState(boolean paused) {
        // Paused (true) maps to case 1, which shows the play button; playing maps to case 0.
        switch (paused ? 1 : 0) {
            case 0:
                this.playButton.setVisibility(View.INVISIBLE);
                this.pauseButton.setVisibility(View.VISIBLE);
                this.albumView.startAnimation(this.rotateAnimation);
                break;
            case 1:
                this.playButton.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.INVISIBLE);
                this.albumView.clearAnimation();
        }
    }

    public void clearSongInfo() {
        // Zero times and a null song give 00:00 for both times, empty text, and slider 0.
        updateSongInfo(0, 0, null);
    }

    public void markStarted() {
        startFromFirst = false;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgBtn_music_play:
                // With a null or empty playlist the press does nothing and startFromFirst stays
                // true.
                if (!hasNoSongs(playbackService.getPlaylist())) {
                    // The first press starts the list from its first song; later presses resume.
                    if (this.startFromFirst) {
                        startFromFirst = false;
                        // The break skips resume, so the first press only calls playAt(0).
                        playbackService.playAt(0);
                        break;
                    }

                    playbackService.resume();
                }

                break;

            case R.id.imgBtn_music_pause:
                playbackService.pause();
                break;

            case R.id.imgBtn_music_skip_prev:
                playbackService.previous();
                break;

            case R.id.imgBtn_music_skip_next:
                playbackService.next();
                break;

            case R.id.imgBtn_music_mode:
                // Example: mode 2 becomes 3 and wraps to 0, so presses cycle 0, 1, 2, 0.
                this.playMode += 1;
                if (this.playMode > 2) {
                    this.playMode = 0;
                }
                // The service, the icon and the stored preference are updated in turn so all three
                // agree.
                playbackService.setPlayMode(playMode);
                updateModeIcon(this.playMode);
                this.preferenceStore.setPlayMode(playMode);
                break;

            case R.id.imgBtn_music_vol:
                // Flips the mute state, then the icon, device volume and preference follow; the
                // case then runs on into default, which only breaks.
                this.volumeOn = (!this.volumeOn);
                updateVolumeIcon(this.volumeOn);
                applyVolumeState(this.volumeOn);
                preferenceStore.setAudioMode(this.volumeOn);
            default:
                break;
        }
    }
}
