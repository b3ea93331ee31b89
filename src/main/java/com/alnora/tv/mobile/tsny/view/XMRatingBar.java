package com.alnora.tv.mobile.tsny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnora.tv.mobile.tsny.R;

/**
 * A row of five stars showing a score of 0 to 5; a star is filled while its number is within the
 * mark.
 */
public class XMRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public XMRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(24, 24);
            params.rightMargin = 6;
            addView(star, params);
        }
        setStarMark(0);
    }

    public void setStarMark(float mark) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mark ? R.mipmap.ts_star_full : R.mipmap.ts_star_empty);
        }
    }
}
