/*
 * Intercepts every touch in dispatchTouchEvent before the list sees it. A left swipe shows the
 * menu of the row it began on, and the next down outside that menu hides it again and swallows
 * that whole gesture. The state for one gesture lives in downX, downY and gestureTaken, all reset
 * at each ACTION_DOWN. Each menu view is child 1 of its row as SwipeMenuAdapter builds it, and
 * setAdapter always wraps the given adapter so that rows have that shape.
 */
package com.syvadex.ble.ui.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows show their menu (made by the SwipeMenuCreator) when swiped left. Any
 * other touch while a menu shows hides it; a tap on one of its buttons is reported to the
 * SwipeMenuItemClickListener.
 */
public class SwipeMenuListView extends ListView {
    SwipeMenuCreator menuCreator;
    SwipeMenuItemClickListener menuItemClickListener;

    /**
     * The menu the last left swipe showed; null while none shows.
     */
    LinearLayout openMenu;

    /**
     * The system touch slop in pixels; a left move must exceed it to count as a swipe.
     */
    private final int swipeDistance;
    private float downX;
    private float downY;
    /**
     * Set when a swipe, or a touch that hides a menu, takes the gesture from the list.
     */
    private boolean gestureTaken;

    public SwipeMenuListView(Context context) {
        super(context);
        swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new SwipeMenuAdapter(this, adapter));
    }

    /**
     * Needs openMenu set; clearing it lets the next down pass straight to the list.
     */
    void closeMenu() {
        openMenu.setVisibility(View.GONE);
        openMenu = null;
    }

    /**
     * True when (x, y), in the list's coordinates, falls on the menu that shows.
     */
    private boolean isOnOpenMenu(float x, float y) {
        // openMenu's left and right are relative to its row, so the row's left is added; the row's
        // top and bottom bound y.
        View row = (View) openMenu.getParent();
        return x >= row.getLeft() + openMenu.getLeft() && x < row.getLeft() + openMenu.getRight()
                && y >= row.getTop() && y < row.getBottom();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A down on the open menu passes through so its buttons get the tap; any other
                // down while a menu shows closes it and keeps the rest of that gesture from the
                // list.
                gestureTaken = openMenu != null && !isOnOpenMenu(downX, downY);
                if (gestureTaken) {
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureTaken) {
                    return true;
                }
                float dx = event.getX() - downX;
                // A mostly horizontal move to the left opens the menu of the row it began on.
                if (-dx > swipeDistance && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    gestureTaken = true;
                    // The row is found from the down point, not the current one; a down between
                    // rows gives INVALID_POSITION and no menu, yet the swipe is still taken.
                    int position = pointToPosition((int) downX, (int) downY);
                    if (position != INVALID_POSITION) {
                        LinearLayout row = (LinearLayout) getChildAt(position - getFirstVisiblePosition());
                        openMenu = (LinearLayout) row.getChildAt(1);
                        openMenu.setVisibility(View.VISIBLE);
                    }
                    // The list and the row let go of the touch, so no click follows.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                // The up and cancel of a taken gesture are swallowed too, so the list never sees
                // its end.
                if (gestureTaken) {
                    return true;
                }
        }
        return super.dispatchTouchEvent(event);
    }
}
