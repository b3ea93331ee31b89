package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for the refresh library's callback: a header tells the layout that its closing
 * animation is over.
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
