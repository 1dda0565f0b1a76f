/*
 * Callback for every change to a Slider's value, whether set in code or dragged.
 */
package com.syvadex.ble.ui.view.material;

/**
 * Receives a Slider's value; fromUser is true only while the user drags it.
 */
public interface SliderListener {
    void onValueChanged(int value, boolean fromUser);
}
