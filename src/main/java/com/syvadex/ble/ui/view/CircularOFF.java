/*
 * Draws two thin, semi-transparent white circles centred in the view: an outer one at the edge and
 * an inner one at three quarters of the radius. Both paints are set up in the constructors. onDraw
 * relies on the radius that onMeasure takes from the measured width, which stays 0 until
 * measuring.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularOFF extends View {
    private int width;
    private int height;
    private float radius;
    private float halfHeight;

    private Paint outerPaint;
    private Paint innerPaint;

    /**
     * Stroke widths are raw pixels, not converted from dp.
     */
    private int outerStrokeWidth = 2;
    private int innerStrokeWidth = 2;
    /**
     * In ARGB, alpha 0x44 makes the outer circle fainter than the inner one at 0x88.
     */
    private int outerColor = 0x44FFFFFF;
    private int innerColor = 0X88FFFFFF;

    public CircularOFF(Context context){
        super(context);
        initPaints();
    }

    public CircularOFF(Context context, AttributeSet attrs){
        super(context,attrs);
        initPaints();
    }

    public CircularOFF(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        initPaints();
    }

    private void initPaints(){
        outerPaint = new Paint();

        //画笔颜色
        outerPaint.setColor(outerColor);
        //抗锯齿
        outerPaint.setAntiAlias(true);
        //设置圆环的样式
        outerPaint.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        outerPaint.setStrokeWidth(outerStrokeWidth);

        innerPaint = new Paint();
        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(innerStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With radius 200 and 2 px strokes, outer is 199 and inner is 200 * 3 / 4 - 1 = 149, so
        // each stroke sits just inside its circle's nominal size.
        float outer = radius - outerPaint.getStrokeWidth() * 0.5f;
        float inner = radius * 3 / 4 - innerPaint.getStrokeWidth() * 0.5f;

        // 把原点移动到中心
        canvas.translate(radius,radius);
        //画笔画一个圆
        RectF outerRectF = new RectF(-outer, -outer, outer, outer);
        canvas.drawOval(outerRectF, outerPaint);
        RectF innerRectF = new RectF(-inner, -inner, inner, inner);
        canvas.drawOval(innerRectF, innerPaint);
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
