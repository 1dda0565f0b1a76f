/*
 * Runs the music screen. onCreateView builds the visualizer and PlayerView, binds the shared media
 * service with this fragment as its listener, and registers the play-state receiver.
 * onActivityCreated then adds the phone-call listener, a background media scan and the visualizer
 * data listener. When the service reports onDataReady, the sorted song list becomes its playlist
 * and the player redraws. Menu actions reach small Show*Task runnables through runOnUiThread, and
 * those fill popups kept in this fragment's package-private fields. onDestroyView unregisters the
 * receiver and listeners and stops the timer, so the next view can register again.
 */
package com.syvadex.ble.ui.menu;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.callback.MediaListener;
import com.syvadex.ble.database.FavoriteDao;
import com.syvadex.ble.database.FavoriteStatusStore;
import com.syvadex.ble.media.ipc.IMediaService;
import com.syvadex.ble.media.listener.DataListener;
import com.syvadex.ble.media.model.FolderInfo;
import com.syvadex.ble.media.audio.FrameTimer;
import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.service.MediaServiceClient;
import com.syvadex.ble.ui.player.PlayerView;
import com.syvadex.ble.ui.view.CheckedMusicPopup;
import com.syvadex.ble.ui.view.FavoriteMusicPopup;
import com.syvadex.ble.ui.view.FolderHost;
import com.syvadex.ble.ui.view.VisualizerView;

public class MusicFragment extends Fragment
    implements OnClickListener, DataListener {

    private static final String TAG = MusicFragment.class.getSimpleName();

    /**
     * Created once per view in onCreateview; ShowMenuTask refills it with songs on each open.
     */
    FavoriteMusicPopup menuPopup;

    /**
     * Created by the first ShowFolderTask and reused afterwards with a fresh song list.
     */
    CheckedMusicPopup folderPopup;

    FavoriteStatusStore songCache;

    FavoriteDao favoriteDao;

    MediaServiceClient musicService;

    /**
     * Kept so onDestroyView can remove the same instance it registered; null until
     * onActivityCreated.
     */
    private MediaListener dataListener = null;

    /**
     * Built around PlayerView's handler, so each message the timer delivers ends in a progress
     * redraw; stopped in onDestroyView.
     */
    FrameTimer progressTimer;

    /**
     * Created by the first ShowVolumeTask; later runs only replace its folder list.
     */
    FolderHost folderListPopup;

    private ImageButton menuButton;

    private LinearLayout visualizerLayout;

    private MusicReceiver playStateReceiver;

    PlayerView playerView;

    VisualizerView visualizerView;

    private PhoneCallListener callListener;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_music, container, false);
        this.menuButton = (ImageButton)view.findViewById(R.id.imgBtn_music_menu);
        visualizerLayout = (LinearLayout)view.findViewById(R.id.vis_music_view);
        visualizerView = new VisualizerView(getActivity());
        visualizerLayout.addView(visualizerView);
        menuButton.setOnClickListener(this);
        playerView = new PlayerView(getActivity(), view);
        // After binding, this fragment becomes the service's listener, so its onDataReady loads
        // the playlist and refreshes the player.
        BaseApplication.service.bindService();
        BaseApplication.service.setListener(this);
        progressTimer = new FrameTimer(playerView.handler);
        playStateReceiver = new MusicReceiver(this);
        IntentFilter activityFilter = new IntentFilter(
            "com.syvadex.ble.music.broadcast");
        activityFilter.addAction("com.syvadex.ble.music.broadcast");
        // The matching unregisterReceiver call is in onDestroyView().
        getActivity().registerReceiver(playStateReceiver, activityFilter);
        menuPopup = new FavoriteMusicPopup(getActivity(), null, new MusicFragmentListener(this));
        return view;
    }

    @Override
    public void onDataReady(IMediaService service) {
        // The playlist must be set before refreshPlayback, which reads it back to show the first
        // song.
        loadPlaylist();
        playerView.refreshPlayback();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        songCache = new FavoriteStatusStore(getActivity());
        this.favoriteDao = new FavoriteDao(getActivity());
        musicService = BaseApplication.service;
        TelephonyManager telephonyManager = (TelephonyManager)getActivity()
            .getSystemService(Context.TELEPHONY_SERVICE);
        callListener = new PhoneCallListener(this);
        // Call-state changes from here on reach PhoneCallListener, which pauses and resumes
        // through musicService, so musicService is assigned first.
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        scanMedia();
        dataListener = new MusicDataListener(this);
        // Visualizer frames arrive through this listener, which onDestroyView() removes again.
        BaseApplication.getInstance().mediaListeners.addListener(dataListener);
    }

    private void scanMedia() {
        // The queries run on a new thread so the media scan does not block the caller.
        new Thread(new ScanMediaTask(this)).start();
    }

    /**
     * Undoes what onCreateView and onActivityCreated register, as both run again for a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(playStateReceiver);
        progressTimer.stop();
        BaseApplication.getInstance().mediaListeners.removeListener(dataListener);
        ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
            .listen(callListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_music_menu:
                showMenu(view);
                break;
            default:
                break;
        }
    }

    void showMenu(View view) {
        if (menuPopup != null) {
            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise.
            getActivity().runOnUiThread(new ShowMenuTask(this, view));
        }
    }

    final void dismissMenu() {
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    void showFolderList(View view) {
        getActivity().runOnUiThread(new ShowVolumeTask(this, view));
    }

    void showFolderMenu(FolderInfo info, View view) {
        getActivity().runOnUiThread(new ShowFolderTask(this, info, view));
    }

    final void loadPlaylist() {
        // Queries the sorted song list on the calling thread and replaces the service's playlist
        // with it.
        musicService.setPlaylist(MediaQuery.listSongsSorted(getActivity()));
    }
}
