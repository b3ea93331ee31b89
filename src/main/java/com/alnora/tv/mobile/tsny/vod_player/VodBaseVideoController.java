package com.alnora.tv.mobile.tsny.vod_player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.alnora.tv.mobile.tsny.smallvideomodule.controller.BaseVideoController;

/**
 * The base of the VOD player's controller: the controls of BaseVideoController, over an
 * IjkVodDetailVideoView.
 */
public abstract class VodBaseVideoController extends BaseVideoController {

    public VodBaseVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
