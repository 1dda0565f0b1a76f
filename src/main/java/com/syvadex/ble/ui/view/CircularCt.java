/*
 * Draws one thick ring coloured by a pastel sweep gradient around the view centre. The paint is
 * built in the constructors. onMeasure stores half the width as the radius, and onDraw needs that
 * radius to place and size the ring.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.syvadex.ble.ui.view.material.DensityUtils;

public class CircularCt extends View{
    private int width;
    private int height;
    private float radius;
    private float halfHeight;

    private Paint paint;
    private int[] gradientColors;

    public CircularCt(Context context) {
        super(context);
        initPaint();
    }

    public CircularCt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircularCt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        //围成环形的颜色数组，注意，首尾两色要相同
        gradientColors = new int[]{
                0XFFB3F6FF,
                0XFFE8FFB7,
                0XFFFFF87B,
                0XFFCEFFEB,
                0XFFA6EEFF,

                0XFF92E3FE,
                0XFFB3F6FF,
        };
        // The gradient is centred on (0,0), and onDraw moves (0,0) to the view centre, so the
        // colours sweep around the ring.
        SweepGradient sweepGradient = new SweepGradient(0,0,gradientColors, null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(sweepGradient);
        paint.setStyle(Paint.Style.STROKE);

        float strokeWidth = DensityUtils.dipToPx(67,getResources());
        paint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so its outer edge meets the view edge: radius 200 with a 200 px
        // stroke gives r 100, so the ring covers 0 to 200 from the centre.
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
        // Integer division, so a width of 301 gives 150.
        radius = width / 2;
        halfHeight = height / 2;
    }
}
