package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for the refresh library's listener: told when a pull down starts a refresh and when a
 * pull up starts loading more.
 */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
