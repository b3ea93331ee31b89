/*
 * Clips each draw to a circle rebuilt from the view's current size.
 */
package com.alnora.tv.mobile.tsny.me;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image is clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {

    private final Path mCircle = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first so no circles pile up from earlier draws. Example: a 100 × 60 view gets
        // radius 30 at (50, 30).
        mCircle.reset();
        mCircle.addCircle(getWidth() / 2f, getHeight() / 2f,
                Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Clipping before super.onDraw cuts the image as it is drawn.
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
    }
}
