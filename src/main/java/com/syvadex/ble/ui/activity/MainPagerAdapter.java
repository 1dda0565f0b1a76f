package com.syvadex.ble.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.s;
import android.support.v4.app.z;

class MainPagerAdapter extends z {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, s supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = activity;
    }

    /**
     * a and b must read the same fragments list, or positions and count disagree.
     */
    public Fragment a(int position) {
        return (Fragment)this.activity.fragments.get(position);
    }

    public int b() {
        return this.activity.fragments.size();
    }
}
