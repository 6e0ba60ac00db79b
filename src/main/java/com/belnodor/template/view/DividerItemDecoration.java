/*
 * Draws a drawable between the rows of a vertical (orientation 1) or the columns of a horizontal
 * (orientation 0) RecyclerView list; with showLastDivider false none is drawn after the last item.
 */
package com.belnodor.template.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only 1 means vertical; any other value is treated as horizontal.
     */
    private final int orientation;
    /**
     * One drawable serves every divider: its bounds are moved before each draw.
     */
    private final Drawable divider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Context context, int orientation, int drawableId, boolean showLastDivider) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.showLastDivider = showLastDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // The last adapter position is itemCount-1, e.g. with 5 items position 4 gets no divider
        // when showLastDivider is false; a child being removed reports -1 and still gets one. An
        // adapter must be set.
        return showLastDivider || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // No space is reserved, so the last item lies flush with the list's end.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) {
            // Reserves the divider's height below the item; onDraw then paints into exactly that
            // gap.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // Reserves the divider's width to the right of the item.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers exist just for items on screen; drawing
        // in onDraw puts them beneath the items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == 1) {
                // Spans the list's width inside its padding, from the child's bottom edge down by
                // the divider's height.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                // Spans the list's height inside its padding, from the child's right edge across
                // by the divider's width.
                divider.setBounds(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
