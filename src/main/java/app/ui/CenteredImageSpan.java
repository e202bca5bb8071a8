/*
 * An ImageSpan that centres its drawable on the middle of the text's font box instead of sitting
 * it on the baseline. getSize reports bounds.right as the span width, which equals the width when
 * the bounds start at x 0. When line metrics are requested, getSize also widens ascent and descent
 * around the font centre so the line is tall enough for the image. draw translates the canvas so
 * the image's middle lands on that same centre.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // image to draw
        Drawable b = getDrawable();

        // Saving and restoring the canvas keeps the translation from shifting anything drawn after
        // this span.
        canvas.save();
        // font metrics of the text, used to center the image vertically
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Take baseline y=100, ascent -20, descent 5 and a 30px-tall drawable. The font centre is
        // 100+5-12 = 93, and subtracting half the image height gives a top of 78, so the image
        // spans 78 to 108.
        canvas.translate(x, y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top)/2);
        b.draw(canvas);

        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = fm.top = centerY - drHeight / 2;
            fm.descent = fm.bottom = centerY + drHeight / 2;
        }

        return rect.right;
    }
}
