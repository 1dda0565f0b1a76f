/*
 * One tab of a CustomRadioGroup: an inflated view with a label, a hidden news badge and two
 * stacked images cross-faded by alpha to show the checked state. The group supplies the inflater,
 * the layout params and the API check.
 */
package com.syvadex.ble.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.ble.R;

class CustomRadioButton {
    final CustomRadioGroup group;
    View root;
    TextView label;
    TextView newsBadge;
    ImageView topImage;
    ImageView bottomImage;


	@SuppressWarnings("deprecation")
	public CustomRadioButton(CustomRadioGroup group,int resImageTop,int resImageBottom, String title) {
		this.group = group;
		// Inflated with no parent, so the layout params are set explicitly at the end from
		// group.itemParams.
		this.root = group.inflater.inflate(R.layout.custom_radio_button, null);
    	topImage = (ImageView)root.findViewById(R.id.custom_radio_button_image_top);
    	bottomImage = (ImageView)root.findViewById(R.id.custom_radio_button_image_botom);
		label = (TextView)root.findViewById(R.id.custom_radio_button_text);
		newsBadge = (TextView) root.findViewById(R.id.custom_radio_button_news);

		topImage.setImageResource(resImageTop);
		bottomImage.setImageResource(resImageBottom);
		// Alpha is only set when the group's check passes; otherwise both images keep their
		// inflated look, checked or not.
		if(group.isHoneycombOrLater()){
			topImage.setAlpha(1f);
			bottomImage.setAlpha(0f);
		}
		label.setText(title);
		newsBadge.setVisibility(View.INVISIBLE);
		root.setLayoutParams(group.itemParams);
	}

    /**
     * Checked shows the bottom image and hides the top one; unchecked reverses it.
     */
    void setChecked(boolean checked) {
        if (checked) {
            if(group.isHoneycombOrLater()){
				topImage.setAlpha(0f);
				bottomImage.setAlpha(1f);
			}
        } else {
        	if(group.isHoneycombOrLater()){
				topImage.setAlpha(1f);
				bottomImage.setAlpha(0f);
			}
        }
    }
}
