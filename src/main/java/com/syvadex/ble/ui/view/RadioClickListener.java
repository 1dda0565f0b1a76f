/*
 * Checks the tab at the index fixed when this listener was made, by calling the group's
 * setCheckedIndex.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

class RadioClickListener implements View.OnClickListener {
	final CustomRadioGroup group;
	private final int index;

	RadioClickListener(CustomRadioGroup group, int index) {
		this.group = group;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		group.setCheckedIndex(index);
	}
}
