/*
 * Colour-temperature control screen: onCreateView() inflates its layout, stores the background
 * container and lets ControlFragment's bindViews() wire the shared controls on the new root. A
 * BleStateCallback built with this fragment is added to the application's connection listeners in
 * onActivityCreated() and removed in onDestroyView(), so it receives connection events between
 * those two calls.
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

public class ColorTempFragment extends ControlFragment {

    private ConnectionListener colorListener = null;

    LinearLayout backgroundLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ct, container, false);
        // Set only here, so the field is null until onCreateView() has run.
        backgroundLayout = (LinearLayout) root.findViewById(R.id.rl_control_ct_background);

        bindViews(root);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field keeps the one listener instance so onDestroyView() passes removeListener the
        // same object that onActivityCreated() registered.
        colorListener = new BleStateCallback(this);
        BaseApplication.getInstance().connectionListeners.addListener(colorListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getInstance().connectionListeners.removeListener(colorListener);
    }
}
