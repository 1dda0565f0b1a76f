/*
 * RGB control screen: onCreateView() inflates its layout, keeps the background container for the
 * colour tasks and lets ControlFragment's bindViews() wire the shared controls. An
 * RgbColorListener is added to the application's connection listeners in onActivityCreated() and
 * removed in onDestroyView(), so colour, off, level and power events reach this fragment between
 * those calls.
 */
package com.syvadex.ble.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvadex.ble.ControlFragment;
import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.callback.ConnectionListener;

public class RgbFragment extends ControlFragment {

    private ConnectionListener colorListener = null;

    /**
     * Null until onCreateView(); BackgroundColorTask and BackgroundResourceTask change it on the
     * UI thread through RgbColorListener.
     */
    LinearLayout backgroundLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rgb, container, false);
        backgroundLayout = (LinearLayout) root.findViewById(R.id.rl_control_rgb_background);

        bindViews(root);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field keeps the one RgbColorListener so onDestroyView() removes the same object that
        // onActivityCreated() registered.
        colorListener = new RgbColorListener(this);
        BaseApplication.getInstance().connectionListeners.addListener(colorListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getInstance().connectionListeners.removeListener(colorListener);
    }
}
