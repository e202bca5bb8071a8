/*
 * A span that sets both a text colour and a typeface on the paint. It does this in the measure
 * pass as well as the draw pass, so line widths are computed with the same typeface that is drawn.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class ColorTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private int color;

    public ColorTypefaceSpan(Typeface typeface,int color) {
        this.typeface = typeface;

        this.color=color;
    }

    @Override
    public void updateMeasureState(TextPaint p) {

        applyColorTypeface(p, typeface,color);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyColorTypeface(tp, typeface,color);
    }

    private static void applyColorTypeface(Paint paint, Typeface tf,int color) {

        paint.setColor(color);
        paint.setTypeface(tf);
    }

}
