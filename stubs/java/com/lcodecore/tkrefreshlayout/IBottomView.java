package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Stand-in for the refresh library's footer contract: the view shown below the list while it is
 * pulled up and while more is loading.
 */
public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
