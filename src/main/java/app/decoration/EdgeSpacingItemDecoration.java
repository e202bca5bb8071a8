/*
 * Sets the spacing around each RecyclerView item in one of three modes. getItemOffsets reads the
 * item's adapter position, the total item count and the layout manager, then hands them to
 * applyOffsets. applyOffsets uses the mode given to the constructor. If that mode is Auto, it
 * first resolves a mode from the layout manager and stores it in the field, so the mode is worked
 * out only once per decoration instance. BOTH spaces every side of a list item, VERTICAL puts gaps
 * only to the right of items, and HORIZONTAL spaces the cells of a GridLayoutManager.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int BOTH = 1;

    private static final int VERTICAL = 0;

    private static final int HORIZONTAL = 2;

    private static final int Auto = -1;

    private int spacing = 0;

    /**
     * Starts as whatever the constructor gave. Once it is resolved from Auto it keeps that value,
     * even if the RecyclerView later gets a different layout manager.
     */
    private int layoutMode = Auto;

    public EdgeSpacingItemDecoration(int spacing, int layoutMode) {
        this.spacing = spacing;
        this.layoutMode = layoutMode;
    }

    /**
     * GridLayoutManager is tested first, so any grid maps to HORIZONTAL whatever its orientation.
     * A non-grid manager that scrolls horizontally maps to VERTICAL, and every other manager maps
     * to BOTH.
     */
    private int resolveLayoutMode(RecyclerView.LayoutManager layoutManager) {
        int layoutMode = Auto;
        if (layoutManager instanceof GridLayoutManager) {
            layoutMode = HORIZONTAL;
        } else {
            if (layoutManager.canScrollHorizontally()) {
                layoutMode = VERTICAL;
            } else {
                layoutMode = BOTH;
            }
        }

        return layoutMode;
    }

    private void applyOffsets(Rect outRect, RecyclerView.LayoutManager layoutManager, int itemPosition, int itemCount) {
        if (this.layoutMode == Auto) {
            this.layoutMode = resolveLayoutMode(layoutManager);
        }
        if (this.layoutMode == BOTH) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            // Only the last item gets bottom spacing, because each item's top spacing already
            // separates it from the item above. With 3 items and spacing 8, items 0 and 1 get
            // bottom 0 and item 2 gets bottom 8.
            outRect.bottom = itemPosition == itemCount - 1 ? spacing : 0;
        } else if (this.layoutMode == VERTICAL) {
            outRect.left = 0;
            outRect.right = itemPosition == itemCount - 1 ? 0 : spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        } else if (this.layoutMode == HORIZONTAL && layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gsLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gsLayoutManager.getSpanCount();
            // This is the row count, rounded up. With 7 items and 3 spans it is (7+2)/3 = 3, so
            // items 6 to 8 sit in row 2 and get no bottom gap. Item 5 sits in the last column (5 %
            // 3 = 2), so it gets no right gap.
            int lastRow = (itemCount + spanCount - 1) / spanCount;
            outRect.left = 0;
            outRect.right = itemPosition % spanCount == spanCount - 1 ? 0 : spacing;
            outRect.top = 0;
            outRect.bottom = itemPosition / spanCount == lastRow - 1 ? 0 : spacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position = holder.getAdapterPosition();
        int count = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        applyOffsets(outRect, layoutManager, position, count);
    }

}
