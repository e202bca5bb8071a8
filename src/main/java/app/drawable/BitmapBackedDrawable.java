/*
 * Drawable that paints one bitmap at the canvas origin with dithering and bitmap filtering. Its
 * size is taken from the bitmap once at construction and reported as both intrinsic and minimum
 * size; alpha and color filter changes go to the shared Paint.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapBackedDrawable extends Drawable {
    protected Bitmap bitmap;
    protected Paint paint;
    protected int width;
    protected int height;

    /**
     * A null bitmap gives a 0 by 0 drawable; dimensions are not refreshed if the bitmap changes
     * later.
     */
    public BitmapBackedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = 0;
            height = 0;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // Skipping recycled bitmaps avoids drawing released pixel data. Drawing ignores getBounds,
        // so the bitmap is never scaled to the drawable's bounds.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    /**
     * Always reports translucent, so callers never assume the bitmap covers its area fully.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int a) {
        paint.setAlpha(a);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
