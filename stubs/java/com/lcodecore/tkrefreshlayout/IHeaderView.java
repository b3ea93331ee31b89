package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Stand-in for the refresh library's header contract: the view shown above the list while it is
 * pulled down and while it refreshes.
 */
public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
