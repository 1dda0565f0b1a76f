/*
 * Fragment holding the light control views: a power toggle, a color arc, a level slider and an off
 * indicator. bindViews must run on the inflated layout before any other method, because every
 * other method uses fields it sets. The attached listeners report user changes through the
 * application's listener lists. The power listener switches between the on and off control sets.
 */
package com.syvadex.ble;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.syvadex.ble.ui.view.CircularOFF;
import com.syvadex.ble.ui.view.SeekArc;
import com.syvadex.ble.ui.view.material.Slider;

public class ControlFragment extends Fragment {

    private View rootView;
    private ToggleButton powerToggle;

    private View colorView;
    private CircularOFF offControl;
    private LinearLayout levelLayout;
    private SeekArc seekArc;
    private Slider levelSlider;

    public void bindViews(View view) {
        rootView = view;

        colorView = rootView.findViewById(R.id.circ_control_color);
        offControl = (CircularOFF)rootView.findViewById(R.id.circ_control_off);
        seekArc = (SeekArc)rootView.findViewById(R.id.skArc_control_color);
        levelSlider = (Slider)rootView.findViewById(R.id.slider_control_level);

        powerToggle = (ToggleButton)rootView.findViewById(R.id.tglBtn_control_state);
        levelLayout = (LinearLayout)rootView.findViewById(R.id.ll_div_control_level);

        // Each listener keeps a reference to this fragment. The power listener calls
        // showOnControls or showOffControls on every checked change.
        powerToggle.setOnCheckedChangeListener(new PowerSwitchListener(this));
        seekArc.setOnSeekArcChangeListener(new BrightnessSeekListener(this));
        levelSlider.setOnValueChangedListener(new LevelSliderListener(this));
    }

    /**
     * The two show methods give the same four views opposite visibilities. INVISIBLE keeps each
     * view's layout space, so switching does not shift the screen.
     */
    final void showOffControls() {
        offControl.setVisibility(View.VISIBLE);
        colorView.setVisibility(View.INVISIBLE);
        seekArc.setVisibility(View.INVISIBLE);
        levelLayout.setVisibility(View.INVISIBLE);
    }

    final void showOnControls() {
        offControl.setVisibility(View.INVISIBLE);
        colorView.setVisibility(View.VISIBLE);
        seekArc.setVisibility(View.VISIBLE);
        levelLayout.setVisibility(View.VISIBLE);
    }

    public void setLevel(int level) {
        levelSlider.setValue(level);
    }

    /**
     * The power listener forwards only when the button is pressed, so this programmatic change
     * does not reach the listener lists. It still swaps the visible control set when the checked
     * state changes.
     */
    public void setPower(boolean isOn) {
        powerToggle.setChecked(isOn);
    }

}
