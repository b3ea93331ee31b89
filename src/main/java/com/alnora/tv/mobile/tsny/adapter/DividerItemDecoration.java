package com.alnora.tv.mobile.tsny.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given pixels before every item of a horizontal list except the first.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpacing;

    public DividerItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = mSpacing;
        }
    }
}
