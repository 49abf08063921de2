/*
 * Gives each grid cell left and right offsets from its column, and a top offset from the second
 * row on.
 */
package qing.li.shi.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes every item takes exactly one column.
        int column = position % spanCount;
        outRect.left = column * horizontalSpacing / spanCount;
        // With spanCount 3 and horizontalSpacing 30, the columns get left/right offsets of 0/20,
        // 10/10 and 20/0. Every cell thus gives up 20, and each gap between columns is 30.
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) outRect.top = verticalSpacing;
    }
}
