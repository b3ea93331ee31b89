package com.alnora.tv.mobile.tsny.smallvideomodule.widget;

import android.content.Context;
import android.view.TextureView;

/**
 * A TextureView that keeps the video's shape, by the screen scales of ResizeSurfaceView. Turned a
 * quarter (setRotation 90 or 270), it fits the turned picture into the space.
 */
public class ResizeTextureView extends TextureView {

    private int mVideoWidth, mVideoHeight, mScreenScale;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        requestLayout();
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean turned = getRotation() == 90 || getRotation() == 270;
        int[] size = ResizeSurfaceView.measure(turned ? heightMeasureSpec : widthMeasureSpec,
                turned ? widthMeasureSpec : heightMeasureSpec, mVideoWidth, mVideoHeight, mScreenScale);
        setMeasuredDimension(size[0], size[1]);
    }
}
