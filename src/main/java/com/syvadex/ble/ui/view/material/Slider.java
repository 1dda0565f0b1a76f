/*
 * Draws a track, a filled part up to the value and a round thumb, and maps touches along the track
 * to a whole value from 0 to MAX. setValue and a drag both go through updateValue, which stores
 * the value, posts a redraw and always calls the listener, so the listener must be set before
 * either is used. The track ends are worked out from the current width and padding each time, so
 * drawing and touch stay in step after a resize.
 */
package com.syvadex.ble.ui.view.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider from 0 to MAX (a percent: the song position, the lamp level). setValue moves
 * it without acting as the user; a drag reports each new value with fromUser true.
 */
public class Slider extends View {
    public static final int MAX = 100;

    private int value;
    private SliderListener listener;

    private Paint trackPaint;
    private Paint valuePaint;
    /**
     * Thumb radius in pixels; it also insets the track ends and sets the wrapped height.
     */
    private float thumbRadius;

    public Slider(Context context) {
        super(context);
        initPaints();
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        thumbRadius = DensityUtils.dipToPx(8, getResources());

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0x55FFFFFF);
        trackPaint.setStrokeWidth(DensityUtils.dipToPx(2, getResources()));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(0xFFFFFFFF);
        valuePaint.setStrokeWidth(DensityUtils.dipToPx(2, getResources()));
    }

    public void setOnValueChangedListener(SliderListener listener) {
        this.listener = listener;
    }

    /**
     * May be called off the UI thread (lamp status), so the redraw is posted.
     */
    public void setValue(int value) {
        updateValue(value, false);
    }

    private void updateValue(int value, boolean fromUser) {
        this.value = value;
        postInvalidate();
        // Runs on the caller's thread, including when setValue calls it, and fromUser tells a drag
        // from a programmatic set.
        listener.onValueChanged(value, fromUser);
    }

    /**
     * The track runs between the thumb's centres at either end, inside the padding.
     */
    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapped height fits the thumb.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // Thumb centre by linear interpolation: a track from 24 to 224 px with value 25 puts it at
        // 24 + 200 × 25 / 100 = 74.
        float x = trackStart() + (trackEnd() - trackStart()) * value / MAX;
        canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        canvas.drawLine(trackStart(), y, x, y, valuePaint);
        canvas.drawCircle(x, y, thumbRadius, valuePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the pager and menus around from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            // There is no break above, so the down touch also sets the value and a tap jumps the
            // thumb there.
            case MotionEvent.ACTION_MOVE:
                float fraction = (event.getX() - trackStart()) / (trackEnd() - trackStart());
                // Clamped to the track: a touch left of its start gives 0 and one right of its end
                // gives 100; a fraction of 0.456 rounds to 46.
                int newValue = Math.round(Math.max(0f, Math.min(1f, fraction)) * MAX);
                // A move that stays on the same whole value reports nothing.
                if (newValue != value) {
                    updateValue(newValue, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event is consumed, so the slider keeps the gesture from its down through to its
        // up.
        return true;
    }
}
