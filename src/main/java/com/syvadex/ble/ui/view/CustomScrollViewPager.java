/*
 * A ViewPager whose swiping stays off until setCanScroll(true) is called.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomScrollViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrolling is disabled this returns false before reaching super, so the pager
        // neither intercepts its children's touches nor pages.
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    public void setCanScroll(boolean canScroll) {
        scrollEnabled = canScroll;
    }

}
