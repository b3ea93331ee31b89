package com.alnora.tv.mobile.tsny.smallvideomodule.widget;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A SurfaceView that keeps the video's shape. Screen scale: 0 the video's aspect, 1 16:9, 2 4:3,
 * each as large as fits; 3 fills the parent; 4 the video's own size.
 */
public class ResizeSurfaceView extends SurfaceView {

    private int mVideoWidth, mVideoHeight, mScreenScale;

    public ResizeSurfaceView(Context context) {
        super(context);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        getHolder().setFixedSize(videoWidth, videoHeight);
        requestLayout();
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measure(widthMeasureSpec, heightMeasureSpec, mVideoWidth, mVideoHeight, mScreenScale);
        setMeasuredDimension(size[0], size[1]);
    }

    /**
     * @return the width and height that show the video in the space given, by the screen scale
     */
    static int[] measure(int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight, int screenScale) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || screenScale == 3) return new int[]{width, height};
        if (screenScale == 4) return new int[]{videoWidth, videoHeight};
        float ratio = screenScale == 1 ? 16f / 9 : screenScale == 2 ? 4f / 3 : (float) videoWidth / videoHeight;
        if (width > height * ratio) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        return new int[]{width, height};
    }
}
