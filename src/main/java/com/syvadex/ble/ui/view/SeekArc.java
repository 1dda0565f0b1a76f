/*
 * Draws a progress ring with a thumb and turns touches on the ring into a whole step from 0 to
 * MAX. onSizeChanged fixes the outer radius and the rectangle along the middle of the colour
 * ring's stroke, and both onDraw and onTouchEvent measure from that same centre. A gesture from
 * ACTION_DOWN to its up sets progress from the finger's angle, redraws, and reports each change
 * between onStartTracking and onStopTracking. The listener must be set before the first touch,
 * because every callback is made on it directly.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvadex.ble.ui.view.material.DensityUtils;

/**
 * The touch ring over the colour ring (CircularCt, CircularRgb), laid out at the same size. Progress
 * runs 0..MAX around the full turn, 6 degrees a step, 0 at the top rising clockwise: the angle
 * BleCommands.hue and colorTemperature read it as. A touch on the ring sets it; a touch in the
 * ring's hole is left to the views beneath.
 */
public class SeekArc extends View {
    /**
     * Steps in one full turn; at 360 / 60 each step is 6 degrees, and both 0 and MAX sit at the
     * top.
     */
    public static final int MAX = 60;

    private int progress;
    private SeekArcListener listener;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private RectF arcRect = new RectF();

    /**
     * The colour ring's stroke, as in CircularCt; the track runs along its middle.
     */
    private float ringWidth;
    /**
     * Half the view's smaller side, which is the colour ring's outer edge; set in onSizeChanged.
     */
    private float radius;

    public SeekArc(Context context) {
        super(context);
        initPaints();
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        ringWidth = DensityUtils.dipToPx(67, getResources());

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x44FFFFFF);
        trackPaint.setStrokeWidth(DensityUtils.dipToPx(2, getResources()));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0x88FFFFFF);
        progressPaint.setStrokeWidth(DensityUtils.dipToPx(4, getResources()));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setStrokeWidth(DensityUtils.dipToPx(3, getResources()));
    }

    public void setOnSeekArcChangeListener(SeekArcListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        radius = Math.min(w, h) / 2f;
        // Radius of the stroke's middle: a 300 px square with a 100 px ring gives radius 150 and r
        // 100, so the track sits 50 px in from the edge.
        float r = radius - ringWidth / 2;
        arcRect.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = arcRect.width() / 2;
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), r, trackPaint);
        // Canvas angles start at three o'clock and run clockwise, so -90 starts the arc at the
        // top; progress 15 sweeps 90 degrees to three o'clock.
        canvas.drawArc(arcRect, -90, progress * 360f / MAX, false, progressPaint);
        double angle = Math.toRadians(progress * 360.0 / MAX - 90);
        canvas.drawCircle(arcRect.centerX() + (float) (r * Math.cos(angle)),
                arcRect.centerY() + (float) (r * Math.sin(angle)), ringWidth / 3, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the hole inside the colour ring is refused: returning false leaves the
                // whole gesture to the views beneath, while a touch on the ring or outside it is
                // kept.
                if (Math.hypot(dx, dy) < radius - ringWidth) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                listener.onStartTracking(this);
            // There is no break above, so the down touch is also handled as a move and a tap alone
            // sets the progress.
            case MotionEvent.ACTION_MOVE:
                // Clockwise angle from the top, 0..360.
                double degrees = (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360;
                // atan2(dx, -dy) is 0 straight up and 90 at three o'clock; 357 degrees gives 59.5,
                // which rounds to 60, so the last 3 degrees before the top report MAX rather than
                // 0.
                int newProgress = (int) Math.round(degrees * MAX / 360);
                if (newProgress != progress) {
                    progress = newProgress;
                    invalidate();
                    listener.onProgressChanged(this, progress, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                listener.onStopTracking(this);
                break;
        }
        return true;
    }
}
