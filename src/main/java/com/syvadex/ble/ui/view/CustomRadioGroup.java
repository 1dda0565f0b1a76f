/*
 * Lays out a horizontal row of custom radio items. addItem creates a CustomRadioButton, adds its
 * root view and registers a click listener that holds the item's index. setCheckedIndex marks one
 * item, colours the labels primary or gray, and notifies the change listener.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvadex.ble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RadioGroup
 */
public class CustomRadioGroup extends LinearLayout {

    /**
     * Points to the group constructed most recently, because each init overwrites it.
     */
    public static CustomRadioGroup instance;

    private final int layoutRes = R.layout.custom_radio_button;
    LayoutInflater inflater;

    private static final int primaryColor = Color.parseColor("#014689");
    private static final int grayRed = Color.red(Color.GRAY);
    private static final int grayGreen = Color.green(Color.GRAY);
    private static final int grayBlue = Color.blue(Color.GRAY);
    /**
     * Per-channel difference from gray to the primary colour: red 1 - 136 = -135, green 70 - 136 =
     * -66, blue 137 - 136 = 1.
     */
    private static final int redDiff = Color.red(primaryColor) - grayRed;
    private static final int greenDiff = Color.green(primaryColor) - grayGreen;
    private static final int blueDiff = Color.blue(primaryColor) - grayBlue;

    private final int imageTopId = R.id.custom_radio_button_image_top;
    private final int imageBottomId = R.id.custom_radio_button_image_botom;
    private final int textId = R.id.custom_radio_button_text;
    private final int newsId = R.id.custom_radio_button_news;

    private FinishListener listener;

    LayoutParams itemParams;
    private int checkedIndex = 0;

    private List items = new ArrayList();

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRadioGroup(Context context) {
        super(context);
        init();
    }

    private void init() {
        instance = this;

        inflater = LayoutInflater.from(getContext());

        // Weight 1 on each child that uses these params splits the spare width evenly.
        itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        itemParams.weight = 1;

        setOrientation(LinearLayout.HORIZONTAL);
    }

    final boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public void addItem(int imageTop, int imageBottom, String title) {
        CustomRadioButton button = new CustomRadioButton(this, imageTop, imageBottom, title);
        // Read before the add, so the first item gets index 0 and each index matches its position
        // in items.
        int index = items.size();
        button.root.setOnClickListener(new RadioClickListener(this, index));
        addView(button.root);

        items.add(button);
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int position) {
        for (int i = 0; i < items.size(); i++) {
            // An out-of-range position unchecks every item, yet it is still stored and reported.
            if (i == position) {
                ((CustomRadioButton) items.get(i)).setChecked(true);
                ((CustomRadioButton) items.get(i)).label.setTextColor(primaryColor);
            } else {
                ((CustomRadioButton) items.get(i)).setChecked(false);
                ((CustomRadioButton) items.get(i)).label.setTextColor(Color.GRAY);
            }
        }
        checkedIndex = position;
        // The listener fires on every call, even when the position has not changed.
        if (listener != null) listener.onFinish();
    }

    public void setOnItemChangedListener(FinishListener listener) {
        this.listener = listener;
    }
}
