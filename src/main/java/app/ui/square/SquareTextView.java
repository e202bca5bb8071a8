package app.ui.square;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that is measured as a square, with its content centred in the extra space.
 */
public class SquareTextView extends AppCompatTextView {

    /**
     * Extra space that onMeasure adds on each axis; draw() shifts by half of it so the content is
     * centred.
     */
    private int verticalPadding = 0;
    private int horizontalPadding = 0;

    public SquareTextView(Context context) {
        super(context);
    }

    /**
     * Relies on onMeasure having run first. For example, a 100x60 measure gives verticalPadding
     * 40, so the text is shifted down 20 px; an odd padding rounds down.
     */
    @Override
    public void draw(Canvas canvas) {
        // unrotated and centered
        canvas.translate(horizontalPadding / 2, verticalPadding / 2);

        super.draw(canvas);

    }

    // Find the maximum of the two dimensions, and use the maximum value for both width and height.
    // i.e. build a square view. override the measurements, essentially.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int measuredSize = Math.max(measuredWidth, measuredHeight);
        // Equal sides take the else branch, which leaves both paddings at 0.
        if (measuredWidth > measuredHeight) {
            verticalPadding = measuredWidth - measuredHeight;
            horizontalPadding = 0;
        } else {
            verticalPadding = 0;
            horizontalPadding = measuredHeight - measuredWidth;
        }
        setMeasuredDimension(measuredSize, measuredSize);
    }
}
