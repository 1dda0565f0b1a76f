/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served:
 * only the members the app calls. The content lies above a left (behind) menu and a right
 * (secondary) menu; opening a menu slides the content aside, leaving the behind offset of it in
 * view, and a touch on that part or BACK closes the menu again.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Both menus: the left one and the secondary one on the right. */
    public static final int LEFT_RIGHT = 2;

    /** A swipe on the content opens no menu. */
    public static final int TOUCHMODE_NONE = 2;

    /** Length of the slide, in milliseconds. */
    private static final int SLIDE_DURATION = 250;

    private View content;
    private View menu;
    private View secondaryMenu;

    /** The library's default: the left menu only. */
    private int mode = 0;
    /** The library's default, TOUCHMODE_MARGIN; any mode but TOUCHMODE_NONE lets a swipe open a menu. */
    private int touchModeAbove = 0;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;
    private float fadeDegree;
    private float behindScrollScale;

    private float downX;

    public SlidingMenu(Context context) {
        super(context);
    }

    /**
     * The view above the menus, which slides aside to show them.
     */
    public void setContent(View view) {
        content = view;
        addView(view);
    }

    /**
     * Inflates the left menu's layout.
     */
    public void setMenu(int layoutResID) {
        menu = addMenu(layoutResID, Gravity.LEFT);
    }

    /**
     * Inflates the right menu's layout.
     */
    public void setSecondaryMenu(int layoutResID) {
        secondaryMenu = addMenu(layoutResID, Gravity.RIGHT);
    }

    private View addMenu(int layoutResID, int gravity) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, this, false);
        view.setVisibility(View.GONE);
        // Menus lie under the content, which is drawn last.
        addView(view, 0);
        placeMenu(view, gravity);
        return view;
    }

    /**
     * A menu spans the width less the behind offset, on its own side.
     */
    private void placeMenu(View view, int gravity) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
        if (gravity == Gravity.LEFT) {
            params.rightMargin = behindOffset;
        } else {
            params.leftMargin = behindOffset;
        }
        view.setLayoutParams(params);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /**
     * How much of the content stays in view beside an open menu.
     */
    public void setBehindOffsetRes(int resID) {
        behindOffset = getResources().getDimensionPixelSize(resID);
        if (menu != null) {
            placeMenu(menu, Gravity.LEFT);
        }
        if (secondaryMenu != null) {
            placeMenu(secondaryMenu, Gravity.RIGHT);
        }
    }

    public void setShadowWidthRes(int resID) {
        shadowWidth = getResources().getDimensionPixelSize(resID);
    }

    /**
     * Drawn along the content's left edge while the left menu is open.
     */
    public void setShadowDrawable(int resID) {
        shadow = getResources().getDrawable(resID);
    }

    /**
     * Drawn along the content's right edge while the right menu is open.
     */
    public void setSecondaryShadowDrawable(int resID) {
        secondaryShadow = getResources().getDrawable(resID);
    }

    /**
     * How faded a menu starts its slide: 0 not at all, 1 fully.
     */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * How far a menu moves along with the content while it slides: 0 keeps it still, 1 moves it
     * as far as the content.
     */
    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public boolean isMenuShowing() {
        return isOpen(menu) || isOpen(secondaryMenu);
    }

    private static boolean isOpen(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        open(menu, getWidth() - behindOffset);
    }

    /**
     * The right menu opens only in LEFT_RIGHT mode.
     */
    public void showSecondaryMenu() {
        if (mode == LEFT_RIGHT) {
            open(secondaryMenu, behindOffset - getWidth());
        }
    }

    /**
     * Opens the left menu, or closes whichever menu is open.
     */
    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    /**
     * Closes any open menu; the content comes back in place at once.
     */
    public void showContent() {
        // The library slides the content back over the menu to close it, but this stub only hides
        // the menus and resets the content.
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(View.GONE);
        }
        content.setTranslationX(0);
        invalidate();
    }

    /**
     * The menu and the content's new place are set at once; the slide only animates the drawing.
     */
    private void open(View view, float contentX) {
        showContent();
        view.setVisibility(View.VISIBLE);
        content.setTranslationX(contentX);

        TranslateAnimation contentSlide = new TranslateAnimation(-contentX, 0, 0, 0);
        contentSlide.setDuration(SLIDE_DURATION);
        content.startAnimation(contentSlide);

        AnimationSet menuSlide = new AnimationSet(true);
        menuSlide.addAnimation(new TranslateAnimation(-contentX * behindScrollScale, 0, 0, 0));
        // The library darkens the menu with a black overlay that thins as it opens, but this stub
        // fades the menu's own alpha instead.
        menuSlide.addAnimation(new AlphaAnimation(1 - fadeDegree, 1));
        menuSlide.setDuration(SLIDE_DURATION);
        view.startAnimation(menuSlide);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = content.getLeft() + (int) content.getTranslationX();
        int right = content.getRight() + (int) content.getTranslationX();
        if (isOpen(menu) && shadow != null) {
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        } else if (isOpen(secondaryMenu) && secondaryShadow != null) {
            secondaryShadow.setBounds(right, 0, right + shadowWidth, getHeight());
            secondaryShadow.draw(canvas);
        }
    }

    /**
     * With a menu open, a touch on the content beside it closes the menu. With none open, a
     * sideways swipe on the content opens the menu on the side it moves away from, unless the
     * touch mode is TOUCHMODE_NONE.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            float x = ev.getX() - content.getTranslationX();
            if (isMenuShowing() && x >= content.getLeft() && x < content.getRight()) {
                showContent();
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !isMenuShowing()
                && touchModeAbove != TOUCHMODE_NONE) {
            float dx = ev.getX() - downX;
            // In the library, the content follows the finger and settles open or shut on release,
            // but here a swipe past the touch slop opens the menu at once.
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (dx > 0) {
                    showMenu();
                } else {
                    showSecondaryMenu();
                }
                return true;
            }
        }
        return false;
    }
}
