/*
 * Each method should return true only when the view sits at that edge.
 */
package com.alnora.tv.mobile.tsny.view;

/**
 * 此类实现可下拉，或可上拉的功能。包含两个方法，canPullDown()和canPullUp()，用于判断滑动组件，已经滑到顶部或底部。如果滑动到顶部，可继续下拉事件。<br>
 * 如果滑到到底部，可继续上拉事件。
 */

public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
