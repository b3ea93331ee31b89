/*
 * ListView that consumes every ACTION_MOVE so it never scrolls, while down and up still reach it
 * for taps, and that measures tall enough to lay out every row.
 */
package com.alnora.tv.mobile.tsny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class XMListviewNoScroll extends ListView {
    public XMListviewNoScroll(Context context) {
        super(context);
    }

    public XMListviewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming the move here stops both list scrolling and dragging inside child rows.
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Largest size a MeasureSpec holds, with AT_MOST, so the list grows to its full content
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
