/*
 * GridView that measures tall enough to lay out every item, so it never needs to scroll within its
 * own bounds.
 */
package com.alnora.tv.mobile.tsny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class XMGridView extends GridView {
    public XMGridView(Context context) {
        super(context);
    }

    public XMGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec holds,
        // the top two bits being the mode; AT_MOST lets the grid grow to fit all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
