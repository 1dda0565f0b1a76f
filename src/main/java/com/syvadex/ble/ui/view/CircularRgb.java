/*
 * Draws a thick colour-wheel ring: a sweep gradient through red, magenta, blue, cyan, green and
 * yellow back to red around the view centre. The paint is made in the constructors. onMeasure sets
 * the radius from half the width, and onDraw insets by half the stroke before drawing the circle.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.syvadex.ble.ui.view.material.DensityUtils;

public class CircularRgb extends View{
    private int width;
    private int height;
    private float radius;
    private float halfHeight;

    private Paint paint;
    private int[] gradientColors;

    public CircularRgb(Context context) {
        super(context);
        initPaint();
    }

    public CircularRgb(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircularRgb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        //围成环形的颜色数组，注意，首尾两色要相同
        gradientColors = new int[]{
                Color.RED,
                Color.MAGENTA,
                Color.BLUE,
                Color.CYAN,
                Color.GREEN,

                Color.YELLOW,
                Color.RED,
        };
        // The gradient centre (0,0) becomes the view centre after the translate in onDraw. Ending
        // on red again closes the wheel without a break.
        SweepGradient sweepGradient = new SweepGradient(0,0,gradientColors, null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(sweepGradient);
        paint.setStyle(Paint.Style.STROKE);

        // onDraw subtracts half this stroke from the radius, so this value is the ring's
        // thickness. If it is at least the radius, the ring becomes a full disc.
        float strokeWidth = DensityUtils.dipToPx(67,getResources());
        paint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius - paint.getStrokeWidth() * 0.5f;
        canvas.translate(radius, radius);

        //画笔画一个圆
        RectF rectF = new RectF(-r, -r, r, r);
        canvas.drawOval(rectF, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = width / 2;
        halfHeight = height / 2;
    }
}
