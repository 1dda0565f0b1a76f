package com.syvadex.ble.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes until setCanScroll(true) is called. Pages can still change in
 * code.
 */
public class CustomScrollViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public CustomScrollViewPager(Context paramContext) {
        super(paramContext);
    }

    public CustomScrollViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        // When disabled, super is never called, so the pager neither starts a drag nor steals
        // touches from its children.
        return scrollEnabled && super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        return scrollEnabled && super.onTouchEvent(paramMotionEvent);
    }

    public void setCanScroll(boolean paramBoolean) {
        scrollEnabled = paramBoolean;
    }

}
