package com.syvadex.ble.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = activity;
    }

    /**
     * getItem and getCount must read the same fragments list, or positions and count disagree.
     */
    public Fragment getItem(int position) {
        return (Fragment)this.activity.fragments.get(position);
    }

    public int getCount() {
        return this.activity.fragments.size();
    }
}
