/*
 * Draws a horizontal divider line under each item of a RecyclerView. The constructor converts the
 * thickness from dp to pixels through the display metrics and stores it as the paint's stroke
 * width. getItemOffsets reserves that many pixels below each item. onDraw then draws a line of
 * that width in the reserved gap, using the child's left and right edges.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint;

    public DividerItemDecoration(Context context, int dividerColor, float thickness) {
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);

        // The thickness is in dp, so the stroke in pixels depends on screen density; for example,
        // 1dp on a density-3 screen gives a 3px stroke.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                thickness, context.getResources().getDisplayMetrics());
        dividerPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemPosition = params.getViewLayoutPosition();
        int itemCount = state.getItemCount();

        if (itemPosition < itemCount) {
            // The cast to int truncates, so a stroke of 2.5px reserves only 2px.
            outRect.set(0, 0, 0, (int) dividerPaint.getStrokeWidth());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float childLeft, childRight, childTop, bottom;
        View child;
        RecyclerView.LayoutParams params;
        int childCount = parent.getChildCount();
        // A Paint stroke is centred on its line, so shifting the line down by half the stroke
        // makes it start at the child's bottom. A 3px stroke gives an inset of 1, so the line sits
        // at bottom+1 and covers about bottom to bottom+2.
        int insetY = (int) (dividerPaint.getStrokeWidth() / 2);

        for (int i = 0; i < childCount; i++) {
            if (i == parent.getChildCount()) {
                continue;
            }

            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.getViewLayoutPosition() < state.getItemCount()) {
                childLeft = child.getLeft();
                childRight = child.getRight();
                childTop = child.getBottom() + insetY;
                bottom = childTop;
                c.drawLine(childLeft, childTop, childRight, bottom, dividerPaint);
            }
        }
    }
}
