/*
 * GridView that measures tall enough for all items, like XMGridView, and consumes every
 * ACTION_MOVE so it never scrolls; down and up events still pass through, so taps on items work.
 */
package com.alnora.tv.mobile.tsny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class XMGridViewNoScroll extends GridView {
    public XMGridViewNoScroll(Context context) {
        super(context);
    }

    public XMGridViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XMGridViewNoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the move before the grid or its children see it, so no drag or
        // scroll starts.
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest MeasureSpec size with AT_MOST, so the height fits all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
