package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedCornerImageView extends ImageView {

    private float cornerRadius;
    /**
     * The density is read while fields initialise, which runs before init(). This keeps the dp
     * conversions usable from the constructors.
     */
    private final float density = this.getContext().getResources().getDisplayMetrics().density;

    public RoundedCornerImageView(final Context paramContext) {
        super(paramContext);
        init();
    }

    public RoundedCornerImageView(final Context paramContext, final AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public RoundedCornerImageView(final Context paramContext, final AttributeSet paramAttributeSet, final int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    private void init() {
        // The default corner radius is 144 dp.
        setRoundness(144.0F);
    }

    @Override
    public void draw(final Canvas paramCanvas) {
        final int width = getWidth();
        final int height = getHeight();
        // Two full-size ARGB bitmaps are allocated on every draw. createBitmap throws if the width
        // or height is 0.
        final Bitmap localBitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Bitmap localBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas localCanvas1 = new Canvas(localBitmap1);
        final Canvas localCanvas2 = new Canvas(localBitmap2);
        final Paint localPaint = new Paint();
        localPaint.setAntiAlias(true);
        localPaint.setColor(-16777216);
        // The image is rendered offscreen first so it can be masked.
        super.draw(localCanvas2);
        localCanvas1.drawARGB(0, 0, 0, 0);
        final RectF localRectF = new RectF(0.0F, 0.0F, width, height);
        // An opaque black (0xFF000000) rounded rectangle serves as the mask. Only its alpha
        // matters.
        localCanvas1.drawRoundRect(localRectF, cornerRadius, cornerRadius, localPaint);
        // SRC_IN keeps image pixels only where the mask is opaque, which cuts off the corners.
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        localCanvas1.drawBitmap(localBitmap2, 0.0F, 0.0F, localPaint);
        paramCanvas.drawBitmap(localBitmap1, 0.0F, 0.0F, new Paint());
    }

    public float getRoundness() {
        // The radius is stored in pixels but read and written in dp. At density 2, setting 10
        // stores 20 px and reads back 10.
        return cornerRadius / density;
    }

    public void setRoundness(final float paramFloat) {
        cornerRadius = (density * paramFloat);
    }
}
