/*
 * Clips an ImageView's whole drawing to a rounded rectangle. Each draw renders the view into an
 * offscreen bitmap and paints a rounded black mask into a second bitmap. It keeps only the image
 * pixels inside the mask, then draws the result. The corner radius is held in pixels but set and
 * read in dp through the display density.
 */
package com.syvadex.ble.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedCornerImageView extends ImageView {

    private float cornerRadius;
    private final float density = this.getContext().getResources().getDisplayMetrics().density;

    public RoundedCornerImageView(final Context context) {
        super(context);
        init();
    }

    public RoundedCornerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedCornerImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The default is 144 dp, which is 288 px at density 2.
        setRoundness(144.0F);
    }

    @Override
    public void draw(final Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // Both bitmaps are reallocated on every draw and need a nonzero width and height, so
        // drawing must come after layout.
        final Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Bitmap imageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas maskCanvas = new Canvas(maskBitmap);
        final Canvas imageCanvas = new Canvas(imageBitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        super.draw(imageCanvas);
        maskCanvas.drawARGB(0, 0, 0, 0);
        final RectF rect = new RectF(0.0F, 0.0F, width, height);
        maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // SRC_IN keeps the image only where the mask is opaque and takes the mask's alpha at the
        // rounded edges.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(imageBitmap, 0.0F, 0.0F, paint);
        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, new Paint());
    }

    public float getRoundness() {
        return cornerRadius / density;
    }

    public void setRoundness(final float roundness) {
        cornerRadius = (density * roundness);
    }
}
