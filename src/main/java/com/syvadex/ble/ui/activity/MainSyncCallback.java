/*
 * When the awaited work finishes, moves the pager to the checked footer index with no scroll
 * animation.
 */
package com.syvadex.ble.ui.activity;

import com.syvadex.ble.ui.view.FinishListener;

class MainSyncCallback implements FinishListener {
    final MainActivity activity;

    MainSyncCallback(MainActivity a) {
        activity = a;
    }

    @Override
    public void onFinish() {
        activity.bodyPager.setCurrentItem(activity.footerGroup.getCheckedIndex(), false);
    }
}
